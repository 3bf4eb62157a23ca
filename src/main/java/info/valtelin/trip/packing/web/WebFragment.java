/*
 * Loads one URL into a WebView inside the app and shows a progress view while the page loads.
 * newInstance puts the title and URL into the fragment's arguments, onCreate reads them back, and
 * onCreateView binds the layout and starts loading. The host calls goBack, goForward and sharePage
 * to act on the bound WebView; the first two do nothing while there is no binding yet.
 */
package info.valtelin.trip.packing.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.databinding.FragmentWebBinding;

/**
 * Shows a web page; its host offers back, forward and share through the web menu.
 */
public class WebFragment extends Fragment {
    private FragmentWebBinding binding;
    private String title;
    private String url;

    public WebFragment() {
        // Required empty public constructor
    }

    /**
     * Values go through the arguments bundle rather than fields because Android keeps arguments
     * when it recreates the fragment.
     */
    public static WebFragment newInstance(String title, String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("ARGUMENT_1", title);
        args.putString("ARGUMENT_2", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title and url stay null.
        if (getArguments() != null) {
            title = getArguments().getString("ARGUMENT_1");
            url = getArguments().getString("ARGUMENT_2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        binding = DataBindingUtil.bind(view);
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress view shows while progress is below 100 and is hidden once the page
                // reports 100.
                binding.webProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        binding.webView.loadUrl(url);
        return view;
    }

    /**
     * @return whether there was a page to go back to
     */
    public boolean goBack() {
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return false;
    }

    public void goForward() {
        if (binding != null && binding.webView.canGoForward()) {
            binding.webView.goForward();
        }
    }

    /**
     * Shares the address of the page shown, titled with this page's title.
     */
    public void sharePage() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Shares the address currently shown, which after navigation can differ from the URL the
        // fragment was created with.
        intent.putExtra(Intent.EXTRA_TEXT, binding.webView.getUrl());
        startActivity(Intent.createChooser(intent, title));
    }
}
