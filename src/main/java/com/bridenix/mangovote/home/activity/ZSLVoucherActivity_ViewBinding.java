/*
 * Connects the tab labels and the back button of ZSLVoucherActivity to its onClick through
 * debouncing click listeners, and removes those listeners again on unbind. The one-argument
 * constructor looks the views up in the activity window's decor view. Each of the four ids must
 * exist in the source view, or the lookup fails while binding.
 */
package com.bridenix.mangovote.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridenix.mangovote.R;

public class ZSLVoucherActivity_ViewBinding implements Unbinder {
    private ZSLVoucherActivity target;
    /**
     * The bound views are kept so that unbind can detach their listeners.
     */
    private View rbOneView;
    private View rbTwoView;
    private View rbThreeView;
    private View backView;

    @UiThread
    public ZSLVoucherActivity_ViewBinding(ZSLVoucherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZSLVoucherActivity_ViewBinding(final ZSLVoucherActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rb_one, "method 'onClick'");
        rbOneView = view;
        // A debouncing listener passes a click to doClick, which forwards the same view to the
        // activity's onClick, where the id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_two, "method 'onClick'");
        rbTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_three, "method 'onClick'");
        rbThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, so each binding can be cleared only once. After that, the four
        // views no longer hold listeners that reference the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        rbOneView.setOnClickListener(null);
        rbOneView = null;
        rbTwoView.setOnClickListener(null);
        rbTwoView = null;
        rbThreeView.setOnClickListener(null);
        rbThreeView = null;
        backView.setOnClickListener(null);
        backView = null;

    }
}
