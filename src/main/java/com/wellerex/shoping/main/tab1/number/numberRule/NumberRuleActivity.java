/*
 * Shows the number-rule list and lets the user pick one rule. initData asks the presenter for
 * dictionary entries, and getTCategoryList marks the entry whose name matches the incoming "rule"
 * extra before showing the list. Tapping an item's child view puts that entry's name back into the
 * same intent as "rule", sets RESULT_OK and closes the screen.
 */
package com.wellerex.shoping.main.tab1.number.numberRule;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.main.tab1.adapter.NumberRuleAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 选号规则: lists the rules, marks the one passed in as "rule", and returns the tapped one as
 * "rule" with RESULT_OK.
 */
public class NumberRuleActivity extends BaseMVPActivity<NumberRulePresenter, NumberRuleModel> implements NumberRuleContract.View, View.OnClickListener {

    /**
     * Data dictionary id of the number rules (the operators are "45").
     */
    private static final String RULE_ID = "46";
    private NumberRuleAdapter mAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_number_rule);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("选号规则");
        RecyclerView mRecyclerView = getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; getTCategoryList fills it once the presenter answers.
        mAdapter = new NumberRuleAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryEntity entity = (CategoryEntity) adapter.getItem(position);
                // putExtra on the starting intent overwrites its "rule" value with the tapped name
                // and returns that intent, so the caller reads the new rule under the same key.
                setResult(RESULT_OK, getIntent().putExtra("rule", entity.getCategory_name()));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.getTCategoryList(mContext, RULE_ID);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mIvTitleBack) {
            finish();
        }
    }

    @Override
    public void getTCategoryList(List<CategoryEntity> list) {
        // Callers must pass a "rule" extra, because equals is called on it directly. Only names
        // equal to it are marked: with rule "A" and entries A and B, only A is selected.
        String rule = getIntent().getStringExtra("rule");
        for (CategoryEntity entity : list) {
            entity.setSelect(rule.equals(entity.getCategory_name()));
        }
        // setNewData replaces the whole list each time, so a repeated load does not duplicate
        // rows.
        mAdapter.setNewData(list);
    }
}
