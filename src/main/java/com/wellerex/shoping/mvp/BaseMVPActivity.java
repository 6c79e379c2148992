package com.wellerex.shoping.mvp;

/**
 * Screen with a presenter P and a model M, made from the type arguments before setContentView().
 */
public abstract class BaseMVPActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity {
    protected P mPresenter;

    @Override
    void onCreatePresenter() {
        mPresenter = BasePresenter.create(this);
    }
}
