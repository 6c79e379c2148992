/*
 * Links the number-rule model to its view. A successful list goes straight to the view, and an
 * error is only shown as a toast.
 */
package com.wellerex.shoping.main.tab1.number.numberRule;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

public class NumberRulePresenter extends NumberRuleContract.Presenter {
    @Override
    void getTCategoryList(Context context, String id) {
        mModel.getTCategoryList(context, id, new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> list, int pageCount, int recordCount, String errCode) {
                mView.getTCategoryList(list);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // On error the view gets no call, so its list keeps whatever it showed before.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
