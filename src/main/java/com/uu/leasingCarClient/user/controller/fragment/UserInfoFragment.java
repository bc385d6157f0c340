/*
 * Static web page fragment that shows the current user's profile. It fetches user info from
 * UserDataManager, turns it into JSON with a thumbnail avatar URL, and hands it to the page
 * through executeLoadDataJs. Since the fetch and the page load finish independently, whichever
 * ends second pushes the JSON: the fetch checks mIsLoaded, and the load-finished hook checks
 * mJsonString. It also registers for user data changes while its view exists and refetches on each
 * change.
 */
package com.uu.leasingCarClient.user.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.foundation.common.http.DMListener;
import com.uu.foundation.common.utils.JSONUtils;
import com.uu.foundation.common.utils.ModelUtils;
import com.uu.foundation.common.utils.ToastUtils;
import com.uu.foundation.file_transport.utils.FileConstant;
import com.uu.leasingCarClient.common.staticWeb.controller.StaticWebFragment;
import com.uu.leasingCarClient.common.staticWeb.utils.StaticWebConstant;
import com.uu.leasingCarClient.user.interfaces.UserDataInterface;
import com.uu.leasingCarClient.user.model.UserDataManager;
import com.uu.leasingCarClient.user.model.db.UserModel;

public class UserInfoFragment extends StaticWebFragment implements UserDataInterface{

    private String mJsonString;
    /**
     * Becomes true only when the web view reports load finished; until then fetched JSON is just
     * stored.
     */
    private Boolean mIsLoaded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initData();
        // Registration is paired with unregister in onDestroyView, so change callbacks only arrive
        // while the view exists.
        UserDataManager.getInstance().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserDataManager.getInstance().unregister(this);
    }

    private void initData() {

        UserDataManager.getInstance().asyncFetchUserInfo(new DMListener<UserModel>(){
            @Override
            public void onFinish(UserModel userModels) {

                // A new UserModel is filled from the fetched one, so setting the thumbnail avatar
                // below changes only the copy that becomes JSON, not the object the callback
                // received.
                UserModel userModel = new UserModel();
                ModelUtils.modelToModel(userModels,userModel);
                userModel.setAvatar(FileConstant.qiNiuThumbAvatarUrl(userModels.getAvatar()));

                mJsonString = JSONUtils.toJson(userModel);
                // If the page is not loaded yet, the JSON waits in mJsonString for
                // onWebViewLoadFinish; each new fetch replaces the stored value.
                if (mIsLoaded) executeLoadDataJs(mJsonString);

            }

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastUtils.showLongToast(error);
            }
        });
    }


    @Override
    public String staticModuleIndex() {
        return StaticWebConstant.index_user_detail;
    }


    @Override
    protected void onWebViewLoadFinish() {
        super.onWebViewLoadFinish();
        // The flag is set before the check so a fetch finishing afterwards also pushes its data.
        mIsLoaded = true;
        if (mJsonString != null) {
            executeLoadDataJs(mJsonString);
        }
    }


    @Override
    public void onUserDataChange(Long uid) {
        // Refetches on any change without comparing uid, so the page always shows the latest
        // fetched data.
        initData();
    }
}
