/*
 * Fetches the agreement data JSON at startup and routes the user onward from it. onCreate stamps
 * the start time and has the inner loader send one GET through the shared request queue, tagged
 * with the activity's simple class name so that onDestroy can cancel it. The success listener
 * parses the server term and policy versions plus a tutorial path and compares them with the
 * versions in default shared preferences. First runs go to the tutorial and up-to-date users go to
 * sign-in; users facing newer terms go to sign-in with the versions, or first see a web page
 * fragment. Network errors fall back on the first-execution flag alone, and both listeners then
 * wait until at least 300 ms have passed since start.
 */
package info.valtelin.trip.packing.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.condition.WebInfoFragment;
import info.valtelin.trip.packing.contents.AgreeDataJsonBean;
import info.valtelin.trip.packing.databinding.SplashWebInfoBinding;
import info.valtelin.trip.packing.network.RequestQueues;
import info.valtelin.trip.packing.network.RequestRetryPolicy;
import info.valtelin.trip.packing.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// 同意情報をサーバーから取得し、同意状況に応じて次の画面へ遷移する
public class SplashWebInfoActivity extends AppCompatActivity {

    /**
     * Bound in onCreate; the success listener uses its fragment container for the web info
     * fragment.
     */
    SplashWebInfoBinding binding;
    /**
     * Filled only from a parsed response; on the error path they stay -1, and that is what
     * navigateToTutorial forwards.
     */
    private int termVersion = -1, policyVersion = -1;
    /**
     * Path appended to the language-specific tutorial base; null or empty means there is no page
     * to show.
     */
    private String tutorialUri = null;

    /**
     * Wall-clock milliseconds when onCreate ran; the listeners use it for elapsed-time logs and
     * for the 300 ms minimum wait.
     */
    private long startTime = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_web_info);

        // The binding's inflation replaces the layout set just above, and the later code works
        // through this binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_web_info);
        binding.setLifecycleOwner(this);

        startTime = new Date().getTime();

        // Loaderを呼び出す
        final SplashWebInfoActivity.AgreeDataLoader loader = new SplashWebInfoActivity.AgreeDataLoader(this, SplashWebInfoActivity.class.getSimpleName());
        // The loader's tag is the same simple class name that onDestroy passes to cancelAll, which
        // is what ties the pending request to this activity's lifetime.
        loader.fetchAgreeData();

    }

    @Override
    protected void onDestroy() {
        // The agree data request navigates from this activity, so it ends with it.
        RequestQueues.cancelAll(SplashWebInfoActivity.class.getSimpleName());
        super.onDestroy();
    }

    /**
     * Starts sign-in without version extras, so SignInActivity sees -1 and leaves the stored
     * versions unchanged.
     */
    private void navigateToSignIn() {
        Intent signInIntent = new Intent(this, SignInActivity.class);
        startActivity(signInIntent);
    }

    /**
     * Forwards the server versions so sign-in shows consent and stores them once accepted.
     */
    private void navigateToSignInWithVersions() {
        Intent signInIntent = new Intent(this, SignInActivity.class );
        signInIntent.putExtra("BUNDLE_SERVER_TERM_VERSION", termVersion);
        signInIntent.putExtra("BUNDLE_SERVER_POLICY_VERSION", policyVersion);
        startActivity(signInIntent);
    }
    private void navigateToTutorial() {
        Intent tutorialActivity = new Intent(this, TutorialActivity.class);
        tutorialActivity.putExtra("BUNDLE_SERVER_TERM_VERSION", termVersion );
        tutorialActivity.putExtra("BUNDLE_SERVER_POLICY_VERSION", policyVersion );
        startActivity(tutorialActivity);
    }

    /**
     * Inner class so the request can be created inside AgreeDataLoader and subclassed there for
     * its headers.
     */
    class Utf8StringRequest extends StringRequest {
        public Utf8StringRequest(
                int method,
                String url,
                Response.Listener<String> listener,
                Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
        }

        @Override
        protected Response parseNetworkResponse(NetworkResponse response) {
            try {
                // Decodes the body as UTF-8 whatever charset the response headers name; the
                // fallback, which uses the platform default charset, is reached only if UTF-8 is
                // unsupported. The cache entry is still built from the response headers.
                String parsed = new String(response.data, "UTF-8");
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.success(new String(response.data), HttpHeaderParser.parseCacheHeaders(response));
            }
        }
    }
    // サーバーから同意情報のJSONを取得する
    class AgreeDataLoader {

        /**
         * The queue is obtained through this context's application context, and the listeners read
         * preferences through it.
         */
        private Context context;
        private String tag;

        public AgreeDataLoader(Context context, String tag) {
            this.context = context;
            this.tag = tag;
        }

        // 同意情報の取得
        public void fetchAgreeData() {

           // スプラッシュ表示開始からの経過時間
            Logger.logVerbose(
                    "スプラッシュ表示確認：" + (
                            (new Date()).getTime() - startTime )
            );
            // Agreeデータ取得処理起動
            String agreeDataUri = String.format(
                    "https://lab.tripapps.example/app/packing/data/%s/agreeData.json",
                    "v1" );
            Logger.logVerbose( "同意情報URL: " + agreeDataUri );


            // リクエスト発行
            Request<String> agreeRequest = new Utf8StringRequest(
                    Request.Method.GET, agreeDataUri, successListener, errorListener
            ) {
                // Adds an HTTP Basic Authorization header each time the request is sent; NO_WRAP
                // keeps the Base64 output free of line breaks, which would otherwise end up inside
                // the header value.
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    String credentialsStr = "YOUR_USER:YOUR_PASSWORD";
                    byte[] credentials = Base64.encode(credentialsStr.getBytes(), Base64.NO_WRAP);
                    params.put("Authorization", "Basic " + new String(credentials));
                    return params;
                }
            };
            // This tag is what cancelAll in onDestroy matches.
            agreeRequest.setTag(this.tag);
            // Retry and timeout behaviour come from RequestRetryPolicy, built around this request.
            agreeRequest.setRetryPolicy( new RequestRetryPolicy( agreeRequest ) );
            // Adding only queues the request; the listeners run later, after fetchAgreeData has
            // returned and logged.
            RequestQueues.getRequestQueue(
                    this.context.getApplicationContext()).add( agreeRequest );

            Logger.logVerbose(
                    "スプラッシュ表示確認：" + (
                            (new Date()).getTime() - startTime )
            );

        }

        /**
         * Declared with the raw type, but the anonymous class is a Listener<String>, so it
         * receives the string decoded by Utf8StringRequest.
         */
        private  Response.Listener successListener = new Response.Listener<String>() {

            // リクエストに成功した場合：同意情報を反映して遷移する
            @Override
            public void onResponse(String responseString) {
                // Logs the full response body at warning level.
                Logger.logWarning( responseString );

                try {
                    // JSON keys are read as the lower_case_with_underscores form of the bean's
                    // field names; turning off HTML escaping has no effect on parsing.
                    Gson gson = new GsonBuilder()
                            .disableHtmlEscaping()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .create();
                    AgreeDataJsonBean agreeDataJsonBean = gson.fromJson( responseString, AgreeDataJsonBean.class );

                    termVersion = agreeDataJsonBean.getServerTermVersion();
                    policyVersion = agreeDataJsonBean.getServerPolicyVersion();
                    tutorialUri = agreeDataJsonBean.getTutorialUri();

                    Logger.logVerbose( "サーバーに保存されている値: 利用規約: " + termVersion + ", PRIVACYPOLICY: " + policyVersion + ", 追加情報URL: " + tutorialUri );

                    // バージョン保持データを収集し
                    SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(context);

                    // First run: the tutorial forwards the versions to sign-in, where consent is
                    // shown whatever they are.
                    if (myPref.getBoolean("PREF_IS_FIRST_EXECUTION", true)) {
                        navigateToTutorial();
                        SplashWebInfoActivity.this.finish();
                    } else {
                        int savedTerms = myPref.getInt("PREF_TERMS_OF_SERVICE_KEY", 0);
                        int savedPolicy = myPref.getInt("PREF_PRIVACY_POLICY_KEY", 0);
                        Logger.logVerbose( "プリファレンスに保存されている値: 利用規約: " + savedTerms + ", PRIVACYPOLICY: " + savedPolicy );

                        // Example: server term 2 and policy 1 against saved 2 and 1 pass both
                        // checks, so sign-in opens with no extras; a server term of 3 fails and
                        // takes the else branch.
                        if (termVersion <= savedTerms
                                && policyVersion <= savedPolicy) {
                            navigateToSignIn();
                            SplashWebInfoActivity.this.finish();
                        } else {
                            // isEmpty is true for null as well as for an empty path.
                            if (TextUtils.isEmpty( tutorialUri )) {
                                // URIがない場合はサインイン遷移に飛ばす
                                navigateToSignInWithVersions();
                                SplashWebInfoActivity.this.finish();
                            } else {
                                // The base path uses the device language code from
                                // Locale.getDefault(), such as "ja" or "en", and the server's
                                // tutorial path is appended unchanged.
                                String webViewFormat = String.format(
                                        "https://lab.tripapps.example/app/packing/%s/tutorial/", Locale.getDefault().getLanguage());
                                String tutorialUrl = webViewFormat + tutorialUri;

                                Logger.logVerbose( "追加情報を表示: " + tutorialUrl);

                                // WebView-Fragment起動
                                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                                // On this branch the activity is not finished; the fragment stays
                                // on screen and receives the versions to pass on.
                                fragmentTransaction.replace(binding.fragmentContainer.getId(),
                                        WebInfoFragment.newInstance(
                                                termVersion, policyVersion, tutorialUrl ), WebInfoFragment.class.getSimpleName());
                                // commitAllowingStateLoss lets the commit go through even if the
                                // response arrives after the activity's state was saved, at the
                                // cost of this fragment possibly not being restored.
                                fragmentTransaction.commitAllowingStateLoss();

                            }
                        }
                    }

                } catch (JsonSyntaxException e) {
                    // Malformed JSON: the user is told the agreement data could not be updated and
                    // is sent to sign-in without versions.
                    Logger.logException( e );
                    Toast.makeText(
                            SplashWebInfoActivity.this, getString(R.string.snac_failed_update_agree_data), Toast.LENGTH_LONG).show();
                    navigateToSignIn();
                    SplashWebInfoActivity.this.finish();
                }

                Logger.logVerbose(
                        "スプラッシュ表示確認：" + (
                                (new Date()).getTime() - startTime)
                );

                // Holds this callback until more than 300 ms have passed since onCreate, checking
                // every 100 ms; navigation has already been started above. Example: a response at
                // 120 ms sleeps at 120 and 220 and leaves the loop at about 320.
                while( 300 >= ((new Date()).getTime() - startTime )) {
                    try {
                        // An interrupt is ignored; the loop simply checks the clock again.
                        Thread.sleep( 100);
                    } catch (InterruptedException iEx) {
                        // 処理無し
                    }
                }

                Logger.logVerbose(
                        "スプラッシュ表示終了：" + (
                                (new Date()).getTime() - startTime)
                );

            }
        };

        private Response.ErrorListener errorListener = new Response.ErrorListener() {

            // リクエストにエラーが発生した場合：遷移先を決定する
            @Override
            public void onErrorResponse(VolleyError error) {
                // エラーメッセージ
                Logger.logInfo("Network Error Occured： " + error.getMessage());
                // Any Volley error ends up here, including a timeout once the retry policy gives
                // up.
                Toast.makeText(
                        SplashWebInfoActivity.this,
                        getString(R.string.network_other_error),
                        Toast.LENGTH_LONG).show();

                SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences( context );
                // Without server versions only the first-execution flag decides: tutorial on a
                // first run (forwarding -1 versions), otherwise sign-in without versions.
                if (myPref.getBoolean("PREF_IS_FIRST_EXECUTION", true)) {
                    // 初回起動時
                    Logger.logVerbose( "初回起動の為チュートリアルを起動します" );
                    navigateToTutorial();
                    SplashWebInfoActivity.this.finish();
                } else {
                    navigateToSignIn();
                    SplashWebInfoActivity.this.finish();
                }

                Logger.logVerbose(
                        "スプラッシュ表示確認：" + (
                                (new Date()).getTime() - startTime)
                );

                // Same 300 ms minimum as on the success path.
                while( 300 >= ((new Date()).getTime() - startTime )) {
                    try {
                        Thread.sleep( 100);
                    } catch (InterruptedException iEx) {
                        // 処理無し
                    }
                }

                Logger.logVerbose(
                        "スプラッシュ表示終了：" + (
                                (new Date()).getTime() - startTime)
                );
            }
        };

    }

}
