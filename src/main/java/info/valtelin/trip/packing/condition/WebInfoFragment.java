/*
 * Shows a web page in a WebView. When its action image is tapped, it starts sign-in with the term
 * and policy versions it was given and closes the current activity. Its three values come in
 * through fragment arguments and are read back in onCreate. The layout binds the click listener
 * through the view model set in onCreateView.
 */
package info.valtelin.trip.packing.condition;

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
import info.valtelin.trip.packing.activities.SignInActivity;
import info.valtelin.trip.packing.databinding.WebBinding;

/**
 * Shows the news page about newer terms in a WebView; its action image goes on to sign-in with
 * the server's versions.
 */
public class WebInfoFragment extends Fragment {
    private WebBinding binding;
    /**
     * The value -1 stays when no argument was passed, and it is forwarded to sign-in as is.
     */
    private int termVersion = -1;
    private int policyVersion = -1;
    /**
     * This is null when the argument is missing.
     */
    private String url;

    public WebInfoFragment() {
        // Required empty public constructor
    }

    public static WebInfoFragment newInstance(int termVersion, int policyVersion, String url) {
        WebInfoFragment fragment = new WebInfoFragment();
        Bundle args = new Bundle();
        args.putInt("ARGUMENT_1", termVersion);
        args.putInt("ARGUMENT_2", policyVersion);
        args.putString("ARGUMENT_3", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            termVersion = getArguments().getInt("ARGUMENT_1", -1);
            policyVersion = getArguments().getInt("ARGUMENT_2", -1);
            url = getArguments().getString("ARGUMENT_3");
        }
    }

    /**
     * Bound to the action image by fragment_splash_web_info.
     */
    public View.OnClickListener getOnClickListener() {
        // Each call returns a new listener. It reads the fields at click time, so the values read
        // in onCreate apply.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = new Intent(getActivity(), SignInActivity.class);
                signInIntent.putExtra("BUNDLE_SERVER_TERM_VERSION", termVersion);
                signInIntent.putExtra("BUNDLE_SERVER_POLICY_VERSION", policyVersion);
                startActivity(signInIntent);
                // Finishing the host keeps the back button from returning to this page after
                // sign-in starts.
                getActivity().finish();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash_web_info, container, false);
        binding = DataBindingUtil.bind(view);
        binding.setViewModel(this);

        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // The bar shows while loading and hides at 100. For example, 40 shows it and 100
                // removes it from the layout.
                binding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // Loading happens in onCreateView, so each new view created after the old one is destroyed
        // loads the page again.
        binding.webView.loadUrl(url);
        return view;
    }
}
