/*
 * Binds the connectivity status views. Four setters store a ConnectivityStatus, a retry count and
 * two booleans. Each setter marks its own dirty bit and requests a rebind. executeBindings then
 * takes those fields once and clears the bits under the lock. It writes text, text color and
 * visibility onto the bound views. The status state picks the title message and color and decides
 * which views are shown, and each view update runs only when the dirty bits of its inputs say they
 * changed.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.model.network.ConnectivityStatus;
import via.viavan.driver.R;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.ui.widget.NotchUtil;

public class ConnectivityBinding2Impl extends ConnectivityBinding2 {

	/**
	 * Null means the layout has no included sub-layouts, so mapBindings only collects plain views.
	 */
	private static final IncludedLayouts includedLayouts = null;
	/**
	 * Maps the messages_layout id to slot 4 of the array that mapBindings fills, which the private
	 * constructor unpacks.
	 */
	private static final SparseIntArray viewsWithIds;

	/**
	 * Starts at -1 with every bit set, so hasPendingBindings reports true until the first
	 * executeBindings runs. The input bits are 0x1 status, 0x2 retry count, 0x4 isConnected, 0x8
	 * isVisible and 0x10 full invalidation. Higher bits are only set inside executeBindings.
	 */
	private long dirtyFlags = -1;

	static {
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.messages_layout, 4);
	}

	public ConnectivityBinding2Impl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings walks root and returns a 5-slot array in the order the private constructor
		// expects.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
			includedLayouts, viewsWithIds));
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
			// Assigns rather than ORs. Every view-update mask in executeBindings includes 0x10, so
			// the next pass rewrites all views.
			dirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	public void setConnectivityStatus(@Nullable ConnectivityStatus connStatus) {
		// Every setter follows the same steps: store the field, OR in its bit under the lock,
		// notify with the id that setVariable maps back to it, then request a rebind.
		this.connectivityStatus = connStatus;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(26);
		super.requestRebind();
	}

	@Override
	public void setIsConnected(boolean blnConnected) {
		this.isConnected = blnConnected;
		synchronized (this) {
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(128);
		super.requestRebind();
	}

	@Override
	public void setIsVisible(boolean blnVisible) {
		this.isVisible = blnVisible;
		synchronized (this) {
			dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(141);
		super.requestRebind();
	}

	@Override
	public void setRetryCount(@Nullable Integer retryCount) {
		this.retryCount = retryCount;
		synchronized (this) {
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(204);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			// The snapshot and reset share one lock. A setter that runs during this pass therefore
			// sets its bit again and causes another pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		ConnectivityStatus status = this.connectivityStatus;
		Integer retryCount = this.retryCount;
		boolean blnConnected = this.isConnected;
		boolean blnVisible = this.isVisible;
		boolean showStatusText = true;
		ConnectivityStatus.ConnectivityState state;
		boolean connected;
		boolean disconnected;
		boolean noInternet;

		if ((dirtyFlags & 0x1dL) != 0L) {
			// A null status gives a null state, which every comparison below treats as not
			// CONNECTED, so disconnected becomes true.
			if (status != null) state = status.getCurrentConnectivityStatus();
			else state = null;
			if ((dirtyFlags & 0x15L) != 0L) {
				connected = state == ConnectivityStatus.ConnectivityState.CONNECTED;
				if ((dirtyFlags & 0x15L) != 0L) {
					if (connected) dirtyFlags |= 0x10000000L;
					else dirtyFlags |= 0x8000000L;
				}
			}
			else {
				connected = false;
			}
			// The result is recorded as bits 0x40/0x100 (disconnected) or 0x20/0x80 (CONNECTED),
			// and 0x80 later gates showTopBar.
			disconnected = state != ConnectivityStatus.ConnectivityState.CONNECTED;
			if ((dirtyFlags & 0x1dL) != 0L) {
				if (disconnected) {
					dirtyFlags |= 0x40L;
					dirtyFlags |= 0x100L;
				}
				else {
					dirtyFlags |= 0x20L;
					dirtyFlags |= 0x80L;
				}
			}
			if ((dirtyFlags & 0x11L) != 0L) {
				noInternet = (state == ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION);
				if ((dirtyFlags & 0x11L) != 0L) {
					if (noInternet)	dirtyFlags |= 0x40000000L;
					else dirtyFlags |= 0x20000000L;
				}
			}
			else {
				noInternet = false;
			}
		}
		else {
			state = null;
			disconnected = false;
			noInternet = false;
			connected = false;
		}

		// safeUnbox turns a null retryCount into 0.
		int retryCountValue = (dirtyFlags & 0x12L) != 0L ? ViewDataBinding.safeUnbox(retryCount) : 0;

		if ((dirtyFlags & 0x10L) != 0L) {
			if ((dirtyFlags & 0x10L) != 0L) {
				dirtyFlags |= NotchUtil.hasHuaweiNotch() ? 0x1000000L : 0x800000L;
			}
		}

		if ((dirtyFlags & 0x19L) != 0L) {
			if ((dirtyFlags & 0x19L) != 0L) {
				if (blnVisible) dirtyFlags |= 0x4000000L;
				else dirtyFlags |= 0x2000000L;
			}
		}

		String gpsMessage;
		// Bit 0x20000000 is set only when the state was evaluated and was not
		// NO_INTERNET_CONNECTION, so this string is built only when the title can use it.
		if ((dirtyFlags & 0x20000000L) != 0L) {
			boolean noViaCodes = state == ConnectivityStatus.ConnectivityState.NO_VIA_SERVER_RESPONSE;
			if ((dirtyFlags & 0x20000000L) != 0L) {
				if (noViaCodes) dirtyFlags |= 0x400000L;
				else dirtyFlags |= 0x200000L;
			}
			// NO_VIA_SERVER_RESPONSE picks the reconnecting text. Any other state here, including
			// CONNECTED or null, picks the low-GPS text.
			gpsMessage = titleText.getResources().getString(noViaCodes ? R.string.topbar_text_reconnecting : R.string.topbar_text_low_gps);
		}
		else {
			gpsMessage = null;
		}

		if ((dirtyFlags & 0xa0L) != 0L) {
			if ((dirtyFlags & 0x80L) != 0L) {
				if (blnConnected) dirtyFlags |= 0x1000L;
				else dirtyFlags |= 0x800L;
			}
		}

		boolean disconnectedOrConnected;
		if ((dirtyFlags & 0x1dL) != 0L) {
			disconnectedOrConnected = (disconnected ? true : blnConnected);
			if ((dirtyFlags & 0x1dL) != 0L) {
				if (disconnectedOrConnected) dirtyFlags |= 0x4000L;
				else dirtyFlags |= 0x2000L;
			}
		}
		else {
			disconnectedOrConnected = false;
		}

		// For example, NO_INTERNET_CONNECTION yields the check-connection text, and
		// NO_VIA_SERVER_RESPONSE yields the reconnecting text.
		String topBarMessage = (dirtyFlags & 0x11L) != 0L
			? (noInternet ? titleText.getResources().getString(R.string.topbar_text_check_connection) : gpsMessage)
			: null;

		if ((dirtyFlags & 0x2000L) != 0L) {
			if ((dirtyFlags & 0x19L) != 0L) {
				if (blnVisible) dirtyFlags |= 0x4000000L;
				else dirtyFlags |= 0x2000000L;
			}
		}

		int hintTextVisibility;
		if ((dirtyFlags & 0x1dL) != 0L) {
			// True when the state is not CONNECTED, when isConnected is true, or when isVisible is
			// true. Only CONNECTED with both booleans false gives GONE for statusIndicator.
			boolean displayHint = (disconnectedOrConnected ? true : blnVisible);
			if ((dirtyFlags & 0x1dL) != 0L) {
				if (displayHint) dirtyFlags |= 0x40000L;
				else dirtyFlags |= 0x20000L;
			}
			hintTextVisibility = displayHint ? View.VISIBLE : View.GONE;
		}
		else {
			hintTextVisibility = 0;
		}

		// Bit 0x4000000 means isVisible is true. If only isVisible changed, the first block left
		// connected false because 0x15 was clean, so it is recomputed here for messageText
		// visibility.
		if ((dirtyFlags & 0x4000000L) != 0L) {
			connected = state == ConnectivityStatus.ConnectivityState.CONNECTED;
			if ((dirtyFlags & 0x15L) != 0L) {
				if (connected) dirtyFlags |= 0x10000000L;
				else dirtyFlags |= 0x8000000L;
			}
		}

		if ((dirtyFlags & 0x10000000L) != 0L) {
			if ((dirtyFlags & 0x80L) != 0L) {
				if (blnConnected) dirtyFlags |= 0x1000L;
				else dirtyFlags |= 0x800L;
			}
		}

		int colorFromStatus;
		if ((dirtyFlags & 0x15L) != 0L) {
			// Example: state CONNECTED with isConnected true gives red_top_bar_warning, and every
			// other combination gives white.
			boolean showWarning = connected ? blnConnected : false;
			if ((dirtyFlags & 0x15L) != 0L) {
				if (showWarning) dirtyFlags |= 0x10000L;
				else dirtyFlags |= 0x8000L;
			}
			colorFromStatus = ViewDataBinding.getColorFromResource(titleText, showWarning ? R.color.red_top_bar_warning : R.color.white);
		}
		else {
			colorFromStatus = 0;
		}

		boolean showTopBar;
		// Bit 0x1000 is set only when the state is CONNECTED (0x80) and isConnected is true, and
		// the top bar then shows only when isVisible is false.
		if ((dirtyFlags & 0x1000L) != 0L) {
			if ((dirtyFlags & 0x19L) != 0L) {
				if (blnVisible) dirtyFlags |= 0x4000000L;
				else dirtyFlags |= 0x2000000L;
			}
			showTopBar = !blnVisible;
		}
		else {
			showTopBar = false;
		}

		// Clears showTopBar whenever 0x80 was not set in this pass or isConnected is false,
		// whatever the block above computed.
		if ((dirtyFlags & 0x80L) == 0L || !blnConnected) {
			showTopBar = false;
		}

		int topBarVisibility;
		if ((dirtyFlags & 0x19L) != 0L) {
			// messageText is VISIBLE only when isVisible is true and the state is CONNECTED.
			// CONNECTED with isVisible false gives GONE.
			if (!blnVisible) connected = false;
			if ((dirtyFlags & 0x19L) != 0L) {
				if (connected) dirtyFlags |= 0x400L;
				else dirtyFlags |= 0x200L;
			}
			topBarVisibility = connected ? View.VISIBLE : View.GONE;
		}
		else {
			topBarVisibility = 0;
		}

		int topBar2Visibility;
		if ((dirtyFlags & 0x1dL) != 0L) {
			// If the state is not CONNECTED, titleText stays visible. If it is CONNECTED,
			// titleText follows showTopBar. Example: CONNECTED, isConnected true and isVisible
			// false gives VISIBLE.
			if (!disconnected) showStatusText = showTopBar;
			if ((dirtyFlags & 0x1dL) != 0L) {
				if (showStatusText) dirtyFlags |= 0x100000L;
				else dirtyFlags |= 0x80000L;
			}
			topBar2Visibility = showStatusText ? View.VISIBLE : View.GONE;
		}
		else {
			topBar2Visibility = 0;
		}

		if ((dirtyFlags & 0x10L) != 0L) {
			// Runs only on the full-invalidation bit, so a later status change never re-evaluates
			// the notch check.
			this.bannerLayout.setVisibility(NotchUtil.hasHuaweiNotch() ? View.VISIBLE : View.GONE);
		}
		if ((dirtyFlags & 0x12L) != 0L) {
			BindingAdapters.setTextRes(this.messageText, retryCountValue);
		}
		if ((dirtyFlags & 0x19L) != 0L) {
			this.messageText.setVisibility(topBarVisibility);
		}
		if ((dirtyFlags & 0x11L) != 0L) {
			TextViewBindingAdapter.setText(this.titleText, topBarMessage);
		}
		if ((dirtyFlags & 0x15L) != 0L) {
			this.titleText.setTextColor(colorFromStatus);
		}
		if ((dirtyFlags & 0x1dL) != 0L) {
			this.titleText.setVisibility(topBar2Visibility);
			this.statusIndicator.setVisibility(hintTextVisibility);
		}
	}

	/**
	 * Passing 0 to super registers no observable fields, so onFieldChange never has anything to
	 * handle.
	 */
	private ConnectivityBinding2Impl(DataBindingComponent component, View root, Object[] keyValues) {
		super(component, root, 0,
			(ConstraintLayout) keyValues[4],
			(View) keyValues[1],
			(TextView) keyValues[3],
			(TextView) keyValues[2],
			(ConstraintLayout) keyValues[0]);

		// Clears the binding tags on the bound views once they are mapped, and tags the root with
		// this binding.
		this.bannerLayout.setTag(null);
		this.messageText.setTag(null);
		this.titleText.setTag(null);
		this.statusIndicator.setTag(null);
		setRootTag(root);

		// Schedules the first pass with every view update enabled.
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		return false;
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows the variable is not part of this layout.
        // The boolean casts unbox, so a null value for ids 128 or 141 throws NullPointerException.
        if (26 == variableId) {
            setConnectivityStatus((ConnectivityStatus) variable);
        } else if (128 == variableId) {
            setIsConnected((boolean) variable);
        } else if (141 == variableId) {
            setIsVisible((boolean) variable);
        } else if (204 == variableId) {
            setRetryCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
