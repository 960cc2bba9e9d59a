/*
 * Handles WebView load failures for WebViewActivity: a general load error shows its description in
 * a short toast, and an SSL certificate error cancels the load.
 */
package com.zentalin.android.directbank;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebViewErrorClient extends WebViewClient{
final WebViewActivity activity;

WebViewErrorClient(WebViewActivity owner){
        this.activity=owner;
        }

@Override
public void onReceivedError(WebView view, int errorCode,
        String description, String failingUrl) {
        Toast.makeText(activity, description,
        Toast.LENGTH_SHORT).show();
        }

// 证书错误时取消加载
public void onReceivedSslError(WebView view, SslErrorHandler handler,
        SslError error) {
        // cancel() stops the request rather than letting it proceed.
        handler.cancel();
        }

}
