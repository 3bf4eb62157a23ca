/*
 * Binding base for a web content layout. It exposes the WebView, a progress bar and an action
 * image, plus the mViewModel field that the implementing class fills in setViewModel and reads
 * when it binds the image's click listener.
 */
package info.valtelin.trip.packing.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.condition.WebInfoFragment;

public abstract class WebBinding extends ViewDataBinding {
    public final ImageView actionImage;

    public final ProgressBar progressBar;

    public abstract void setViewModel(WebInfoFragment viewModel);

    /**
     * This is written by WebBindingImpl.setViewModel and read during each pass of executeBindings().
     */
    protected WebInfoFragment mViewModel;

    public final WebView webView;

    /**
     * The actionImageView argument is stored under the shorter field name actionImage.
     */
    protected WebBinding(Object _bindingComponent, View _root, int _localFieldCount,
        WebView webView, ProgressBar progressBar, ImageView actionImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.progressBar = progressBar;
        this.actionImage = actionImageView;
    }
}
