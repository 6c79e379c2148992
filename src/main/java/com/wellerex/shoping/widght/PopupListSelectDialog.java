/*
 * Builds a white, vertical popup holding a grey title and a ListView of the items' names, then
 * shows it below the anchor before the constructor returns. Row taps go through mListener, which
 * is read at tap time, so a listener set after construction still receives them.
 */
package com.wellerex.shoping.widght;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.webxh.common.entity.ItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of choices that drops down under the view it is given as soon as it is built.
 * The width is given in dp. A tap on a row goes to the listener set by setItemClickListener.
 */
public class PopupListSelectDialog extends PopupWindow {
    private AdapterView.OnItemClickListener mListener;

    public PopupListSelectDialog(Activity activity, View anchor, String title, List<ItemEntity> items, int widthDp) {
        super(activity);
        // Pixels per dp. With density 3, a widthDp of 200 gives a 600 px wide window and the 10 dp
        // title padding becomes 30 px.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setPadding((int) (10 * density), (int) (10 * density), 0, (int) (10 * density));
        tvTitle.setTextColor(Color.GRAY);
        layout.addView(tvTitle);

        // Names are added in item order, so the position passed to the listener is the index into
        // items.
        List<String> names = new ArrayList<>();
        for (ItemEntity item : items) {
            names.add(item.getName());
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
            }
        });
        layout.addView(listView);

        setContentView(layout);
        setWidth((int) (widthDp * density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together let Back or a touch outside the window close
        // it. A tap on a row does not close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showAsDropDown(anchor);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }
}
