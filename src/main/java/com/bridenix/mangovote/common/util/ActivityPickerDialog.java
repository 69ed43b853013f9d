/*
 * Turns an already inflated Dialog into a single-choice activity picker. The constructor first
 * binds the title, cancel and submit views and the LoopView wheel by id, then fills the wheel with
 * activity names, so the dialog's content must already contain those ids. Wheel callbacks update
 * the selected activity. Submit passes that activity to the listener and closes the dialog, and
 * cancel only closes it.
 */
package com.bridenix.mangovote.common.util;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.model.GetActivityData;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.loopview.LoopView;

/**
 * 活动选择dialog
 */
public class ActivityPickerDialog implements View.OnClickListener, kankan.wheel.loopview.d {
    private OnActivitySelectedListener listener;
    private Dialog dialog;
    private TextView cancelButton;
    private TextView submitButton;
    private LoopView loopView;
    private List<GetActivityData> activities;
    /**
     * Set to the first activity when the list is filled and to the wheel's position afterwards; it
     * stays null when the list is null or empty.
     */
    private GetActivityData selectedActivity;

    public ActivityPickerDialog(Dialog dialog, List<GetActivityData> activities, OnActivitySelectedListener listener) {
        this.dialog = dialog;
        this.activities = activities;
        this.listener = listener;
        initViews();
        populateItems();
    }

    private void initViews() {
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        cancelButton = (TextView) dialog.findViewById(R.id.cancle);
        submitButton = (TextView) dialog.findViewById(R.id.submit);
        loopView = (LoopView) dialog.findViewById(R.id.loop_type);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("请选择活动");
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        loopView.setListener(this);
    }

    private void populateItems() {
        // With a null or empty list the wheel gets no items and nothing is preselected.
        if (activities != null && activities.size() > 0) {
            // Names are added in list order, so a wheel index is also an index into activities.
            List<String> names = new ArrayList<>();
            for (GetActivityData activity : activities) {
                names.add(activity.getActivityName());
            }
            loopView.setNotLoop();
            loopView.setFirst(true);
            loopView.setItems(names);
            loopView.setInitPosition(0);
            // Matches setInitPosition(0), so submitting without scrolling reports the first
            // activity.
            selectedActivity = activities.get(0);
            loopView.setTextSize(15);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                dialog.dismiss();
                break;
            case R.id.submit:
                // selectedActivity is null when there are no activities, so the listener can receive null.
                // The dialog closes either way.
                if (listener != null) {
                    listener.onActivitySelected(selectedActivity);
                }
                dialog.dismiss();
                break;
        }
    }

    /**
     * Wheel selection callback; index is the position among the names given to setItems and is
     * used directly against activities.
     */
    @Override
    public void a(int index, View item) {
        selectedActivity = activities.get(index);
    }

    /**
     * Receives the activity chosen on submit.
     */
    public interface OnActivitySelectedListener {
        void onActivitySelected(GetActivityData value);
    }
}
