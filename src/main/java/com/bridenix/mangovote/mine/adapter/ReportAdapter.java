/*
 * Binds Report rows showing an image, a name, participant and vote totals, and a pay button whose
 * look and enabled state follow orderState. Taps on the pay button and on the ranking view are
 * forwarded to the OnReportClickListener.
 */
package com.bridenix.mangovote.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.Report;

import java.util.List;

public class ReportAdapter extends CommonAdapter<Report> {
	/**
	 * Public and also settable through setListener; the click handlers call it directly, so it
	 * must be assigned before any row is tapped.
	 */
	public OnReportClickListener listener;
	private ImageLoader imageLoader;
	private Context context;

	@SuppressWarnings("deprecation")
	public ReportAdapter(Context context, List<Report> datas,
						 int itemLayoutId, ImageLoader imageLoader) {
		super(context, datas, itemLayoutId);
		this.context=context;
		this.imageLoader=imageLoader;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void convert(CommonViewHolder viewHolder, final Report data, final int pos) {
		ImageView image=viewHolder.getView(R.id.imageView);
		// A null image gives an empty URL. Values starting with "http" are kept, and any other
		// value is appended to ApiClient.baseUrl. pictures_no is the placeholder.
		imageLoader.displayImage(context,  data.getImgUrl()==null?"":data.getImgUrl().startsWith("http")?data.getImgUrl():ApiClient.baseUrl+data.getImgUrl(),
				image ,R.mipmap.pictures_no);
		viewHolder.setText(R.id.tv_content,data.getName());
		TextView pay=viewHolder.getView(R.id.tv_topay);
		// State 0 enables the button with the red style, and any other state disables it with the
		// paid style. Both branches set text, enabled flag, background and color, so recycled rows
		// are fully reset.
		if(data.getOrderState()==0){
			pay.setText("支付");
			pay.setEnabled(true);
			pay.setBackground(context.getResources().getDrawable(R.drawable.button_bg_red));
			pay.setTextColor(context.getResources().getColor(R.color.white));
		}else{
			pay.setText("支付成功");
			pay.setEnabled(false);
			pay.setBackground(context.getResources().getDrawable(R.drawable.check_order));
			pay.setTextColor(context.getResources().getColor(R.color.text_red));
		}
		((TextView)viewHolder.getView(R.id.tv_reportpiao)).setText(Html.fromHtml("共<font color=\"#cd0000\">"+data.getEnrolment()+"</font>人            共<font color=\"#cd0000\">"+data.getVoteNumber()+"</font>票"));
		pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the bound Report, while the ranking click passes only the row position
				// captured as pos.
				listener.onPayClick(data);
			}
		});
		viewHolder.getView(R.id.tv_paiming).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onRankClick(pos);
			}
		});
	}

	public void setListener(OnReportClickListener listener) {
		this.listener = listener;
	}

	/**
	 * onRankClick receives the adapter position, and onPayClick receives the row's Report.
	 */
	public interface OnReportClickListener{
		void onRankClick(int pos);
		void onPayClick(Report data);
	}

}
