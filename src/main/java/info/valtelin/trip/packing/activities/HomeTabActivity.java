/*
 * Shows the app's home screen: a tabbed pager of fragments, a floating button that starts trip
 * creation, and toolbar actions for settings, an about dialog, a rating prompt and a feedback
 * form. onCreate sets up the binding, notification channels and pager, then starts
 * MasterDataLoader. MasterDataLoader sends a Volley GET tagged with the activity's simple class
 * name. Its response is parsed with Gson and written per language into the item and category
 * content providers, and the language and data version are then stored in preferences. onDestroy
 * cancels requests by that same tag. Request codes 6001 and 9001 tie startActivityForResult calls
 * to the branches of onActivityResult.
 */
package info.valtelin.trip.packing.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.ads.consent.ConsentInformation;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.condition.TripListFragment;
import info.valtelin.trip.packing.contents.CategoryBean;
import info.valtelin.trip.packing.contents.ContentsConverterFromBean;
import info.valtelin.trip.packing.contents.ItemBean;
import info.valtelin.trip.packing.contents.MasterJsonBean;
import info.valtelin.trip.packing.data.CategoryContract;
import info.valtelin.trip.packing.data.ItemMasterContract;
import info.valtelin.trip.packing.databinding.HomeTabBinding;
import info.valtelin.trip.packing.network.RequestQueues;
import info.valtelin.trip.packing.network.RequestRetryPolicy;
import info.valtelin.trip.packing.util.AnalyticsTracker;
import info.valtelin.trip.packing.util.Logger;
import info.valtelin.trip.packing.web.WebFragment;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements TripListFragment.OnEndScrollListener so the trip list can report when its scrolling
 * reaches the end, which hides or shows the floating button.
 */
public class HomeTabActivity extends AppCompatActivity implements TripListFragment.OnEndScrollListener {
    /**
     * Assigned in onCreate and then read by every listener below, including the network callbacks
     * of the inner MasterDataLoader, which reach it through the enclosing instance.
     */
    private HomeTabBinding binding;
    /**
     * Null until onCreate runs; onActivityResult checks for null, but onBackPressed and
     * onOptionsItemSelected use it directly.
     */
    private InfoPagerAdapter pagerAdapter;
    /**
     * Replaced with a newly inflated view on every call to initAboutView.
     */
    private View aboutView;

    /**
     * Inflates the about layout, fills in the version name and wires five buttons. Four of them
     * open pages in a Custom Tab at a URL that carries the device language code, and one starts
     * the consent activity.
     */
    private void initAboutView() {
        String versionName = "";
        try {
            // Flag 0 requests no extra package data; only versionName is read.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is only logged, so versionName keeps the value it was initialised
            // with and the dialog still opens.
            Logger.logException(e);
        }
        // Inflated with a null root because the view is later handed to the dialog through
        // setView, which supplies its parent.
        aboutView = getLayoutInflater().inflate(R.layout.view_about_dialog, null);
        TextView versionTextView = aboutView.findViewById(R.id.app_version);
        versionTextView.setText(versionName);

        Button aboutButton = aboutView.findViewById(R.id.about_button);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every Custom Tab in this class is built the same way: title shown, toolbar
                // colour set both directly and through the default colour-scheme params, and a
                // close icon from a decoded resource.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setShowTitle(true);
                builder.setToolbarColor(ContextCompat.getColor(HomeTabActivity.this, R.color.colorPrimary));
                CustomTabColorSchemeParams.Builder paramsBuilder = new CustomTabColorSchemeParams.Builder();
                paramsBuilder.setToolbarColor(ContextCompat.getColor(HomeTabActivity.this, R.color.colorPrimary));
                builder.setDefaultColorSchemeParams(paramsBuilder.build());
                Bitmap closeIcon = BitmapFactory.decodeResource(getResources(), android.R.id.home);
                builder.setCloseButtonIcon(closeIcon);
                CustomTabsIntent customTabsIntent = builder.build();

                // getLanguage returns the ISO 639 code of the default locale, so a Japanese device
                // gets the "ja" folder and an English one "en".
                String url = String.format("https://www.example/app/packing/%s/about.html", Locale.getDefault().getLanguage());
                customTabsIntent.launchUrl(HomeTabActivity.this, Uri.parse(url));

                Bundle bundle = new Bundle();
                // Each Custom Tab launch logs the opened URL under the key open_chrome with the
                // SELECT_CONTENT event, so analytics can tell the pages apart.
                bundle.putString("open_chrome", url);
                AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        //ライセンス表示ボタン
        Button licenseButton = aboutView.findViewById(R.id.license_button);
        licenseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setShowTitle(true);
                builder.setToolbarColor(ContextCompat.getColor(HomeTabActivity.this, R.color.colorPrimary));
                CustomTabColorSchemeParams.Builder paramsBuilder = new CustomTabColorSchemeParams.Builder();
                paramsBuilder.setToolbarColor(ContextCompat.getColor(HomeTabActivity.this, R.color.colorPrimary));
                builder.setDefaultColorSchemeParams(paramsBuilder.build());
                Bitmap closeIcon = BitmapFactory.decodeResource(getResources(), android.R.id.home);
                builder.setCloseButtonIcon(closeIcon);
                CustomTabsIntent customTabsIntent = builder.build();

                // The same builder setup is repeated; only the page name in the URL differs from
                // the about button.
                String url = String.format("https://www.example/app/packing/%s/license.html", Locale.getDefault().getLanguage());
                customTabsIntent.launchUrl(HomeTabActivity.this, Uri.parse(url));

                Bundle bundle = new Bundle();
                bundle.putString("open_chrome", url);
                AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        //利用規約表示ボタン
        Button termsButton = aboutView.findViewById(R.id.terms_button);
        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setShowTitle(true);
                builder.setToolbarColor(ContextCompat.getColor(HomeTabActivity.this, R.color.colorPrimary));
                CustomTabColorSchemeParams.Builder paramsBuilder = new CustomTabColorSchemeParams.Builder();
                paramsBuilder.setToolbarColor(ContextCompat.getColor(HomeTabActivity.this, R.color.colorPrimary));
                builder.setDefaultColorSchemeParams(paramsBuilder.build());
                Bitmap closeIcon = BitmapFactory.decodeResource(getResources(), android.R.id.home);
                builder.setCloseButtonIcon(closeIcon);
                CustomTabsIntent customTabsIntent = builder.build();

                // Same pattern as the license button, pointing at the terms page for the current
                // language.
                String url = String.format("https://www.example/app/packing/%s/termsofconditions.html", Locale.getDefault().getLanguage());
                customTabsIntent.launchUrl(HomeTabActivity.this, Uri.parse(url));

                Bundle bundle = new Bundle();
                bundle.putString("open_chrome", url);
                AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        // プライバシーポリシー表示ボタン
        Button policyButton = aboutView.findViewById(R.id.policy_button);
        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setShowTitle(true);
                builder.setToolbarColor(ContextCompat.getColor(HomeTabActivity.this, R.color.colorPrimary));
                CustomTabColorSchemeParams.Builder paramsBuilder = new CustomTabColorSchemeParams.Builder();
                paramsBuilder.setToolbarColor(ContextCompat.getColor(HomeTabActivity.this, R.color.colorPrimary));
                builder.setDefaultColorSchemeParams(paramsBuilder.build());
                Bitmap closeIcon = BitmapFactory.decodeResource(getResources(), android.R.id.home);
                builder.setCloseButtonIcon(closeIcon);
                CustomTabsIntent customTabsIntent = builder.build();

                // Unlike the other three pages, the language code goes into the file name instead
                // of a folder of the path.
                String url = String.format("https://www.example/privacypolicy/packing/privacypolicy.%s.html", Locale.getDefault().getLanguage());
                customTabsIntent.launchUrl(HomeTabActivity.this, Uri.parse(url));

                Bundle bundle = new Bundle();
                bundle.putString("open_chrome", url);
                AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });


        // GDPRボタン
        Button gdprButton = aboutView.findViewById(R.id.gdpr_button);
        gdprButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the caller's simple class name as BUNDLE_REQUEST_SOURCE, so the consent
                // screen can tell it was opened from here.
                Intent intent = new Intent(HomeTabActivity.this, GDPRActivity.class);
                intent.putExtra("BUNDLE_REQUEST_SOURCE", HomeTabActivity.class.getSimpleName());
                startActivity(intent);

                Bundle bundle = new Bundle();
                // The value is empty; only the key open_gdpr marks this event.
                bundle.putString("open_gdpr", "");
                AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
        // The consent SDK's location check decides visibility: the button is shown only for users
        // in the EEA or whose location it cannot determine.
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            gdprButton.setVisibility(View.VISIBLE);
        } else {
            gdprButton.setVisibility(View.GONE);
        }

    }

    /**
     * 評価依頼ダイアログ表示
     */
    private void showEvaluationDialog() {
        // Two actions. The neutral button opens the store listing in a Custom Tab, and the
        // positive button shares that listing link as plain text. There is no negative button, so
        // the dialog is left by cancelling it.
        new AlertDialog.Builder(this)
                .setMessage(R.string.dialogtext_evaluation)
                .setNeutralButton(R.string.dialogtext_star, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setShowTitle(true);
                        builder.setToolbarColor(ContextCompat.getColor(HomeTabActivity.this, R.color.colorPrimary));
                        CustomTabColorSchemeParams.Builder paramsBuilder = new CustomTabColorSchemeParams.Builder();
                        paramsBuilder.setToolbarColor(ContextCompat.getColor(HomeTabActivity.this, R.color.colorPrimary));
                        builder.setDefaultColorSchemeParams(paramsBuilder.build());
                        Bitmap closeIcon = BitmapFactory.decodeResource(getResources(), android.R.id.home);
                        builder.setCloseButtonIcon(closeIcon);
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(HomeTabActivity.this, Uri.parse("https://play.google.com/store/apps/details?id=info.valtelin.trip.packing"));
                        Bundle bundle = new Bundle();
                        // The CONTENT_TYPE values ClickStars and ClickAppShare let analytics
                        // separate the two buttons of this dialog.
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClickStars");
                        AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    }
                }).setPositiveButton(R.string.dialogtext_share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An implicit ACTION_SEND intent with type text/plain, so the system
                        // offers the apps that accept shared text. The app name goes in as the
                        // subject and the store link as the body.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_view_name));
                        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=info.valtelin.trip.packing");
                        startActivity(intent);
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClickAppShare");
                        // Logged as a SHARE event rather than SELECT_CONTENT, unlike the other
                        // dialog actions.
                        AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SHARE, bundle);
                    }
                })
                .show();
    }

    /**
     * Single-button dialog; the positive button opens the feedback form in a Custom Tab and logs
     * its URL like the about-page buttons.
     */
    private void showFeedbackDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialogtext_request_feedback))
                .setPositiveButton(R.string.feedback, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setShowTitle(true);
                        builder.setToolbarColor(ContextCompat.getColor(HomeTabActivity.this, R.color.colorPrimary));
                        CustomTabColorSchemeParams.Builder paramsBuilder = new CustomTabColorSchemeParams.Builder();
                        paramsBuilder.setToolbarColor(ContextCompat.getColor(HomeTabActivity.this, R.color.colorPrimary));
                        builder.setDefaultColorSchemeParams(paramsBuilder.build());
                        Bitmap closeIcon = BitmapFactory.decodeResource(getResources(), android.R.id.home);
                        builder.setCloseButtonIcon(closeIcon);
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(HomeTabActivity.this, Uri.parse("https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform"));
                        Bundle bundle = new Bundle();
                        bundle.putString("open_chrome", "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform");
                        AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    }
                })
                .show();
    }

    /**
     * バージョン情報ダイアログ表示(ライセンス情報含む)
     */
    private void showAboutDialog() {
        // Rebuilt on every call because an Android view can have only one parent. The view from an
        // earlier dialog may still be attached to it, so it cannot be passed to setView again.
        initAboutView();

        new AlertDialog.Builder(this)
                .setView(aboutView)
                .setCancelable(true)
                .show();
    }

    private void openSettings() {
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        // Request code 6001 is matched in onActivityResult to check for a language change once
        // settings closes.
        startActivityForResult(settingsIntent, 6001);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's base context comes from LocaleContextWrapper.wrap, so its resources come
        // from the wrapped context. A language change takes effect only when a new instance is
        // created, which onActivityResult arranges.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onEndStateChanged(boolean isEnd) {
        // Acts only while page 1, the page shown at startup, is current. On other pages
        // onPageSelected alone decides whether the button is visible.
        if(binding.viewPager.getCurrentItem() != 1) return;
        if(isEnd) {
            binding.fab.hide();
        } else {
            binding.fab.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After settings closes, the stored language preference is compared with the current
        // locale language. The default is the current language, so a missing preference never
        // triggers a restart.
        if (requestCode == 6001) {
            Logger.logVerbose("設定画面が閉じられました");
            SharedPreferences pref = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
            String lastPrefLang = pref.getString(getString(R.string.language_preference_key), Locale.getDefault().getLanguage());
            // Example: a stored "en" on a device whose default is "ja" starts a fresh
            // HomeTabActivity and finishes this one, so attachBaseContext wraps the new context
            // again.
            if(!lastPrefLang.equals(Locale.getDefault().getLanguage())){
                Intent newIntent = new Intent(this, HomeTabActivity.class);
                startActivity(newIntent);
                finish();
            }
        }
        if (requestCode == 9001) {
            Logger.logVerbose("チェックリスト画面が閉じられました");
            // After trip creation returns on code 9001, the list is reloaded, but only if the
            // visible page is the trip list; otherwise nothing is refreshed.
            if (pagerAdapter != null && pagerAdapter.getCurrentFragment() instanceof TripListFragment) {
                TripListFragment fragment = (TripListFragment) pagerAdapter.getCurrentFragment();
                fragment.loadTrips();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The web page handles back first: if goBack reports that it moved back in its history,
        // the press is consumed here.
        if(pagerAdapter.getCurrentFragment() instanceof WebFragment && ((WebFragment) pagerAdapter.getCurrentFragment()).goBack()) {
            return;
        }

        // A single back-stack entry counts as the root, so the activity finishes instead of
        // popping to an empty container.
        if(getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tab);

        // DataBindingUtil sets the content view again and returns the binding; setLifecycleOwner
        // lets LiveData bound in the layout follow this activity.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_tab);
        binding.setLifecycleOwner(this);
        setSupportActionBar(binding.toolbar);

        // Android8以上の場合はDefaultChannelを登録
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel defaultChannel = new NotificationChannel(
                    this.getString(R.string.channelId_01),
                    this.getString(R.string.channelTitle_01),
                    NotificationManager.IMPORTANCE_DEFAULT);

            NotificationChannel instantChannel = new NotificationChannel(
                    this.getString(R.string.channelId_02),
                    this.getString(R.string.channelTitle_02),
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(defaultChannel);
                notificationManager.createNotificationChannel(instantChannel);
            } else {
                Logger.logDebug("通知チャンネルの登録に失敗しました、端末が通知に対応していない可能性があります");
            }
        }

        // Page 1 is selected before the listener is added, so onPageSelected does not fire for it;
        // the fab.show call further down sets the starting state instead.
        pagerAdapter = new InfoPagerAdapter(this, getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setCurrentItem(1);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The toolbar menu is cleared and inflated again on each page change. Page 0 gets
                // the web navigation menu and a hidden button, and every other page gets the main
                // menu and the visible button.
                binding.toolbar.getMenu().clear();
                if (position != 0) {
                    binding.toolbar.inflateMenu(R.menu.top_menu);
                    binding.fab.show();
                    getSupportActionBar().setTitle(getString(R.string.app_view_name));
                } else {
                    binding.toolbar.inflateMenu(R.menu.web_menu);
                    binding.fab.hide();
                    getSupportActionBar().setTitle("TRILIFE");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab layout takes its tabs and selection from the pager, so a tapped tab changes the
        // page and fires onPageSelected.
        binding.tabLayout.setupWithViewPager(binding.viewPager);


        // New Trip Button
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the trip condition screen in create mode. Result code 9001 makes
                // onActivityResult reload the trip list when the user returns.
                Intent intent = new Intent(HomeTabActivity.this, TripConditionActivity.class);
                intent.putExtra("BUNDLE_FRAGMENT_TYPE", "BUNDLE_VALUE_FRAGMENT_CONDITION_CREATE");
                startActivityForResult(intent, 9001);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "CreateChecklistActivity");
                AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        binding.fab.show();

        // マスターデータの取得
        MasterDataLoader masterDataLoader = new MasterDataLoader(this, this.getClass().getSimpleName());
        masterDataLoader.fetchMasterData();
    }

    @Override
    protected void onDestroy() {
        // The master data request answers into this activity, so it ends with it.
        RequestQueues.cancelAll(this.getClass().getSimpleName());
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        // ツールバーにメニュー追加
        getMenuInflater().inflate(R.menu.top_menu, menu);
        // Returning true makes the menu visible; onPageSelected later replaces the toolbar's items
        // when the page changes.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Bundle bundle = new Bundle();
        // The four app actions return true after logging their analytics event. The three web
        // buttons break out of the switch and reach return false, so they are reported as not
        // consumed.
        switch (item.getItemId()) {
            case R.id.action_settings:
                // 設定画面起動
                openSettings();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClickAppSettings");
                AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                return true;
            case R.id.action_info:
                // バージョン情報表示
                showAboutDialog();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClickAppInfo");
                AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                return true;
            case R.id.action_evaluation:
                // 評価リクエスト
                showEvaluationDialog();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClickAppEaluation");
                AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                return true;
            case R.id.action_feedback:
                showFeedbackDialog();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClickAppFeedback");
                AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                return true;
            case R.id.webBackButton:
                // The web navigation buttons work only when the current page is a WebFragment; on
                // any other page they do nothing.
                if(pagerAdapter.getCurrentFragment() instanceof WebFragment) {
                    ((WebFragment) pagerAdapter.getCurrentFragment()).goBack();
                }
                break;
            case R.id.webForwardButton:
                if(pagerAdapter.getCurrentFragment() instanceof WebFragment) {
                    ((WebFragment) pagerAdapter.getCurrentFragment()).goForward();
                }
                break;
            case R.id.webShareButton:
                if(pagerAdapter.getCurrentFragment() instanceof WebFragment) {
                    ((WebFragment) pagerAdapter.getCurrentFragment()).sharePage();
                }
                break;
        }

        return false;
    }

    /**
     * A non-static inner class, so it uses the outer binding to switch the progress bar and
     * floating button around the request.
     */
    class MasterDataLoader {
        private Context context;
        private String tag;

        /**
         * The tag is applied to the request so that a cancel by the same tag can find it.
         */
        public MasterDataLoader(Context context, String tag) {
            this.context = context;
            this.tag = tag;
        }

        /**
         * Hides the floating button and shows the progress bar; both the success and the error
         * listener restore them, so the user cannot start a trip while the download runs.
         */
        public void fetchMasterData() {
            binding.fab.hide();
            binding.progressBar.setVisibility(View.VISIBLE);

            // The path carries a fixed data version segment, v1, and the language code, so each
            // language downloads its own master file.
            String url = String.format("https://www.example/app/packing/data/%s/%s/master.json", "v1", Locale.getDefault().getLanguage());
            Logger.logVerbose("マスターデータURL: " + url);
            Request<String> request = new Utf8StringRequest(Request.Method.GET, url, this.responseListener, this.errorListener) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    // Sends an HTTP Basic Authorization header made from a fixed credential
                    // string. Base64.NO_WRAP leaves out line terminators, which would break the
                    // header value.
                    String authString = "Basic " + new String(Base64.encode("USERNAME:PASSWORD".getBytes(), Base64.NO_WRAP));
                    headers.put("Authorization", authString);
                    return headers;
                }
            };
            request.setTag(this.tag);
            // The request is passed to its own retry policy, so RequestRetryPolicy can act on that
            // request.
            request.setRetryPolicy(new RequestRetryPolicy(request));
            // The queue is obtained from the application context, not from the activity.
            RequestQueue requestQueue = RequestQueues.getRequestQueue(this.context.getApplicationContext());
            requestQueue.add(request);
        }

        /**
         * Runs on Volley's delivery thread, which is the main thread by default, so it can update
         * the views directly.
         */
        private Response.Listener<String> responseListener = new Response.Listener<String>() {
            /*
             *  Listener<T>のTは返ってくる値の型
             *  この場合は、レスポンスがString型なので<String>
             */
            @Override
            // レスポンスが返ってきた時に呼ばれる
            public void onResponse(String response) {
                Logger.logWarning(response);

                try {
                    // With LOWER_CASE_WITH_UNDERSCORES, a Java field named dataVersion is read
                    // from the JSON key data_version. HTML escaping is turned off so characters
                    // such as & or < in names arrive unchanged.
                    Gson gson = new GsonBuilder()
                            .disableHtmlEscaping()
                            .setFieldNamingPolicy(
                                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create();
                    MasterJsonBean masterBean = gson.fromJson(response, MasterJsonBean.class);
                    int dataVersion = masterBean.getDataVersion();
                    SharedPreferences pref = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
                    // On first run the stored language is null and the stored version 0, so no
                    // language can match and the first download is always stored.
                    String lastDownloaded = pref.getString("last_downloaded_language", null);
                    int lastDownloadedVersion = pref.getInt("last_downloaded_version", 0);
                    String currentLang = Locale.getDefault().getLanguage();
                    // Skipped only when the language is unchanged and the version is not newer.
                    // Example: with "ja" and 3 stored, a response of version 3 is ignored, while
                    // version 4 or a switch to "en" reloads the data.
                    if (currentLang.equals(lastDownloaded) && dataVersion <= lastDownloadedVersion) {
                        Logger.logVerbose("マスターデータを読み込みましたが更新されていないため無視します。");
                        // 最新バージョン以下の場合は処理しない。
                    } else {

                        // データ保存ステータスチェック
                        boolean isItemMasterAdded = false;
                        boolean isCategoryMasterAdded = false;

                        // Item
                        if (masterBean.getMasterLists() != null) {
                            List<ItemBean> items = masterBean.getMasterLists().getItemList();
                            Uri uri;
                            if (items != null) {
                                isItemMasterAdded = true;
                                // 既存の対象言語データ削除
                                context.getContentResolver().delete(ItemMasterContract.contentUri,
                                        "language= ?", new String[]{currentLang});
                                // GsonデータからContentProvider用データに変換
                                for (ItemBean item : items) {

                                    // ContentProviderに登録
                                    uri = context.getContentResolver().insert(ItemMasterContract.contentUri, ContentsConverterFromBean.createMasterContentValues(item));
                                    // Insert returns a null Uri when a row is not stored. That is
                                    // logged, and the loop continues with the next item.
                                    if (uri != null) {
                                        Logger.logVerbose("Item Master " + item.getItemName() + " を登録しました");
                                    } else {
                                        Logger.logInfo("Item Master " + item.getItemName() + "の登録に失敗しました");
                                    }
                                }

                            } else {
                                Logger.logInfo("Itemマスターデータが null になっています。Setter, Getterの名前解決がうまくできていない可能性があります。");
                            }

                            // カテゴリー
                            List<CategoryBean> categories = masterBean.getMasterLists().getCategoryList();
                            if (categories != null) {
                                isCategoryMasterAdded = true;
                                // 既存カテゴリー削除
                                context.getContentResolver().delete(CategoryContract.contentUri,
                                        "language= ?", new String[]{currentLang});
                                for (CategoryBean category : categories) {
                                    uri = context.getContentResolver().insert(CategoryContract.contentUri, ContentsConverterFromBean.createMasterContentValues(category));
                                    if (uri != null) {
                                        Logger.logVerbose("Category Master " + category.getCategoryName() + " を登録しました");
                                    } else {
                                        Logger.logInfo("Category Master " + category.getCategoryName() + "の登録に失敗しました");
                                    }
                                }

                            } else {
                                Logger.logInfo("Categoryマスターデータが null になっています。Setter, Getterの名前解決がうまくできていない可能性があります。");
                            }
                        } else {
                            Logger.logInfo("マスターデータが null になっています。");
                        }

                        // The version is recorded only when both lists were present. If either was
                        // missing, the same version is fetched and applied again on the next
                        // launch.
                        if (isItemMasterAdded && isCategoryMasterAdded) {
                            SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                            prefEditor.putString("last_downloaded_language", currentLang);
                            prefEditor.putInt("last_downloaded_version", dataVersion);
                            prefEditor.apply();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    Logger.logException(e);
                    Snackbar.make(binding.viewPager, getString(R.string.snac_faild_update_master), Snackbar.LENGTH_SHORT).show();
                }

                // Runs after both a normal parse and a JsonSyntaxException, so the progress bar
                // and button come back either way.
                binding.progressBar.setVisibility(View.GONE);
                binding.fab.show();
            }
        };
        private Response.ErrorListener errorListener = new Response.ErrorListener() {
            /*
             * レスポンスがエラーだった時に呼ばれる
             */
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network, timeout and HTTP error responses that Volley reports after the
                // retry policy has given up.
                Logger.logInfo("Network Error Occured： " + error.getMessage());
                Snackbar.make(binding.viewPager, getString(R.string.snac_network_error), Snackbar.LENGTH_SHORT).show();

                binding.progressBar.setVisibility(View.GONE);
                binding.fab.show();
            }
        };
    }

    /**
     * Always decodes the response body as UTF-8, whatever charset the Content-Type header gives. A
     * plain StringRequest would follow the header and fall back to ISO-8859-1, which garbles
     * multibyte text.
     */
    class Utf8StringRequest extends StringRequest {
        public Utf8StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
        }
        @Override
        protected Response parseNetworkResponse(NetworkResponse response) {
            String utf8String;
            try {
                utf8String = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Only reached if the runtime lacks UTF-8, in which case the platform default
                // charset is used.
                utf8String = new String(response.data);	// UTF-8が使えない場合は既定の文字コードで読み込む
            }
            // The cache headers are still parsed, so Volley's caching of the response works as it
            // does for a plain StringRequest.
            return Response.success(utf8String, HttpHeaderParser.parseCacheHeaders(response));
        }
    }
}
