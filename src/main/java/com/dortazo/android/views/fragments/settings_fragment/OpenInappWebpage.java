package com.dortazo.android.views.fragments.settings_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortazo.android.R;
import com.dortazo.android.views.activities.FragmentHolderActivity;

/**
 * Shows a web page inside the app under the given title; links open in the same view.
 */
public class OpenInappWebpage extends Fragment {

    public static OpenInappWebpage newInstance(String url, String title) {
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putString("title", title);
        OpenInappWebpage fragment = new OpenInappWebpage();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_inapp_webpage, container, false);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((FragmentHolderActivity) getActivity()).fadePresenter.changeTitle(getArguments().getString("title"));
    }
}
