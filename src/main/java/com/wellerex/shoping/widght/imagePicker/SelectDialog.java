/*
 * Builds its whole view in code: a vertical white layout holding the ListView of names and a
 * cancel row, shown at full screen width with the window pinned to the bottom. The adapter reads
 * the two colour fields each time it binds a row, so setItemColor only stores them and asks for a
 * rebind. An item tap dismisses the dialog first and then passes the adapter-view arguments to the
 * caller's listener; the cancel row only dismisses, with no callback.
 */
package com.wellerex.shoping.widght.imagePicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A dialog at the bottom of the screen listing names (e.g. "拍照", "相册") above a cancel row.
 * A tap on a name closes the dialog and tells the listener its position.
 */
public class SelectDialog extends Dialog {
    private final ArrayAdapter<String> mAdapter;
    private int mFirstColor;
    private int mOtherColor;

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public SelectDialog(Activity activity, int theme, final SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        // Both colours start as the same opaque dark grey, so all rows look alike until
        // setItemColor is called.
        mFirstColor = mOtherColor = 0xFF333333;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        ListView listView = new ListView(activity);
        mAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast holds because simple_list_item_1 is a single TextView; the colour is
                // set on every bind because recycled rows keep the colour of the row they last
                // showed.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(position == 0 ? mFirstColor : mOtherColor);
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing before the callback means a listener that opens another dialog or
                // screen does so after this one is gone.
                dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        layout.addView(listView);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 30, 0, 30);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancel);
        // The width is the screen width in pixels, so the sheet spans edge to edge; the height
        // wraps the list plus the cancel row.
        setContentView(layout, new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Text colours of the first name and of the other names.
     */
    public void setItemColor(int firstItemColor, int otherItemColor) {
        mFirstColor = firstItemColor;
        mOtherColor = otherItemColor;
        // Makes visible rows bind again so they pick up the new colours; rows bound later read the
        // fields anyway.
        mAdapter.notifyDataSetChanged();
    }
}
