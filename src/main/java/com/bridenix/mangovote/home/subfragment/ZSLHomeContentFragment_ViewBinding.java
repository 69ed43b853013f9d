/*
 * Assigns the view with id swipe_target in the source to the fragment's mRecyclerview field, which
 * fails if that view is missing or is not a WZPWrapRecyclerView. unbind sets the field back to
 * null and throws if it is called a second time.
 */
package com.bridenix.mangovote.home.subfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.mangovote.R;

public class ZSLHomeContentFragment_ViewBinding implements Unbinder {
    private ZSLHomeContentFragment target;

    @UiThread
    public ZSLHomeContentFragment_ViewBinding(ZSLHomeContentFragment target, View source) {
        this.target = target;

        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerview'", WZPWrapRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZSLHomeContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerview = null;
    }
}
