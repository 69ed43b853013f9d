/*
 * Hosts three exchange-list pages in a ViewPager and keeps three tab labels and their underline
 * views in step with the current page. Each page is a ZSLSExchangeFragment that passes the first
 * item of its loaded list back through onVoucherSelected. That stores endDate and continueDay,
 * which checkExchange later sends along with the current page index as "type" when the top-right
 * label is tapped. The server reply picks the next step: a confirm dialog whose confirm button
 * opens ZSLDuiHuanActivity, a one-button notice, a jump to ZSLDuiHuanActivity in already-exchanged
 * mode, or a toast. Tab taps and page swipes both go through selectTab, which also writes the page
 * index into that page's fragment arguments.
 */
package com.bridenix.mangovote.home.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.library.view.LayoutDialog;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.home.adapter.ExchangeAdapter;
import com.bridenix.mangovote.home.subfragment.ZSLSExchangeFragment;
import com.bridenix.mangovote.main.adapter.VotePagerAdapter;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.DuiHuanListData;
import com.bridenix.mangovote.networkservice.model.FlagResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class ZSLVoucherActivity extends FragmentActivity implements View.OnClickListener, ZSLSExchangeFragment.OnVoucherSelectedListener {
    private TextView rightTv;
    private TextView rbOne;
    private TextView rbTwo;
    private TextView rbThree;
    private View oneLine;
    private View twoLine;
    private View threeLine;
    private ViewPager viewPager;
    /**
     * Index 0..2 in this list is at once the page position, the tab index and the "type" value
     * sent to the server, so the three must stay in the same order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ExchangeAdapter voucherAdapter;
    private LayoutDialog exchangeDialog;
    private LayoutDialog quitDialog;
    private TextView cancelView;
    private TextView reportView;
    private TextView dialogMessageView;
    private TextView dialogConfirmView;
    private TextView titleText;
    private ApiClient apiClient = ApiClient.getInstance();
    private AppDataStore userSession = AppDataStore.getInstance();
    private LoadingDialog loadingDialog;
    /**
     * Reset to false at the start of every checkExchange and set to true only when the reply
     * message contains the already-exchanged phrase.
     */
    private boolean exchanged = false;
    /**
     * Copied from the first item of whichever page finished loading most recently, and null until
     * any page has loaded; checkExchange sends them only when non-empty.
     */
    private String endDate;
    private String continueDay;
    private ImageView backButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so an orientation change never recreates the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_voucher);
        //设置标题
        ((TextView) findViewById(R.id.title)).setText("兑换圈");
        rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setText("兑换奖品");
        rbOne = (TextView) findViewById(R.id.rb_one);
        rbTwo = (TextView) findViewById(R.id.rb_two);
        rbThree = (TextView) findViewById(R.id.rb_three);
        oneLine = findViewById(R.id.one_line);
        twoLine = findViewById(R.id.two_line);
        threeLine = findViewById(R.id.three_line);
        viewPager = (ViewPager) findViewById(R.id.dh_vp);
        // backButton has to be looked up before initPager runs, because initPager sets its image.
        backButton = (ImageView) findViewById(R.id.back);
        initPager();
        setClickListeners();
    }

    private void setClickListeners() {
        rbOne.setOnClickListener(this);
        rbTwo.setOnClickListener(this);
        rbThree.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightTv.setOnClickListener(this);
    }

    private void initPager() {
        // Clearing first keeps exactly three entries if this runs again, so
        // fragments.get(position) in bindFragmentType still lines up with pages 0..2.
        fragments.clear();

        ZSLSExchangeFragment fragment1 = new ZSLSExchangeFragment();
        // Each page reports its loaded first item back to this activity, which is how endDate and
        // continueDay get filled.
        fragment1.setVoucherListener(this);
        fragments.add(fragment1);

        ZSLSExchangeFragment fragment2 = new ZSLSExchangeFragment();
        fragment2.setVoucherListener(this);
        fragments.add(fragment2);

        ZSLSExchangeFragment fragment3 = new ZSLSExchangeFragment();
        fragment3.setVoucherListener(this);
        fragments.add(fragment3);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        final VotePagerAdapter pagerAdapter = new VotePagerAdapter(supportFragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        backButton.setImageResource(R.mipmap.back_image);
        // Swiping to a page restyles the tabs through the same selectTab path that tab taps use.
        pagerAdapter.setPageChangeListener(viewPager, new VotePagerAdapter.PageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    @OnClick(value = {R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.report:
                exchangeDialog.cancel();
                Intent intent = new Intent(this, ZSLDuiHuanActivity.class);
                // The tag is the item that showExchangeDialog last put on this button, so the
                // confirmed item is always the one that was displayed.
                DuiHuanListData data = (DuiHuanListData) view.getTag();
                intent.putExtra("data", data);
                intent.putExtra("isDuiHuaned", false);
                intent.putExtra("type", viewPager.getCurrentItem());
                startActivity(intent);
                break;
            case R.id.cancle:
                exchangeDialog.cancel();
                break;
            case R.id.right_tv:
                checkExchange();
                break;
            case R.id.rb_one:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_two:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.rb_three:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * For example, on page 2 with no stored continueDay, the request map holds only "type"="2",
     * the user's mId and, if set, "endDate".
     */
    private void checkExchange() {
        exchanged = false;
        HashMap<String, String> map = new HashMap<>();
        map.put("type", viewPager.getCurrentItem() + "");
        map.put("mId", userSession.getLoginUserId(this));
        // An empty string is treated the same as null, and the key is left out of the request.
        if (endDate != null && !endDate.equals("")) {
            map.put("endDate", endDate);
        }
        if (continueDay != null && !continueDay.equals("")) {
            map.put("continueDay", continueDay);
        }
        apiClient.postRankingPrizeList("flag", map, FlagResponse.class, new ApiClient.ResponseCallback<FlagResponse>() {
            @Override
            public void onSuccess(Response<FlagResponse> response, FlagResponse result) {
                int status = result.getStatus();
                if (status == 1) {//可兑换
                    DuiHuanListData data = result.getData();
                    // Status 1 without an item gives a toast instead of an empty confirm dialog.
                    if (data == null) {
                        ToastUtil2.show(ZSLVoucherActivity.this, "您还不能兑换任何奖品");
                        return;
                    }
                    showExchangeDialog(data);
                    return;
                }
                if (status == 2) {
                    // The notice dialog is built once and reused. Its cancel button and divider
                    // are hidden, so only the report button remains, and that button just closes
                    // the dialog.
                    if (quitDialog == null) {
                        quitDialog = new LayoutDialog(R.layout.quit_dialog, ZSLVoucherActivity.this);
                        TextView cancelView = (TextView) quitDialog.findViewById(R.id.cancle);
                        TextView reportView = (TextView) quitDialog.findViewById(R.id.report);
                        View lineView = quitDialog.findViewById(R.id.view_line);
                        lineView.setVisibility(View.GONE);
                        cancelView.setVisibility(View.GONE);
                        reportView.setOnClickListener(new DialogButtonListener());
                    }
                    String msg = result.getMsg();
                    ((TextView) quitDialog.findViewById(R.id.dialog_txt_1)).setText(msg);
                    quitDialog.show();
                    return;
                }
                // Any other status: an empty message shows nothing. A message containing the
                // already-exchanged phrase opens ZSLDuiHuanActivity with isDuiHuaned true and no
                // "data" extra. Any other message appears as a toast.
                String msg = result.getMsg();
                if (msg == null || msg.equals("")) {
                    return;
                }
                if (msg.contains("您已兑换")) {
                    exchanged = true;
                    Intent intent = new Intent(ZSLVoucherActivity.this, ZSLDuiHuanActivity.class);
                    intent.putExtra("isDuiHuaned", true);
                    intent.putExtra("type", viewPager.getCurrentItem());
                    startActivity(intent);
                } else {
                    ToastUtil2.show(ZSLVoucherActivity.this, msg);
                }
            }

            // A failed request shows no dialog or message and leaves the screen as it was.
            @Override
            public void onFailure(Response<FlagResponse> response, ZSLOperationCode code) {
            }
        });
    }

    private void showExchangeDialog(DuiHuanListData data) {
        // The dialog and its views are created once and kept in fields. Later calls only refresh
        // the text and the tag.
        if (exchangeDialog == null) {
            exchangeDialog = new LayoutDialog(R.layout.quit_dialog, this);
            cancelView = (TextView) exchangeDialog.findViewById(R.id.cancle);
            reportView = (TextView) exchangeDialog.findViewById(R.id.report);
            dialogMessageView = (TextView) exchangeDialog.findViewById(R.id.dialog_txt_1);
            dialogConfirmView = (TextView) exchangeDialog.findViewById(R.id.dialog_txt_2);
            reportView.setOnClickListener(this);
            cancelView.setOnClickListener(this);
        }
        exchangeDialog.show();
        dialogMessageView.setText("您当前可兑换" + data.getTitle());
        dialogConfirmView.setText("确定兑换吗？");
        // Replacing the tag on every call makes a confirm tap act on the newest item rather than
        // one shown earlier.
        reportView.setTag(data);
    }

    /**
     * Only positions 0..2 do anything, and any other value leaves both the styling and the
     * fragment arguments untouched. The selected label gets colorAccent and the other two get
     * textColor_three. Underlines are hidden with INVISIBLE rather than GONE, so the hidden ones
     * keep their space and the labels do not shift.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0:
                rbOne.setTextColor(getResources().getColor(R.color.colorAccent));
                rbTwo.setTextColor(getResources().getColor(R.color.textColor_three));
                rbThree.setTextColor(getResources().getColor(R.color.textColor_three));
                oneLine.setVisibility(View.VISIBLE);
                twoLine.setVisibility(View.INVISIBLE);
                threeLine.setVisibility(View.INVISIBLE);
                bindFragmentType(position);
                break;
            case 1:
                rbOne.setTextColor(getResources().getColor(R.color.textColor_three));
                rbTwo.setTextColor(getResources().getColor(R.color.colorAccent));
                rbThree.setTextColor(getResources().getColor(R.color.textColor_three));
                oneLine.setVisibility(View.INVISIBLE);
                twoLine.setVisibility(View.VISIBLE);
                threeLine.setVisibility(View.INVISIBLE);
                bindFragmentType(position);
                break;
            case 2:
                rbOne.setTextColor(getResources().getColor(R.color.textColor_three));
                rbTwo.setTextColor(getResources().getColor(R.color.textColor_three));
                rbThree.setTextColor(getResources().getColor(R.color.colorAccent));
                oneLine.setVisibility(View.INVISIBLE);
                twoLine.setVisibility(View.INVISIBLE);
                threeLine.setVisibility(View.VISIBLE);
                bindFragmentType(position);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the fragment's arguments with a fresh Bundle whose "type" is the page index.
     * ZSLSExchangeFragment reads that value when it becomes visible. Callers here pass only 0..2,
     * which keeps fragments.get in range.
     */
    private void bindFragmentType(int position) {
        Fragment fragment = fragments.get(position);
        Bundle arguments = new Bundle();
        arguments.putInt("type", position);
        fragment.setArguments(arguments);
    }

    @Override
    public void onVoucherSelected(DuiHuanListData data) {
        endDate = data.getEndDate();
        continueDay = data.getContinueDay();
    }

    /**
     * Used only for the notice dialog's report button, which closes that dialog and starts
     * nothing.
     */
    private class DialogButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.report:
                    quitDialog.cancel();
                    break;
                default:
                    break;
            }
        }
    }
}
