/*
 * Lists the vote entries of one column passed in the fragment arguments, with a header of totals
 * and a footer showing load state, inside a pull-to-refresh and load-more layout. Loading starts
 * lazily in onLazyLoad, which builds a refresh helper and starts a refresh. The helper then calls
 * back onSuccess with entries, onStatus with a state code and onResponse with the header totals.
 * Refresh and load-more gestures are also reported to the parent VoteFragment, and tapping an
 * entry opens ZSLVoteDetailActivity with it.
 */
package com.bridenix.mangovote.vote.subfragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wzp.recyclerview.decoration.DividerDecoration2;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.wzp.recyclerview.listener.OnItemClickListener;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.RecyclerRefreshHelper;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLVisibleBaseFragment;
import com.bridenix.mangovote.common.refresh.ColumnDetailRefreshHelper;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.main.fragment.VoteFragment;
import com.bridenix.mangovote.networkservice.model.ColumnDetail;
import com.bridenix.mangovote.networkservice.model.ColumnDetailResponse;
import com.bridenix.mangovote.networkservice.model.LanMuBean;
import com.bridenix.mangovote.vote.adapter.ColumnAdapter;
import com.bridenix.mangovote.vote.activity.ZSLVoteDetailActivity;

import java.util.Date;
import java.util.List;

public class ColumnVoteFragment extends ZSLVisibleBaseFragment implements RefreshCallback<List<ColumnDetail>>, ColumnDetailRefreshHelper.ColumnDetailListener {

    SwipeToLoadLayout swipeToLoadLayout;
    WZPRefreshHeaderView refreshHeaderView;
    WZPLoadMoreFooterView loadMoreFooterView;
    View headView;
    private WZPWrapRecyclerView recyclerView;
    private TextView footerText;

    private ColumnAdapter adapter;
    /**
     * Read from the "column" argument; registerActionReceiver dereferences it, so that argument
     * has to be set before lazy loading.
     */
    private LanMuBean column;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_column_vote, null);
        recyclerView = (WZPWrapRecyclerView) view.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        refreshHeaderView = (WZPRefreshHeaderView) view.findViewById(R.id.swipe_refresh_header);
        loadMoreFooterView = (WZPLoadMoreFooterView) view.findViewById(R.id.swipe_load_more_footer);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The header is inflated once here, added to the list on each refresh in onSuccess, and
        // filled by onResponse.
        headView = View.inflate(activity, R.layout.view_column_vote_head,null);
        recyclerView.addItemDecoration(new DividerDecoration2(activity, R.drawable.item__category_decoration));
        Bundle bundle =getArguments();
        if (bundle != null) {
            column = bundle.getParcelable("column");
        }
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewClicked(View v) {
    }

    private List<ColumnDetail> columnDetails;

    private void registerActionReceiver() {
        // The helper is created and attached once per fragment instance; later calls reuse it but
        // still reset the column, key and listener and start a new refresh.
        if (refreshHelper == null) {
            refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_columnvote, activity);
            refreshHelper.attach(swipeToLoadLayout, recyclerView, refreshHeaderView, loadMoreFooterView, this);
        }
        // The key includes the column id, so it differs per column; for example, column 5 uses
        // "re_columnvote5".
        refreshHeaderView.setRefreshKey("re_columnvote" + column.getClId());
        ((ColumnDetailRefreshHelper)refreshHelper).setColumn(column.getClId(),this);
        // The cast assumes the factory returns a ColumnDetailRefreshHelper for re_columnvote;
        // passing this makes the fragment the receiver of onResponse.
        refreshHelper.startRefresh();
        ((ColumnDetailRefreshHelper) refreshHelper).setListener(new RecyclerRefreshHelper.RecyclerRefreshListener() {
            // Pull-to-refresh is reported to the parent with code 70000; the cast requires the
            // parent fragment to be a VoteFragment.
            @Override
            public void onRefreshRequested() {
                ((VoteFragment)getParentFragment()).onPageChanged(70000);
            }

            // Load more is reported to the parent with code 70001.
            @Override
            public void onLoadMoreRequested() {
                ((VoteFragment)getParentFragment()).onPageChanged(70001);
            }
        });
    }

    @Override
    public void onSuccess(final List<ColumnDetail> itemDetails, boolean isAppend, boolean isRefresh, Date lastRefreshTime) {
        // The most recently delivered list is kept so that onStatus can clear it.
        columnDetails = itemDetails;
        // A refresh builds a new adapter and re-adds the header and a fresh footer, while an
        // append only swaps the data of the existing adapter.
        if (isRefresh) {
            adapter = new ColumnAdapter(activity, itemDetails, R.layout.item_column_vote_2);
            recyclerView.setAdapter(adapter);
            recyclerView.addHeaderView(headView);
            addFooterView();
        }else if (isAppend) {
            adapter.setData(itemDetails);
            adapter.notifyDataSetChanged();
        }

        // The listener is set again on every delivery and captures this call's list, so position
        // indexes the latest itemDetails; the entry is cast to Parcelable to pass it as
        // "voteItem".
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("voteItem", (Parcelable) itemDetails.get(position));
                openActivity(bundle,ZSLVoteDetailActivity.class);
            }
        });

        // footerText is created by addFooterView during a refresh.
        footerText.setVisibility(View.GONE);
    }

    @Override
    public void onStatus(int status) {
        // Status 1 empties the current list, 3 shows the "查看更多" prompt, 4 changes nothing, and any
        // other code shows the end-of-list text; the footer is touched only once it exists.
        if (status == 1) {
            if(columnDetails != null){
                columnDetails.clear();
                adapter.setData(columnDetails);
                adapter.notifyDataSetChanged();
            }
        }else if(status == 3){
            if(footerText != null){
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("查看更多");
            }
        }else if(status == 4){

        }else{
            if(footerText != null){
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("我是有底线的");
            }
        }
    }

    @Override
    public void onError(int statusCode, String errMsg, int status) {

    }

    private void addFooterView() {
        // The footer is inflated with the list as parent but not attached, so it takes the list's
        // layout params; addFooterView attaches it.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(footerView);
        footerText=(TextView)footerView.findViewById(R.id.show);
    }

    @Override
    public void onResponse(ColumnDetailResponse response) {
            // The header's text views are looked up on each call, and the three counts are shown
            // as decimal strings.
            TextView leiJiTxt = (TextView) headView.findViewById(R.id.leiji_num_txt);
            TextView fangWenTxt = (TextView) headView.findViewById(R.id.fangwen_num_txt);
            TextView renShuTxt = (TextView) headView.findViewById(R.id.renshu_num_txt);
            leiJiTxt.setText(response.getVoteCount()+"");
            fangWenTxt.setText(response.getVisitorLogsCount()+"");
            renShuTxt.setText(response.getRegistActivityCount()+"");
    }
    @Override
    protected void onLazyLoad() {
        // The base lazy-load step runs before the refresh is set up and started.
        super.onLazyLoad();
        registerActionReceiver();
    }
}
