/*
 * Binds a StudentsScanningViewModel to a manual student-ID dialog with an edit field and two
 * buttons. The field is two-way. getSearchInput() supplies its text, and an inverse listener
 * writes typed text back into the same MutableLiveData. That change then sets the field background
 * and whether negativeButton is enabled. getKeyboardInputTypeLive() sets the field's input type.
 * Clicks reach onItemClick by ClickForwarder id, which submits the current input through
 * onManualIdEntered or calls cancelManualEntry.
 */
package via.driver.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import via.viavan.driver.R;
import via.driver.clicks.ClickForwarder;
import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.stops.StudentsScanningViewModel;

public class StudentIdDialogBindingImpl extends StudentIdDialogBinding implements ClickForwarder.OnItemClickListener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * textViewTitle has no binding tag, so it is found by id and stored in slot 4.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.textViewTitle, 4);
  }
  // Writes edits of the text field back into stopsViewModel.getSearchInput()
  private InverseBindingListener searchInputChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String searchInputStopsViewModelGetSearchInputValue = TextViewBindingAdapter.getTextString(editText);
      StudentsScanningViewModel viewModel = stopsViewModel;
      // The view model is read when the text changes, so edits made while it or its search input
      // is null are dropped.
      if (viewModel != null) {
        MutableLiveData<String> modelInput = viewModel.getSearchInput();
        if (modelInput != null) {
          modelInput.setValue(searchInputStopsViewModelGetSearchInputValue);
        }
      }
    }
  };
  // dirty flag
  private long pendingFlags = -1L;
  // views
  private final ConstraintLayout rootLayout;
  // listeners
  private final View.OnClickListener clickListener1;
  /**
   * executeBindings attaches id 1 to negativeButton and id 2 to positiveButton; onItemClick maps 1
   * to onManualIdEntered and 2 to cancelManualEntry.
   */
  private final View.OnClickListener clickListener2;

    public StudentIdDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Local field 0 is the keyboard input type LiveData registered in executeBindings; a change to
     * its value sets bit 0x1.
     */
    private boolean onChangeCount(LiveData<Integer> Count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 1 is the search input, which changes both from outside and through the inverse
     * listener's own writes.
     */
    private boolean onChangeText(MutableLiveData<String> Text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone is enough, since every tested mask (0xf, 0xd, 0xe, 0x8) includes it.
            pendingFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCount((LiveData<Integer>) object, fieldId);
            case 1:
                return onChangeText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setStopsViewModel(StudentsScanningViewModel StopsViewModel) {
        this.stopsViewModel = StopsViewModel;
        synchronized (this) {
            pendingFlags |= 0x4L;
        }
        // 286 is the same variable id that setVariable accepts.
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                StudentsScanningViewModel viewModel = stopsViewModel;
                if (viewModel != null) {
                    LiveData<String> modelInput = viewModel.getSearchInput();
                    if (modelInput != null) {
                        // Submits the value held in the LiveData, which the text watcher keeps in
                        // step with the field, not the EditText's text; a null value is passed on
                        // as is.
                        viewModel.onManualIdEntered(modelInput.getValue());
                    }
                }
                break;
            }
            case 2: {
                StudentsScanningViewModel viewModel = stopsViewModel;
                if (viewModel != null) {
                    viewModel.cancelManualEntry();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock means changes that arrive during this
            // pass set fresh bits for the next one.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        StudentsScanningViewModel stopsViewModel = this.stopsViewModel;
        boolean inputEmpty = false;
        Integer modelKeyboardInputTypeLiveValue;
        String modelInputValue;
        Drawable inputBackground;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers the keyboard type LiveData, the view model or a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Integer> modelKeyboardInputTypeLive =
                        stopsViewModel != null ? stopsViewModel.getKeyboardInputTypeLive() : null;
                // Moves the slot-0 observation to the current view model's LiveData.
                updateLiveDataRegistration(0, modelKeyboardInputTypeLive);
                modelKeyboardInputTypeLiveValue =
                        modelKeyboardInputTypeLive != null ? modelKeyboardInputTypeLive.getValue() : null;
            } else {
                modelKeyboardInputTypeLiveValue = null;
            }
            // 0xe covers the search input, the view model or a full rebind.
            long inputChanged = dirtyFlags & 0xeL;
            if (inputChanged != 0) {
                LiveData<String> modelInput = stopsViewModel != null ? stopsViewModel.getSearchInput() : null;
                updateLiveDataRegistration(1, modelInput);
                modelInputValue = modelInput != null ? modelInput.getValue() : null;
                // A null input leaves inputEmpty false, so it is treated like text: the bordered
                // background is used and, after the flip below, negativeButton is enabled.
                if (modelInputValue != null) {
                    inputEmpty = modelInputValue.isEmpty();
                }
                if (inputChanged != 0) {
                    dirtyFlags |= inputEmpty ? 32L : 16L;
                }
                // Example: "" picks text_view_input_background, while "123" picks
                // text_view_input_background_with_border.
                inputBackground = AppCompatResources.getDrawable(editText.getContext(),
                        inputEmpty ? R.drawable.text_view_input_background
                                : R.drawable.text_view_input_background_with_border);
                // from here on true when there is input
                inputEmpty ^= true;
            } else {
                modelInputValue = null;
                inputBackground = null;
            }
        } else {
            modelInputValue = null;
            modelKeyboardInputTypeLiveValue = null;
            inputBackground = null;
        }
        // binding expressions
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners and the watcher are installed only on a full rebind; onItemClick reads
            // stopsViewModel when clicked, so a new view model needs no new listeners.
            positiveButton.setOnClickListener(clickListener2);
            negativeButton.setOnClickListener(clickListener1);
            // Only the after-change callback is set, and it runs searchInputChanged after every
            // edit.
            TextViewBindingAdapter.setTextWatcher(editText, null, null, null, searchInputChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Enabled when the input is non-empty or null, because inputEmpty was flipped above.
            negativeButton.setEnabled(inputEmpty);
            ViewBindingAdapter.setBackground(editText, inputBackground);
            // Writing back text the inverse listener just stored does no harm, since this adapter
            // leaves the field alone when the text is unchanged.
            TextViewBindingAdapter.setText(editText, modelInputValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs whenever the keyboard type, the view model or everything changes; a missing
            // LiveData or value is passed as null.
            BindingAdapters.setInputTypeIfPresent(editText, modelKeyboardInputTypeLiveValue);
        }
    }

    private StudentIdDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // 2 is the count of observed local fields: the keyboard input type and the search input.
        super(bindingComponent, view, 2, (MaterialButton) objects[3], (MaterialButton) objects[2],
                (EditText) objects[1], (TextView) objects[4]);
        positiveButton.setTag(null);
        negativeButton.setTag(null);
        editText.setTag(null);
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Click ids 1 and 2 are routed back to onItemClick on this binding.
        clickListener1 = new ClickForwarder(this, 1);
        clickListener2 = new ClickForwarder(this, 2);
        // Sets bit 0x8, so the first pass installs the listeners and fills every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setStopsViewModel((StudentsScanningViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
