package com.zentalin.android.directbank;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient{
final WebViewActivity activity;

WebViewChromeClient(WebViewActivity owner){
        this.activity=owner;
        }

@Override
public void onProgressChanged(WebView view, int newProgress) {
        // The page progress is multiplied by 100 before it goes to the activity; for example, 42
        // becomes 4200.
        activity.setProgress(newProgress * 100);
        }

        }
