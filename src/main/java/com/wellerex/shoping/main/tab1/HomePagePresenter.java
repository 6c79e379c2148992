/*
 * Connects the home tab's view to its data model: each method passes a request to the inherited
 * mModel, and the model's listener passes the result back to the inherited mView. The list loads
 * get a list listener that also carries page and record counts, and the like action gets a
 * single-item listener. Failures are handled case by case. The VIP, video and news loads hand the
 * view null so it can show an empty state. The banner load ignores errors, the topic load only
 * logs, and a failed like shows the server's message as a toast.
 */
package com.wellerex.shoping.main.tab1;

import android.content.Context;
import android.util.Log;

import com.wellerex.shoping.entity.BannerEntity;
import com.wellerex.shoping.entity.InformationEntity;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

/**
 * Describe: 首页
 **/
public class HomePagePresenter extends HomePageContact.Presenter {
    @Override
    void getTBannerList(Context context) {
        // Only the list is forwarded, and the page and record counts are dropped. On error the
        // view receives no call at all.
        mModel.getTBannerList(context, new BaseListHandler.OnPushDataListener<List<BannerEntity>>() {
            @Override
            public void onPushDataEvent(List<BannerEntity> object, int pageCount, int recordCount, String errCode) {
                mView.getTBannerList(object);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }

    @Override
    void getTVipNumberList(Context context) {
        mModel.getTVipNumberList(context, new BaseListHandler.OnPushDataListener<List<NumberEntity>>() {
            @Override
            public void onPushDataEvent(List<NumberEntity> object, int pageCount, int recordCount, String errCode) {
                // The VIP list also needs pageCount, which the view can use to decide whether
                // more pages exist.
                mView.getTVipNumberList(object, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // A failure is reported to the view as a null list with zero pages, so the view's
                // own null handling decides what to show.
                mView.getTVipNumberList(null, 0);
            }
        });
    }

    @Override
    void getVideoList(Context context) {
        mModel.getVideoList(context, new BaseListHandler.OnPushDataListener<List<VideoEntity>>() {
            @Override
            public void onPushDataEvent(List<VideoEntity> object, int pageCount, int recordCount, String errCode) {
                mView.getVideoList(object);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Null tells the view that the video load failed.
                mView.getVideoList(null);
            }
        });
    }

    @Override
    void getTopicList(Context context) {
        mModel.getTopicList(context, new BaseListHandler.OnPushDataListener<List<PostEntity>>() {
            @Override
            public void onPushDataEvent(List<PostEntity> object, int pageCount, int recordCount, String errCode) {
                mView.getTopicList(object);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // On failure the view is not called, so the topic list stays as it was.
                Log.e("1", "1");
            }
        });
    }

    @Override
    void addTopicLike(Context context, String threadId) {
        mModel.addTopicLike(context, threadId, new BaseHandler.OnPushDataListener<PostEntity>() {

            @Override
            public void onPushDataEvent(PostEntity object, String errCode) {
                // The entity returned by the server is passed to the view, which can read the
                // updated like state from it.
                mView.addTopicLike(object);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // errMsg comes straight from the model and is shown unchanged in a short toast.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void getTNewsList(Context context) {
        mModel.getTNewsList(context, new BaseListHandler.OnPushDataListener<List<InformationEntity>>() {
            @Override
            public void onPushDataEvent(List<InformationEntity> object, int pageCount, int recordCount, String errCode) {
                mView.getTNewsList(object);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Null tells the view that the news load failed.
                mView.getTNewsList(null);
            }
        });
    }
}
