/*
 * Holds one inflated list-item data binding for the login bottom sheet. The adapter gets new
 * holders from the shared static factory, then calls bind for each position. bind passes the item
 * and the listener to the layout, updates the accessibility description, and applies the bindings
 * at once.
 */
package via.driver.v2.launch;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import via.driver.binding.LoginBottomsheetListItemBinding;
import via.driver.viewmodel.AccessibilityHelper;

public final class LoginBottomSheetViewHolder extends RecyclerView.ViewHolder {
    /**
     * One shared factory serves every holder. Its private constructor means only this class
     * creates it.
     */
    public static final ViewHolderFactory factory = new ViewHolderFactory(null);
    private final LoginBottomsheetListItemBinding binding;

    public LoginBottomSheetViewHolder(LoginBottomsheetListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final void bind(SelectionUiData data, LoginBottomSheetSelectionListener loginBottomSheetSelectionListener) {
        LoginBottomsheetListItemBinding it = this.binding;
        it.setLaunchItem(data);
        it.setLaunchHandler(loginBottomSheetSelectionListener);
        ConstraintLayout constraintLayout = this.binding.itemLayout;
        // The description is built from the display text and the base-class selection flag, so
        // screen readers announce the row's text and state.
        AccessibilityHelper.setContentDescription(constraintLayout, data.getTextToDisplay(), data.isSelected());
        // Applies the pending binding changes immediately rather than on the next frame, so a
        // recycled row does not briefly show the previous item.
        it.executePendingBindings();
    }

    public static final class ViewHolderFactory {
        private ViewHolderFactory() {
        }

        public final LoginBottomSheetViewHolder create(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            LoginBottomsheetListItemBinding inflate = LoginBottomsheetListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new LoginBottomSheetViewHolder(inflate);
        }

        public /* synthetic */ ViewHolderFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
