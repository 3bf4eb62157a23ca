/*
 * Hosts a single WebFragment under a toolbar, titles the screen with the intent's "title" extra
 * and sends the menu's back, forward and share items to the fragment. The system back key first
 * steps back in the page history and only leaves the activity when there is no earlier page. The
 * fragment reference is set in onCreate, so the menu and back handlers depend on onCreate having
 * run.
 */
package info.valtelin.trip.packing.web;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.activities.LocaleContextWrapper;
import info.valtelin.trip.packing.databinding.ActivityWebBinding;

/**
 * Shows the page of the extras "title" and "url" in a WebFragment.
 */
public class WebActivity extends AppCompatActivity {
    private ActivityWebBinding binding;
    private WebFragment webFragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so wrapping here makes every resource lookup of
        // this screen go through the wrapped context.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String title = getIntent().getStringExtra("title");
        setTitle(title);
        webFragment = WebFragment.newInstance(title, getIntent().getStringExtra("url"));
        // replace swaps out whatever the container holds, including a fragment restored after
        // recreation, and tags the new one with the fragment's class name.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.container.getId(), webFragment, WebFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.webBackButton:
                webFragment.goBack();
                return true;
            case R.id.webForwardButton:
                webFragment.goForward();
                return true;
            case R.id.webShareButton:
                webFragment.sharePage();
                return true;
            case android.R.id.home:
                // The up arrow finishes the activity instead of moving back through the web
                // history.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // goBack returns false when the view has no earlier page or is not created yet, and only
        // then does back close the screen.
        if (!webFragment.goBack()) {
            super.onBackPressed();
        }
    }
}
