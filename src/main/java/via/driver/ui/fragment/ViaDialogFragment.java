/*
 * Provides a base dialog fragment whose subclasses supply the data binding, view setup, and two
 * window flags. onCreateView creates the binding, ties it to the fragment's lifecycle, lets the
 * subclass initialise views, and returns the binding's root. onStart then optionally stretches the
 * dialog window to full screen and sets an inset background, either plain white or a
 * rounded-corner shape.
 */
package via.driver.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import via.viavan.driver.R;

public abstract class ViaDialogFragment extends DialogFragment {

    /**
     * Assigned in onCreateView, so it is null before the view is created.
     */
    private ViewDataBinding binding;

    protected abstract void initViews();

    protected abstract boolean isFullScreen();

    protected abstract ViewDataBinding createBinding(final LayoutInflater inflater);

    protected abstract boolean usesRoundedCorners();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding(inflater);
        // Setting the lifecycle owner lets LiveData used in binding expressions update the views
        // automatically.
        binding.setLifecycleOwner(this);

        // initViews runs after the binding exists, so subclasses can use it there.
        initViews();

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        // Window changes come after super.onStart, when the dialog's window can be sized and
        // styled.
        super.onStart();

        if (isFullScreen()) {
            setFullScreenWindow();
        }
        applyRoundedBackground();
    }

    private void setFullScreenWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    private void applyRoundedBackground() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                Drawable drawable = new ColorDrawable(Color.WHITE);
                if (usesRoundedCorners()) {
                    drawable = getResources().getDrawable(R.drawable.rounded_corners_shape);
                }
                // The background is inset by 15 pixels on every side, whichever drawable was
                // chosen.
                InsetDrawable insetDrawable = new InsetDrawable(drawable, 15);
                dialog.getWindow().setBackgroundDrawable(insetDrawable);
            }
        }
    }
}
