/*
 * Connects LoginModel to the login view. On a successful password login it records the sign-in for
 * analytics, saves the user, sets a push alias from the user id and then calls view.login(); an
 * error only shows the server message. For the open-id lookup it passes errCode to the view as the
 * status on both success and error, and the view decides from it.
 */
package com.wellerex.shoping.main.user.login;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    void login(final Context host, final String phone, String port) {
        mModel.login(host, phone, port, new BaseHandler.OnPushDataListener<UserEntity>() {

            @Override
            public void onPushDataEvent(UserEntity t, String errCode) {
                // The user is saved before mView.login() runs, because that call finishes the
                // activity.
                MobclickAgent.onProfileSignIn(t.getPhone());
                App.saveAsPerson(host, t);
                /**设置极光推送别名*/
                JPushInterface.setAlias(host, t.getUser_id(), new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
                mView.login();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void getTUserByOpenID(Context host, String open_id, String type) {
        mModel.getTUserByOpenID(host, open_id, type, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity t, String errCode) {
                // errCode becomes the view's status; for example, "0" saves this user and closes
                // the login screen.
                mView.getTUserByOpenID(errCode, t);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // On error the user is null, so only the "1" branch, which ignores the user and
                // opens verification, or an unmatched status should arrive here.
                mView.getTUserByOpenID(errCode, null);
            }
        });
    }
}
