/*
 * Shows one wheel of column names taken from a list of LanMuBean inside a supplied Dialog, and
 * hands the chosen bean to a listener. The constructor looks up the views, wires this object as
 * the click and wheel listener, and fills the wheel. Wheel scrolls store the selected bean. Submit
 * passes the bean to the listener and dismisses; cancel only dismisses.
 */
package com.bridenix.mangovote.common.util;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.model.LanMuBean;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.loopview.LoopView;

public class LanMuPicker implements View.OnClickListener, kankan.wheel.loopview.d {

    private Dialog dialog;
    private List<LanMuBean> data;
    private TextView cancel;
    private TextView ok;
    private LoopView lanmu;

    /**
     * Set only by the wheel callback. It stays null until the wheel reports a change, and that
     * null is what submit passes on.
     */
    private LanMuBean selected;

    private LanMuSelectListener listener;

    public LanMuPicker(Dialog dialog, List<LanMuBean> data, LanMuSelectListener listener) {
        this.dialog = dialog;
        this.data = data;
        this.listener = listener;
        findViews();
        setupViews();
    }

    private void findViews() {
        // 设置参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cancel = (TextView) dialog.findViewById(R.id.cancle);
        ok = (TextView) dialog.findViewById(R.id.submit);
        lanmu = (LoopView) dialog.findViewById(R.id.loop_type);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        lanmu.setListener(this);
    }

    private void setupViews() {
        // Null or empty data leaves the wheel without items.
        if (data != null && data.size() > 0) {
            List<String> names = new ArrayList<>();
            for (LanMuBean bean : data) {
                names.add(bean.getColumnName());
            }
            lanmu.setNotLoop();
            lanmu.setFirst(true);
            lanmu.setItems(names);
            lanmu.setInitPosition(0);
            lanmu.setTextSize(15);
        }
    }

    @Override
    public void a(int i, View view) {
        // The index lines up with data because the names were added in the same order.
        selected = data.get(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                dialog.dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onLanMuSelected(selected);
                }
                dialog.dismiss();
                break;
        }
    }

    public interface LanMuSelectListener {
        void onLanMuSelected(LanMuBean bean);
    }
}
