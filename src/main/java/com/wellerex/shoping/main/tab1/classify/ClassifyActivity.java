/*
 * Shows a two-level category browser: a single-column list of top-level categories beside a
 * three-column grid of sub-categories. Both are filled through the presenter's getTCategoryList.
 * The categoryIndex field decides where each reply goes: while it is 1, the reply fills the top
 * list, its first entry is selected and that entry's children are requested at once; otherwise the
 * reply fills the grid. Tapping a top entry moves the selection and requests its children, and
 * tapping a grid entry opens ShopActivity for that sub-category.
 */
package com.wellerex.shoping.main.tab1.classify;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.main.tab1.adapter.RootAdapter;
import com.wellerex.shoping.main.tab1.adapter.SubRecyclerAdapter;
import com.wellerex.shoping.main.tab1.shop.ShopActivity;
import com.wellerex.shoping.main.tab1.shop.searchShop.SearchShopActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ClassifyActivity extends BaseMVPActivity<classifyPresenter,classifyModel> implements classifyContract.View,
        View.OnClickListener{

    private RecyclerView mRootRecyclerView, mSubRecyclerView;
    private RootAdapter mRootAdapter;
    private SubRecyclerAdapter mSubAdapter;

    /**
     * Holds 1 until the first top-level reply arrives, then the id of the selected top category;
     * getTCategoryList treats the value 1 as meaning the incoming list is the top-level list.
     */
    private int categoryIndex = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_classify);
    }

    @Override
    public void initViews() {
        ((TextView)getView(R.id.mTvTitle)).setText("分类");
        mRootRecyclerView = getView(R.id.mRootRecyclerView);
        mRootRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start without data and are filled later by setNewData in getTCategoryList.
        mRootAdapter = new RootAdapter(null);
        mRootRecyclerView.setAdapter(mRootAdapter);

        mSubRecyclerView = getView(R.id.mSubRecyclerView);
        mSubRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        mSubAdapter = new SubRecyclerAdapter(null);
        mSubRecyclerView.setAdapter(mSubAdapter);
    }

    @Override
    public void initData() {
        // The first request uses id "4"; its reply arrives while categoryIndex is still 1, so it
        // fills the top-level list.
        mPresenter.getTCategoryList(mContext, "4");
    }

    @Override
    public void initListeners() {
        //顶级分类
        mRootAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int positon) {
                List<CategoryEntity> data = baseQuickAdapter.getData();
                switch (view.getId()){
                    case R.id.mLayout:
                        // Every flag is cleared before the tapped one is set, so only one top
                        // category is marked selected at a time.
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelect(false);
                        }
                        data.get(positon).setSelect(true);

                        // The entry id must parse as an integer; Integer.valueOf throws
                        // NumberFormatException otherwise.
                        categoryIndex = Integer.valueOf(data.get(positon).getId());
                        mPresenter.getTCategoryList(mContext, "" + categoryIndex);
                        // Redraws all rows so the old and the new selection marks both update.
                        mRootAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        //次级分类
        mSubAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int positon) {
                CategoryEntity categoryEntity = (CategoryEntity)baseQuickAdapter.getItem(positon);
                switch (view.getId()){
                    case R.id.mLayout:
                        // The entry's parent id, its own id and its name go to ShopActivity under
                        // these three keys.
                        startActivity(new Intent(mContext, ShopActivity.class)
                                .putExtra("category_id", categoryEntity.getParent_id())
                                .putExtra("sub_category_id", categoryEntity.getId())
                                .putExtra("category_name", categoryEntity.getCategory_name()));
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mIvTitleBack:
                this.finish();
                break;
            case R.id.mIvSearch:
                startActivity(new Intent(mContext,SearchShopActivity.class));
                break;
        }
    }

    @Override
    public void getTCategoryList(List<CategoryEntity> list) {
        // An empty reply is ignored and both lists keep what they showed.
        if (list.size() > 0) {
            if(categoryIndex==1) {
                mRootAdapter.setNewData(list);
                // Marks the first top entry selected and requests its children right away; once
                // categoryIndex leaves 1, later replies go to the grid. For example, if the first
                // entry's id is 7, categoryIndex becomes 7 and the reply for "7" fills the
                // sub-category grid.
                mRootAdapter.getData().get(0).setSelect(true);
                categoryIndex = Integer.valueOf(list.get(0).getId());
                mPresenter.getTCategoryList(mContext, "" + categoryIndex);
            }else{
                mSubAdapter.setNewData(list);
            }
        }
    }
}
