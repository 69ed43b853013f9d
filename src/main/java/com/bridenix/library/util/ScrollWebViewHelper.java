/*
 * Builds a ZSLScrollWebView inside a given container, loads a page and reports through
 * WebViewCallback. It also rewrites img tags in HTML text so that wide images fit. One shared
 * instance keeps at most one WebView, because each load destroys the previous view before building
 * a new one. When a page finishes, a script caps every image at the page width, and then
 * onPageLoaded runs. scaleImageTags is static and works on raw HTML strings, using styleName and
 * replaceStyleValue to read and rewrite inline width and height.
 */
package com.bridenix.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridenix.mangovote.vote.ZSLScrollWebView;

public class ScrollWebViewHelper {
    private int topOffset = -120;
    private ZSLScrollWebView webView;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ScrollWebViewHelper INSTANCE;

    public static ScrollWebViewHelper getInstance(){
        if (INSTANCE == null)
            INSTANCE = new ScrollWebViewHelper();
        return INSTANCE;
    }

    public void loadUrlWithOffset(Context context,int topOffset,ViewGroup parentContainer,final String url, final WebViewCallback callback){
        // Replaced on each call before the page loads.
        this.topOffset = topOffset;
        loadUrl(context, parentContainer, url, callback);
    }
    public void loadUrl(final Context context, ViewGroup parentContainer, final String url, final WebViewCallback callback){
        // Every call creates and adds a new WebView. An earlier one is destroyed first.
        destroyWebView();
        webView = new ZSLScrollWebView(context);
        // Added to the container before loading; destroyWebView later removes it from whatever
        // parent it has.
        parentContainer.addView(webView);
        WebSettings settings = webView.getSettings();
        //一列显示--所有自适应处理
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置允许加载图片
        settings.setBlockNetworkImage(false);
        // JavaScript must be on for the image script in adjustImages to run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Redirects load as usual. Any other navigation is cancelled and the url given to
                // loadUrl is loaded again, so the view stays on that page.
                if (request.isRedirect()) return false;
                webView.loadUrl(url);//拦截跳转，重新加载原始地址
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Images are resized before the callback, and callback must be non-null because it
                // is called without a check.
                adjustImages(view);
                callback.onPageLoaded(view);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                callback.onLoadError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Any certificate error cancels that load.
                handler.cancel();
            }
        });
    }
    /**
     * 动态调整WebView中加载HTML的图片大小
     *
     * @param view WebView对象
     */
    private void adjustImages(WebView view) {
        //根据webview的图片Tag获取对应的所有图片的集合
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }


    /**
     * Detaches the view from its parent, then stops loading, turns off JavaScript, clears history
     * and content, and destroys it. Setting the field to null makes a second call return at once.
     */
    public void destroyWebView() {
        if (webView == null) return;

        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }

        webView.stopLoading();
        webView.onPause();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    /**
     * Splits the HTML at each "<img". In each piece it reads the digits of width and height from
     * the inline style that ends at the first "/>". If the width exceeds the limit from
     * CommonUtil.getMaxImageWidth and a height is present, it scales the height by limit/width and
     * sets the width to the limit. Example: width 1000px, height 500px, limit 500 gives scale 2,
     * so height becomes 250.0px and width 500.0px. The pieces are joined again with "<img".
     */
    public static String scaleImageTags(String html, Context context, int margin) {
        String[] split = html.split("<img");
        StringBuilder stringBuilder = new StringBuilder();

        if (split.length > 0){
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                String widthStr = "";
                int styleIndex = s.indexOf("style=");
                int endTag = s.indexOf("/>");
                String heightStr = "";
                // Only a style= that begins before the first "/>" in the piece is used.
                if (styleIndex != -1 && endTag != -1 && styleIndex < endTag){
                    String substring = s.substring(s.indexOf("style="), s.indexOf("/>"));
                    String[] split1 = substring.split(";");
                    for (String s1 : split1) {
                        String name = styleName(s1);
                        if (name.equals("height")){
                            // Keeps only the digits, so "300px" gives "300".
                            heightStr = s1.substring(s1.indexOf(":")+1).replaceAll("[^0-9]", "");
                        }else if (name.equals("width")){
                            widthStr = s1.substring(s1.indexOf(":")+1).replaceAll("[^0-9]", "");
                        }
                    }
                    // A missing width or height stays empty, and then nothing is scaled.
                    float imgWidth = widthStr.isEmpty() ? 0 : Float.parseFloat(widthStr);
                    float imgHeight = heightStr.isEmpty() ? 0 : Float.parseFloat(heightStr);
                    float dp2pxImgWidth = CommonUtil.getMaxImageWidth(context, margin);
                    if (imgWidth > dp2pxImgWidth && !heightStr.isEmpty()){
                        // The image is shrunk by width / limit, and the height is divided by the
                        // same factor to keep the proportions.
                        float scaleHeight = (imgWidth / dp2pxImgWidth);
                        float targetHeight = imgHeight / scaleHeight;
                        // Only the values of the width and height entries inside the style change.
                        String style = replaceStyleValue(substring, "height", heightStr, ""+targetHeight);
                        style = replaceStyleValue(style, "width", widthStr, ""+dp2pxImgWidth);
                        s = s.substring(0, styleIndex) + style + s.substring(endTag);
                    }

                }
                // Puts back the "<img" separator that split removed, except after the last piece.
                if (i == split.length-1)
                    stringBuilder.append(s);
                else
                    stringBuilder.append(s).append("<img");
            }
        }else {
            stringBuilder.append(html);
        }
        return stringBuilder.toString();
    }


    /**
     * Returns the property name of one style entry, with a leading style= and any quotes removed;
     * for example style="width: 300px gives width, and an entry with no colon gives "".
     */
    private static String styleName(String entry) {
        int colon = entry.indexOf(':');
        if (colon == -1) return "";
        String name = entry.substring(0, colon).trim();
        if (name.startsWith("style=")) name = name.substring("style=".length());
        return name.replace("\"", "").replace("'", "").trim();
    }

    private static String replaceStyleValue(String style, String name, String oldValue, String newValue) {
        // Limit -1 keeps empty trailing entries, so the join restores the original separators.
        String[] entries = style.split(";", -1);
        for (int j = 0; j < entries.length; j++) {
            if (styleName(entries[j]).equals(name)) {
                int colon = entries[j].indexOf(':');
                // Only the value part after the colon changes. oldValue is read as a regular
                // expression and only its first match is replaced; the callers pass digit strings.
                entries[j] = entries[j].substring(0, colon + 1) + entries[j].substring(colon + 1).replaceFirst(oldValue, newValue);
            }
        }
        return TextUtils.join(";", entries);
    }

    /**
     * Receives loadUrl results: onPageLoaded after images are adjusted, and onLoadError for each
     * error the WebView reports.
     */
    public interface WebViewCallback{
        public void onPageLoaded(WebView view);
        public void onPageStarted(WebView view, String url, Bitmap favicon);
        public void onLoadError(WebView view, WebResourceRequest request, WebResourceError error);
    }

}
