/*
 * Binds a search result row to a LineSelectionViewModel.SearchItem (authEvent) and a
 * LineSelectionViewModel (authHandler). setAuthEvent registers the item as an observable, and its
 * property changes come back through onFieldChange to onChangeItem, which sets the bit for the
 * changed property. executeBindings then refreshes only the title, the icon colour or the
 * second-text views whose masks overlap those bits. A present second text switches the row to a
 * two-line height and shows the subtitle and the arrow. Clicking the row calls the handler's
 * chooseItem with the current item.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import via.viavan.driver.R;
import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.fragment.auth.LineSelectionViewModel;

public class SearchItemBindingImpl extends SearchItemBinding implements ClickForwarder.OnItemClickListener {

	@Nullable
	private static final IncludedLayouts includedLayouts = null;

	@Nullable
	private static final SparseIntArray viewsWithIds = null;

	private final ConstraintLayout rootLayout;

	/**
	 * Starts with every bit set; invalidateAll in the constructor replaces it with 32.
	 */
	private long dirtyFlags = -1L;

	@NonNull
	private final View.OnClickListener clickListener;

	public SearchItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) return true;
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 32 is part of every mask in executeBindings, so on its own it rebinds all views
			// and the click listener.
			dirtyFlags = 32L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, @Nullable Object localFieldValue, int fieldId) {
		boolean field = false;
		// Only local field 0, the item registered in setAuthEvent, is observed; any other id
		// returns false.
		switch (localFieldId) {
			case 0:
				field = onChangeItem((LineSelectionViewModel.SearchItem) localFieldValue, fieldId);
				break;
		}
		return field;
	}

	@Override
	public void setAuthEvent(@Nullable LineSelectionViewModel.SearchItem searchItem) {
		// Moves the observer from the previous item to this one before storing it.
		updateRegistration(0, searchItem);
		this.authEvent = searchItem;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(183);
		super.requestRebind();
	}

	@Override
	public void setAuthHandler(@Nullable LineSelectionViewModel lineSelectionViewModel) {
		// Bit 0x2 is in no mask, so a new handler changes no view; onItemClick reads it at click
		// time.
		this.authHandler = lineSelectionViewModel;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(286);
		super.requestRebind();
	}

	@Override
	public final void onItemClick(int index, View view) {
		LineSelectionViewModel.SearchItem eventModel = this.authEvent;
		LineSelectionViewModel viewModel = this.authHandler;
		boolean viewModelNotNull = viewModel != null;
		// Does nothing without a handler; a null item is still passed to chooseItem.
		if (viewModelNotNull) viewModel.chooseItem(eventModel);
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		LineSelectionViewModel.SearchItem item = this.authEvent;
		float rootHeight = 0;
		// Masks: 0x25 (32|4|1) for the second text, 0x29 (32|8|1) for the icon colour and 0x31
		// (32|16|1) for the title; bit 32 alone, a full rebind, also installs the click listener.
		boolean isRootHeightDirty = (dirtyFlags & 0x20L) != 0L;
		boolean isSecondTextPresent = (dirtyFlags & 0x25L) != 0L;
		boolean isIconDirty = (dirtyFlags & 0x29L) != 0L;
		boolean isTitleDirty = (dirtyFlags & 0x31L) != 0L;
		boolean isSecondTextPositive = false;
		int iconColor = 0;
		int secondTextVisibility = 0;
		String secondText = null;
		String itemTitle = null;

		if ((dirtyFlags & 0x3dL) != 0L) {
			if (isSecondTextPresent) {
				if (item != null) secondText = item.getSecondText();
				// Any non-null second text counts as present, even an empty one. Example: ""
				// selects the two-line height and visibility 0 (VISIBLE); null selects the
				// one-line height and 8 (GONE).
				isSecondTextPositive = secondText != null;
				if (isSecondTextPresent) {
					if (isSecondTextPositive) {
						dirtyFlags |= 128L;
						dirtyFlags |= 512L;
					}
					else {
						dirtyFlags |= 64L;
						dirtyFlags |= 256L;
					}
				}
				// getDimension returns pixels, which setViewHeight receives as a float.
				rootHeight = this.rootLayout.getResources().getDimension(isSecondTextPositive ? R.dimen.route_selection_item_search_height_two_lines : R.dimen.route_selection_item_search_height_one_line);
				secondTextVisibility = isSecondTextPositive ? 0 : 8;
			}
			if (isIconDirty) {
				// With a null item the colour stays 0 and the title stays null, so the icon
				// background becomes transparent and the title is cleared.
				if (item != null) iconColor = item.getColorInt();
			}
			if (isTitleDirty) {
				if (item != null) itemTitle = item.getFirstText();
			}
		}

		if (isTitleDirty) TextViewBindingAdapter.setText(this.title, itemTitle);
		if (isIconDirty) ViewBindingAdapter.setBackground(this.icon, Converters.convertColorToDrawable(iconColor));
		if (isSecondTextPresent) {
			BindingAdapters.setViewHeight(this.rootLayout, rootHeight);
			TextViewBindingAdapter.setText(this.subtitle, secondText);
			this.subtitle.setVisibility(secondTextVisibility);
			this.arrowIcon.setVisibility(secondTextVisibility);
		}
		if (isRootHeightDirty) this.rootLayout.setOnClickListener(this.clickListener);
	}

	// Marks the bindings that depend on the changed item property as dirty.
	private boolean onChangeItem(LineSelectionViewModel.SearchItem item, int fieldId) {
		boolean result = false;
		// Field 0 means the whole item changed, so it sets bit 0x1, which every item mask
		// contains; 234 maps to the second text, 24 to the icon colour and 51 to the title.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			result = true;
		}
		else if (fieldId == 234) {
			synchronized (this) {
				dirtyFlags |= 0x4L;
			}
			result = true;
		}
		else if (fieldId == 24) {
			synchronized (this) {
				dirtyFlags |= 0x8L;
			}
			result = true;
		}
		else if (fieldId == 51) {
			synchronized (this) {
				dirtyFlags |= 0x10L;
			}
			result = true;
		}
		return result;
	}

	private SearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] keyValues) {
		// Slots: 0 root layout, 1 icon, 2 title, 3 arrow icon, 4 subtitle; the casts must follow
		// the super constructor's order and the count of 5 passed to mapBindings.
		super(bindingComponent, root, 1, (TextView) keyValues[2], (ImageView) keyValues[1], (TextView) keyValues[4], (ImageView) keyValues[3]);

		this.title.setTag(null);
		this.icon.setTag(null);
		this.rootLayout = (ConstraintLayout) keyValues[0];
		this.rootLayout.setTag(null);
		this.subtitle.setTag(null);
		this.arrowIcon.setTag(null);
		setRootTag(root);

		// One listener for the whole row; onItemClick ignores its id.
		this.clickListener = new ClickForwarder(this, 1);
		invalidateAll();
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 183 and 286 are the same ones the setters report through notifyPropertyChanged.
        if (183 == variableId) {
            setAuthEvent((LineSelectionViewModel.SearchItem) variable);
        } else if (286 == variableId) {
            setAuthHandler((LineSelectionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
