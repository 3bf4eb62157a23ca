/*
 * Runs the home screen: on creation it registers two notification channels on Android 8.0 and
 * later, sets up the banner ad and the add button, and starts a master data download.
 * MasterDataLoader sends an authenticated GET through the shared Volley queue, tagged with this
 * class's simple name so onDestroy can cancel it. Either listener then puts a new TripListFragment
 * in the container and brings the add button back. When the download is new for the current
 * language or version, its item and category lists replace the stored rows for that language
 * through the content provider.
 */
package info.valtelin.trip.packing.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdView;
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
import info.valtelin.trip.packing.databinding.ActivityHomeBinding;
import info.valtelin.trip.packing.network.RequestQueues;
import info.valtelin.trip.packing.network.RequestRetryPolicy;
import info.valtelin.trip.packing.util.AdBannerHelper;
import info.valtelin.trip.packing.util.AnalyticsTracker;
import info.valtelin.trip.packing.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeActivity extends AppCompatActivity implements TripListFragment.OnEndScrollListener {
	/**
	 * Set only by the loader's listeners once a download ends, so it stays null until then;
	 * onActivityResult uses that to choose between reloading the list and downloading again.
	 */
	private TripListFragment fragment;
	/**
	 * Inflated again by showAboutDialog on every info tap, so each dialog gets its own view rather
	 * than one already attached to an earlier dialog.
	 */
	private View aboutDialogView;
	/**
	 * The loader's listeners reach the add button, the loading view and the fragment container
	 * through this binding.
	 */
	private ActivityHomeBinding binding;
	/**
	 * Created in onCreate and then resumed, paused and destroyed in step with the activity.
	 */
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
		// Lets LiveData bound in the layout follow this activity's lifecycle.
		binding.setLifecycleOwner(this);
		Toolbar toolbar = binding.toolbar;
		setSupportActionBar(toolbar);

		// Oreo以降向け
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			// Ids and titles come from string resources; creating a channel whose id already
			// exists does not add a second one, so repeating this on every onCreate is harmless.
			NotificationChannel geoChannel = new NotificationChannel(
					getString(R.string.channelId_01),
					getString(R.string.channelTitle_01),
					NotificationManager.IMPORTANCE_DEFAULT
			);
			NotificationChannel synchronizeChannel = new NotificationChannel(
					getString(R.string.channelId_02),
					getString(R.string.channelTitle_02),
					NotificationManager.IMPORTANCE_DEFAULT
			);
			NotificationManager mNManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			// getSystemService can return null; then the channels are only logged as not
			// registered and setup carries on.
			if (mNManager != null){
				mNManager.createNotificationChannel(geoChannel);
				mNManager.createNotificationChannel(synchronizeChannel);
			}else{
				Logger.logDebug("通知チャンネルの登録に失敗しました、端末が通知に対応していない可能性があります");
			}
		}

		// AdMob
		adView = AdBannerHelper.createBanner(this, this, binding.adContainer, getString(R.string.admob_unitid_banner_on_home));

		// FAB
		binding.fab.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				// Request code 9001 is the one onActivityResult watches to reload the trip list
				// when the condition screen closes.
				Intent intent = new Intent(HomeActivity.this, TripConditionActivity.class);
				intent.putExtra("BUNDLE_FRAGMENT_TYPE", "BUNDLE_VALUE_FRAGMENT_CONDITION_CREATE");
				startActivityForResult(intent, 9001);
				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "CreateChecklistActivity");
				AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
			}
		});

		// マスタデータの取得開始
		new MasterDataLoader(this, getClass().getSimpleName()).download();
	}

	@Override
	public void onDestroy(){
		// Ad teardown comes before super.onDestroy, as the pause does before super.onPause.
		this.adView.destroy();
		// The master data request answers into this activity, so it ends with it.
		RequestQueues.cancelAll(getClass().getSimpleName());
		super.onDestroy();
	}

	@Override
	protected void attachBaseContext(Context base){
		// Wraps the base context before it is attached, so this activity's resources come from
		// what LocaleContextWrapper.wrap returns; SettingsActivity does the same.
		super.attachBaseContext(LocaleContextWrapper.wrap(base));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.top_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// One bundle serves whichever branch runs; each branch writes only its own content type
		// into it before logging.
		Bundle bundle = new Bundle();
		switch(item.getItemId()){
			case R.id.action_info:

				// アバウトダイアログを表示
				showInfoDialog();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClickAppInfo");
				AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
				return true;
			case R.id.action_evaluation:

				// 評価ダイアログを表示
				showEvaluationDialog();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClickAppEaluation");
				AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
				return true;
			case R.id.action_feedback:

				// フィードバックダイアログを表示
				showFeedbackDialog();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClickAppFeedback");
				AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
				return true;
			case R.id.action_settings:

				// 設定画面
				openSettings();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClickAppSettings");
				AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
				return true;
			default:
				// Unhandled ids return false so the framework keeps looking for a handler.
				return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Codes match those passed to startActivityForResult: 6001 from openSettings, 9001 from
		// the add button.
		switch(requestCode){
			case 6001:
				Logger.logVerbose("設定画面が閉じられました");

				// 現在のLanguage設定と、Device標準のLanguageが異なる場合はActivity再作成
				String langCode = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this)
						.getString(getString(R.string.language_preference_key), Locale.getDefault().getLanguage());
				if (!langCode.equals(Locale.getDefault().getLanguage())){

					// あらたにこのActivityを立ち上げてしまう
					Intent intent = new Intent(this, HomeActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			case 9001:
				Logger.logVerbose("チェックリスト画面が閉じられました");

				// コンテンツのリロードを行う
				if (fragment != null){
					fragment.loadTrips();
				}else{
					Logger.logDebug("フラグメントが削除されています");
					new MasterDataLoader(this, getClass().getSimpleName()).download();
				}
			default:
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		this.adView.resume();
	}

	@Override
	public void onPause(){
		this.adView.pause();
		super.onPause();
	}

	/**
	 * インフォーメーションダイアログ
	 */
	private void showInfoDialog(){
		// Must run first: it inflates aboutDialogView and wires its buttons, and the builder then
		// uses that view as the dialog content.
		showAboutDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(aboutDialogView);
		// The dialog has no buttons of its own, so a back press or an outside tap is how it
		// closes.
		builder.setCancelable(true);
		builder.show();
	}

	/**
	 * 評価誘導ダイアログ
	 */
	private void showEvaluationDialog(){
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		String message = "";
		message += getString(R.string.dialogtext_evaluation);
		dialogBuilder.setMessage(message);
		// The neutral button opens the app's store page in a custom tab tinted with the primary
		// color; the positive button shares the same page address as text.
		dialogBuilder.setNeutralButton(R.string.dialogtext_star, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){

				// 書き込み依頼を出す
				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setShowTitle(true);
				builder.setToolbarColor(ContextCompat.getColor(HomeActivity.this, R.color.colorPrimary));
				Bitmap arrowIcon = BitmapFactory.decodeResource(getResources(), android.R.id.home);
				builder.setCloseButtonIcon(arrowIcon);
				CustomTabsIntent customTabsIntent = builder.build();
				customTabsIntent.launchUrl(HomeActivity.this, Uri.parse("https://play.google.com/store/apps/details?id=com.example.trip.packing"));
				Bundle urlBundle = new Bundle();
				urlBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClickStars");
				AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, urlBundle);
			}
		});
		dialogBuilder.setPositiveButton(R.string.dialogtext_share, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				// シェアインテントを投げる
				Intent shareIntent = new Intent();
				// ACTION_SEND with text/plain lets any app that accepts shared text take it; the
				// subject carries the app's display name.
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				String textTitle = getString(R.string.app_view_name);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, textTitle);
				String text = "https://play.google.com/store/apps/details?id=com.example.trip.packing";
				shareIntent.putExtra(Intent.EXTRA_TEXT, text);
				startActivity(shareIntent);
				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ClickAppShare");
				AnalyticsTracker.getInstance().logEvent(FirebaseAnalytics.Event.SHARE, bundle);
			}
		});
		dialogBuilder.show();
	}

	/**
	 * ユーザーフィードバックダイアログ表示
	 */
	private void showFeedbackDialog(){
		// 準備
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(this.getString(R.string.dialogtext_request_feedback));

		// Only a positive button is set; otherwise the dialog closes by back press or outside tap.
		builder.setPositiveButton(R.string.feedback, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				String feddbackFormUrl = "https://docs.google.com/forms/d/e/1FAIpQLScisqB-lsrks2lmATA-qOzMReEIQU5rDbjwphGr0Gbujnj-mg/viewform";
				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setShowTitle(true);
				builder.setToolbarColor(ContextCompat.getColor(HomeActivity.this, R.color.colorPrimary));
				Bitmap arrowIcon = BitmapFactory.decodeResource(getResources(), android.R.id.home);
				builder.setCloseButtonIcon(arrowIcon);
				CustomTabsIntent customTabsIntent = builder.build();
				customTabsIntent.launchUrl(HomeActivity.this, Uri.parse(feddbackFormUrl));
				Bundle urlBundle = new Bundle();
				// The event carries the opened page address under the key open_chrome, as the
				// about dialog buttons do.
				urlBundle.putString("open_chrome", feddbackFormUrl);
				AnalyticsTracker.getInstance().logEvent("select_content", urlBundle);
			}
		});

		// ダイアログ表示
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	private void openSettings(){
		// 6001 is what onActivityResult checks before comparing the saved language with the device
		// language.
		startActivityForResult(new Intent(this, SettingsActivity.class), 6001);
	}

	/**
	 * Called by TripListFragment through OnEndScrollListener as the list reaches or leaves its
	 * bottom.
	 */
	@Override
	public void onEndStateChanged(boolean isEnd){
		if (isEnd){
			// 一番下にスクロールしたため FAB を非表示
			binding.fab.setVisibility(View.GONE);
		}else{
			// 一番下ではないため FAB を表示
			binding.fab.setVisibility(View.VISIBLE);
		}
	}

    /**
     * アバウトダイアログ表示
     */
	private void showAboutDialog(){
		// Stays empty if the package lookup fails, so the version label then shows no text.
		String versionName = "";
		try{
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}catch(PackageManager.NameNotFoundException e){
			Logger.logException(e);
		}
		// Viewの準備
		aboutDialogView = this.getLayoutInflater().inflate(R.layout.view_about_dialog, null);
		// バージョン名
		TextView textView = aboutDialogView.findViewById(R.id.app_version);
		textView.setText(versionName);

		// AboutボタンイベントListener
		Button aboutButton = aboutDialogView.findViewById(R.id.about_button);
		aboutButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){

				// CustomTabsIntentの作成
				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setShowTitle(true);
				builder.setToolbarColor(ContextCompat.getColor(HomeActivity.this, R.color.colorPrimary));
				Bitmap arrowIcon = BitmapFactory.decodeResource(getResources(), android.R.id.home);
				builder.setCloseButtonIcon(arrowIcon);
				CustomTabsIntent customTabsIntent = builder.build();
				String baseUrl = "https://lab.appmaker.example/app/packing/%s/about.html";
				// The device language fills the %s as a folder, so with "ja" the page sits under a
				// ja folder; the license and terms buttons build their addresses the same way.
				String aboutUrl = String.format(baseUrl, Locale.getDefault().getLanguage());
				// カスタムタブの表示
				customTabsIntent.launchUrl(HomeActivity.this, Uri.parse(aboutUrl));
				Bundle urlBundle = new Bundle();
				urlBundle.putString("open_chrome", aboutUrl);
				AnalyticsTracker.getInstance().logEvent("select_content", urlBundle);
			}
		});

		// ライセンスボタン
		Button licenseButton = aboutDialogView.findViewById(R.id.license_button);
		licenseButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// CustomTabsIntentの作成
				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setShowTitle(true);
				builder.setToolbarColor(ContextCompat.getColor(HomeActivity.this, R.color.colorPrimary));
				Bitmap arrowIcon = BitmapFactory.decodeResource(getResources(), android.R.id.home);
				builder.setCloseButtonIcon(arrowIcon);
				CustomTabsIntent customTabsIntent = builder.build();
				String baseUrl = "https://lab.appmaker.example/app/packing/%s/license.html";
				String licenseUrl = String.format(baseUrl, Locale.getDefault().getLanguage());
				// カスタムタブの表示
				customTabsIntent.launchUrl(HomeActivity.this, Uri.parse(licenseUrl));
				Bundle urlBundle = new Bundle();
				urlBundle.putString("open_chrome", licenseUrl);
				AnalyticsTracker.getInstance().logEvent("select_content", urlBundle);
			}
		});

		// 利用規約
		Button termsButton = aboutDialogView.findViewById(R.id.terms_button);
		termsButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setShowTitle(true);
				builder.setToolbarColor(ContextCompat.getColor(HomeActivity.this, R.color.colorPrimary));
				Bitmap arrowIcon = BitmapFactory.decodeResource(getResources(), android.R.id.home);
				builder.setCloseButtonIcon(arrowIcon);
				CustomTabsIntent customTabsIntent = builder.build();
				String baseUrl = "https://lab.appmaker.example/app/packing/%s/termsofconditions.html";
				String termsUrl = String.format(baseUrl, Locale.getDefault().getLanguage());
				customTabsIntent.launchUrl(HomeActivity.this, Uri.parse(termsUrl));
				Bundle urlBundle = new Bundle();
				urlBundle.putString("open_chrome", termsUrl);
				AnalyticsTracker.getInstance().logEvent("select_content", urlBundle);
			}
		});

		// プライバシーポリシー
		Button policyButton = aboutDialogView.findViewById(R.id.policy_button);
		policyButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// CustomTabsIntentの作成
				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setShowTitle(true);
				builder.setToolbarColor(ContextCompat.getColor(HomeActivity.this, R.color.colorPrimary));
				Bitmap arrowIcon = BitmapFactory.decodeResource(getResources(), android.R.id.home);
				builder.setCloseButtonIcon(arrowIcon);
				CustomTabsIntent customTabsIntent = builder.build();
				String baseUrl = "https://lab.appmaker.example/privacypolicy/packing/privacypolicy.%s.html";
				// Here the language goes into the file name instead, so "en" gives a page ending
				// in privacypolicy.en.html.
				String policyUrl = String.format(baseUrl, Locale.getDefault().getLanguage());
				// カスタムタブの表示
				customTabsIntent.launchUrl(HomeActivity.this, Uri.parse(policyUrl));
				Bundle urlBundle = new Bundle();
				urlBundle.putString("open_chrome", policyUrl);
				AnalyticsTracker.getInstance().logEvent("select_content", urlBundle);
			}
		});

		//GDPRボタン
		Button gdprButton = aboutDialogView.findViewById(R.id.gdpr_button);
		gdprButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent intent = new Intent(HomeActivity.this, GDPRActivity.class);
				// Tells GDPRActivity which screen opened it, using this class's simple name.
				intent.putExtra("BUNDLE_REQUEST_SOURCE", HomeActivity.class.getSimpleName());
				startActivity(intent);
				Bundle urlBundle = new Bundle();
				urlBundle.putString("open_gdpr", "");
				AnalyticsTracker.getInstance().logEvent("select_content", urlBundle);
			}
		});
		// EEA域内または不明の場合のみ表示
		ConsentInformation consentInformation = ConsentInformation.getInstance(getApplicationContext());
		// The consent library's known location decides: inside the EEA or not yet known shows the
		// button, anywhere else hides it.
		if (consentInformation.isRequestLocationInEeaOrUnknown()){
			gdprButton.setVisibility(View.VISIBLE);
		}else{
			gdprButton.setVisibility(View.GONE);
		}
	}

	/**
	 * チェックリストデータを取得するクラス
	 */
	class MasterDataLoader{
		/**
		 * Used for the request queue, the preferences and the content resolver; the activity
		 * passes itself.
		 */
		private Context context;
		/**
		 * Put on the request; onDestroy cancels by the same simple class name, so both must stay
		 * equal.
		 */
		private String tag;

		public MasterDataLoader(Context context, String tag){
			this.context = context;
			this.tag = tag;
		}

		public void download(){
			// Hidden and shown until one of the two listeners swaps them back.
			binding.fab.setVisibility(View.GONE);
			binding.loadingView.setVisibility(View.VISIBLE);

			String baseUrl = "https://lab.appmaker.example/app/packing/data/%s/%s/master.json";
			String versionNo = "v1";
			// With versionNo v1 and device language "ja", the two path slots become v1 and then
			// ja.
			String url = String.format(baseUrl, versionNo, Locale.getDefault().getLanguage());
			Logger.logVerbose("マスターデータURL: " + url);
			// An anonymous subclass so getHeaders can add Basic authentication to this request
			// alone.
			Request<String> stringRequest = new VolleyStringRequest(Request.Method.GET, url, successListener, errorListener){
				@Override
				public Map<String, String> getHeaders(){
					Map<String, String> headers = new HashMap<>();
					// Basic credentials are the user name and password joined by a colon, then
					// Base64 encoded.
					String creds = String.format("%s:%s", "packing", "YOUR_PASSWORD");
					// NO_WRAP keeps the encoded value on one line, which a header needs.
					String auth = "Basic " + new String(Base64.encode(creds.getBytes(), Base64.NO_WRAP));
					headers.put("Authorization", auth);
					return headers;
				}
			};
			stringRequest.setTag(tag);
			RequestRetryPolicy retryPolicy = new RequestRetryPolicy(stringRequest);
			stringRequest.setRetryPolicy(retryPolicy);
			RequestQueue requestQueue = RequestQueues.getRequestQueue(context.getApplicationContext());
			requestQueue.add(stringRequest);
		}

		/**
		 * 正常系Listener
		 */
		private Response.Listener<String> successListener = new Response.Listener<String>(){
			@Override
			public void onResponse(String response){
				Logger.logWarning(response);
				try{
					// The naming policy maps snake_case JSON keys, such as data_version, onto
					// camelCase fields such as dataVersion; HTML escaping is off so characters
					// like < and = stay as they are.
					Gson gson = new GsonBuilder()
							.disableHtmlEscaping()
							.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
							.create();
					// A malformed body throws JsonSyntaxException, caught below with a snackbar;
					// the trip list is still shown afterwards.
					MasterJsonBean masterJsonBean = gson.fromJson(response, MasterJsonBean.class);
					int newVersion = masterJsonBean.getDataVersion();
					SharedPreferences pref = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
					// Nothing stored yet reads as null and 0, so the first parsed response always
					// counts as new.
					String lastDownloadedLanguage = pref.getString("last_downloaded_language", null);
					int lastDownloadedVersion = pref.getInt("last_downloaded_version", 0);
					String currentLanguage = Locale.getDefault().getLanguage();

					// With "ja" version 3 stored: version 4 in "ja" updates, version 3 in "ja" is
					// skipped, and any version while the device reads "en" updates, since the
					// stored rows are per language.
					if (!currentLanguage.equals(lastDownloadedLanguage) || newVersion > lastDownloadedVersion){
						//DBにインサートする
						boolean isItemInserted = false;
						boolean isCategoryInserted = false;

						if (masterJsonBean.getMasterLists() != null){
							List<ItemBean> itemBeanList = masterJsonBean.getMasterLists()
									.getItemList();
							if (itemBeanList != null){
								//アイテムマスターはアップデートのために一旦消す
								context.getContentResolver().delete(ItemMasterContract.contentUri, "language= ?", new String[]{currentLanguage});
								//トランザクションとかやってみたらいいと思う

								for (ItemBean itemBean : itemBeanList){
									Uri uri = context.getContentResolver().insert(ItemMasterContract.contentUri, ContentsConverterFromBean.createMasterContentValues(itemBean));
									// A null uri means this one insert failed; it is only logged
									// and the loop moves on.
									if (uri != null){
										Logger.logVerbose("Item Master " + itemBean.getItemName() + " を登録しました");
									}else{
										Logger.logInfo("Item Master " + itemBean.getItemName() + "の登録に失敗しました");
									}
								}
								// Set once the list was walked, even if some inserts failed.
								isItemInserted = true;
							}else{
								Logger.logInfo("Itemマスターデータが null になっています。Setter, Getterの名前解決がうまくできていない可能性があります。");
							}

							List<CategoryBean> categoryBeanList = masterJsonBean.getMasterLists()
									.getCategoryList();
							if (categoryBeanList != null){
								//カテゴリーマスターはアップデートのために一旦消す
								context.getContentResolver().delete(CategoryContract.contentUri, "language= ?", new String[]{currentLanguage});
								//トランザクションとかやってみたらいいと思う

								for (CategoryBean categoryBean : categoryBeanList){
									Uri uri = context.getContentResolver().insert(CategoryContract.contentUri, ContentsConverterFromBean.createMasterContentValues(categoryBean));
									if (uri != null){
										Logger.logVerbose("Category Master " + categoryBean.getCategoryName() + " を登録しました");
									}else{
										Logger.logInfo("Category Master " + categoryBean.getCategoryName() + "の登録に失敗しました");
									}
								}
								isCategoryInserted = true;
							}else{
								Logger.logInfo("Categoryマスターデータが null になっています。Setter, Getterの名前解決がうまくできていない可能性があります。");
							}
						}else{
							Logger.logInfo("マスターデータが null になっています。");
						}

						// Markers are saved only when both lists were present, so a response
						// missing either list leaves the old markers and is applied again next
						// time.
						if (isItemInserted && isCategoryInserted){
							//登録完了したら取得した言語コードとバージョン番号をデフォルトプリファレンスに登録
							SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("last_downloaded_language", currentLanguage);
							editor.putInt("last_downloaded_version", newVersion);
							//文字列の保存はapplyでもコミットされるので非同期で大丈夫
							editor.apply();
						}
					}else{
						Logger.logVerbose("マスターデータを読み込みましたが更新されていないため無視します。");
					}
				}catch(JsonSyntaxException jse){
					Logger.logException(jse);
					Snackbar snackbar = Snackbar.make(binding.container, getString(R.string.snac_faild_update_master), Snackbar.LENGTH_SHORT);
					snackbar.show();
				}

				// Runs after success and after a parse failure alike: a new TripListFragment
				// replaces whatever sits in the container, then the loading view and add button
				// are restored.
				fragment = TripListFragment.newInstance();
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(binding.container.getId(), fragment, TripListFragment.class.getSimpleName());
				// Lets the swap go through even when the response lands after the activity saved
				// its state, at the cost of the change being lost on restore.
				transaction.commitAllowingStateLoss();
				binding.loadingView.setVisibility(View.GONE);
				binding.fab.setVisibility(View.VISIBLE);
			}
		};

		/**
		 * 異常系Listener
		 */
		private Response.ErrorListener errorListener = new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error){
				Logger.logInfo("Network Error Occured： " + error.getMessage());
				Snackbar snackbar = Snackbar.make(binding.container, getString(R.string.snac_network_error), Snackbar.LENGTH_SHORT);
				snackbar.show();

				// A network failure still shows the trip list built from data already stored,
				// after the snackbar.
				fragment = TripListFragment.newInstance();
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(binding.container.getId(), fragment, TripListFragment.class.getSimpleName());
				transaction.commitAllowingStateLoss();
				binding.loadingView.setVisibility(View.GONE);
				binding.fab.setVisibility(View.VISIBLE);
			}
		};
	}

	/**
	 * Decodes every body as UTF-8 rather than by the charset from the response headers, which
	 * StringRequest would use.
	 */
	class VolleyStringRequest extends StringRequest{

		public VolleyStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener){
			super(method, url, listener, errorListener);
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response){
			try{
				String utf8String = new String(response.data, "UTF-8");
				// Cache headers are still parsed, so Volley's cache entry follows the server's
				// headers.
				return Response.success(utf8String, HttpHeaderParser.parseCacheHeaders(response));
			}catch(UnsupportedEncodingException e){
				// Falls back to the platform default charset if UTF-8 decoding were unsupported.
				String defaultString = new String(response.data);
				return Response.success(defaultString, HttpHeaderParser.parseCacheHeaders(response));
			}
		}
	}
}
