// Stand-in for the com.wzp recyclerview library (no registry serves it): chooses a row layout per
// item for CommonAdapter, written from its callers.
package com.wzp.recyclerview.support;

public interface MultiItemTypeSupport<T> {

    /** The layout resource id to inflate for this item. */
    int getLayoutId(T t);
}
