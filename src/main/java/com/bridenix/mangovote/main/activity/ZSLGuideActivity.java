/*
 * Forwards to a destination activity passed as a Class under "target". The new intent copies every
 * extra from the launching intent and drops "target" itself, and the guide finishes so that Back
 * does not return to it.
 */
package com.bridenix.mangovote.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridenix.mangovote.R;

/**
 * 第一次运行时的引导页：点“立即体验”后带着启动页给的 bundle 进入它交来的目标页（"target"）。
 */
public class ZSLGuideActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, (Class<?>) getIntent().getSerializableExtra("target"));
        intent.putExtras(getIntent());
        intent.removeExtra("target");
        startActivity(intent);
        finish();
    }
}
