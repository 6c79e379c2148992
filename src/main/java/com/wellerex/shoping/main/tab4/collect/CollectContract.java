/*
 * Declares the empty view and model types and a presenter with a no-op onStart for the collection
 * screen.
 */
package com.wellerex.shoping.main.tab4.collect;

import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface CollectContract {
    interface View extends BaseView {

    }

    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }
    }
}
