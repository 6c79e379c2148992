/*
 * Plain RecyclerView adapter for a column of CategoryEntity city rows in
 * item_classify_foot_layout. The caller owns selection: it sets selectedPosition, for example
 * after an OnItemClick callback, then refreshes, and onBindViewHolder styles the matching row as
 * selected. The list passed in is kept by reference, so clearList, addList and outside changes all
 * act on the same list. None of these notify the RecyclerView.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class RootCityAdapter extends RecyclerView.Adapter<RootCityAdapter.ViewHolder> {

    private Context mContext;
    private List<CategoryEntity> mList;
    private LayoutInflater mInflater;
    private OnItemClick onItemClick;
    /**
     * -1 means no row is selected, so every row uses the unselected style.
     */
    private int selectedPosition = -1;

    public RootCityAdapter(Context context, List<CategoryEntity> list) {
        super();
        mContext = context;
        // A null list is replaced by an empty ArrayList so that getItemCount and addList work.
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            mList = list;
        }
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The caller must notify the RecyclerView after clearList or addList.
     */
    public void clearList() {
        mList.clear();
    }

    public void addList(List<CategoryEntity> list) {
        mList.addAll(list);
    }

    public List<CategoryEntity> getList() {
        return mList;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Only stores the index; rows restyle on the next bind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View rootView = mInflater.inflate(R.layout.item_classify_foot_layout, viewGroup, false);

        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Shows city_name, not category_name.
        viewHolder.mTvName.setText(mList.get(position).getCity_name());

        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the position captured at bind time. onItemClick is called without a null
                // check, so it must be set before rows can be tapped.
                onItemClick.onClick(position);
            }
        });

        // A selected row gets the app_bg background with mView shown and mViews hidden; an
        // unselected row swaps the two markers and uses white. Text is c_333 either way. INVISIBLE
        // keeps each marker's space, so rows do not shift when the selection changes.
        if (selectedPosition == position) {
            viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.c_333));
            viewHolder.mLayout.setBackgroundResource(R.color.app_bg);
            viewHolder.mView.setVisibility(View.VISIBLE);
            viewHolder.mViews.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.c_333));
            viewHolder.mLayout.setBackgroundResource(R.color.white);
            viewHolder.mView.setVisibility(View.INVISIBLE);
            viewHolder.mViews.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        LinearLayout mLayout;
        View mView, mViews;

        public ViewHolder(View rootView) {
            super(rootView);
            mTvName = rootView.findViewById(R.id.mTvName);
            mLayout = rootView.findViewById(R.id.mLayout);
            mView = rootView.findViewById(R.id.mView);
            mViews = rootView.findViewById(R.id.mViews);
        }
    }

    /**
     * Callback receiving the tapped row's position.
     */
    public interface OnItemClick {
        void onClick(int position);
    }
}
