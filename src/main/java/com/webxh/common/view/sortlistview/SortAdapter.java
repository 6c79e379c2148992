/*
 * Binds a list of SortModel rows to item_sort views, showing each row's letter header only on the
 * first row that has that letter. The list must already be ordered, for example with
 * PinyinComparator, so that rows sharing a letter sit together.
 */
package com.webxh.common.view.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellerex.shoping.R;

import java.util.List;

/**
 * Rows of a letter-sorted list (layout item_sort): the name, under its letter when it is the
 * first row of that letter.
 */
public class SortAdapter extends BaseAdapter {
    private final Context mContext;
    private List<SortModel> mList;

    public SortAdapter(Context context, List<SortModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void updateListView(List<SortModel> list) {
        // Keeps the given list itself rather than a copy and redraws the rows from it.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort, parent, false);
        }
        SortModel model = mList.get(position);
        TextView letter = convertView.findViewById(R.id.mTvSortLetter);
        letter.setText(model.getSortLetters());
        // Each bind scans from the top for the first row of this letter; with rows A, A, B the
        // header shows on rows 0 and 2 only.
        letter.setVisibility(position == getPositionForSection(model.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.mTvSortName)).setText(model.getName());
        return convertView;
    }

    /**
     * The first row whose letter is the given one, or -1.
     */
    public int getPositionForSection(int section) {
        // section is compared as a character code, such as 66 for B; each row needs a non-empty
        // letter or charAt(0) throws.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
