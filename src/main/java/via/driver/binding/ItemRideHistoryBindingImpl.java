/*
 * Fills one row of a ride-history list from a Ride. The drop-off address goes to rideTitle, the
 * pickup address to rideSubtitle, the pickup timestamp formatted by TimeUtils to rideDetails, and
 * the rider name to rideDate. setRide stores the ride and sets bit 1, and invalidateAll sets bit
 * 2. executeBindings copies and clears the bits under the lock, then writes all four texts
 * whenever either bit is set. No fields are observed, so changes made inside a Ride object appear
 * only after setRide or invalidateAll.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import via.driver.location.TimeUtils;
import via.driver.model.history.Ride;
import via.viavan.driver.R;

public class ItemRideHistoryBindingImpl extends ItemRideHistoryBinding {

   @Nullable
   private static final ViewDataBinding.IncludedLayouts includes;
   @Nullable
   private static final SparseIntArray viewIdMap;

   /**
    * Bit 1 means a new ride and bit 2 a full invalidation. The -1 start value lasts only until the
    * constructor's invalidateAll sets the flags to 2.
    */
   private long dirtyFlags = -1L;

   public ItemRideHistoryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
      // 12 slots: indices 5 to 11 come from viewIdMap, and the lower indices are the remaining
      // views read in the private constructor.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIdMap));
   }

   private ItemRideHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] existingBindings) {
      super(bindingComponent, root, 0
             , (ImageView) existingBindings[11]
              , (ImageView) existingBindings[9]
              , (LinearLayout) existingBindings[10]
              , (LinearLayout) existingBindings[8]
              , (RelativeLayout) existingBindings[6]
              , (RelativeLayout) existingBindings[0]
              , (TextView) existingBindings[4]
              , (TextView) existingBindings[3]
              , (TextView) existingBindings[2]
              , (TextView) existingBindings[1]
              , (View) existingBindings[5]
              , (View) existingBindings[7]
      );
      // Each view bound by expressions has its tag reset to null once it has been taken from the
      // bindings array.
      this.rideCardBackground.setTag(null);
      this.rideTitle.setTag(null);
      this.rideSubtitle.setTag(null);
      this.rideDetails.setTag(null);
      this.rideDate.setTag(null);
      setRootTag(root);
      // invalidate all pending bindings
      invalidateAll();
   }

   static {
      includes = null;
      viewIdMap = new SparseIntArray();
      viewIdMap.put(R.id.viewRideHistoryDivider, 5);
      viewIdMap.put(R.id.relativeLayoutRideHistoryAddressesContainer, 6);
      viewIdMap.put(R.id.viewRideHistoryRouteLine, 7);
      viewIdMap.put(R.id.linearLayoutRideHistoryPickupContainer, 8);
      viewIdMap.put(R.id.imageViewPickupDot, 9);
      viewIdMap.put(R.id.linearLayoutRideHistoryDropoffContainer, 10);
      viewIdMap.put(R.id.imageViewDropoffDot, 11);
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 2L;
      }
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (dirtyFlags != 0) {
            return true;
         }
      }
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No fields are observed, so every field id returns false.
      switch (localFieldId) {
         default :
            return false;
      }
   }
   @Override
   public void setRide(@Nullable Ride Ride) {
      // The ride is stored before bit 1 is set, so the pass scheduled next reads it; 227 is the id
      // announced to listeners.
      this.mRide = Ride;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }
      notifyPropertyChanged(227);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0;
      }
      double ridePickupTs = 0.0;
      Ride ride = this.mRide;
      String rideDropoffFullAddress = null;
      String ridePickupFullAddress = null;
      String ridePickupTsToString = null;
      String rideRiderName = null;

      // Mask 3 covers both bits, so a new ride and a full invalidation recompute the same four
      // strings.
      if ((dirtyFlags & 3) != 0) {
         String ridePickupAddress = null;
         String rideDropoffAddress = null;
         // A null ride leaves the addresses and the name null and the timestamp at 0.0.
         if (ride != null) {
            // read ride.getPickupTs()
            ridePickupTs = ride.getPickupTs();


            // read ride.getPickupAddress()
            ridePickupAddress = ride.getPickupAddress();


            // read ride.getDropoffAddress()
            rideDropoffAddress = ride.getDropoffAddress();


            // read ride.getRiderName()
            rideRiderName = ride.getRiderName();
         }

         // Called even when the ride is null, in which case 0 is formatted. The cast drops any
         // fractional part; for example, 1.7 becomes 1.
         ridePickupTsToString = TimeUtils.formatTimestamp((long) ridePickupTs);

         // A null address stays null and is passed on unchanged, so setText receives null.
         if (ridePickupAddress != null) {
            // read ride.getPickupAddress()
            ridePickupFullAddress = ridePickupAddress;
         }
         if (rideDropoffAddress != null) {
            // read ride.getDropoffAddress()
            rideDropoffFullAddress = rideDropoffAddress;
         }
      }
      if ((dirtyFlags & 3) != 0) {

         TextViewBindingAdapter.setText(rideTitle, rideDropoffFullAddress);
         TextViewBindingAdapter.setText(rideSubtitle, ridePickupFullAddress);
         TextViewBindingAdapter.setText(rideDetails, ridePickupTsToString);
         TextViewBindingAdapter.setText(rideDate, rideRiderName);
      }
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only 227 is accepted; other ids return false and leave mRide unchanged.
        if (227 == variableId) {
            setRide((Ride) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
