/*
 * Adds an evaluation section to the service detail screen for finished orders. initBottomView
 * inflates the evaluation layout hidden. After details load, setupEvaluateView picks a branch. If
 * the order is unevaluated, it shows the tv_status_sub link that opens the evaluation dialog; the
 * result is sent with this order's id, and on success it is stored in the bean and the section is
 * redrawn. Otherwise it hides the link and shows the saved rating and tag names as read-only.
 */
package com.uu.leasingCarClient.order.controller;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.SizeUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.foundation.common.view.flowlayout.FlowLayout;
import com.uu.foundation.common.view.flowlayout.TagAdapter;
import com.uu.foundation.common.view.flowlayout.TagFlowLayout;
import com.uu.leasingCarClient.R;
import com.uu.leasingCarClient.common.tags.model.TagDataManager;
import com.uu.leasingCarClient.common.tags.model.db.TagBean;
import com.uu.leasingCarClient.order.controller.fragment.OrderEvaluateFragment;
import com.uu.leasingCarClient.order.model.OrderDataManager;
import com.uu.leasingCarClient.order.model.http.OrderEvaluationRequest;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFinishedActivity extends OrderDetailServiceActivity{

    private View mEvaluateView;

    @Override
    protected void initBottomView() {
        // inflate with attachToRoot true returns mBackView, so ll_evaluate_back is looked up
        // inside it. It stays hidden until an evaluation exists.
        mEvaluateView = LayoutInflater.from(this).inflate(R.layout.item_order_evaluate,mBackView,true).findViewById(R.id.ll_evaluate_back);
        mEvaluateView.setVisibility(View.GONE);
    }

    @Override
    protected void setupExtView() {
        super.setupExtView();
        setupEvaluateView();
    }

    private void setupEvaluateView() {
        // An order counts as unevaluated only when is_evaluate is not 1 and the score is not
        // positive. Either one alone is enough to show the read-only evaluation.
        if(mDetailBean.getIs_evaluate() !=1 && !(mDetailBean.getScore()>0) ){
            //没有评价过
            TextView tv_status_sub = (TextView) findViewById(R.id.tv_status_sub);
            tv_status_sub.setVisibility(View.VISIBLE);
            tv_status_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final OrderEvaluateFragment fragment = new OrderEvaluateFragment();
                    fragment.show(getSupportFragmentManager(),null);
                    // When the fragment delivers its result, the request is given this order's id
                    // and posted.
                    fragment.mSelectFinish = new DMListener<OrderEvaluationRequest>() {
                        @Override
                        public void onFinish(final OrderEvaluationRequest evaluationData) {
                            evaluationData.order_id = mOrderId;
                            OrderDataManager.getInstance().asyncOrderEvaluation(evaluationData, new DMListener<Boolean>() {
                                @Override
                                public void onFinish(Boolean data) {
                                    // Copying the tags and score into the bean makes the score
                                    // positive, so calling setupEvaluateView again takes the
                                    // evaluated branch and shows the read-only view.
                                    mDetailBean.setTag_ids(evaluationData.tag_ids);
                                    mDetailBean.setScore(evaluationData.score);
                                    setupEvaluateView();
                                }

                                @Override
                                public void onError(String error) {
                                    super.onError(error);
                                    ToastUtils.showLongToast(error);
                                }
                            });
                        }
                    };
                }
            });
        }else {
            //已评价
            findViewById(R.id.tv_status_sub).setVisibility(View.GONE);
            mEvaluateView.setVisibility(View.VISIBLE);
            setEvaluateViewData();
        }
    }

    private void setEvaluateViewData() {
        RatingBar rbEvaluate = (RatingBar) mEvaluateView.findViewById(R.id.rb_evaluate_driver);
        TextView tvEvaluate = (TextView) mEvaluateView.findViewById(R.id.tv_evaluate);
        TagFlowLayout tflEvaluate = (TagFlowLayout) mEvaluateView.findViewById(R.id.tfl_evaluate);
        TextView tvEvaluateTitle = (TextView) mEvaluateView.findViewById(R.id.tv_evaluate_title);
        // The rating is set, then the bar is disabled so it only displays. The free-text field is
        // hidden and the title becomes "我的评价".
        rbEvaluate.setIsIndicator(false);
        rbEvaluate.setRating(mDetailBean.getScore());
        rbEvaluate.setEnabled(false);
        tvEvaluate.setVisibility(View.GONE);
        tvEvaluateTitle.setText("我的评价");

        setupEvaluateTagData(mDetailBean.getTag_ids(),tflEvaluate);
    }

    /**
     * tag_ids is comma-separated: "3,7," gives ids 3 and 7, empty pieces are skipped, and ids
     * without a known tag are dropped. A non-numeric piece makes Long.valueOf throw. A null or
     * empty string leaves the flow layout without an adapter.
     */
    private void setupEvaluateTagData(String idString,TagFlowLayout tflEvaluate) {
        if(!TextUtils.isEmpty(idString)) {
            String strings[] = idString.split(",");
            List<String> strList = new ArrayList<String>();
            for(String string : strings) {
                if(!TextUtils.isEmpty(string)) {
                    TagBean tagBean = TagDataManager.getInstance().findTag(Long.valueOf(string));
                    if(tagBean != null) {
                        strList.add(tagBean.getName());
                    }
                }
            }
            String tagNames[] = strList.toArray(new String[0]);
            tflEvaluate.setAdapter(new TagAdapter<String>(tagNames) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    View view = fetchTagView(o);
                    return view;
                }
            });
        }

    }

    /**
     * Builds each tag chip in code: a bordered container 30dp tall with an 18dp right and 20dp
     * bottom margin. Inside is centered gray 12sp text with 15dp horizontal and 5dp vertical
     * padding.
     */
    private View fetchTagView(String o) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackground(getResources().getDrawable(R.drawable.gray_border));
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(this,30f));
        marginLayoutParams.rightMargin = SizeUtils.dp2px(this,18f);
        marginLayoutParams.bottomMargin = SizeUtils.dp2px(this,20f);
        linearLayout.setLayoutParams(marginLayoutParams);
        linearLayout.setGravity(Gravity.CENTER);

        TextView textView = new TextView(this);
        textView.setId(R.id.tv_title);
        textView.setText(o);
        textView.setTextColor(ContextCompat.getColor(this,R.color.text_gray));
        textView.setTextSize(12f);
        int paddingLeft = SizeUtils.dp2px(this,15f);
        int paddingTop = SizeUtils.dp2px(this,5f);
        textView.setPadding(paddingLeft,paddingTop, paddingLeft,paddingTop);
        linearLayout.addView(textView);
        return linearLayout;
    }
}
