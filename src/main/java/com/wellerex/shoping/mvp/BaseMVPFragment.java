/*
 * Builds the presenter each time the fragment's view is created, then inflates the view into mView
 * before initView, so init code can search it with getViewById. The no-data helpers look only
 * inside mView, so they need onCreateView to have run.
 */
package com.wellerex.shoping.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellerex.shoping.R;

/**
 * Fragment with a presenter P and a model M: onCreateView runs loadXml(), initView(),
 * initListeners() and initData().
 */
public abstract class BaseMVPFragment<P extends BasePresenter, M extends BaseModel> extends Fragment {
    protected Activity mActivity;
    protected P mPresenter;
    protected View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getActivity() is read here, so mActivity is null until the first view creation.
        mActivity = getActivity();
        // Null when the subclass names no type arguments for this class.
        mPresenter = BasePresenter.create(this);
        mView = loadXml(inflater);
        initView();
        initListeners();
        initData();
        return mView;
    }

    public abstract View loadXml(LayoutInflater inflater);

    protected abstract void initView();

    public abstract void initListeners();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    public void showNodata(int type) {
        BaseActivity.setVisibility(mView.findViewById(R.id.layNoData), View.VISIBLE);
    }

    public void stopLoading() {
        BaseActivity.setVisibility(mView.findViewById(R.id.layNoData), View.GONE);
        BaseActivity.setVisibility(mView.findViewById(R.id.layNoWifi), View.GONE);
    }
}
