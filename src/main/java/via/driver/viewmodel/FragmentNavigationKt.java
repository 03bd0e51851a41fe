/*
 * Opens the driver app's dialogs and bottom sheets on a given FragmentManager and reports whether
 * some of them are showing. Most open methods go through startTransaction, which looks up the
 * fragment's class name as its tag. It returns null when that tag is already present, and
 * otherwise a transaction already put on the back stack; the method then shows the new fragment
 * under that same tag, so a repeated call while one is open does nothing. The stopless-tasks main
 * sheet is swapped into a layout container instead, and the two scan indications are shown
 * untagged with no duplicate check. Two overloads fill defaults from a bit mask before calling the
 * full versions.
 */
package via.driver.viewmodel;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

import via.driver.location.AnalyticsTracker;
import via.driver.v2.analytics.events.DetailsScreenDisplayTrigger;
import via.driver.v2.analytics.events.InfoScreenDisplayTrigger;
import via.driver.v2.analytics.events.StopPointDetailsScreenDisplay;
import via.driver.v2.analytics.events.TaskInfoScreenDisplay;
import via.driver.v2.forceupdate.InAppUpdateFragment;
import via.driver.v2.forceupdate.InAppUpdateInstallBottomSheetDialog;
import via.driver.v2.qrScanning.ScanningIndicationFragment;
import via.driver.v2.qrScanning.UnexpectedScanFragment;
import via.driver.v2.stoplessTasks.StoplessTasksDetailsBottomSheetFragment;
import via.driver.v2.stoplessTasks.StoplessTasksMainBottomSheetFragment;
import via.driver.viewmodel.stops.LastScreenDetails;
import via.driver.viewmodel.stops.NoShowReasonDialogData;
import via.driver.viewmodel.stops.RiderTaskActionData;
import via.driver.viewmodel.stops.StopPointDetailsBottomSheetFragment;
import via.driver.viewmodel.stops.UpcomingStopsFragment;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonFragment;
import via.driver.v2.stops.moreoptions.MoreOptionsFragment;
import via.driver.viewmodel.stops.StopPointDetailsViewModel.TaskInfoScreenData;
import via.driver.v2.tasks.EditRideFragment;
import via.driver.v2.tasks.NoShowReasonFragment;
import via.driver.v2.tasks.TaskInfoFragment;
import via.driver.v2.tasks.WaitForPaymentFragment;
import via.driver.v2.vehicle.RiderCountFragment;
import via.viavan.driver.R;

public final class FragmentNavigationKt {
   public static final boolean isStopPointDetailsFragmentOpened(FragmentManager fragmentManager) {
      // Only this manager is searched, not the managers of its child fragments, so a sheet hosted
      // inside another fragment reads as not opened here.
      Fragment fragment = fragmentManager.findFragmentByTag(StopPointDetailsBottomSheetFragment.class.getName());
      boolean isOpened;
      if (fragment != null) {
         isOpened = true;
      } else {
         isOpened = false;
      }

      return isOpened;
   }

   public static final boolean isStoplessTasksMainFragmentOpened(FragmentManager fragmentManager) {
      Fragment fragment = fragmentManager.findFragmentByTag(StoplessTasksMainBottomSheetFragment.class.getName());
      // The map hosts the sheet in its own fragments (its host is in the map's layout): asked of the activity's, the
      // fragments it holds are asked too.
      for (Fragment shown : fragmentManager.getFragments()) {
         // Each recursive call goes one level deeper, until some manager holds the tag or there
         // are no more fragments. When the tag is found at this level, fragment is non-null, the
         // loop never returns early, and the check below gives the result. Fragments that are not
         // added are skipped, so their child managers are never asked.
         if (fragment == null && shown.isAdded() && isStoplessTasksMainFragmentOpened(shown.getChildFragmentManager())) return true;
      }
      boolean isOpened;
      if (fragment != null) {
         isOpened = true;
      } else {
         isOpened = false;
      }

      return isOpened;
   }

   public static final void openEarlyLeaveStationReasonFragment(FragmentManager fragmentManager, String stopId, String sourceTag) {
      String tag = EarlyLeaveStationReasonFragment.class.getName();
      FragmentTransaction transaction = startTransaction(fragmentManager, tag);
      if (transaction != null) {
         EarlyLeaveStationReasonFragment.Companion.newInstance(stopId, sourceTag).show(transaction, tag);
      }

   }

   public static final void openEditRideFragment(FragmentManager fragmentManager, RiderTaskActionData riderTaskActionData, String sourceTag) {
      String tag = EditRideFragment.class.getName();
      FragmentTransaction transaction = startTransaction(fragmentManager, tag);
      if (transaction != null) {
         EditRideFragment.Factory.newInstance(riderTaskActionData, sourceTag).show(transaction, tag);
      }

   }

   public static final void openInAppUpdateDialog(FragmentManager fragmentManager) {
      String tag = InAppUpdateInstallBottomSheetDialog.class.getName();
      FragmentTransaction transaction = startTransaction(fragmentManager, tag);
      if (transaction != null) {
         DialogFragment fragment = InAppUpdateInstallBottomSheetDialog.Companion.newInstance();
         // Not cancelable, so a back press or a touch outside does not dismiss the update sheet;
         // openViaAppUpdateScreen does the same for the full update screen.
         fragment.setCancelable(false);
         fragment.show(transaction, tag);
      }

   }

   public static final void openMoreOptionsFragment(FragmentManager fragmentManager, String sourceTag) {
      String tag = MoreOptionsFragment.class.getName();
      FragmentTransaction transaction = startTransaction(fragmentManager, tag);
      if (transaction != null) {
         MoreOptionsFragment.Factory.newInstance(sourceTag).show(transaction, tag);
      }

   }

   public static final void openNoShowReasonFragment(FragmentManager fragmentManager, NoShowReasonDialogData noShowReasonDialogData, String sourceTag) {
      String tag = NoShowReasonFragment.class.getName();
      FragmentTransaction transaction = startTransaction(fragmentManager, tag);
      if (transaction != null) {
         NoShowReasonFragment.Companion.newInstance(noShowReasonDialogData, sourceTag).show(transaction, tag);
      }

   }

   public static final void openRiderCountFragment(FragmentManager fragmentManager) {
      String tag = RiderCountFragment.class.getName();
      FragmentTransaction transaction = startTransaction(fragmentManager, tag);
      if (transaction != null) {
         RiderCountFragment.Companion.newInstance().show(transaction, tag);
      }

   }

   public static final void openStopLessTasksDetailsFragment(FragmentManager fragmentManager, boolean isAdvanced, boolean isTask, boolean isExpanded) {
      String tag = StoplessTasksDetailsBottomSheetFragment.class.getName();
      FragmentTransaction transaction = startTransaction(fragmentManager, tag);
      if (transaction != null) {
         StoplessTasksDetailsBottomSheetFragment.Companion.newInstance(isAdvanced, isTask, isExpanded).show(transaction, tag);
      }

   }

   // Applies the default value false to the flags selected by the mask.
   public static void openStopLessTasksDetailsFragment(FragmentManager fragmentManager, boolean isAdvanced, boolean isTask, boolean isExpanded, int mask, Object marker) {
      // Bit 2 resets isTask and bit 4 resets isExpanded; bit 1 is not checked, so isAdvanced is
      // always the passed value. For example, mask 6 with (true, true, true) opens the sheet with
      // (true, false, false).
      if ((mask & 2) != 0) {
         isTask = false;
      }

      if ((mask & 4) != 0) {
         isExpanded = false;
      }

      openStopLessTasksDetailsFragment(fragmentManager, isAdvanced, isTask, isExpanded);
   }

   public static final void openStopLessTasksMainFragment(FragmentManager fragmentManager) {
      String tag = StoplessTasksMainBottomSheetFragment.class.getName();
      // This path skips startTransaction, so there is no duplicate check, and replace removes
      // whatever fragment is in the host container before adding a fresh sheet under the tag.
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      // The back-stack entry lets a back press undo the replace and restore what the container
      // held before.
      transaction.addToBackStack(null);
      transaction.replace(R.id.stopless_tasks_host_fragment, StoplessTasksMainBottomSheetFragment.Factory.create(), tag);
      transaction.commit();
   }

   public static final void openStopPointDetailsFragment(FragmentManager fragmentManager, String id, DetailsScreenDisplayTrigger trigger, boolean isAdvanced, boolean isExpanded) {
      String tag = StopPointDetailsBottomSheetFragment.class.getName();
      FragmentTransaction transaction = startTransaction(fragmentManager, tag);
      if (transaction != null) {
         // The analytics event is sent only when the sheet will actually be shown; a call made
         // while one is already open records nothing.
         AnalyticsTracker.getInstance().trackEvent(new StopPointDetailsScreenDisplay(id, trigger));
         StopPointDetailsBottomSheetFragment.Companion.newInstance(id, isAdvanced, isExpanded, trigger).show(transaction, tag);
      }

   }

   // Applies the default value false to the flags selected by the mask.
   public static void openStopPointDetailsFragment(FragmentManager fragmentManager, String id, DetailsScreenDisplayTrigger trigger, boolean isAdvanced, boolean isExpanded, int mask, Object marker) {
      // Bit 4 resets isAdvanced and bit 8 resets isExpanded; the bits for id and trigger are not
      // handled. For example, mask 12 with isAdvanced and isExpanded both true opens the sheet
      // with both false.
      if ((mask & 4) != 0) {
         isAdvanced = false;
      }

      if ((mask & 8) != 0) {
         isExpanded = false;
      }

      openStopPointDetailsFragment(fragmentManager, id, trigger, isAdvanced, isExpanded);
   }

   public static final void openSuccessfulScanningIndication(FragmentManager fragmentManager) {
      var fragment = ScanningIndicationFragment.Companion.newInstance();
      // The fragment has no tag and the transaction no back-stack entry, so every call shows
      // another indication even if one is visible; openUnexpectedScan behaves the same way.
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      fragment.show(transaction, null);
   }

   public static final void openTaskInfoFragment(FragmentManager fragmentManager, TaskInfoScreenData screenData) {
      String tag = TaskInfoFragment.class.getName();
      FragmentTransaction transaction = startTransaction(fragmentManager, tag);
      if (transaction != null) {
         InfoScreenDisplayTrigger trigger;
         // isAutomatic chooses the trigger reported with the event: true gives AUTOMATIC, false
         // gives TASK_MENU. The event also carries the stop point id and the task id taken from
         // the task UI data.
         if (screenData.isAutomatic()) {
            trigger = InfoScreenDisplayTrigger.AUTOMATIC;
         } else {
            trigger = InfoScreenDisplayTrigger.TASK_MENU;
         }

         AnalyticsTracker.getInstance().trackEvent(new TaskInfoScreenDisplay(screenData.getStopPointId(), screenData.getTaskUiData().getTaskId(), trigger));
         TaskInfoFragment.Companion.newInstance(screenData.getTaskUiData(), screenData.getInCallAdvancedTH()).show(transaction, tag);
      }

   }

   public static final void openUnexpectedScan(FragmentManager fragmentManager) {
      var fragment = UnexpectedScanFragment.Companion.newInstance();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      fragment.show(transaction, null);
   }

   public static final void openUpcomingStopsFragment(FragmentManager fragmentManager, LastScreenDetails lastScreenDetails) {
      String tag = UpcomingStopsFragment.class.getName();
      FragmentTransaction transaction = startTransaction(fragmentManager, tag);
      if (transaction != null) {
         UpcomingStopsFragment.Companion.newInstance(lastScreenDetails).show(transaction, tag);
      }

   }

   public static final void openViaAppUpdateScreen(FragmentManager fragmentManager) {
      String tag = InAppUpdateFragment.class.getName();
      FragmentTransaction transaction = startTransaction(fragmentManager, tag);
      if (transaction != null) {
         DialogFragment fragment = InAppUpdateFragment.Companion.newInstance();
         fragment.setCancelable(false);
         fragment.show(transaction, tag);
      }

   }

   public static final void openWaitForPaymentFragment(FragmentManager fragmentManager, RiderTaskActionData riderTaskActionData, String sourceTag) {
      String tag = WaitForPaymentFragment.class.getName();
      FragmentTransaction transaction = startTransaction(fragmentManager, tag);
      if (transaction != null) {
         WaitForPaymentFragment.Companion.newInstance(riderTaskActionData, sourceTag).show(transaction, tag);
      }

   }

   public static final Fragment requireFragmentByTag(FragmentManager fragmentManager, String tag) {
      Fragment fragment = fragmentManager.findFragmentByTag(tag);
      // Throws a NullPointerException when this manager holds no fragment with the tag, so callers
      // get a non-null fragment or an exception.
      Intrinsics.checkNotNull(fragment);
      return fragment;
   }

   // Returns null when a fragment with this tag is already shown, so it is not opened twice.
   public static final FragmentTransaction startTransaction(FragmentManager fragmentManager, String tag) {
      // The transaction is begun before the lookup; when the tag is found it is simply never
      // committed. Since the tag is the class name, only one instance of each class can be open at
      // a time through this path.
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      if (fragmentManager.findFragmentByTag(tag) != null) {
         return null;
      } else {
         // This back-stack entry is committed by the caller's show call, so a back press removes
         // the dialog shown with it.
         transaction.addToBackStack(null);
         return transaction;
      }
   }
}
