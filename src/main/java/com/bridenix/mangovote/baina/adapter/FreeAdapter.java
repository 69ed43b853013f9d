/*
 * Adapts a list of Free items to rows of the given layout through CommonListAdapter.
 */
package com.bridenix.mangovote.baina.adapter;

import android.content.Context;

import com.bridenix.library.util.AdapterViewHolder;
import com.bridenix.library.util.CommonListAdapter;
import com.bridenix.mangovote.networkservice.model.Free;

import java.util.List;

public class FreeAdapter extends CommonListAdapter<Free> {

    /**
     * Writes nothing to the holder, so each row shows its views as the layout defines them.
     */
    @Override
    public void convert(AdapterViewHolder holder, Free free) {

    }

    public FreeAdapter(Context context, List<Free> datas, int layoutId) {
        super(context, datas, layoutId);
    }
}
