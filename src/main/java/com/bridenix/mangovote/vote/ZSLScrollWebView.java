/*
 * A WebView that turns on JavaScript, DOM storage and UTF-8 text at construction and measures
 * itself to its full content height instead of the height its parent offers. The one- and
 * two-argument constructors pass through to the three-argument one, so the settings are applied
 * once whichever constructor is used.
 */
package com.bridenix.mangovote.vote;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ZSLScrollWebView extends WebView
{


    public ZSLScrollWebView(Context context)
    {
        this(context, null);
    }

    public ZSLScrollWebView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ZSLScrollWebView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initWebSettings();
    }

    private void initWebSettings()
    {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); //  排列方式
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        // Mixed-content mode exists only from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //按最大高度测量，使网页内容完整展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // The height spec is replaced because a MeasureSpec keeps its mode in the top two bits,
        // which makes MAX_VALUE >> 2 the largest size it can hold; with AT_MOST the page grows to
        // its content height, and the parent's height limit is ignored.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
