/*
 * Controls whether a loading overlay for an automatic Waze start is shown, and forwards taps to
 * the WazeAutoStartViewModel. The root is visible only when the view model's Waze button LiveData
 * holds data with auto Waze enabled and the loading flag is true; otherwise it is GONE. That
 * LiveData is observed as local field 0, so its updates set bit 0x1 and request a rebind. Bits
 * 0x2, 0x4 and 0x8 mark loading, status and a full invalidation. Taps on the progress bar call
 * onWazeAutoStartTapped, and taps on the icon call the cancel method.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.navigation.WazeAutoStartViewModel;
import via.driver.v2.navigation.WazeUiData;
import via.viavan.driver.R;

public class LoadingBindingImpl extends LoadingBinding implements ClickForwarder.OnItemClickListener {

	// DATA
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	private long dirtyFlags = -1L;
	private final android.view.View.OnClickListener firstClickListener;
	private final android.view.View.OnClickListener secondClickListener;

	public LoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
		// 5 slots: the root, the progress bar, the icon, imageViewAutoAction at 3 and
		// textViewAutoAction at 4.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 8 lies inside the 0xF mask, so the first pass both computes visibility and installs
			// the two click listeners.
			this.dirtyFlags = 8L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int n, Object object, int n2) {
		switch (n) {
			case 0:
				// Local field 0 is the LiveData registered in executeBindings, so its changes
				// arrive here.
				return this.onViewModelChanged((LiveData) object, n2);
		}
		return false;
	}

	@Override
	public void setLoading(Boolean bl) {
		this.mIsLoading = bl;
		synchronized (this) {
			this.dirtyFlags |= 2L;
		}
		// 132 is the same id that setVariable routes to setLoading.
		this.notifyPropertyChanged(132);
		super.requestRebind();
	}

	@Override
	public void setStatus(final WazeAutoStartViewModel status) {
		this.mStatus = status;
		synchronized (this) {
			this.dirtyFlags |= 4L;
		}
		this.notifyPropertyChanged(286);
		super.requestRebind();
	}

	@Override
	public final void onItemClick(int n, View object) {
		switch (n) {
			default: {
				return;
			}
			case 2: {
				// The status is read at tap time. If it is null, the tap does nothing.
				WazeAutoStartViewModel status = this.mStatus;
				boolean bl = status != null;
				if (!bl) return;
				status.onWazeAutoStartCancelTapped();
				return;
			}
			case 1: {
				WazeAutoStartViewModel status = this.mStatus;
				boolean bl = status != null;
				if (!bl) return;
				status.onWazeAutoStartTapped();
				return;
			}
		}
	}

	@Override
	protected void executeBindings() {
		long l;
		synchronized (this) {
			l = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		Boolean status = this.mIsLoading;
		WazeAutoStartViewModel wazeAutoStartViewModel = this.mStatus;
		long l2 = l & 0xF;
		boolean bl = false;
		int n = 0;
		if (l2 != 0L) {
			WazeUiData wazeUiData = null;
			// Registration is redone on every relevant pass, so observation follows whichever
			// status object is currently set.
			LiveData<WazeUiData> liveData = wazeAutoStartViewModel != null ? wazeAutoStartViewModel.getWazeButtonUiState() : null;
			this.updateLiveDataRegistration(0, liveData);
			if (liveData != null) {
				wazeUiData = liveData.getValue();
			}
			// Missing LiveData or a null value counts as auto Waze disabled.
			bl = wazeUiData != null ? wazeUiData.isAutoWazeEnabled() : false;
			if (l2 != 0L) {
				l = bl ? (l |= 0x20L) : (l |= 0x10L);
			}
		}
		// The loading flag is read only when bit 0x20 was set above, that is, when auto Waze is
		// enabled. safeUnbox turns a null Boolean into false.
		boolean bl2 = (l & 0x20L) != 0L ? safeUnbox(status) : false;
		l2 = l & 0xF;
		if (l2 != 0L) {
			boolean bl3 = bl ? bl2 : false;
			if (l2 != 0L) {
				l = bl3 ? (l |= 0x80L) : (l |= 0x40L);
			}
			// For example, enabled with loading true gives 0 (VISIBLE). Enabled with loading null,
			// or a null status, gives 8 (GONE).
			n = bl3 ? 0 : 8;
		}
		if ((l & 0xF) != 0L) {
			this.rootLayout.setVisibility(n);
		}
		if ((l & 8L) != 0L) {
			// Both listeners are fixed objects, so they are installed only on a full invalidation.
			this.progressBar.setOnClickListener(this.firstClickListener);
			this.iconView.setOnClickListener(this.secondClickListener);
		}
	}

	private boolean onViewModelChanged(LiveData<WazeUiData> data, int n) {
		switch (n) {
			default: {
				return false;
			}
			case 0: {
				// Only field id 0 marks the binding dirty. Other ids return false.
				break;
			}
		}
		synchronized (this) {
			this.dirtyFlags |= 1L;
		}
		return true;
	}

	private LoadingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] arrobject) {
		super(bindingComponent, view,
				1,
				(ConstraintLayout)arrobject[0],
				(ProgressBar)arrobject[1],
				(ImageView)arrobject[2],
				(ImageView)arrobject[3],
				(TextView)arrobject[4]);
		this.rootLayout.setTag(null);
		this.progressBar.setTag(null);
		this.iconView.setTag(null);
		this.setRootTag(view);
		// Ids 2 and 1 select the cancel branch and the start branch of onItemClick.
		this.secondClickListener = new ClickForwarder(this, 2);
		this.firstClickListener = new ClickForwarder(this, 1);
		this.invalidateAll();
	}

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.imageViewAutoAction, 3);
		sViewsWithIds.put(R.id.textViewAutoAction, 4);
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (132 == variableId) {
            setLoading((Boolean) variable);
        } else if (286 == variableId) {
            setStatus((WazeAutoStartViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
