/*
 * Shows a popup window that hosts a ListView. The caller supplies the adapter and a selection
 * listener, and tapping a row passes that row's item, cast to String, to the listener. The window
 * is sized at wrap-content width and 150 px height, with a white background.
 */
package com.bridenix.mangovote.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bridenix.mangovote.R;

public class SpinnerWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context context;
    private BaseAdapter adapter;
    private ItemSelectListener listener;
    private ListView listView;

    public SpinnerWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * The ListView already exists after construction, so the adapter can be set at any time before
     * showing.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow sizes are in pixels, so the height stays 150 px whatever the screen density.
        setHeight(150);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.white));
        listView = (ListView) contentView.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The adapter's items must be Strings (for example from SpinnerAdapter) or the cast
            // fails. Without a listener, taps do nothing.
            listener.onItemSelect((String) adapter.getItem(position));
        }
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelect(String text);
    }

}
