/*
 * Connects HotModel to the view. Each method forwards its request to mModel with an anonymous
 * listener that turns the handler's success or error callback into the matching HotContract.View
 * call. The presenter keeps no state. The view decides which post a like applies to and whether a
 * page is a refresh or an append.
 */
package com.wellerex.shoping.main.tab1.post.hotFragment;

import android.content.Context;

import com.wellerex.shoping.entity.PlateEntity;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

public class HotPresenter extends HotContract.Presenter {

    @Override
    void getTopicList(Context context, String keyword, String pageno) {
        mModel.getTopicList(context, keyword, pageno, new BaseListHandler.OnPushDataListener<List<PostEntity>>() {
            @Override
            public void onPushDataEvent(List<PostEntity> result, int pageCount, int recordCount, String errCode) {
                // Only the page total is kept. recordCount and errCode are dropped.
                mView.getTopicList(result, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // errMsg and errCode are dropped. The view chooses how to recover from its own
                // refresh state and page counter.
                mView.getListError();
            }
        });
    }

    @Override
    void getFollowCategoryList(Context context) {
        mModel.getFollowCategoryList(context, new BaseListHandler.OnPushDataListener<List<PlateEntity>>() {
            @Override
            public void onPushDataEvent(List<PlateEntity> result, int pageCount, int recordCount, String errCode) {
                // recordCount is passed as the view's num argument.
                mView.getFollowCategoryList(result, recordCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // On failure the view hides the followed-plate header.
                mView.getFollowListError();
            }
        });
    }

    @Override
    void addTopicLike(Context context, String topic_id) {
        mModel.addTopicLike(context, topic_id, new BaseHandler.OnPushDataListener<PostEntity>() {
            @Override
            public void onPushDataEvent(PostEntity result, String errCode) {
                // The result carries the updated like state, and the view applies it to the post
                // it recorded when the like was tapped.
                mView.addTopicLike(result);

            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Shows the server message. The tapped post is left unchanged.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

}
