/*
 * Lazily loading base fragment that sets up shared services in onCreateView, builds the view
 * through subclass hooks, and listens for two broadcast actions defined in AppConstants. The inner
 * receiver maps ACTION_6004 to onPrimaryAction and ACTION_6005 to onSecondaryAction, passing the
 * "pos" extra, while onClick forwards to onViewClicked.
 */
package com.bridenix.mangovote.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenix.library.refresh.refreshHelper.RecyclerRefresher;
import com.bridenix.library.util.ImageLoader;
import com.bridenix.mangovote.networkservice.ApiClient;

public abstract class ZSLVisibleBaseFragment extends ZSLLazyLoadBaseFragment implements View.OnClickListener  {

	public ImageLoader spHelper = null;
	public ApiClient networkService = null;

	public Activity activity;
	protected boolean loaded;

	public AppDataStore dataStore = null;
	ActionReceiver receiver;

	protected RecyclerRefresher refreshHelper;




	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Services are assigned here rather than in onCreate, so they stay null until the view is
		// first created.
		activity = getActivity();
		spHelper = ImageLoader.getInstance();
		networkService = ApiClient.getInstance();
		networkService.init(activity, getClass().getName());
		dataStore = AppDataStore.getInstance();
		View view = createContentView(inflater,container,savedInstanceState);
		// Hooks run in a fixed order after inflation: listeners, then data, then receiver
		// registration.
		setupListeners();
		initData();
		registerActionReceiver();
		return view;
	}
	
	private void registerActionReceiver() {
		// The guard keeps a recreated view from registering a second receiver; the receiver is
		// kept for the fragment's whole lifetime.
		if (receiver != null) {
			return;
		}
		receiver = new ActionReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.ACTION_6004);
		filter.addAction(AppConstants.ACTION_6005);
		// Registered on the activity rather than the fragment, so the unregister in onDestroy has
		// to use the same activity.
		activity.registerReceiver(receiver, filter);
	}
	
	/**
	 * 刷新回调,默认为空实现.
	 */
	protected void onRefresh() {
	};
	
	/**
	 * 添加事件监听者.
	 */
	protected void setupListeners() {

	};
	
	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	protected abstract void onViewClicked(View v);
	
	protected abstract void initData();

	@Override
	public void onClick(View v) {
			onViewClicked(v);
	}

	protected void openActivity(Bundle extras, Class<?> klass) {
		Intent intent = new Intent(getActivity(), klass);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerActionReceiver and uses the activity assigned in onCreateView.
		activity.unregisterReceiver(receiver);
	}

	public void onPrimaryAction(int pos) {

	}

	public void onSecondaryAction(int pos) {

	}
	
	class ActionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "pos" extra reads as 0.
			int pos = intent.getIntExtra("pos", 0);
			String action = intent.getAction();
			int code = -1;
			// Two-step dispatch: the action is first mapped to an AppConstants code, then that
			// code picks the hook to call.
			switch (action) {
			case AppConstants.ACTION_6004:
				code = AppConstants.CODE_0;
				break;
			case AppConstants.ACTION_6005:
				code = AppConstants.CODE_1;
				break;
			}
			switch (code) {
			case AppConstants.CODE_0:
				onPrimaryAction(pos);
				break;
			case AppConstants.CODE_1:
				onSecondaryAction(pos);
				break;
			}
		}
	}

}
