/*
 * Promotional welcome screen. It rotates banner images from a configured comma-separated URL list
 * every 12 seconds on a Handler and plays a frame-by-frame car animation. A swing animation runs
 * on the banner while resumed, if the device is supported. Rotation starts once in setupViews,
 * guarded by the rotating flag. onStart re-posts it and onStop cancels it, so it only runs while
 * the screen is started. The join button opens JoinFragment, and the back button defers to the
 * host.
 */
package via.driver.ui.fragment.promo;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import via.driver.binding.ImageButtonBinding;
import via.driver.general.ViaAppContext;
import via.driver.location.ResourceUtils;
import via.driver.prefs.FeatureConfig;
import via.driver.ui.activity.PromoActivity;
import via.driver.ui.fragment.BaseFragment;
import via.driver.ui.wrapper.ActionDispatcher;
import via.driver.ui.widget.animation.BitmapFrameLoader;
import via.viavan.driver.R;

public class PromotionFragment extends BaseFragment<ImageButtonBinding> {

    private BitmapFrameLoader carAnimator;
    private String[] bannerUrls;
    private int bannerIndex = 0;
    private boolean rotating = false;
    private Handler handler;
    private Animation swingAnimation;

    /**
     * Loads the current banner, then advances the index with wraparound and reschedules itself.
     * With three URLs it shows indexes 0, 1, 2, 0, and so on.
     */
    Runnable bannerRotator = new Runnable() {
        public void run() {
            Picasso.get().load(bannerUrls[bannerIndex]).into(binding.secondaryIcon);
            if (bannerIndex != bannerUrls.length - 1) {
                bannerIndex++;
            } else {
                bannerIndex = 0;
            }
            handler.postDelayed(this, 12000);
        }
    };

    private void closeScreen() {
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    private void onJoinClick(View view) {
        // Slides JoinFragment in from the bottom only when the host is resumed; otherwise it
        // passes 0 for the enter animation.
        getHostActivity().showFragmentWithAnimation(
                JoinFragment.newInstance(), true,
                R.id.frameLayoutMainFragmentContainer,
                getHostActivity().isResumed2() ? R.animator.slide_in_from_bottom : 0,
                R.animator.slide_out_to_bottom);
    }

    private void onBackClick(View view) {
        getHostActivity().onBackPressed();
    }

    @Override
    protected Integer getToolbarId() {
        return R.string.a_val_screen_drr_welcome;
    }

    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new PromotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String images = ViaAppContext.getAppSettings().getConfigString(R.string.config_refer_rider_banner_images);
        if (images == null) throw new IllegalArgumentException("Found empty promo image");
        // An empty config string splits into one empty URL and passes this check. Only strings
        // made solely of commas, such as ",", split into a zero-length array, because split drops
        // trailing empty entries.
        bannerUrls = images.split(",");
        if (bannerUrls.length == 0)
            throw new IllegalArgumentException("Found empty promo image");
        swingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.badge_swinging);
    }

    @Override
    public void onPause() {
        binding.secondaryIcon.clearAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FeatureConfig.getInstance().isDeviceSupported())
            binding.secondaryIcon.startAnimation(swingAnimation);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on carAnimator having been created in setupViews before this call.
        carAnimator.start();
        if (rotating) {
            // Removing first keeps a single pending rotator, so the banner never advances twice
            // per period after a restart.
            handler.removeCallbacks(bannerRotator);
            handler.post(bannerRotator);
        }
        ((PromoActivity) getActivity()).hideSystemUi();
    }

    @Override
    public void onStop() {
        super.onStop();
        carAnimator.stop();
        if (rotating) {
            handler.removeCallbacks(bannerRotator);
        }
    }

    @Override
    protected void onPreLoad() {
        super.onPreLoad();
        // A dialog shown under this tag closes the host activity when its action runs.
        dialogs.put("LOGIN_ERROR_DIALOG_TAG", new ActionDispatcher(this::closeScreen));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        binding.button.setText(ViaAppContext.getAppSettings().getConfigString(R.string.config_interested_button_text));
        binding.button.setOnClickListener(this::onJoinClick);
        binding.imageButton.setOnClickListener(this::onBackClick);

        if (!rotating) {
            rotating = true;
            handler = new Handler();
            handler.post(bannerRotator);
        }
        // Shows the first banner immediately. The rotator posted above loads the same index before
        // advancing.
        Picasso.get().load(bannerUrls[0]).into(binding.secondaryIcon);
        carAnimator = new BitmapFrameLoader(getResources(), ResourceUtils.getResourceIds(R.array.car_animation), binding.icon, 40);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_promotion;
    }
}
