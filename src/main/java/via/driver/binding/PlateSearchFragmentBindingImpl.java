/*
 * Binds a plate view model into a motion-layout screen that embeds a search header binding. Dirty
 * bits are 1 for the header's own changes, 2 for the no-results text LiveData, 4 for the
 * has-plates LiveData, 8 for the model and 16 for a full rebind. executeBindings reads only the
 * model parts whose bits are set, moves the LiveData observers to the current instances and pushes
 * the values into the header. It then runs the header's pending bindings. Invalidation and the
 * lifecycle owner are passed down to the header so both bindings stay in step.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import via.driver.v2.plate.PlateV2ViewModel;
import via.driver.v2.search.SearchActionListeners;
import via.viavan.driver.R;

public class PlateSearchFragmentBindingImpl extends PlateSearchFragmentBinding  {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts includes;
   @Nullable
   private static final SparseIntArray viewIdMap;

   private long dirtyFlags = -1L;

   public PlateSearchFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      // Two slots are mapped: 0 is the motion layout root and 1 is the included header binding.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
   }

   private PlateSearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] existingBindings) {
      // The three local field ids are 0 for the header, 1 for the subtitle LiveData and 2 for the
      // has-result LiveData, matching the cases in onFieldChange.
      super(bindingComponent, root, 3, (SearchFragmentBinding) existingBindings[1], (MotionLayout) existingBindings[0]);
      // Registering the header as a child makes its changes arrive through onFieldChange with
      // local id 0.
      setContainedBinding(this.header);
      this.motionLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
   }

   static {
      includes = new ViewDataBinding.IncludedLayouts(2);
      // The root view at index 0 includes the search layout, and its binding lands in slot 1.
      includes.setIncludes(0, new String[]{"fragment_search_v2"}, new int[]{1}, new int[]{R.layout.fragment_search_v2});

      viewIdMap = null;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 16L;
      }
      // Invalidating the header as well makes its next pass rewrite all of its views, not only its
      // own dirty parts.
      this.header.invalidateAll();
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (dirtyFlags != 0) {
            return true;
         }
      }
      // Pending work in the header counts as pending here, because this binding's pass ends by
      // executing the header's.
      return (this.header.hasPendingBindings());
   }

   @Override
   public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      // LiveData observers only deliver values while a lifecycle owner is set, so the header needs
      // the same owner as this binding.
      this.header.setLifecycleOwner(lifecycleOwner);
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         case 0 :
            return onChangeHeader((SearchFragmentBinding) object, fieldId);
         case 1 :
            return onChangePlateSubtitle((LiveData<String>) object, fieldId);
         case 2 :
            return onChangePlateHasResult((LiveData<Boolean>) object, fieldId);
      }
      return false;
   }
   // field id 0 stands for a change of the whole observed object
   private boolean onChangeHeader(SearchFragmentBinding Header, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            // Bit 1 is in none of the masks in executeBindings, so it only leads to the final
            // executeBindingsOn call for the header.
            this.dirtyFlags |= 1;
         }
         return true;
      }
      return false;
   }
   private boolean onChangePlateSubtitle(LiveData<String> PlateSubtitle, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2;
         }
         return true;
      }
      return false;
   }
   private boolean onChangePlateHasResult(LiveData<Boolean> PlateHasResult, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4;
         }
         return true;
      }
      return false;
   }

   @Override
   public void setPlate(@Nullable PlateV2ViewModel Plate) {
      this.mPlate = Plate;
      synchronized(this) {
         this.dirtyFlags |= 8;
      }
      notifyPropertyChanged(286);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0;
      }
      String plateSubtitle = null;
      Boolean plateHasResult = null;
      LiveData<Boolean> plateHasResultLiveData = null;
      String stringPlateTitle = null;
      LiveData<String> plateSubtitleLiveData = null;
      SearchActionListeners plateCreateActions = null;
      PlateV2ViewModel Plate = this.mPlate;

      // Mask 30 is 2|4|8|16, so the reads are skipped when the only change came from the header.
      if ((dirtyFlags & 30) != 0) {
         // Mask 24 is model or full, 26 adds the subtitle bit 2, and 28 adds the result bit 4. For
         // example, setPlate sets 8, which matches all three, so the actions and both LiveData are
         // read. A later subtitle change sets only 2, so only the 26 block re-reads it.
         if ((dirtyFlags & 24) != 0) {
            if (Plate != null) {
               // read plate.createActions()
               plateCreateActions = Plate.createActions();
            }
         }
         if ((dirtyFlags & 26) != 0) {

            if (Plate != null) {
               // read plate.getNoResultsText()
               plateSubtitleLiveData = Plate.getNoResultsText();
            }
            // Moves the observer for local id 1 to the current LiveData, or drops it when that is
            // null, so a replaced model's old text no longer triggers a rebind.
            updateLiveDataRegistration(1, plateSubtitleLiveData);


            if (plateSubtitleLiveData != null) {
               // read plate.getNoResultsText().getValue()
               plateSubtitle = plateSubtitleLiveData.getValue();
            }
         }
         if ((dirtyFlags & 28) != 0) {

            if (Plate != null) {
               // read plate.getHasPlatesLive()
               plateHasResultLiveData = Plate.getHasPlatesLive();
            }
            // Same re-registration for local id 2, so changes to the has-plates value set bit 4.
            updateLiveDataRegistration(2, plateHasResultLiveData);


            if (plateHasResultLiveData != null) {
               // read plate.getHasPlatesLive().getValue()
               plateHasResult = plateHasResultLiveData.getValue();
            }
         }
      }
      if ((dirtyFlags & 24) != 0) {

         this.header.setStateModel(plateCreateActions);
      }
      // Title and hint come from fixed string resources, so they are set only on a full rebind.
      if ((dirtyFlags & 16) != 0) {


         stringPlateTitle = getRoot().getResources().getString(R.string.admin_settings_hint_license_plate);

         this.header.setTitle(stringPlateTitle);
         this.header.setHint(getRoot().getResources().getString(R.string.plate_number_title));


      }
      if ((dirtyFlags & 28) != 0) {

         // Null is passed through when there is no model or the LiveData holds no value yet.
         this.header.setSelected(plateHasResult);
      }
      if ((dirtyFlags & 26) != 0) {

         this.header.setSubtitle(plateSubtitle);
      }
      // Runs the header's pending work now, so the values set above reach its views in this same
      // pass.
      ViewDataBinding.executeBindingsOn(this.header);
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 286 is the id that setPlate reports through notifyPropertyChanged.
        if (286 == variableId) {
            setPlate((PlateV2ViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
