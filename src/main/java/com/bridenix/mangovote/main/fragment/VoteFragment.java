/*
 * Shows vote columns as swipeable pages. When the view is created it requests the column list with
 * ishot set to 1. On success it builds one ColumnVoteFragment per column, gives them to a
 * VotePagerAdapter on the child fragment manager, and links the pager and the category tab view so
 * each follows the other. The publish button opens ZSLPublishActivity with the loaded columns, or
 * reloads them when none are held, and a result with request code 4 and non-null data also reloads
 * and rebuilds every page.
 */
package com.bridenix.mangovote.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.LayoutUtils;
import com.bridenix.mangovote.common.ZSLBaseFragment;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.main.adapter.VotePagerAdapter;
import com.bridenix.mangovote.main.view.WZPCategorySelectView;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.LanMuBean;
import com.bridenix.mangovote.networkservice.model.LanMuResponse;
import com.bridenix.mangovote.vote.activity.ZSLPublishActivity;
import com.bridenix.mangovote.vote.subfragment.ColumnVoteFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoteFragment extends ZSLBaseFragment {

    private ViewPager viewPager;
    private WZPCategorySelectView categorySelectView;
    private TextView publishTextView;
    private Runnable pendingTask;

    /**
     * Holds the list that built the current pages and supplies the tab titles; it is replaced only
     * in the same block that rebuilds the pages, so titles and pages come from the same reply.
     */
    private List<LanMuBean> columns;
    /**
     * Mirrors the latest reply even when it is null or empty, and is what the publish button
     * checks and passes on; after an empty reply it is empty while the previous tabs still show.
     */
    private ArrayList<LanMuBean> lanMuList = new ArrayList<>();

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vote, null);
        categorySelectView = (WZPCategorySelectView) view.findViewById(R.id.invisibleTopSelectView);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        publishTextView = (TextView) view.findViewById(R.id.tv_publishactivity);
        View status = view.findViewById(R.id.status);
        LayoutUtils.setFullScreenHeightLinear(activity, status);

        // Loading starts only after the view fields are assigned, because the success callback
        // writes to viewPager and categorySelectView.
        loadColumns();

        return view;
    }

    private List<Fragment> fragments;

    /**
     * A new fragments list is created before the request, so the pages built on success go into a
     * fresh list.
     */
    private void loadColumns() {
        fragments = new ArrayList<>();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("ishot", "1");
        networkService.fetchLanMu("getColumnList", paramsMap, new ApiClient.ResponseCallback<LanMuResponse>() {
            @Override
            public void onSuccess(Response<LanMuResponse> response, LanMuResponse result) {

                List<LanMuBean> dataList = result.getData();

                lanMuList.clear();
                if (dataList != null) {
                    lanMuList.addAll(dataList);
                }

                // Old pages are dropped before new ones are built, so a reload does not append
                // duplicates. With a null or empty list the pages and tabs already shown are kept.
                if(dataList!=null && dataList.size() > 0){
                    columns = dataList;
                    fragments.clear();
                    // Removes the pager's child views before the new adapter is set, so page views
                    // from the previous adapter are not left attached.
                    viewPager.removeAllViews();

                    for (int i = 0; i < dataList.size(); i++) {

                        ColumnVoteFragment columnVoteFragment = new ColumnVoteFragment();
                        Bundle bundle = new Bundle();
                        LanMuBean lanMu = dataList.get(i);
                        // Each page receives its column as a Parcelable argument under the key
                        // column.
                        bundle.putParcelable("column", lanMu);
                        columnVoteFragment.setArguments(bundle);
                        fragments.add(columnVoteFragment);
                    }

                    FragmentManager fragmentManager = getChildFragmentManager();
                    // The child fragment manager makes the page fragments belong to this fragment
                    // rather than to the activity.
                    VotePagerAdapter adapter = new VotePagerAdapter(fragmentManager, fragments);

                    viewPager.setAdapter(adapter);
                    /**
                     * 设置pagerView和监听
                     */
                    adapter.setPageChangeListener(viewPager, new VotePagerAdapter.PageSelectListener() {

                        @Override
                        public void onPageSelected(int position) {
                            categorySelectView.setCurrentItem(position);
                        }
                    });
                    bindCategorySelectView(categorySelectView);
                }
            }

            @Override
            public void onFailure(Response<LanMuResponse> response, ZSLOperationCode code) {
                // On failure the pages already shown are kept and only a toast is shown.
                ToastUtil2.show(activity, "获取栏目失败");
            }
        });
    }

    /**
     * 绑定切换栏目的效果
     */
    private void bindCategorySelectView(WZPCategorySelectView categorySelectView) {

        categorySelectView.setTabContentListener(new WZPCategorySelectView.TabContentListener() {
            @Override
            public String getTabTitle(int position) {
                return columns.get(position).getColumnName();
            }

            @Override
            public void onTabSelected(int position) {
                // Compares the tapped tab with the previous one before currentTab is overwritten;
                // since currentTab starts at -1, the first tap never counts as the same tab.
                isSameTab = currentTab == position;
                currentTab = position;
                viewPager.setCurrentItem(position);
            }
        });
        categorySelectView.setViewPager(viewPager);
    }

    @Override
    protected void initData() {

        publishTextView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void handleClick(View v) {

        switch (v.getId()){
            case R.id.tv_publishactivity:
                // With columns held, the whole list goes to ZSLPublishActivity under lanmuList;
                // otherwise a toast is shown and loadColumns is retried.
                if(lanMuList!=null && lanMuList.size() > 0){

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("lanmuList", lanMuList);
                    openActivity(bundle, ZSLPublishActivity.class);
                }else {
                    ToastUtil2.show(activity, "请刷新并获取栏目");
                    loadColumns();
                }
                break;
        }
    }

    /**
     * 是否点击了与上次相同的栏目
     */
    private boolean isSameTab = false;
    private int currentTab = -1;

    @Override
    protected void onShown() {
        super.onShown();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 4 with a non-null Intent reloads the columns; any other result only
        // reaches super.
        if (requestCode == 4 && data!=null) {

            loadColumns();
        }
    }

    public void onPageChanged(int position) {
    }
}
