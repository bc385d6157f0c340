/*
 * Shows a paged list of messages fetched through MessageDataManager, and renders each row with one
 * of two item delegates chosen by content type. iniData drives every load: when the cursor mSince
 * is 0 the load clears mDataList, otherwise the page is appended, and the cursor that comes back
 * is stored for the next request. Pull-to-refresh resets the cursor before loading, while
 * load-more keeps it; both end the overscroll animation through the listener they pass to iniData.
 * The header holds a tappable new-message banner that starts a refresh and is hidden again when a
 * fresh load succeeds. viewMap is filled from MessageUtils before the first fetch and supplies the
 * per-type view bean for non-push rows.
 */
package com.uu.leasingCarClient.message.controller.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.http.MPListener;
import com.uu.foundation.common.listView.fragment.ListViewFragment;
import com.uu.foundation.common.utils.ImageUtils;
import com.uu.foundation.common.utils.ModelUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.foundation.common.view.overscroll.OverScrollUtils;
import com.uu.foundation.common.web.WebViewActivity;
import com.uu.foundation.file_select.utils.TimeUtils;
import com.uu.foundation.file_transport.utils.FileConstant;
import com.uu.foundation.order.view.OrderDetailView;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.message.model.MessageDataManager;
import com.uu.leasingCarClient.message.model.bean.MessageNoticeBean;
import com.uu.leasingCarClient.message.model.bean.MessageViewBean;
import com.uu.leasingCarClient.message.model.db.MessageBean;
import com.uu.leasingCarClient.message.utils.MessageUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageListFragment extends ListViewFragment {

    /**
     * The list handed to the adapter in fetchAdapter; it is only cleared and appended to, never
     * reassigned, so the adapter's list is the one that changes.
     */
    protected List<MessageBean> mDataList = new ArrayList<>();

    //默认为0
    private Integer mStatus = 0;

    /**
     * The paging cursor passed to asyncFetchMessage. A value of 0 makes the next successful
     * response replace the list, and each successful response overwrites it with the since value
     * returned by the fetch.
     */
    private Long mSince = 0l;

    /**
     * Set in setupHeadView; until then it is null and the show and hide methods do nothing.
     */
    private LinearLayout mHeaderView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            view.setBackground(new ColorDrawable(getResources().getColor(R.color.background)));

        }

        // Filled before the first fetch starts, so the system-message delegate can already look up
        // view beans when the fetched rows are bound.
        setupViewBean();
        // Passes no listener because no refresh or load-more animation needs finishing here.
        iniData(null);

        return view;
    }

    /**
     * The body is empty and super is not called, so the parent's decoration setup does not run.
     */
    @Override
    protected void setupDecoration() {

    }

    /**
     * Builds the banner as an image inside the supplied header and keeps the header hidden until
     * showNewMessageTag. Tapping the image runs a full refresh, and the refresh hides the banner
     * once data arrives.
     */
    @Override
    protected void setupHeadView(final LinearLayout layout) {
        mHeaderView = layout;
        ImageView imageView = new ImageView(getContext());
        Drawable draw = getResources().getDrawable(R.mipmap.new_message);
        imageView.setBackground(draw);
        layout.addView(imageView);
        layout.setVisibility(View.GONE);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDoRefresh();
            }
        });
    }

    public void showNewMessageTag() {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenNewMessageTag() {
        if (mHeaderView != null) {
            mHeaderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setMessageStatus(Integer status) {
        this.mStatus = status;
    }


    //网络请求
    private void iniData(final DMListener<Boolean> listener) {
        // The caller's listener is always notified through onFinish: true after a page is added,
        // false after an error.
        MessageDataManager.getInstance().asyncFetchMessage(mSince, new MPListener<List<MessageBean>, Long>() {
            @Override
            public void onFinish(List<MessageBean> data, Long since) {
                // Checks the cursor as it stands when the response arrives. A fresh load drops the
                // old rows and hides the banner before the new page is added.
                if (mSince == 0l) {
                    mDataList.clear();
                    hiddenNewMessageTag();
                }
                mDataList.addAll(data);
                mAdapter.notifyDataSetChanged();

                // Stored after the rows are added, so the next call continues from this page's
                // cursor. For example, a refresh from 0 that returns 1500 makes the following
                // load-more request from 1500.
                mSince = since;
                if (listener != null) {
                    listener.onFinish(true);
                }

                // Runs last, after the list, the adapter and the cursor have been updated.
                showEmptyViewIfNeed();
            }

            @Override
            public void onError(String error) {
                // The list and cursor are left untouched on failure. After a failed refresh mSince
                // therefore stays 0, and the next load-more replaces the list instead of appending
                // to it.
                super.onError(error);
                ToastUtils.showLongToast(error);
                if (listener != null) {
                    listener.onFinish(false);
                }
            }
        });
    }

    @Override
    public MultiItemTypeAdapter<MessageBean> fetchAdapter() {
        // The two isForViewType checks are complementary (push type versus every other type), so
        // each row matches exactly one delegate.
        MultiItemTypeAdapter<MessageBean> adapter = new MultiItemTypeAdapter<>(getContext(), mDataList);
        adapter.addItemViewDelegate(new sysMessageDelegate());
        adapter.addItemViewDelegate(new pushMessageDelegate());

        return adapter;
    }

    /**
     * Builds ordered label and value pairs from fetchContentTitles and appends a colon to each
     * title; LinkedHashMap keeps that order for OrderDetailView. A repeated title keeps its first
     * position but takes its last value, e.g. titles [A, A] give one entry "A:".
     */
    private LinkedHashMap<String, String> createMap(MessageViewBean bean) {
        LinkedHashMap<String, String> orderItemMap = new LinkedHashMap<String, String>();
        List<String> titles = bean.fetchContentTitles();
        for (String title : titles) {
            String value = bean.fetchValueStringForName(title);
            orderItemMap.put(title + ":", value);
        }

        return orderItemMap;
    }

    @Override
    protected void setupOverLayoutConfig() {
        OverScrollUtils.defaultConfig(overScroll);
    }

    @Override
    protected void onDoRefresh() {
        // Resetting the cursor to 0 before loading makes iniData replace the list instead of
        // appending to it.
        mSince = 0l;
        iniData(new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                // Reached on both success and failure, because iniData reports errors through
                // onFinish(false).
                overScroll.refreshComplete();
            }

            @Override
            public void onError(String error) {
                super.onError(error);

                overScroll.refreshComplete();
            }
        });
    }

    @Override
    protected void onMoreLoading() {
        super.onMoreLoading();
        // Keeps the current cursor, so the fetch continues after the last page loaded.
        iniData(new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                overScroll.loadMoreComplete();
            }

            @Override
            public void onError(String error) {
                overScroll.loadMoreComplete();
            }
        });
    }

    /**
     * Renders push-type rows by converting the message's content into a MessageNoticeBean for the
     * title, description, optional image and link.
     */
    public class pushMessageDelegate implements ItemViewDelegate<MessageBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_message_push;
        }

        @Override
        public boolean isForViewType(MessageBean entity, int position) {
            return entity.getContentType() == MessageUtils.pushMessageType();
        }

        @Override
        public void convert(ViewHolder holder, final MessageBean bean, int position) {
            ImageView iv_new = (ImageView) holder.getView(R.id.iv_new);
            // Reset on every bind because RecyclerView reuses holders; the new badge is always
            // hidden.
            iv_new.setVisibility(View.GONE);
            TextView tv_content = (TextView) holder.getView(R.id.tv_content);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            final ImageView iv_content = (ImageView) holder.getView(R.id.iv_image);
            TextView tv_date = (TextView) holder.getView(R.id.tv_date);
            final MessageNoticeBean contentBean = ModelUtils.mapToObject(bean.getContent(), MessageNoticeBean.class);
            //设置内容
            tv_title.setText(contentBean.getTitle());
            tv_content.setText(contentBean.getDesc());
            // Visibility is set in both branches so a reused row never keeps an earlier image; a
            // null or empty img hides the view.
            if (TextUtils.isEmpty(contentBean.getImg())) {
                iv_content.setVisibility(View.GONE);
            } else {
                String imageString = FileConstant.qiNiuUrl(contentBean.getImg());
                ImageUtils.displayForCallback(getContext(), iv_content, imageString, null);
                iv_content.setVisibility(View.VISIBLE);
            }
            // Treats create_time as seconds and multiplies it into milliseconds before formatting,
            // e.g. 1600000000 becomes 1600000000000.
            tv_date.setText(TimeUtils.timeFormat(bean.getCreate_time() * 1000l, "yyyy.MM.dd HH:mm"));

            //点击事件
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the notice url in the in-app web view, titled with the notice title.
                    WebViewActivity.intentToWebView(getContext(), contentBean.getTitle(), contentBean.getUrl());
                }
            });
        }
    }

    /**
     * Renders every non-push row with the view bean registered in viewMap for its content type.
     */
    public class sysMessageDelegate implements ItemViewDelegate<MessageBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_message;
        }

        @Override
        public boolean isForViewType(MessageBean entity, int position) {

            return entity.getContentType() != MessageUtils.pushMessageType();
        }

        @Override
        public void convert(ViewHolder holder, final MessageBean bean, int position) {
            ImageView iv_new = (ImageView) holder.getView(R.id.iv_new);
            iv_new.setVisibility(View.GONE);
            OrderDetailView view = (OrderDetailView) holder.getView(R.id.order_detail);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView tv_date = (TextView) holder.getView(R.id.tv_date);
            tv_date.setText(TimeUtils.timeFormat(bean.getCreate_time() * 1000l, "yyyy.MM.dd HH:mm"));

            //获取内容
            final MessageViewBean viewBean = viewMap.get(bean.getContentType());
            // Rows whose type has no entry in viewMap show only the date; their title and detail
            // view are not set.
            if (viewBean != null) {
                //设置内容
                viewBean.noticeValue = bean.getContent();
                // One bean instance is shared by all rows of a type, so noticeValue must be
                // assigned just before fetchTitle and createMap read it.
                tv_title.setText(viewBean.fetchTitle());
                view.setupViewData(createMap(viewBean));
            }

            //点击事件
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewBean != null) {
                        //设置内容
                        viewBean.noticeValue = bean.getContent();
                        // noticeValue is assigned again on tap because another row of the same
                        // type may have overwritten the shared bean since this row was bound.
                        viewBean.starIntentIfNeed(getContext());
                    }
                }
            });

        }
    }

    /**
     * Maps each content type to its view bean and is rebuilt by setupViewBean; each type has one
     * bean that all its rows reuse.
     */
    private Map<Integer, MessageViewBean> viewMap = new HashMap<>();

    ///给消息设置跳转内容
    private void setupViewBean() {
        // Cleared before refilling so the map holds only the entries MessageUtils currently
        // returns.
        viewMap.clear();
        viewMap.putAll(MessageUtils.fetchAllMessageBean());
    }
}
