/*
 * Binds saved delivery addresses to list rows. Each bind hides the rl_bottom view, fills
 * tv_address from formatAddress, and fills the receiver and phone, showing "" for null values.
 * Rows whose isDefault is 1 get a colored tag, built through StringFormatUtil, in front of the
 * address; other rows get plain text.
 */
package com.bridenix.mangovote.baina.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.wzp.recyclerview.adapter.CommonAdapter;
import com.wzp.recyclerview.adapter.CommonViewHolder;
import com.bridenix.library.util.StringFormatUtil;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.model.AddressData;

import java.util.List;

public class AddressAdapter extends CommonAdapter<AddressData> {

    private Context context;
    private List<AddressData> addresses;

    public AddressAdapter(Context context, List<AddressData> addresses, int layoutId) {
        super(context, addresses, layoutId);
        this.addresses = addresses;
        this.context = context;
    }

    @Override
    protected void convert(CommonViewHolder holder, AddressData data, int position) {
        // Hidden on every bind, so no row shows rl_bottom whatever its data.
        holder.getView(R.id.rl_bottom).setVisibility(View.GONE);
        // Only isDefault equal to 1 takes the tagged path; 0 or any other value shows the plain
        // address.
        if(data.getIsDefault()==1){
            String address = formatAddress(data);
            StringFormatUtil formatUtil = new StringFormatUtil(context,"H默认地址]","H默认地址]",address);
            SpannableStringBuilder builder = formatUtil.applyStyleToBuilder(R.color.xieyi, StringFormatUtil.StringStyle.color);
            // the leading placeholder character is swapped for "[" after styling
            ((TextView) holder.getView(R.id.tv_address)).setText(builder.replace(0,1,"["));
        }else {
            holder.setText(R.id.tv_address,formatAddress(data));
        }
        holder.setText(R.id.tv_recriver,data.getConsignee() == null? "" : data.getConsignee());
        holder.setText(R.id.tv_phoneNumber,data.getPhone() == null? "" : data.getPhone());
    }

    /**
     * Joins the parts in the order province, city, country, town, then address. Each of the first
     * four is skipped when it is null, "", " " or the text "null". Province, city and country get
     * a trailing space but town does not, so town and address run together. Example: province "P",
     * city "C", country null, town "T" and address "No.5" give "P C TNo.5". A null address adds
     * nothing, and with every part missing the result is "".
     */
    private String formatAddress(AddressData data){
        StringBuffer args = new StringBuffer();

        String address = data.getAddress();
        String strProvince = data.getProvince();
        String strCity = data.getCity();
        String strCountry = data.getCountry();
        String strTown = data.getTown();
        if(strProvince != null && !strProvince.equals("") && !strProvince.equals("null") && !strProvince.equals(" ")){
            args.append(strProvince);
            args.append(" ");
        }

        if(strCity != null && !strCity.equals("") && !strCity.equals("null") && !strCity.equals(" ")){
            args.append(strCity);
            args.append(" ");
        }

        if(strCountry != null && !strCountry.equals("") && !strCountry.equals("null") && !strCountry.equals(" ")){
            args.append(strCountry);
            args.append(" ");
        }

        if(strTown != null && !strTown.equals("") && !strTown.equals("null") && !strTown.equals(" ")){
            args.append(strTown);
        }

        if(address!=null)
            args.append(address);

        return args.toString();
    }
}
