/*
 * Shows the tutorial pages in a ViewPager whose two dot indicators grow and shrink as the user
 * swipes, and carries the server term and policy versions from the launching intent on to sign-in.
 * The pages get the versions through the pager adapter, and can reach the pager, a relative page
 * index and the sign-in click listener through the public methods.
 */
package info.valtelin.trip.packing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.databinding.TutorialBinding;

public class TutorialActivity extends AppCompatActivity {
    TutorialBinding binding;

    /**
     * -1 when the intent lacks the extras, as on the splash screen's error path; forwarded to
     * sign-in unchanged.
     */
    private int termVersion = -1, policyVersion = -1;

    /**
     * @return チュートリアル表示枚数分のViewPager
     */
    public ViewPager getViewPager() {
        return binding.viewPager;
    }

    /**
     * @param offset 選択ビューからのオフセット
     *
     * @return View操作用ViewPager Index値(param:offsetを加味)
     */
    public int getOffsetPage(int offset) {
        // Not clamped to the page count: current page 1 with offset 1 gives 2, and with offset -2
        // gives -1.
        return binding.viewPager.getCurrentItem() + offset;
    }

    // Redirect to Sign-in
    public View.OnClickListener createSignInClickListener() {

        // Each call returns a new listener; a click starts sign-in with the versions and finishes
        // the tutorial so back does not return to it.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Redirect to Signin
                Intent signInIntent = new Intent(TutorialActivity.this, SignInActivity.class);
                // 携えている同意条項バージョンを転送
                signInIntent.putExtra("BUNDLE_SERVER_TERM_VERSION", termVersion);
                signInIntent.putExtra("BUNDLE_SERVER_POLICY_VERSION", policyVersion);
                startActivity(signInIntent);

                TutorialActivity.this.finish();
            }
        };
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial);
        binding.setLifecycleOwner(this);

        if (getIntent() != null) {
            termVersion = getIntent().getIntExtra("BUNDLE_SERVER_TERM_VERSION", -1);
            policyVersion = getIntent().getIntExtra("BUNDLE_SERVER_POLICY_VERSION", -1);
        }

        final TutorialPagerAdapter adapter = new TutorialPagerAdapter(this.getSupportFragmentManager(), termVersion, policyVersion);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While swiping from page 0, the offset runs from 0 to 1, so the first indicator
                // scales from 2 down to 1 and the second from 1 up to 2; at offset 0.5 both are
                // 1.5.
                final float normalizedposition = 1 + positionOffset;
                switch (position) {

                    case 0:
                        binding.firstIndicator.setScaleX(2 - positionOffset);
                        binding.firstIndicator.setScaleY(2 - positionOffset);

                        binding.secondIndicator.setScaleX(normalizedposition);
                        binding.secondIndicator.setScaleY(normalizedposition);
                        break;
                    // From page 1 only the second indicator shrinks, from 2 toward 1; other
                    // positions change nothing.
                    case 1:
                        binding.secondIndicator.setScaleX(2 - positionOffset);
                        binding.secondIndicator.setScaleY(2 - positionOffset);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
