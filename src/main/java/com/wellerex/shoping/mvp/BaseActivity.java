/*
 * Each screen joins ActivityStack when created and leaves it when destroyed. The onCreatePresenter
 * hook runs before setContentView, so a presenter already exists when the init methods run.
 * getView casts found views to whatever type the caller assigns, and the no-data helpers skip
 * views the layout lacks.
 */
package com.wellerex.shoping.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.wellerex.shoping.R;
import com.wellerex.shoping.mvp.utils.ActivityStack;
import com.webxh.common.tool.UtilHelper;

/**
 * Base screen: onCreate runs setContentView(), initViews(), initListeners() and initData() in
 * that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so subclass init methods can use it as their context.
        mContext = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ActivityStack.addActivity(this);
        onCreatePresenter();
        setContentView();
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Empty here; BaseMVPActivity overrides it to build the presenter.
     */
    void onCreatePresenter() {
    }

    public abstract void setContentView();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The cast is unchecked, so assigning to the wrong view type fails with ClassCastException
        // at the caller.
        return (T) findViewById(id);
    }

    public boolean checkedWifi() {
        return UtilHelper.IsHaveInternet(this);
    }

    /**
     * 显示无数据页
     */
    public void showNodata(int type) {
        setVisibility(findViewById(R.id.layNoData), View.VISIBLE);
    }

    /**
     * 隐藏无数据与无网络页
     */
    public void stopLoading() {
        setVisibility(findViewById(R.id.layNoData), View.GONE);
        setVisibility(findViewById(R.id.layNoWifi), View.GONE);
    }

    static void setVisibility(View view, int visibility) {
        // The null check lets screens whose layout lacks these views call the helpers without a
        // crash.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
