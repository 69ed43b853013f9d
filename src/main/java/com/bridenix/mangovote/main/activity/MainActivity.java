/*
 * Hosts four fragment pages in a ViewPager that is linked in both directions to a RadioGroup; the
 * index of each RadioButton id in TAB_IDS is its page index. onCreate passes the launch intent's
 * isFromLock flag to the home fragment, registers the broadcast receiver and the EventBus
 * subscriber, and starts the lock-screen service; onDestroy undoes both registrations. Lock-screen
 * messages are translated into messages for the home page, and activity results are forwarded to
 * the Umeng share API.
 */
package com.bridenix.mangovote.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.common.lockScreen.WZPLockService;
import com.bridenix.mangovote.main.adapter.ZSLFragmentPagerAdapter;
import com.bridenix.mangovote.main.fragment.MineFragment;
import com.bridenix.mangovote.main.fragment.VoteFragment;
import com.bridenix.mangovote.main.fragment.ZSLHomePagesFragment;
import com.bridenix.mangovote.main.fragment.ZSLShopFragment;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：首页、投票、商城、我的四个标签，由底部标签栏切换。收到 "quit" 广播（退出登录）时关闭。
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The order must match the fragments list built in onCreate.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_vote, R.id.tab_shop, R.id.tab_mine};

    private ViewPager viewPager;
    private RadioGroup tabGroup;

    private BroadcastReceiver quitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.main_pager);
        tabGroup = (RadioGroup) findViewById(R.id.main_tabs);

        ZSLHomePagesFragment homeFragment = new ZSLHomePagesFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isFromLock", getIntent().getBooleanExtra("isFromLock", false));
        homeFragment.setArguments(arguments);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(new VoteFragment());
        fragments.add(new ZSLShopFragment());
        fragments.add(new MineFragment());
        // A limit of four with four pages keeps every fragment alive, so switching tabs never
        // recreates one.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new ZSLFragmentPagerAdapter(fragments, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) findViewById(TAB_IDS[position])).setChecked(true);
            }
        });
        tabGroup.setOnCheckedChangeListener(this);

        registerReceiver(quitReceiver, new IntentFilter("quit"));
        EventBusUtil.register(this);
        // 锁屏服务：灭屏时显示锁屏页
        startService(new Intent(this, WZPLockService.class));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                // Passing false switches pages without the scroll animation.
                viewPager.setCurrentItem(i, false);
            }
        }
    }

    /**
     * 锁屏页解锁（7003）转给首页：滑动解锁（false）领红包雨奖励（7004，与 isFromLock 启动时相同），
     * 点中红包（true）再显示红包（6006）。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventMessage message) {
        if (message.getCode() == 7003) {
            // Any data other than Boolean.TRUE, including null, maps to 7004.
            EventBusUtil.postMessage(new EventMessage(Boolean.TRUE.equals(message.getData()) ? 6006 : 7004));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs these results to finish its login or share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate; otherwise the receiver would stay registered
        // after the activity is gone.
        EventBusUtil.unregister(this);
        unregisterReceiver(quitReceiver);
        super.onDestroy();
    }
}
