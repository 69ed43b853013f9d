/*
 * Binds category entries to rows and draws each one as selected or not from its isSelect flag. A
 * selected row gets a white background, a visible view1 indicator and a selected content text. Any
 * other row gets the search_bg background with the indicator hidden.
 */
package com.bridenix.mangovote.baina.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.model.ClassifyChilds;

import java.util.List;

public class ClassifyAdapter extends CommonAdapter<ClassifyChilds> {

    private Context context;

    public ClassifyAdapter(Context context, List<ClassifyChilds> childsList, int layoutId) {
        super(context, childsList, layoutId);
        this.context = context;
    }

    @Override
    protected void convert(CommonViewHolder holder, ClassifyChilds childs, int position) {
        String cname = childs.getCname();
        // A null or empty name passes blank text.
        if(cname!=null && !cname.equals(""))
            holder.setText(R.id.content,cname);
        else
            holder.setText(R.id.content,"");

        boolean isSelect = childs.isSelect();
        View view = holder.getView(R.id.view1);
        RelativeLayout relativeLayout = ((RelativeLayout) holder.getView(R.id.rl_container));
        TextView textView = ((TextView) holder.getView(R.id.content));
        // Both branches set the text's selected state, the indicator's visibility and the
        // background, so a reused row never keeps the look of the entry bound to it before.
        if(isSelect){
            textView.setSelected(true);
            view.setVisibility(View.VISIBLE);
            relativeLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.colorWhite));
        }else {
            textView.setSelected(false);
            view.setVisibility(View.GONE);
            relativeLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.search_bg));
        }
    }
}
