/*
 * Assigns the view with id recyclerview in the source to the fragment's recyclerview field, which
 * fails if that view is missing or is not a WZPWrapRecyclerView. unbind clears the field and
 * throws if called twice.
 */
package com.bridenix.mangovote.home.subfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.mangovote.R;

public class ZSLSExchangeFragment_ViewBinding implements Unbinder {
    private ZSLSExchangeFragment target;

    @UiThread
    public ZSLSExchangeFragment_ViewBinding(ZSLSExchangeFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", WZPWrapRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZSLSExchangeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
    }
}
