/*
 * Adds ButterKnife view binding to the base activity and maps its abstract hooks onto optional
 * no-op ones.
 */
package com.bridenix.mangovote.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 使用ButterKnife的页面基类：setContentView之后自动ButterKnife.bind(this)，onDestroy时解绑。
 * 子类实现initViews/loadData，或者initView/initData。
 */
public abstract class ZSLBaseBActivity extends ZSLBaseActivity {

    private Unbinder unbinder;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A second setContentView drops the old bindings before binding the new view tree.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Bound after super.setContentView so that the annotated views exist, including the title
        // bar views.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        initView();
    }

    @Override
    protected void loadData() {
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
