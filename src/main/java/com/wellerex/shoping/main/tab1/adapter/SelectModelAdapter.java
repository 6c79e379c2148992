/*
 * Builds one item_model row per attribute group, titled with attr_name. Each row holds a nested
 * RecyclerView of the group's options in a 4-column vertical staggered grid, and each bind creates
 * a new SelectSecondAdapter for the group's list. Tapping an option's mLayNum toggles its select
 * flag unless its inventory is "0". The group's attr_id, the option's attr and the new state are
 * then reported to the OnItemListener.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ModelEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectModelAdapter extends BaseQuickAdapter<ModelEntity.DatalistBean, BaseViewHolder> {


    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public SelectModelAdapter(List<ModelEntity.DatalistBean> data) {
        super(R.layout.item_model, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ModelEntity.DatalistBean item) {

        helper.setText(R.id.mTvTitle, item.getAttr_name());

        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        final SelectSecondAdapter adapter = new SelectSecondAdapter(item.getList());

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapters, View view, int position) {

                List<ModelEntity.DatalistBean.ListBean> list = adapters.getData();
                switch (view.getId()) {
                    case R.id.mLayNum:

                        // Inventory must be non-null; an option whose inventory is "0" cannot be
                        // toggled.
                        if (!list.get(position).getInventory().equals("0")) {

                            boolean select = !list.get(position).isSelect();

                            list.get(position).setSelect(select);

                            // The listener is optional; the selection still toggles without one.
                            if (onItemListener != null)
                                onItemListener.onItemListener(item.getAttr_id(), list.get(position).getAttr(), select);

                        }
                        // Runs even when the tap was ignored, redrawing the nested list.
                        adapters.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Receives the group attr_id, the option attr and whether the option is now selected.
     */
    public interface OnItemListener {
        void onItemListener(String attr_id, String attr, boolean select);
    }

}
