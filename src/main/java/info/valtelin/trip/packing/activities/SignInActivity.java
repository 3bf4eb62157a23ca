/*
 * Decides at sign-in whether the user still has to accept the terms of service and privacy policy,
 * then hands off to the home tabs or the GDPR questionnaire. onCreate reads the server term and
 * policy versions from the launching intent and compares them with the versions stored in default
 * shared preferences. On a first run, or when either server version is newer, it places the
 * consent fragment in the sign-in form; otherwise it moves on at once. The consent fragment calls
 * back onSignInChecked, which stores the accepted versions and makes the same home-or-GDPR choice.
 */
package info.valtelin.trip.packing.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.condition.ConsentFragment;

public class SignInActivity
        extends AppCompatActivity
        implements ConsentFragment.ConsentListener {

    /**
     * Server versions taken from the launching intent; -1 means the extra was absent, as when the
     * splash screen's navigateToSignIn starts this activity without versions.
     */
    private int termVersion = -1, policyVersion = -1;
    private ConsentFragment consentFragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onSignInChecked(int viewId, boolean checked, boolean signIn) {
        if ((R.id.signin_button == viewId) && checked && signIn) {
            // Sign in
            // 利用規約・プライバシーポリシー同意、サインインチェック済み状態に
            SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor prefEd = myPref.edit();
            // Preferences are written only when both versions arrived; with -1 the first-execution
            // flag and the stored versions stay as they were.
            if (termVersion != -1 && policyVersion != -1) {
                prefEd.putBoolean("PREF_IS_FIRST_EXECUTION", false);
                prefEd.putInt("PREF_TERMS_OF_SERVICE_KEY", termVersion);
                prefEd.putInt("PREF_PRIVACY_POLICY_KEY", policyVersion);
                prefEd.apply();
            }

            // GDPRアンケート回答状況
            if (myPref.getString("PREF_GDPR_KEY", null) != null) {
                // すでに回答済み→ホームへ
                Intent createIntent = new Intent(this, HomeTabActivity.class );
                startActivity(createIntent);
                SignInActivity.this.finish();
            } else {
                // GDPRアンケート
                Intent gdprIntent = new Intent(this, GDPRActivity.class);
                startActivity(gdprIntent);
                SignInActivity.this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The consent fragment's transaction is the only back-stack entry added here, so with one
        // entry back finishes the activity instead of leaving an empty form.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set content view
        setContentView(R.layout.activity_signin);

        // receive values from launch activity
        if (getIntent() != null) {
            Intent launchIntent = getIntent();
            termVersion = launchIntent.getIntExtra("BUNDLE_SERVER_TERM_VERSION",-1);
            policyVersion = launchIntent.getIntExtra("BUNDLE_SERVER_POLICY_VERSION", -1);
        }
        // version check sequence
        SharedPreferences myPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true when the key was never written, so a fresh install always gets the
        // consent screen.
        boolean isFirstExecution = myPref.getBoolean("PREF_IS_FIRST_EXECUTION", true);

        // 利用規約・プライバシーポリシーの最新版を同意済みであるか
        if (isFirstExecution) {
            // 初回起動時は同意画面を表示
            consentFragment = ConsentFragment.newInstance(isFirstExecution, termVersion, policyVersion);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Put on the back stack so that onBackPressed counts it as the first entry.
            fragmentTransaction.addToBackStack(ConsentFragment.class.getSimpleName());
            fragmentTransaction.replace(R.id.signin_form, consentFragment);
            fragmentTransaction.commit();
        } else {
            // 保存済みバージョンと比較し、同意が完了しているかを確認
            int savedTerms = myPref.getInt("PREF_TERMS_OF_SERVICE_KEY", 0);
            int savedPolicy = myPref.getInt("PREF_PRIVACY_POLICY_KEY", 0);
            // Stored versions default to 0. Example: server term 3 against saved 2 gives 3 <= 2
            // false, so the re-consent fragment is shown; when launched without extras both server
            // values are -1, which passes for any stored version of 0 or more.
            if (termVersion <= savedTerms && policyVersion <= savedPolicy) {
                if (myPref.getString("PREF_GDPR_KEY", null) != null) {
                    // すでに回答済み→ホームへ
                    Intent createIntent = new Intent(this, HomeTabActivity.class );
                    startActivity(createIntent);
                    SignInActivity.this.finish();
                } else {
                    // GDPRアンケート
                    Intent gdprIntent = new Intent(this, GDPRActivity.class);
                    startActivity(gdprIntent);
                    SignInActivity.this.finish();
                }
            } else {
                // 再同意用Fragmentを表示
                consentFragment = ConsentFragment.newInstance(isFirstExecution, termVersion, policyVersion);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.addToBackStack(ConsentFragment.class.getSimpleName());
                fragmentTransaction.replace(R.id.signin_form, consentFragment);
                fragmentTransaction.commit();
            }
        }

    }

}
