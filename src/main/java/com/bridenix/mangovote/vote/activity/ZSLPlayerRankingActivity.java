/*
 * Shows one contest's player ranking in a two-column grid, optionally filtered by a name typed
 * into the search field. initViews reads the contest from the intent extras; both loadData and the
 * search button go through loadRanking, which builds the ranking refresher once, sets its filter
 * and starts a refresh. The refresher then calls onSuccess with each new list and onStatus with
 * the footer state. Event-bus messages later change vote counts in the shown list, re-sort it, or
 * pass operation codes 9000 and 6001 to the adapter.
 */
package com.bridenix.mangovote.vote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.recyclerview.decoration.DividerDecoration;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.bridenix.library.refresh.recyclerviewRefresh.SwipeToLoadLayout;
import com.bridenix.library.refresh.refreshHelper.RefreshCallback;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPLoadMoreFooterView;
import com.bridenix.library.refresh.refreshHelper.refreshHeaderAndFooterView.WZPRefreshHeaderView;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.refresh.RankingCallbackRefresh;
import com.bridenix.mangovote.common.refresh.common.ZSLRefreshFactory;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.home.activity.ZSLPlayDetailActivity;
import com.bridenix.mangovote.networkservice.model.ColumnDetail;
import com.bridenix.mangovote.networkservice.model.EvenVote;
import com.bridenix.mangovote.networkservice.model.RankingBean;
import com.bridenix.mangovote.networkservice.model.RankingResponse;
import com.bridenix.mangovote.vote.adapter.RankingAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 选手排行
 */

public class ZSLPlayerRankingActivity extends ZSLBaseActivity implements RefreshCallback<List<RankingBean>>, RankingCallbackRefresh.RankingCallback {

    private WZPWrapRecyclerView recyclerView;

    private RankingAdapter rankingAdapter;

    private TextView tipView;
    private ImageView searchButton;
    private EditText nameEdit;


    private ColumnDetail columnDetail;  //比赛详情
    private String columnId;        //大赛ID
    /**
     * Holds the list from the latest onSuccess. Item clicks and vote events index into it, and
     * status 1 clears it in place.
     */
    private List<RankingBean> rankingList;
    private String registLink;


    /**
     * The refresher is given these views in attach, together with the recycler view and this
     * activity.
     */
    SwipeToLoadLayout swipeLayout;
    WZPRefreshHeaderView refreshHeader;
    WZPLoadMoreFooterView loadMoreFooter;


    @Override
    protected void initViews() {
        setTitleBarWithIcon(2, "选手排行", R.mipmap.back_image);
        setContentView(R.layout.activity_playerranking);
        Bundle mybundle = getIntent().getExtras();
        // The launching intent must carry extras with a ColumnDetail under "goranking"; without
        // it, reading its id throws. Its aId becomes the contest id for every ranking request.
        columnDetail = mybundle.getParcelable("goranking");
        registLink = mybundle.getString("registLink");
        columnId = columnDetail.getaId();
        recyclerView = (WZPWrapRecyclerView) findViewById(R.id.swipe_target);
        nameEdit = (EditText) findViewById(R.id.et_player_name);
        searchButton = (ImageView) findViewById(R.id.tv_go_search);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        refreshHeader = (WZPRefreshHeaderView) findViewById(R.id.swipe_refresh_header);
        loadMoreFooter = (WZPLoadMoreFooterView) findViewById(R.id.swipe_load_more_footer);
    }

    @Override
    protected void loadData() {
        loadRanking(null);

    }

    /**
     * The refresher is created and attached only on the first call. Later calls change only the
     * filter and restart the refresh, so a search reuses the same swipe layout and callbacks.
     */
    private void loadRanking(String name) {
        if (refreshHelper == null) {
            refreshHelper = ZSLRefreshFactory.createRefresher(ZSLRefreshFactory.RefreshEnum.re_ranking, this);
            refreshHelper.attach(swipeLayout, recyclerView, refreshHeader, loadMoreFooter, this);
            ((RankingCallbackRefresh) refreshHelper).setActivity(this);
        }
        refreshHeader.setRefreshKey("re_ranking");
        ((RankingCallbackRefresh) refreshHelper).setRankingFilterWithCallback(columnId, name, this);
        refreshHelper.startRefresh();
    }

    @Override
    protected void initListeners() {
        searchButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {

        // The text is passed as typed, so an empty field sends an empty string, not null.
        loadRanking(nameEdit.getText().toString());

    }

    @Override
    public void onSuccess(final List<RankingBean> list, boolean more, boolean refresh, Date lastRefreshTime) {
        rankingList = list;
        if (rankingAdapter == null) {
            // The layout manager and divider are added only here, on the first success, so they
            // are not added again on later refreshes.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.player_detail));
            rankingAdapter = new RankingAdapter(this, list, R.layout.item_vote_detail);
            recyclerView.setAdapter(rankingAdapter);
            rankingAdapter.setColumnDetail(columnDetail);
            rankingAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(ZSLPlayerRankingActivity.this, ZSLPlayDetailActivity.class);
                    // rankingList is read when the click happens, so the position maps into the
                    // list shown at that time.
                    intent.putExtra("raId", rankingList.get(position).getRaId());
                    startActivity(intent);
                }
            });
            // Only the first success reaches this branch. It creates tipView, which the end of this
            // method uses. onStatus checks for null because it can arrive before this.
            initStatusBar();
        } else {
            rankingAdapter.setData(list);
            rankingAdapter.notifyDataSetChanged();
        }
        // Every success hides the footer tip; a later onStatus call shows it again with new text.
        tipView.setVisibility(View.GONE);
    }

    // Adds the "see more / no more" footer below the list
    private void initStatusBar() {
        View header = LayoutInflater.from(this).inflate(R.layout.refresh_layout, recyclerView, false);
        recyclerView.addFooterView(header);
        tipView = (TextView) header.findViewById(R.id.show);
    }

    @Override
    public void onStatus(int status) {
        // Status 1 empties the current list and redraws. Before any success rankingList is null
        // and nothing happens. Status 3 shows "查看更多", and any other value shows "没有更多".
        if (status == 1) {
            if (rankingList != null) {
                rankingList.clear();
                rankingAdapter.setData(rankingList);
                rankingAdapter.notifyDataSetChanged();
            }
        } else if (status == 3) {
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);

                tipView.setText("查看更多");
            }
        } else {
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("没有更多");
            }
        }
    }


    @Override
    public void onError(int errCode, String errMsg, int id) {

    }

    @Override
    public void onLoaded(RankingResponse rankingResponse) {

    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void onMessage(EventMessage event) {
        // Code 90005 carries an EvenVote and code 7000 carries a ZSLOperationCode; other codes are
        // ignored.
        switch (event.getCode()) {
            case 90005:
                onVoteEvent(event);
                break;
            case 7000: {
                ZSLOperationCode reason = (ZSLOperationCode) event.getData();
                // Both branches call the adapter, which exists only after the first onSuccess.
                if (reason.getValue() == 9000) {
                    rankingAdapter.applyPaidVotes();
                } else if (reason.getValue() == 6001) {
                    rankingAdapter.onDetach();
                }
            }
            break;
        }
    }

    private void onVoteEvent(EventMessage event) {
        EvenVote vote = (EvenVote) event.getData();
        // The position indexes rankingList as it stands before this event's re-sort.
        int intPosition = vote.getPosition();
        int intVotes = vote.getVotes();
        rankingList.get(intPosition).getRaId();
        // Votes are stored as a string, so the int is turned into text by string concatenation.
        rankingList.get(intPosition).setVotes("" + intVotes);
        // Re-sorts rankingList by ranking before the adapter is given it again.
        initTitleBar();
        rankingAdapter.setData(rankingList);
        rankingAdapter.notifyDataSetChanged();
    }

    //取排行数据，条目按排序显示
    private void initTitleBar() {
        // Sorts rankingList in place, ascending by its ranking string read as an int.
        // Collections.sort is stable, so players with equal ranking keep their order.
        Collections.sort(rankingList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareRanking((RankingBean) o1, (RankingBean) o2);
            }

            public int compareRanking(RankingBean lhs, RankingBean rhs) {
                // A null ranking counts as 0 and sorts first. For example, rankings "3", null and
                // "1" end up in the order null, "1", "3". A ranking that is not a number makes
                // parseInt throw.
                int left = lhs.getRanking() == null ? 0 : Integer.parseInt(lhs.getRanking());
                int right = rhs.getRanking() == null ? 0 : Integer.parseInt(rhs.getRanking());
                // Returns 1, 0 or -1 from comparisons rather than left minus right, so large
                // values cannot overflow the result.
                return left > right ? 1 : left == right ? 0 : -1;
            }
        });
    }


}
