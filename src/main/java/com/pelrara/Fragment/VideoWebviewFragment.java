/*
 * Shows one video page by loading a URL into a WebView with JavaScript enabled. The title and url
 * come from the two-argument constructor. Both are written to the bundle and read back in
 * onCreate, so a recreated screen loads the same page. onCreateView calls
 * HomeScreen.setvideoview() and leaves the toolbar title alone.
 */
package com.pelrara.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.R;

public class VideoWebviewFragment extends Fragment {
    String title,url;
    public VideoWebviewFragment() {

    }

    /**
     * The lint check is silenced for this non-empty constructor; on recreation the system uses the
     * empty one, and onCreate restores the fields.
     */
    @SuppressLint("ValidFragment")
    public VideoWebviewFragment( String title,String url){
        this.title=title;
        this.url=url;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rotation or a process restart the system recreates this screen through the
        // empty constructor; the fields come back from onSaveInstanceState.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            url = savedInstanceState.getString("url");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("url", url);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videowebview,container,false);
        HomeScreen.setvideoview();
        WebView webView = view.findViewById(R.id.webview);
        // A plain WebViewClient keeps link navigation inside this WebView, so links do not open in
        // a separate browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // url is the constructor argument or the value restored in onCreate.
        webView.loadUrl(url);
       return  view;
    }
}
