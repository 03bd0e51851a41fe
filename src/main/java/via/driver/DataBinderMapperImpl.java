/*
 * Maps inflated layouts to their data binding classes, and maps tag strings back to layout ids. A
 * static SparseIntArray turns each incoming layoutId into a dense internal id from 1 to 238.
 * getDataBinder reads the root view's tag and passes it to one of five helpers, one for each block
 * of 50 ids. Each helper's cases match the tag against a default "layout/" string and, for some
 * layouts, a "layout-land/" string. A View-array overload serves 14 of the layouts, getLayoutId
 * uses a lazily loaded HashMap, and collectDependencies returns four further mapper instances.
 */
package via.driver;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import via.driver.binding.FooterMenuBindingImpl;
import via.driver.binding.ActionButtonBindingImpl;
import via.driver.binding.StoplessTaskBindingImpl;
import via.driver.binding.DriverMainBindingImpl;
import via.driver.binding.MenuDesignV3BindingImpl;
import via.driver.binding.PasswordInputBindingImpl;
import via.driver.binding.CognitoTimerEndedDialogBindingImpl;
import via.driver.binding.AuthFormBindingImpl;
import via.driver.binding.AuthFormBinding4Impl;
import via.driver.binding.FragmentBarcodeInputBindingImpl;
import via.driver.binding.SearchFreeTextItemBindingImpl;
import via.driver.binding.AuthBindingImpl;
import via.driver.binding.AuthBindingLandImpl;
import via.driver.binding.BaseAuthOrDividerBindingImpl;
import via.driver.binding.ForgotPasswordBindingImpl;
import via.driver.binding.AuthFormBinding8LandImpl;
import via.driver.binding.PasswordInputBindingLandImpl;
import via.driver.binding.LoadingBindingImpl;
import via.driver.binding.AutoLogoutBinding2Impl;
import via.driver.binding.BarcodeScannerBindingImpl;
import via.driver.binding.BottomMenuItemBindingImpl;
import via.driver.binding.ProgressButtonsBindingImpl;
import via.driver.binding.VehicleBindingImpl;
import via.driver.binding.BreakTaskBindingImpl;
import via.driver.binding.LaunchSignInBindingImpl;
import via.driver.binding.CallSupportMenuBindingImpl;
import via.driver.binding.SwitchServiceSelectionBindingImpl;
import via.driver.binding.ButtonIconBindingImpl;
import via.driver.binding.AuthButtonsBinding2Impl;
import via.driver.binding.CitySelectionBaseBindingImpl;
import via.driver.binding.SupportEmailLinkBindingImpl;
import via.driver.binding.AuthFormBindingLandImpl;
import via.driver.binding.TitleOnlyBindingImpl;
import via.driver.binding.AuthFormBinding4LandImpl;
import via.driver.binding.FragmentBarcodeInputBindingLandImpl;
import via.driver.binding.ButtonListBindingImpl;
import via.driver.binding.IconTextBinding2Impl;
import via.driver.binding.AuthFragmentBindingImpl;
import via.driver.binding.AuthFragmentBindingLandImpl;
import via.driver.binding.ConnectivityBarBindingImpl;
import via.driver.binding.ConnectivityBinding2Impl;
import via.driver.binding.TasksCountBindingImpl;
import via.driver.binding.CountryCodeFragmentBindingImpl;
import via.driver.binding.IntValueBindingImpl;
import via.driver.binding.FragmentWaitForPaymentBindingImpl;
import via.driver.binding.ActionButtonsBindingImpl;
import via.driver.binding.CustomDialogBaseBindingImpl;
import via.driver.binding.TwoButtonDialogBindingImpl;
import via.driver.binding.SpontaneousBreakDialogBindingImpl;
import via.driver.binding.ItemBaseBindingImpl;
import via.driver.binding.ListSelectionDialogBindingImpl;
import via.driver.binding.DrawerMenuBindingImpl;
import via.driver.binding.MainPanelBindingImpl;
import via.driver.binding.StopItemBinding2Impl;
import via.driver.binding.DropoffPopupBindingImpl;
import via.driver.binding.LaunchSignInBindingLandImpl;
import via.driver.binding.EarlyLeaveStationReasonsBindingImpl;
import via.driver.binding.EarlyLeaveReasonItemBindingImpl;
import via.driver.binding.EarlyLeaveStationReasonsBindingLandImpl;
import via.driver.binding.AuthFormBinding8Impl;
import via.driver.binding.StopInfoBindingImpl;
import via.driver.binding.ValidatorErrorListBindingImpl;
import via.driver.binding.EventValidatorErrorItemBindingImpl;
import via.driver.binding.StopPointCollapsedBindingLandImpl;
import via.driver.binding.IconLabelBindingImpl;
import via.driver.binding.LineSearchItemBindingImpl;
import via.driver.binding.FlexOfferFragmentBindingImpl;
import via.driver.binding.InAppUpdateFragmentBindingImpl;
import via.driver.binding.InAppUpdateFragmentBindingLandImpl;
import via.driver.binding.ForceUpdateBinding3Impl;
import via.driver.binding.ForceUpdateBinding3LandImpl;
import via.driver.binding.RideEditBindingLandImpl;
import via.driver.binding.AuthFragmentBinding2Impl;
import via.driver.binding.AuthMotionBindingLandImpl;
import via.driver.binding.SearchFragmentBindingImpl;
import via.driver.binding.UpcomingStopsBindingImpl;
import via.driver.binding.FrameBindingImpl;
import via.driver.binding.InfoCardBindingImpl;
import via.driver.binding.ProgressRowBindingImpl;
import via.driver.binding.DualActionBarBindingImpl;
import via.driver.binding.CardTextBindingImpl;
import via.driver.binding.NavigationFragmentBindingImpl;
import via.driver.binding.RiderIconBindingImpl;
import via.driver.binding.StopPointInfoBindingImpl;
import via.driver.binding.FragmentInAppUpdateInstallBindingImpl;
import via.driver.binding.ExpandableListBindingImpl;
import via.driver.binding.BooleanStateBindingImpl;
import via.driver.binding.TwoPanelBindingImpl;
import via.driver.binding.SimpleTextBindingImpl;
import via.driver.binding.StatusBindingImpl;
import via.driver.binding.BadgeNumberTextIndicationBindingImpl;
import via.driver.binding.ScanningSnackbarItemBindingImpl;
import via.driver.binding.TripSummaryBindingImpl;
import via.driver.binding.BreakTaskOverDialogBindingImpl;
import via.driver.binding.FormLoginBindingImpl;
import via.driver.binding.ViewModelOnlyBindingImpl;
import via.driver.binding.FragmentLanguageSelectionBindingImpl;
import via.driver.binding.LoginBottomsheetListItemBindingImpl;
import via.driver.binding.TripPanelBindingImpl;
import via.driver.binding.BottomSheetBindingImpl;
import via.driver.binding.StopButtonsBinding2Impl;
import via.driver.binding.StopButtonsBinding2LandImpl;
import via.driver.binding.PlanCardBindingLandImpl;
import via.driver.binding.FragmentBusRouteInputBindingImpl;
import via.driver.binding.RideDetailsBinding2LandImpl;
import via.driver.binding.ProgressOverlayBindingImpl;
import via.driver.binding.TaskCardBindingImpl;
import via.driver.binding.AuthFormBinding3Impl;
import via.driver.binding.MainPanelBindingLandImpl;
import via.driver.binding.FrameLayoutBindingImpl;
import via.driver.binding.ToolbarButtonsBindingImpl;
import via.driver.binding.MapFragmentBindingImpl;
import via.driver.binding.EventBasedWebViewBindingImpl;
import via.driver.binding.BaseRecyclerBindingImpl;
import via.driver.binding.MoreOptionsBinding2Impl;
import via.driver.binding.MoreOptionsItemBindingImpl;
import via.driver.binding.TripPanelBindingLandImpl;
import via.driver.binding.ConnectivityBindingImpl;
import via.driver.binding.MainLayoutBindingImpl;
import via.driver.binding.ListBindingImpl;
import via.driver.binding.NoShowConfirmationBindingImpl;
import via.driver.binding.NoShowReasonBindingImpl;
import via.driver.binding.NoShowReasonItemBinding2Impl;
import via.driver.binding.CardLayoutBindingImpl;
import via.driver.binding.BaseDriverBindingImpl;
import via.driver.binding.VehicleDetailBindingImpl;
import via.driver.binding.SupportOngoingMenuBindingImpl;
import via.driver.binding.TripCardBindingImpl;
import via.driver.binding.AuthFormBinding3LandImpl;
import via.driver.binding.LoginFormBindingImpl;
import via.driver.binding.LoginFormBindingLandImpl;
import via.driver.binding.AuthFragmentBinding2LandImpl;
import via.driver.binding.DropoffConfirmationDialogBindingImpl;
import via.driver.binding.AuthMotionBindingImpl;
import via.driver.binding.FragmentPlateV2BindingImpl;
import via.driver.binding.PlateSearchFragmentBindingImpl;
import via.driver.binding.FixedLineBindingImpl;
import via.driver.binding.PlateOptionRowBindingImpl;
import via.driver.binding.RecyclerBindingImpl;
import via.driver.binding.PlateSearchItemBindingImpl;
import via.driver.binding.LinearTwoTextBindingImpl;
import via.driver.binding.ProgressBindingImpl;
import via.driver.binding.EditTextBindingImpl;
import via.driver.binding.ImageButtonBindingImpl;
import via.driver.binding.FragmentScanningBindingLandImpl;
import via.driver.binding.ToggleBinding2Impl;
import via.driver.binding.FragmentScanningBindingImpl;
import via.driver.binding.ListSelectionItemBindingImpl;
import via.driver.binding.SlidingPanelBindingImpl;
import via.driver.binding.SupportReportAppProblemBindingImpl;
import via.driver.binding.StartShiftErrorDialogBindingImpl;
import via.driver.binding.BaseViewBindingImpl;
import via.driver.binding.TaskInfoBinding2LandImpl;
import via.driver.binding.RideEditBindingImpl;
import via.driver.binding.ProgressListBindingImpl;
import via.driver.binding.ItemRideHistoryBindingImpl;
import via.driver.binding.SingleImageBindingImpl;
import via.driver.binding.ItemTextBindingImpl;
import via.driver.binding.TextViewBindingImpl;
import via.driver.binding.ImageItemBindingImpl;
import via.driver.binding.ListItemBindingImpl;
import via.driver.binding.StopHeaderBindingImpl;
import via.driver.binding.UntouchableListBindingImpl;
import via.driver.binding.StopListBindingImpl;
import via.driver.binding.MainContentBinding2Impl;
import via.driver.binding.StopPointDetailsBinding2Impl;
import via.driver.binding.CardBindingImpl;
import via.driver.binding.StopItemBinding12Impl;
import via.driver.binding.StopItemBinding12LandImpl;
import via.driver.binding.RiderNotesBindingImpl;
import via.driver.binding.NoShowReasonsBindingImpl;
import via.driver.binding.VehicleInfoBindingImpl;
import via.driver.binding.IconTextBindingImpl;
import via.driver.binding.StopTextBindingImpl;
import via.driver.binding.SearchItemBindingImpl;
import via.driver.binding.ScanningIndicationBinding2Impl;
import via.driver.binding.AuthSearchFragmentBindingImpl;
import via.driver.binding.RouteInfoSearchBindingImpl;
import via.driver.binding.RecyclerListBindingImpl;
import via.driver.binding.BaseTaskViewBindingImpl;
import via.driver.binding.LanguageItemBindingImpl;
import via.driver.binding.SettingsFragmentBindingImpl;
import via.driver.binding.PasswordRulesBindingImpl;
import via.driver.binding.AdminSettingsBindingImpl;
import via.driver.binding.LanguageSelectionBinding2Impl;
import via.driver.binding.FragmentCopyrightBindingImpl;
import via.driver.binding.SettingsToolbarBindingImpl;
import via.driver.binding.SettingsV2FragmentBindingImpl;
import via.driver.binding.VerifyPlateDialogBindingImpl;
import via.driver.binding.LaunchBindingBaseImpl;
import via.driver.binding.AnimatedCardBindingImpl;
import via.driver.binding.PlateOptionRowBinding3Impl;
import via.driver.binding.SingleLabelBindingImpl;
import via.driver.binding.LinearContainerBindingImpl;
import via.driver.binding.CodeEntryBaseBindingImpl;
import via.driver.binding.StatusGroupBindingImpl;
import via.driver.binding.ViewStateBindingImpl;
import via.driver.binding.TaskActionsBindingImpl;
import via.driver.binding.LeaveEarlyErrorBindingImpl;
import via.driver.binding.BottomSheetScannerModelImpl;
import via.driver.binding.BottomSheetScannerModelLandImpl;
import via.driver.binding.StopItemBinding5Impl;
import via.driver.binding.StopTaskBindingLandImpl;
import via.driver.binding.StopInfoBinding3Impl;
import via.driver.binding.AuthOptionBindingImpl;
import via.driver.binding.WaitBreakLabelBindingImpl;
import via.driver.binding.StopInfoBinding5LandImpl;
import via.driver.binding.StudentIdDialogBindingImpl;
import via.driver.binding.EndBreakConfirmationBindingImpl;
import via.driver.binding.LeaveEarlyDialogBindingImpl;
import via.driver.binding.StopInfoBinding3LandImpl;
import via.driver.binding.EndWaitTaskDialogBindingImpl;
import via.driver.binding.RideDetailsBindingImpl;
import via.driver.binding.UpcomingStopItemBindingImpl;
import via.driver.binding.PaymentActionDialogBindingImpl;
import via.driver.binding.StopTaskItemBindingImpl;
import via.driver.binding.StopTaskItemBindingLandImpl;
import via.driver.binding.PlanCardBindingImpl;
import via.driver.binding.StopPointBindingLandImpl;
import via.driver.binding.StopPointCollapsedBindingImpl;
import via.driver.binding.StopPointBindingImpl;
import via.driver.binding.FragmentStopPointDetailsBindingLandImpl;
import via.driver.binding.FragmentStopPointDetailsBindingImpl;
import via.driver.binding.FilterOptionsBindingImpl;
import via.driver.binding.RideDetailsBinding2Impl;
import via.driver.binding.StopTaskBindingImpl;
import via.driver.binding.SingleTextBinding2Impl;
import via.driver.binding.TaskCardBindingLandImpl;
import via.driver.binding.StoplessTaskBindingLandImpl;
import via.driver.binding.StoplessTasksButtonsItemBindingImpl;
import via.driver.binding.StoplessTaskBinding2Impl;
import via.driver.binding.StoplessTasksDetailsBindingImpl;
import via.driver.binding.FragmentStoplessTasksMainBindingImpl;
import via.driver.binding.StoplessTasksRiderRowBindingImpl;
import via.driver.binding.AppBarEditBindingImpl;
import via.driver.binding.SingleTextBindingImpl;
import via.driver.binding.SupportMenuItemBindingImpl;
import via.driver.binding.ListContainerBindingImpl;
import via.driver.binding.SupportReportMenuBindingImpl;
import via.driver.binding.SwitchServiceItemBindingImpl;
import via.driver.binding.SwitchServiceSelectionV2BindingImpl;
import via.driver.binding.SummaryBindingImpl;
import via.driver.binding.RideStopsBindingImpl;
import via.driver.binding.TaskStopBinding2Impl;
import via.driver.binding.TaskDetailBindingLandImpl;
import via.driver.binding.TaskInfoBinding2Impl;
import via.driver.binding.TaskDetailBindingImpl;
import via.driver.binding.TaskItemBinding2Impl;
import via.driver.binding.ItemTaskBindingImpl;
import via.driver.binding.TaskRadioItemBindingImpl;
import via.driver.binding.NoShowReasonsLayoutV2BindingImpl;
import via.driver.binding.TaskItemBinding3Impl;
import via.driver.binding.StopDetailBindingImpl;
import via.driver.binding.StopDetailBindingLandImpl;
import via.driver.binding.ImageTextBinding2Impl;
import via.driver.binding.DriverStatusBinding2Impl;
import via.driver.binding.FragmentWaitForPaymentBindingLandImpl;
import via.driver.binding.AdminSettingsV2DialogBindingImpl;
import via.driver.binding.StopInfoBindingLandImpl;
import via.driver.binding.StopInfoBinding5Impl;
import via.driver.binding.ContactAdministratorDialogBindingImpl;
import via.driver.binding.AbstractTaskStopBindingImpl;
import via.driver.binding.NextTurnTooltipBindingImpl;
import via.driver.binding.AnimatedStopBindingImpl;
import via.driver.binding.SearchItemBindingLandImpl;
import via.driver.binding.StartShiftV2BackgroundAndTitlesBindingImpl;
import via.driver.binding.UnexpectedScanBindingImpl;
import via.driver.binding.UnexpectedScanBindingLandImpl;
import via.driver.binding.UnexpectedRiderDialogBindingImpl;
import via.driver.binding.NextShiftTaskBindingImpl;
import via.driver.binding.RideRowBindingImpl;
import via.driver.binding.RideInfoBindingImpl;
import via.driver.binding.RiderCountBindingLandImpl;
import via.driver.binding.RiderCountBindingImpl;
import via.driver.binding.VehicleFormBindingImpl;
import via.driver.binding.RiderCountItemBindingImpl;
import via.driver.binding.FlaggedFrameBindingImpl;
import via.driver.binding.WebToolbarBindingImpl;
import via.driver.binding.ToggleBindingImpl;
import via.viavan.driver.BR;
import via.viavan.driver.R;

/**
 * Extends the library's DataBinderMapper. All lookup data lives in static final fields that static
 * initialisers fill, so instances hold no state of their own and every instance answers the same
 * way. Adding a layout takes four matching edits: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the helper whose block of 50 holds the new id, and tag keys
 * in InnerLayoutIdLookup.sKeys. Without the put or the case, getDataBinder returns null for that
 * layout. Without the keys, getLayoutId returns 0 for its tags.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run densely from 1 to 238 in declaration order, and 0 is never assigned.
   * getDataBinder depends on this: SparseIntArray.get returns 0 for a missing key, so only ids
   * above 0 count as known. This id and the next 49 go to internalGetViewDataBinding0, because (1
   * - 1) / 50 = 0.
   */
  private static final int LAYOUT_ACTIONBUTTONLANDSCAPE = 1;

  /**
   * Id 2 covers two tags, "layout/activity_auth_0" and "layout-land/activity_auth_0". Both share
   * this one constant because the lookup key is the layoutId, not the tag. Helper 0 later splits
   * them by tag into a default binding class and a landscape binding class.
   */
  private static final int LAYOUT_ACTIVITYAUTH = 2;

  private static final int LAYOUT_ACTIVITYINBOX = 3;

  private static final int LAYOUT_ACTIVITYLAUNCH = 4;

  private static final int LAYOUT_ACTIVITYMAP = 5;

  private static final int LAYOUT_ACTIVITYMAPV2 = 6;

  private static final int LAYOUT_ACTIVITYPROMO = 7;

  /**
   * Id 8 also has two tags, but helper 0 builds BarcodeScannerBindingImpl for either one. Here the
   * landscape tag only widens which tags are accepted; it does not select a different class.
   */
  private static final int LAYOUT_ACTIVITYSCAN = 8;

  private static final int LAYOUT_ACTIVITYWEB = 9;

  private static final int LAYOUT_ADMINSETTINGSV2DIALOGLAYOUT = 10;

  private static final int LAYOUT_ALERTDIALOGV2 = 11;

  private static final int LAYOUT_AUTOLOGOUTLAYOUT = 12;

  private static final int LAYOUT_AUTOWAZELAYOUT = 13;

  private static final int LAYOUT_AVAILABLEPAYMENTMETHODITEM = 14;

  /**
   * Ids 15, 16 and 17 are the lowest of the 14 ids whose binding constructors take a View array.
   * They have cases in both getDataBinder overloads. The single-view path wraps its one view in a
   * one-element array before it constructs the binding.
   */
  private static final int LAYOUT_BOTTOMBARSTATUSWITHRIDERCOUNTERBUTTONLAYOUT = 15;

  /**
   * Id 16 resolves to DriverStatusBinding2Impl in both overloads. Only the argument differs:
   * helper 0 passes new View[]{view}, while the array overload passes the caller's own array.
   */
  private static final int LAYOUT_BOTTOMBARSTATUSWITHSTARTSHIFTBUTTONLAYOUT = 16;

  /**
   * Id 17 is listed last of the three bottom-bar ids in the array overload's switch. Case order in
   * a Java switch has no effect on which case runs, so that placement changes nothing.
   */
  private static final int LAYOUT_BOTTOMBARSTATUSWITHOUTBUTTONLAYOUT = 17;

  private static final int LAYOUT_BOTTOMSHEETCODESUPPOTOPTIONS = 18;

  private static final int LAYOUT_BOTTOMSHEETCONCESSIONSSUMMARY = 19;

  /**
   * Id 20 accepts both a landscape tag and a default tag, and helper 0 builds
   * BaseDriverBindingImpl for both. A view of either orientation therefore gets the same binding
   * class.
   */
  private static final int LAYOUT_BOTTOMSHEETCURRENTSTOPPOINT = 20;

  private static final int LAYOUT_BOTTOMSHEETCURRENTSTOPPOINTDEFAULT = 21;

  private static final int LAYOUT_BOTTOMSHEETCURRENTSTOPPOINTWITHOPENSCANNER = 22;

  private static final int LAYOUT_BOTTOMSHEETPLATEOPTIONS = 23;

  private static final int LAYOUT_BOTTOMSHEETSWITCHSHIFTLOADING = 24;

  /**
   * Ids 25 and 26 are separate layouts with separate layoutIds and separate cases. Only id 26 also
   * accepts a landscape tag, and both of its tags build VehicleDetailBindingImpl.
   */
  private static final int LAYOUT_BOTTOMSUMMARYBAR = 25;

  private static final int LAYOUT_BOTTOMSUMMARYBARV2 = 26;

  private static final int LAYOUT_BREAKTASKOVERDIALOG = 27;

  private static final int LAYOUT_BREAKTASKROW = 28;

  private static final int LAYOUT_BREAKTASKVIEW = 29;

  private static final int LAYOUT_CALLBUTTONLANDSCAPE = 30;

  private static final int LAYOUT_CODEOPTIONSUPPORTROW = 31;

  private static final int LAYOUT_COGNITOTIMERENDEDDIALOGLAYOUT = 32;

  private static final int LAYOUT_CONCESSIONSSUMMARYROWICONANDTEXT = 33;

  private static final int LAYOUT_CONCESSIONSSUMMARYROWTITLE = 34;

  private static final int LAYOUT_CONTACTYOURADMINISTRATORDIALOGLAYOUT = 35;

  private static final int LAYOUT_CREDITCARDPAYMENTSTATUS = 36;

  private static final int LAYOUT_CUSTOMDIALOGBACKGROUNDLOCATIONPERMISSION = 37;

  private static final int LAYOUT_CUSTOMDIALOGLARGEPOSITIVEBUTTON = 38;

  private static final int LAYOUT_DIALOGDEFAULTTEMPLATE = 39;

  private static final int LAYOUT_DIALOGFULLTEMPLATE = 40;

  private static final int LAYOUT_DIALOGHALFTEMPLATE = 41;

  private static final int LAYOUT_DIALOGLISTSELECTION = 42;

  private static final int LAYOUT_DIALOGPROGRESSWITHTEXT = 43;

  private static final int LAYOUT_DIALOGRIDEHISTORY = 44;

  private static final int LAYOUT_DROPOFFALLCONFIRMATIONDIALOG = 45;

  private static final int LAYOUT_DROPOFFALLPOPUPLAYOUT = 46;

  /**
   * Id 47 chooses between StopItemBinding12LandImpl and StopItemBinding12Impl by tag. Its case in
   * helper 0 tests the landscape string first.
   */
  private static final int LAYOUT_DROPOFFTASKVIEW = 47;

  private static final int LAYOUT_ENDBREAKCONFIRMATIONDIALOG = 48;

  private static final int LAYOUT_ENDWAITTASKDIALOG = 49;

  /**
   * Id 50 is the last id of block 0, because (50 - 1) / 50 = 0 while 51 gives 1. Its case must
   * therefore stay in internalGetViewDataBinding0; in any other helper, getDataBinder would never
   * reach it.
   */
  private static final int LAYOUT_ETAWITHTIMELINESSLAYOUT = 50;

  /**
   * Id 51 opens block 1, because (51 - 1) / 50 = 1. If renumbering moves a constant across a
   * multiple of 50, its case must move to the neighbouring helper as well. Otherwise the helper
   * that getDataBinder picks has no matching case and returns null.
   */
  private static final int LAYOUT_EVENTVALIDATORERRORITEM = 51;

  private static final int LAYOUT_FOOTERITEMMENU = 52;

  private static final int LAYOUT_FOOTERITEMMENUDESIGNV3 = 53;

  private static final int LAYOUT_FORGOTPASSWORDLAYOUT = 54;

  private static final int LAYOUT_FRAGMENTADMINSETTINGS = 55;

  private static final int LAYOUT_FRAGMENTADMINSETTINGSV2 = 56;

  private static final int LAYOUT_FRAGMENTBARCODEINPUT = 57;

  private static final int LAYOUT_FRAGMENTBARCODESCAN = 58;

  private static final int LAYOUT_FRAGMENTBUSROUTEINPUT = 59;

  private static final int LAYOUT_FRAGMENTBUSROUTEINPUTV2 = 60;

  private static final int LAYOUT_FRAGMENTCHOOSELOGINTYPE = 61;

  private static final int LAYOUT_FRAGMENTCITYSELECTION = 62;

  private static final int LAYOUT_FRAGMENTCODEINPUT = 63;

  private static final int LAYOUT_FRAGMENTCOPYRIGHT = 64;

  private static final int LAYOUT_FRAGMENTCOUNTRYCODE = 65;

  private static final int LAYOUT_FRAGMENTCREATEPASSWORD = 66;

  private static final int LAYOUT_FRAGMENTEARLYLEAVESTATIONREASONS = 67;

  private static final int LAYOUT_FRAGMENTEDITRIDE = 68;

  private static final int LAYOUT_FRAGMENTENTERPASSWORD = 69;

  private static final int LAYOUT_FRAGMENTFLEXOFFER = 70;

  private static final int LAYOUT_FRAGMENTINAPPUPDATE = 71;

  private static final int LAYOUT_FRAGMENTINAPPUPDATEINSTALL = 72;

  private static final int LAYOUT_FRAGMENTINBOX = 73;

  private static final int LAYOUT_FRAGMENTINITIALAUTH = 74;

  private static final int LAYOUT_FRAGMENTJOIN = 75;

  private static final int LAYOUT_FRAGMENTLANGUAGESELECTION = 76;

  private static final int LAYOUT_FRAGMENTLANGUAGESELECTIONV2 = 77;

  private static final int LAYOUT_FRAGMENTLAUNCH = 78;

  private static final int LAYOUT_FRAGMENTLAUNCHSIGNIN = 79;

  /**
   * Id 80 traced through getDataBinder: (80 - 1) / 50 = 1, so internalGetViewDataBinding1 handles
   * it. The tag "layout/fragment_map_0" yields EventBasedWebViewBindingImpl, and any other tag,
   * including a landscape one, throws IllegalArgumentException.
   */
  private static final int LAYOUT_FRAGMENTMAP = 80;

  private static final int LAYOUT_FRAGMENTMAPV2 = 81;

  private static final int LAYOUT_FRAGMENTMOREOPTIONS = 82;

  private static final int LAYOUT_FRAGMENTNAVIGATION = 83;

  private static final int LAYOUT_FRAGMENTPHONEINPUT = 84;

  private static final int LAYOUT_FRAGMENTPLATEINPUT = 85;

  private static final int LAYOUT_FRAGMENTPLATEV2 = 86;

  private static final int LAYOUT_FRAGMENTPLATEV2SEARCH = 87;

  private static final int LAYOUT_FRAGMENTPROMOTION = 88;

  private static final int LAYOUT_FRAGMENTREFERDRIVER = 89;

  private static final int LAYOUT_FRAGMENTRIDERCOUNT = 90;

  private static final int LAYOUT_FRAGMENTROUTEINFOSEARCHV2 = 91;

  private static final int LAYOUT_FRAGMENTSCANNING = 92;

  private static final int LAYOUT_FRAGMENTSCANNINGINDICATION = 93;

  private static final int LAYOUT_FRAGMENTSEARCH = 94;

  /**
   * Id 95 is the only id between 51 and 100 that also has a case in the View-array overload. Both
   * overloads build SearchFragmentBindingImpl, and both accept only the default tag.
   */
  private static final int LAYOUT_FRAGMENTSEARCHV2 = 95;

  private static final int LAYOUT_FRAGMENTSETTINGS = 96;

  private static final int LAYOUT_FRAGMENTSETTINGSV2 = 97;

  private static final int LAYOUT_FRAGMENTSTOPPOINTDETAILS = 98;

  private static final int LAYOUT_FRAGMENTSTOPLESSTASKSDETAILS = 99;

  /**
   * Id 100 closes block 1, because (100 - 1) / 50 = 1. It is therefore the last case in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTSTOPLESSTASKSMAIN = 100;

  /**
   * Id 101 opens block 2, because (101 - 1) / 50 = 2. internalGetViewDataBinding2 owns ids 101 to
   * 150.
   */
  private static final int LAYOUT_FRAGMENTSWITCHSERVICESELECTION = 101;

  private static final int LAYOUT_FRAGMENTSWITCHSERVICESELECTIONV2 = 102;

  private static final int LAYOUT_FRAGMENTTASKINFO = 103;

  private static final int LAYOUT_FRAGMENTTEMPORARYPASSWORD = 104;

  private static final int LAYOUT_FRAGMENTUNEXPECTEDSCAN = 105;

  private static final int LAYOUT_FRAGMENTUPCOMINGSTOPS = 106;

  private static final int LAYOUT_FRAGMENTUPCOMINGSTOPSITEM = 107;

  private static final int LAYOUT_FRAGMENTUSERPASSWORD = 108;

  private static final int LAYOUT_FRAGMENTUSERNAME = 109;

  private static final int LAYOUT_FRAGMENTVALIDATORERRORLIST = 110;

  private static final int LAYOUT_FRAGMENTWAITFORPAYMENT = 111;

  private static final int LAYOUT_HEADERSTATUS = 112;

  /**
   * Id 113 is in the View-array set. In both overloads it has a default class and a landscape
   * class, ForceUpdateBinding3Impl and ForceUpdateBinding3LandImpl, tested landscape first.
   */
  private static final int LAYOUT_INAPPUPDATECONFIRMBUTTON = 113;

  private static final int LAYOUT_INBOXHEADER = 114;

  private static final int LAYOUT_INBOXMESSAGECARD = 115;

  private static final int LAYOUT_INDICATIONVIEW = 116;

  private static final int LAYOUT_INTERNALSCANNINGSNACKBARITEMLAYOUT = 117;

  private static final int LAYOUT_ITEMEARLYLEAVESTATIONREASON = 118;

  private static final int LAYOUT_ITEMNOSHOWREASON = 119;

  private static final int LAYOUT_ITEMNOSHOWREASONV2 = 120;

  private static final int LAYOUT_ITEMRIDEHISTORY = 121;

  private static final int LAYOUT_ITEMSEARCH = 122;

  private static final int LAYOUT_ITEMSEARCHFREETEXT = 123;

  private static final int LAYOUT_LAYOUTCHOSENFIXLINEITEM = 124;

  private static final int LAYOUT_LAYOUTCOORDINATEDBOTTOMVIEWS = 125;

  private static final int LAYOUT_LAYOUTEDITVALUEDIALOG = 126;

  private static final int LAYOUT_LAYOUTMENU = 127;

  private static final int LAYOUT_LAYOUTMENUHEADER = 128;

  private static final int LAYOUT_LAYOUTMENUHEADERV2 = 129;

  private static final int LAYOUT_LAYOUTMENUV3 = 130;

  /**
   * Id 131 is in the View-array set. Both overloads build VehicleInfoBindingImpl, and only the
   * default tag is accepted.
   */
  private static final int LAYOUT_LAYOUTRIDERCOUNTERS = 131;

  private static final int LAYOUT_LAYOUTSHIFTMODELOADING = 132;

  private static final int LAYOUT_LAYOUTSHIFTSELECTION = 133;

  private static final int LAYOUT_LAYOUTSNAPSTATE = 134;

  private static final int LAYOUT_LEAVEEARLYCOMPLETETASKERRORLAYOUT = 135;

  private static final int LAYOUT_LEAVEEARLYWITHTASKACTIONDIALOGLAYOUT = 136;

  private static final int LAYOUT_LEAVETERMINALHEADSUPNOTIFICATIONLAYOUT = 137;

  private static final int LAYOUT_LINESEARCHITEM = 138;

  private static final int LAYOUT_LISTITEMLANGUAGE = 139;

  private static final int LAYOUT_LISTITEMMENU = 140;

  private static final int LAYOUT_LISTITEMMENUDESIGNV3 = 141;

  private static final int LAYOUT_LOADINGBACKGROUNDLAYOUT = 142;

  private static final int LAYOUT_LOGINBOTTOMSHEETLISTITEM = 143;

  private static final int LAYOUT_MAPFRAGMENTBOTTOMVIEWS = 144;

  /**
   * Id 145 is in the View-array set. Both overloads build ToggleBindingImpl from the default tag
   * only, so a landscape tag throws in either path.
   */
  private static final int LAYOUT_MAPZOOMCONTROLSLAYOUT = 145;

  private static final int LAYOUT_MESSAGESBAR = 146;

  private static final int LAYOUT_MESSAGESBARV2 = 147;

  private static final int LAYOUT_MOREOPTIONSITEM = 148;

  private static final int LAYOUT_NEWSTOPPOINTCARD = 149;

  /**
   * Id 150 closes block 2: (150 - 1) / 50 = 2, while 151 moves on to block 3.
   */
  private static final int LAYOUT_NEXTRIDEHEADSUPNOTIFICATIONLAYOUT = 150;

  /**
   * Id 151 opens block 3, because (151 - 1) / 50 = 3. internalGetViewDataBinding3 owns ids 151 to
   * 200.
   */
  private static final int LAYOUT_NEXTSHIFTTASKVIEW = 151;

  private static final int LAYOUT_NOSHOWBUTTONLANDSCAPE = 152;

  private static final int LAYOUT_NOSHOWCONFIRMATIONLAYOUT = 153;

  private static final int LAYOUT_NOSHOWREASONSLAYOUT = 154;

  private static final int LAYOUT_NOSHOWREASONSLAYOUTV2 = 155;

  private static final int LAYOUT_PAYMENTACTIONDIALOG = 156;

  private static final int LAYOUT_PAYROLLLAYOUT = 157;

  private static final int LAYOUT_PAYROLLOPENEDLAYOUT = 158;

  private static final int LAYOUT_PICKUPTASKVIEW = 159;

  /**
   * Ids 160 and 161 are the only layouts here that have a landscape tag and no default tag. Helper
   * 3 accepts only the "layout-land/" string for each, so a "layout/" tag for either one throws
   * IllegalArgumentException.
   */
  private static final int LAYOUT_PICKUPTASKVIEWFIRSTLAYER = 160;

  /**
   * Id 161, like id 160, has only a landscape tag, both in helper 3 and among the keys of
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_PICKUPTASKVIEWFIRSTLAYERAPPROVE = 161;

  private static final int LAYOUT_PLATEOPTIONROW = 162;

  /**
   * Id 163 is in the View-array set, and PlateOptionRowBinding3Impl is built in both overloads. Id
   * 162 is a different layout whose binding takes a single view.
   */
  private static final int LAYOUT_PLATEOPTIONROWLAYOUT = 163;

  private static final int LAYOUT_PLATESEARCHITEM = 164;

  private static final int LAYOUT_RIDEINDICATIONBADGE = 165;

  private static final int LAYOUT_RIDEINDICATIONBADGEWITHNUMBERANDIMAGE = 166;

  private static final int LAYOUT_RIDEINDICATIONBADGEWITHNUMBERANDTEXT = 167;

  private static final int LAYOUT_RIDEINDICATIONBADGEWITHTEXT = 168;

  private static final int LAYOUT_RIDEINDICATIONCASH = 169;

  private static final int LAYOUT_RIDEINDICATIONDIVIDER = 170;

  private static final int LAYOUT_RIDEINDICATIONID = 171;

  private static final int LAYOUT_RIDEINDICATIONOPAL = 172;

  private static final int LAYOUT_RIDEINDICATIONPAYMENT = 173;

  private static final int LAYOUT_RIDEINDICATIONTEXTONLY = 174;

  private static final int LAYOUT_RIDEINDICATIONWITHICON = 175;

  private static final int LAYOUT_RIDERCOUNTITEM = 176;

  private static final int LAYOUT_RIDERNOTESLAYOUT = 177;

  private static final int LAYOUT_RIDERTASKROW = 178;

  private static final int LAYOUT_SENDINGLIVELOCATIONBANNER = 179;

  /**
   * Id 180 is in the View-array set. Both overloads build SettingsToolbarBindingImpl from the
   * default tag only.
   */
  private static final int LAYOUT_SETTINGSV2SCREENSTITLE = 180;

  private static final int LAYOUT_SPONTANEOUSBREAKDIALOGV2LAYOUT = 181;

  private static final int LAYOUT_SPONTANEOUSBREAKRESULTHEADSUPNOTIFICATIONLAYOUT = 182;

  private static final int LAYOUT_STARTSHIFTERRORDIALOGLAYOUT = 183;

  private static final int LAYOUT_STARTSHIFTOPTIONSROWV2 = 184;

  /**
   * Id 185 is in the View-array set. Both overloads build
   * StartShiftV2BackgroundAndTitlesBindingImpl from the default tag only.
   */
  private static final int LAYOUT_STARTSHIFTV2BACKGROUNDANDTITLES = 185;

  private static final int LAYOUT_STOPPOINTACTIONBUTTONS = 186;

  private static final int LAYOUT_STOPPOINTCOLLAPSEDVIEW = 187;

  private static final int LAYOUT_STOPTIMERLAYOUT = 188;

  private static final int LAYOUT_STOPLESSTASKSBOTTEMSHEETTITLELAYOUT = 189;

  private static final int LAYOUT_STOPLESSTASKSBUTTONSITEM = 190;

  private static final int LAYOUT_STOPLESSTASKSHEADERITEM = 191;

  /**
   * Id 192 is in the View-array set. It has a landscape class and a default class, and both
   * overloads test the landscape tag first.
   */
  private static final int LAYOUT_STOPLESSTASKSMAINBUTTONSLAYOUT = 192;

  private static final int LAYOUT_STOPLESSTASKSRIDERROW = 193;

  /**
   * Id 194 is in the View-array set. In both overloads the landscape tag gives
   * StopTaskBindingLandImpl and the default tag gives StopTaskBindingImpl.
   */
  private static final int LAYOUT_STOPLESSTASKSRIDERROWACTIONBUTTONLAYOUT = 194;

  /**
   * Id 195 is in the View-array set but has only a default tag, which gives
   * StoplessTaskBinding2Impl in both overloads.
   */
  private static final int LAYOUT_STOPLESSTASKSRIDERROWACTIONEXPANDEDBUTTONLAYOUT = 195;

  private static final int LAYOUT_SUBSERVICENOTIFICATION = 196;

  private static final int LAYOUT_SUCCESSVIEW = 197;

  private static final int LAYOUT_SWITCHSERVICELISTITEM = 198;

  private static final int LAYOUT_SWITCHSHIFTNOTIFICATIONLAYOUT = 199;

  /**
   * Id 200 closes block 3, because (200 - 1) / 50 = 3. It is the last case in
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_TASKINFOADDRESS = 200;

  /**
   * Id 201 opens block 4, because (201 - 1) / 50 = 4. That block holds only the 38 ids from 201 to
   * 238, fewer than the 50 in each earlier block.
   */
  private static final int LAYOUT_TASKINFOBASIC = 201;

  private static final int LAYOUT_TASKINFOTRAVELREASON = 202;

  private static final int LAYOUT_TASKSAMOUNT = 203;

  private static final int LAYOUT_TIMELINESSNOTIFICATIONLAYOUT = 204;

  private static final int LAYOUT_TOTALONBOARDDRAWER = 205;

  private static final int LAYOUT_TYPESTUDENTIDDIALOGLAYOUT = 206;

  private static final int LAYOUT_UNEXPECTEDRIDERCONFIRMATIONDIALOG = 207;

  private static final int LAYOUT_VERIFYPLATEDIALOGLAYOUT = 208;

  /**
   * Id 209 is the highest id in the View-array set. Both overloads build StopPointInfoBindingImpl
   * from the default tag only.
   */
  private static final int LAYOUT_VIABACKGROUNDLAYOUT = 209;

  private static final int LAYOUT_VIEWCOUNTRYCODEDROPDOWN = 210;

  private static final int LAYOUT_VIEWFINDINGMORERIDES = 211;

  private static final int LAYOUT_VIEWLISTSELECTIONITEM = 212;

  private static final int LAYOUT_VIEWLIVEACTIONTASKINFO = 213;

  private static final int LAYOUT_VIEWMENULISTITEM = 214;

  private static final int LAYOUT_VIEWNAVIGATIONBAR = 215;

  private static final int LAYOUT_VIEWNAVIGATIONBARV2 = 216;

  private static final int LAYOUT_VIEWNEXTTURNTOOLTIP = 217;

  private static final int LAYOUT_VIEWNEXTTURNTOOLTIPV2 = 218;

  private static final int LAYOUT_VIEWREFERCARITEM = 219;

  private static final int LAYOUT_VIEWRIDEINDICATIONS = 220;

  private static final int LAYOUT_VIEWRIDEINDICATIONSV2 = 221;

  private static final int LAYOUT_VIEWRIDERICON = 222;

  private static final int LAYOUT_VIEWSUPPORTCALLSUPPORTMENU = 223;

  private static final int LAYOUT_VIEWSUPPORTEMAILLINK = 224;

  private static final int LAYOUT_VIEWSUPPORTMENU = 225;

  private static final int LAYOUT_VIEWSUPPORTMENUITEM = 226;

  private static final int LAYOUT_VIEWSUPPORTONGINGMENU = 227;

  private static final int LAYOUT_VIEWSUPPORTREPORTANDSUPPORTMENU = 228;

  private static final int LAYOUT_VIEWSUPPORTREPORTAPPPROBLEM = 229;

  private static final int LAYOUT_VIEWTERMINALPOPUP = 230;

  private static final int LAYOUT_VIEWTOPLAYOUT = 231;

  private static final int LAYOUT_VIEWVANQUEUEMARKER = 232;

  private static final int LAYOUT_VIEWZONEMARKER = 233;

  private static final int LAYOUT_VIEWZONEROCKETRANGESMARKER = 234;

  private static final int LAYOUT_WAITBREAKLABELLAYOUT = 235;

  private static final int LAYOUT_WAITTASKVIEW = 236;

  private static final int LAYOUT_WEBOFFERBANNER = 237;

  /**
   * Id 238 is the highest id, and it equals the capacity given to INTERNAL_LAYOUT_ID_LOOKUP. (238
   * - 1) / 50 = 4 keeps it in the last helper. New ids up to 250 would still fall in block 4, but
   * 251 gives index 5, which has no case in getDataBinder, so the lookup would return null.
   */
  private static final int LAYOUT_WEBOFFERINTERSTITIALVIEWFRAGMENT = 238;

  /**
   * Keys are layoutId values and values are the internal ids above, with one entry per layout
   * rather than per tag. The initial capacity of 238 matches the 238 puts below, so the backing
   * arrays need not grow while the table loads. SparseIntArray keeps its keys sorted and finds
   * them by binary search, and get on a missing key returns 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(238);

  static {
    // Runs once, when the class is initialised, so the table is full before any getDataBinder call
    // can read it. Default and landscape variants share one layoutId, so a single put covers both
    // tags, and the helpers split them later by comparing tag strings.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_button_landscape, LAYOUT_ACTIONBUTTONLANDSCAPE);
    // activity_auth has two tags but gets one put. A second put with the same layoutId would
    // replace the first value in the SparseIntArray rather than add a second entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth, LAYOUT_ACTIVITYAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inbox, LAYOUT_ACTIVITYINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map, LAYOUT_ACTIVITYMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_v2, LAYOUT_ACTIVITYMAPV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_promo, LAYOUT_ACTIVITYPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_settings_v2_dialog_layout, LAYOUT_ADMINSETTINGSV2DIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_dialog_v2, LAYOUT_ALERTDIALOGV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auto_logout_layout, LAYOUT_AUTOLOGOUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auto_waze_layout, LAYOUT_AUTOWAZELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.available_payment_method_item, LAYOUT_AVAILABLEPAYMENTMETHODITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_bar_status_with_rider_counter_button_layout, LAYOUT_BOTTOMBARSTATUSWITHRIDERCOUNTERBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_bar_status_with_start_shift_button_layout, LAYOUT_BOTTOMBARSTATUSWITHSTARTSHIFTBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_bar_status_without_button_layout, LAYOUT_BOTTOMBARSTATUSWITHOUTBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_code_suppot_options, LAYOUT_BOTTOMSHEETCODESUPPOTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_concessions_summary, LAYOUT_BOTTOMSHEETCONCESSIONSSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_current_stop_point, LAYOUT_BOTTOMSHEETCURRENTSTOPPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_current_stop_point_default, LAYOUT_BOTTOMSHEETCURRENTSTOPPOINTDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_current_stop_point_with_open_scanner, LAYOUT_BOTTOMSHEETCURRENTSTOPPOINTWITHOPENSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_plate_options, LAYOUT_BOTTOMSHEETPLATEOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_switch_shift_loading, LAYOUT_BOTTOMSHEETSWITCHSHIFTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_summary_bar, LAYOUT_BOTTOMSUMMARYBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_summary_bar_v2, LAYOUT_BOTTOMSUMMARYBARV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.break_task_over_dialog, LAYOUT_BREAKTASKOVERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.break_task_row, LAYOUT_BREAKTASKROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.break_task_view, LAYOUT_BREAKTASKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.call_button_landscape, LAYOUT_CALLBUTTONLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.code_option_support_row, LAYOUT_CODEOPTIONSUPPORTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cognito_timer_ended_dialog_layout, LAYOUT_COGNITOTIMERENDEDDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.concessions_summary_row_icon_and_text, LAYOUT_CONCESSIONSSUMMARYROWICONANDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.concessions_summary_row_title, LAYOUT_CONCESSIONSSUMMARYROWTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_your_administrator_dialog_layout, LAYOUT_CONTACTYOURADMINISTRATORDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.credit_card_payment_status, LAYOUT_CREDITCARDPAYMENTSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_dialog_background_location_permission, LAYOUT_CUSTOMDIALOGBACKGROUNDLOCATIONPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_dialog_large_positive_button, LAYOUT_CUSTOMDIALOGLARGEPOSITIVEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_default_template, LAYOUT_DIALOGDEFAULTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_full_template, LAYOUT_DIALOGFULLTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_half_template, LAYOUT_DIALOGHALFTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_list_selection, LAYOUT_DIALOGLISTSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress_with_text, LAYOUT_DIALOGPROGRESSWITHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ride_history, LAYOUT_DIALOGRIDEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dropoff_all_confirmation_dialog, LAYOUT_DROPOFFALLCONFIRMATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dropoff_all_popup_layout, LAYOUT_DROPOFFALLPOPUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dropoff_task_view, LAYOUT_DROPOFFTASKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.end_break_confirmation_dialog, LAYOUT_ENDBREAKCONFIRMATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.end_wait_task_dialog, LAYOUT_ENDWAITTASKDIALOG);
    // Last put of block 0, id 50. The puts follow the constant order, but SparseIntArray sorts by
    // key anyway, so the order here does not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eta_with_timeliness_layout, LAYOUT_ETAWITHTIMELINESSLAYOUT);
    // First put of block 1, id 51. Ids 51 to 100 are handled by internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.event_validator_error_item, LAYOUT_EVENTVALIDATORERRORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_item_menu, LAYOUT_FOOTERITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_item_menu_design_v3, LAYOUT_FOOTERITEMMENUDESIGNV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_password_layout, LAYOUT_FORGOTPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_admin_settings, LAYOUT_FRAGMENTADMINSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_admin_settings_v2, LAYOUT_FRAGMENTADMINSETTINGSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_barcode_input, LAYOUT_FRAGMENTBARCODEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_barcode_scan, LAYOUT_FRAGMENTBARCODESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bus_route_input, LAYOUT_FRAGMENTBUSROUTEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bus_route_input_v2, LAYOUT_FRAGMENTBUSROUTEINPUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_login_type, LAYOUT_FRAGMENTCHOOSELOGINTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_city_selection, LAYOUT_FRAGMENTCITYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_code_input, LAYOUT_FRAGMENTCODEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_copyright, LAYOUT_FRAGMENTCOPYRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_country_code, LAYOUT_FRAGMENTCOUNTRYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_password, LAYOUT_FRAGMENTCREATEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_early_leave_station_reasons, LAYOUT_FRAGMENTEARLYLEAVESTATIONREASONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_ride, LAYOUT_FRAGMENTEDITRIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_password, LAYOUT_FRAGMENTENTERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_flex_offer, LAYOUT_FRAGMENTFLEXOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_in_app_update, LAYOUT_FRAGMENTINAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_in_app_update_install, LAYOUT_FRAGMENTINAPPUPDATEINSTALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox, LAYOUT_FRAGMENTINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_initial_auth, LAYOUT_FRAGMENTINITIALAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_join, LAYOUT_FRAGMENTJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language_selection, LAYOUT_FRAGMENTLANGUAGESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language_selection_v2, LAYOUT_FRAGMENTLANGUAGESELECTIONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_launch, LAYOUT_FRAGMENTLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_launch_sign_in, LAYOUT_FRAGMENTLAUNCHSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_v2, LAYOUT_FRAGMENTMAPV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more_options, LAYOUT_FRAGMENTMOREOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation, LAYOUT_FRAGMENTNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_input, LAYOUT_FRAGMENTPHONEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_plate_input, LAYOUT_FRAGMENTPLATEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_plate_v2, LAYOUT_FRAGMENTPLATEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_plate_v2_search, LAYOUT_FRAGMENTPLATEV2SEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promotion, LAYOUT_FRAGMENTPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_refer_driver, LAYOUT_FRAGMENTREFERDRIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rider_count, LAYOUT_FRAGMENTRIDERCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_route_info_search_v2, LAYOUT_FRAGMENTROUTEINFOSEARCHV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scanning, LAYOUT_FRAGMENTSCANNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scanning_indication, LAYOUT_FRAGMENTSCANNINGINDICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_v2, LAYOUT_FRAGMENTSEARCHV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_v2, LAYOUT_FRAGMENTSETTINGSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stop_point_details, LAYOUT_FRAGMENTSTOPPOINTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stopless_tasks_details, LAYOUT_FRAGMENTSTOPLESSTASKSDETAILS);
    // Last put of block 1, id 100.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stopless_tasks_main, LAYOUT_FRAGMENTSTOPLESSTASKSMAIN);
    // First put of block 2, id 101. Ids 101 to 150 are handled by internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_switch_service_selection, LAYOUT_FRAGMENTSWITCHSERVICESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_switch_service_selection_v2, LAYOUT_FRAGMENTSWITCHSERVICESELECTIONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_info, LAYOUT_FRAGMENTTASKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_temporary_password, LAYOUT_FRAGMENTTEMPORARYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unexpected_scan, LAYOUT_FRAGMENTUNEXPECTEDSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upcoming_stops, LAYOUT_FRAGMENTUPCOMINGSTOPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upcoming_stops_item, LAYOUT_FRAGMENTUPCOMINGSTOPSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_password, LAYOUT_FRAGMENTUSERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_username, LAYOUT_FRAGMENTUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_validator_error_list, LAYOUT_FRAGMENTVALIDATORERRORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wait_for_payment, LAYOUT_FRAGMENTWAITFORPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_status, LAYOUT_HEADERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_app_update_confirm_button, LAYOUT_INAPPUPDATECONFIRMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inbox_header, LAYOUT_INBOXHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inbox_message_card, LAYOUT_INBOXMESSAGECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.indication_view, LAYOUT_INDICATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.internal_scanning_snackbar_item_layout, LAYOUT_INTERNALSCANNINGSNACKBARITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_early_leave_station_reason, LAYOUT_ITEMEARLYLEAVESTATIONREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_no_show_reason, LAYOUT_ITEMNOSHOWREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_no_show_reason_v2, LAYOUT_ITEMNOSHOWREASONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ride_history, LAYOUT_ITEMRIDEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_free_text, LAYOUT_ITEMSEARCHFREETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chosen_fix_line_item, LAYOUT_LAYOUTCHOSENFIXLINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_coordinated_bottom_views, LAYOUT_LAYOUTCOORDINATEDBOTTOMVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_edit_value_dialog, LAYOUT_LAYOUTEDITVALUEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_menu, LAYOUT_LAYOUTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_menu_header, LAYOUT_LAYOUTMENUHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_menu_header_v2, LAYOUT_LAYOUTMENUHEADERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_menu_v3, LAYOUT_LAYOUTMENUV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rider_counters, LAYOUT_LAYOUTRIDERCOUNTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shift_mode_loading, LAYOUT_LAYOUTSHIFTMODELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shift_selection, LAYOUT_LAYOUTSHIFTSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_snap_state, LAYOUT_LAYOUTSNAPSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leave_early_complete_task_error_layout, LAYOUT_LEAVEEARLYCOMPLETETASKERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leave_early_with_task_action_dialog_layout, LAYOUT_LEAVEEARLYWITHTASKACTIONDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leave_terminal_heads_up_notification_layout, LAYOUT_LEAVETERMINALHEADSUPNOTIFICATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.line_search_item, LAYOUT_LINESEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_language, LAYOUT_LISTITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_menu, LAYOUT_LISTITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_menu_design_v3, LAYOUT_LISTITEMMENUDESIGNV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_background_layout, LAYOUT_LOADINGBACKGROUNDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_bottomsheet_list_item, LAYOUT_LOGINBOTTOMSHEETLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_fragment_bottom_views, LAYOUT_MAPFRAGMENTBOTTOMVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_zoom_controls_layout, LAYOUT_MAPZOOMCONTROLSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messages_bar, LAYOUT_MESSAGESBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messages_bar_v2, LAYOUT_MESSAGESBARV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_options_item, LAYOUT_MOREOPTIONSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_stop_point_card, LAYOUT_NEWSTOPPOINTCARD);
    // Last put of block 2, id 150.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.next_ride_headsup_notification_layout, LAYOUT_NEXTRIDEHEADSUPNOTIFICATIONLAYOUT);
    // First put of block 3, id 151. Ids 151 to 200 are handled by internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.next_shift_task_view, LAYOUT_NEXTSHIFTTASKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_show_button_landscape, LAYOUT_NOSHOWBUTTONLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_show_confirmation_layout, LAYOUT_NOSHOWCONFIRMATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_show_reasons_layout, LAYOUT_NOSHOWREASONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_show_reasons_layout_v2, LAYOUT_NOSHOWREASONSLAYOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_action_dialog, LAYOUT_PAYMENTACTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payroll_layout, LAYOUT_PAYROLLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payroll_opened_layout, LAYOUT_PAYROLLOPENEDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pickup_task_view, LAYOUT_PICKUPTASKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pickup_task_view_first_layer, LAYOUT_PICKUPTASKVIEWFIRSTLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pickup_task_view_first_layer_approve, LAYOUT_PICKUPTASKVIEWFIRSTLAYERAPPROVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.plate_option_row, LAYOUT_PLATEOPTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.plate_option_row_layout, LAYOUT_PLATEOPTIONROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.plate_search_item, LAYOUT_PLATESEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_badge, LAYOUT_RIDEINDICATIONBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_badge_with_number_and_image, LAYOUT_RIDEINDICATIONBADGEWITHNUMBERANDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_badge_with_number_and_text, LAYOUT_RIDEINDICATIONBADGEWITHNUMBERANDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_badge_with_text, LAYOUT_RIDEINDICATIONBADGEWITHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_cash, LAYOUT_RIDEINDICATIONCASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_divider, LAYOUT_RIDEINDICATIONDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_id, LAYOUT_RIDEINDICATIONID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_opal, LAYOUT_RIDEINDICATIONOPAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_payment, LAYOUT_RIDEINDICATIONPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_text_only, LAYOUT_RIDEINDICATIONTEXTONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ride_indication_with_icon, LAYOUT_RIDEINDICATIONWITHICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_count_item, LAYOUT_RIDERCOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_notes_layout, LAYOUT_RIDERNOTESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rider_task_row, LAYOUT_RIDERTASKROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sending_live_location_banner, LAYOUT_SENDINGLIVELOCATIONBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_v2_screens_title, LAYOUT_SETTINGSV2SCREENSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spontaneous_break_dialog_v2_layout, LAYOUT_SPONTANEOUSBREAKDIALOGV2LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spontaneous_break_result_heads_up_notification_layout, LAYOUT_SPONTANEOUSBREAKRESULTHEADSUPNOTIFICATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_shift_error_dialog_layout, LAYOUT_STARTSHIFTERRORDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_shift_options_row_v2, LAYOUT_STARTSHIFTOPTIONSROWV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_shift_v2_background_and_titles, LAYOUT_STARTSHIFTV2BACKGROUNDANDTITLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_point_action_buttons, LAYOUT_STOPPOINTACTIONBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_point_collapsed_view, LAYOUT_STOPPOINTCOLLAPSEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stop_timer_layout, LAYOUT_STOPTIMERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stopless_tasks_bottemsheet_title_layout, LAYOUT_STOPLESSTASKSBOTTEMSHEETTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stopless_tasks_buttons_item, LAYOUT_STOPLESSTASKSBUTTONSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stopless_tasks_header_item, LAYOUT_STOPLESSTASKSHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stopless_tasks_main_buttons_layout, LAYOUT_STOPLESSTASKSMAINBUTTONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stopless_tasks_rider_row, LAYOUT_STOPLESSTASKSRIDERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stopless_tasks_rider_row_action_button_layout, LAYOUT_STOPLESSTASKSRIDERROWACTIONBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stopless_tasks_rider_row_action_expanded_button_layout, LAYOUT_STOPLESSTASKSRIDERROWACTIONEXPANDEDBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_service_notification, LAYOUT_SUBSERVICENOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.success_view, LAYOUT_SUCCESSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_service_list_item, LAYOUT_SWITCHSERVICELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_shift_notification_layout, LAYOUT_SWITCHSHIFTNOTIFICATIONLAYOUT);
    // Last put of block 3, id 200.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_info_address, LAYOUT_TASKINFOADDRESS);
    // First put of block 4, id 201. Ids 201 to 238 are handled by internalGetViewDataBinding4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_info_basic, LAYOUT_TASKINFOBASIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_info_travel_reason, LAYOUT_TASKINFOTRAVELREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tasks_amount, LAYOUT_TASKSAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timeliness_notification_layout, LAYOUT_TIMELINESSNOTIFICATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.total_onboard_drawer, LAYOUT_TOTALONBOARDDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.type_student_id_dialog_layout, LAYOUT_TYPESTUDENTIDDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unexpected_rider_confirmation_dialog, LAYOUT_UNEXPECTEDRIDERCONFIRMATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verify_plate_dialog_layout, LAYOUT_VERIFYPLATEDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.via_background_layout, LAYOUT_VIABACKGROUNDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_country_code_drop_down, LAYOUT_VIEWCOUNTRYCODEDROPDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_finding_more_rides, LAYOUT_VIEWFINDINGMORERIDES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_list_selection_item, LAYOUT_VIEWLISTSELECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_live_action_task_info, LAYOUT_VIEWLIVEACTIONTASKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_menu_list_item, LAYOUT_VIEWMENULISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_navigation_bar, LAYOUT_VIEWNAVIGATIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_navigation_bar_v2, LAYOUT_VIEWNAVIGATIONBARV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_next_turn_tooltip, LAYOUT_VIEWNEXTTURNTOOLTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_next_turn_tooltip_v2, LAYOUT_VIEWNEXTTURNTOOLTIPV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_refer_car_item, LAYOUT_VIEWREFERCARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ride_indications, LAYOUT_VIEWRIDEINDICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ride_indications_v2, LAYOUT_VIEWRIDEINDICATIONSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_rider_icon, LAYOUT_VIEWRIDERICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_support_call_support_menu, LAYOUT_VIEWSUPPORTCALLSUPPORTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_support_email_link, LAYOUT_VIEWSUPPORTEMAILLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_support_menu, LAYOUT_VIEWSUPPORTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_support_menu_item, LAYOUT_VIEWSUPPORTMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_support_onging_menu, LAYOUT_VIEWSUPPORTONGINGMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_support_report_and_support_menu, LAYOUT_VIEWSUPPORTREPORTANDSUPPORTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_support_report_app_problem, LAYOUT_VIEWSUPPORTREPORTAPPPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_terminal_popup, LAYOUT_VIEWTERMINALPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_top_layout, LAYOUT_VIEWTOPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_van_queue_marker, LAYOUT_VIEWVANQUEUEMARKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_zone_marker, LAYOUT_VIEWZONEMARKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_zone_rocket_ranges_marker, LAYOUT_VIEWZONEROCKETRANGESMARKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wait_break_label_layout, LAYOUT_WAITBREAKLABELLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wait_task_view, LAYOUT_WAITTASKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_offer_banner, LAYOUT_WEBOFFERBANNER);
    // Final put, id 238. The SparseIntArray now holds 238 entries, exactly its initial capacity.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.web_offer_interstitial_view_fragment, LAYOUT_WEBOFFERINTERSTITIALVIEWFRAGMENT);
  }

  /**
   * Handles internal ids 1 to 50 and is reached when (id - 1) / 50 equals 0. Each case compares
   * the tag with one or two exact strings and returns a new binding for the first match; otherwise
   * it throws IllegalArgumentException naming the layout and the received tag. The tag is never
   * null here, because getDataBinder, the only caller, throws on a null tag first. Every call
   * constructs a fresh binding, and nothing is cached between calls.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // internalId is the dense id from INTERNAL_LAYOUT_ID_LOOKUP, not the layoutId, which is why
    // the case labels are the LAYOUT_ constants.
    switch(internalId) {
      case  LAYOUT_ACTIONBUTTONLANDSCAPE: {
        // equals is called on the string literal, not on the tag. A tag that is not a String
        // therefore compares false and falls through to the exception instead of throwing a
        // ClassCastException.
        if ("layout/action_button_landscape_0".equals(tag)) {
          return new AbstractTaskStopBindingImpl(component, view);
        }
        // Example: a view of this layout tagged "layout-land/action_button_landscape_0" ends up
        // here, because id 1 accepts only the default tag. String concatenation puts the received
        // tag into the message, so the log shows the actual value.
        throw new IllegalArgumentException("The tag for action_button_landscape is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTH: {
        // Id 2: "layout-land/activity_auth_0" gives AuthFragmentBindingLandImpl, and
        // "layout/activity_auth_0" gives AuthFragmentBindingImpl. The landscape test runs first,
        // but the two strings differ, so the order decides only which comparison runs first, not
        // the result.
        if ("layout-land/activity_auth_0".equals(tag)) {
          return new AuthFragmentBindingLandImpl(component, view);
        }
        if ("layout/activity_auth_0".equals(tag)) {
          return new AuthFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINBOX: {
        // Id 3 has no landscape tag, so any tag other than this default string falls through to
        // the exception two lines below.
        if ("layout/activity_inbox_0".equals(tag)) {
          return new FrameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inbox is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLAUNCH: {
        // Id 4 tests the default tag first, the reverse of id 2. Each tag still selects its own
        // class, TripPanelBindingImpl or TripPanelBindingLandImpl.
        if ("layout/activity_launch_0".equals(tag)) {
          return new TripPanelBindingImpl(component, view);
        }
        if ("layout-land/activity_launch_0".equals(tag)) {
          return new TripPanelBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAP: {
        // Id 5 traced: (5 - 1) / 50 = 0 brings it to this helper, and only the default tag is
        // accepted.
        if ("layout/activity_map_0".equals(tag)) {
          return new DriverMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAPV2: {
        if ("layout/activity_map_v2_0".equals(tag)) {
          return new BaseViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROMO: {
        if ("layout/activity_promo_0".equals(tag)) {
          return new FrameLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_promo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCAN: {
        if ("layout/activity_scan_0".equals(tag)) {
          // Id 8: both tag strings build BarcodeScannerBindingImpl, so a landscape view gets the
          // same binding class as a default one.
          return new BarcodeScannerBindingImpl(component, view);
        }
        if ("layout-land/activity_scan_0".equals(tag)) {
          return new BarcodeScannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new WebToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ADMINSETTINGSV2DIALOGLAYOUT: {
        if ("layout/admin_settings_v2_dialog_layout_0".equals(tag)) {
          return new AdminSettingsV2DialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for admin_settings_v2_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ALERTDIALOGV2: {
        if ("layout/alert_dialog_v2_0".equals(tag)) {
          return new TwoButtonDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for alert_dialog_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTOLOGOUTLAYOUT: {
        if ("layout/auto_logout_layout_0".equals(tag)) {
          return new AutoLogoutBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for auto_logout_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTOWAZELAYOUT: {
        if ("layout/auto_waze_layout_0".equals(tag)) {
          return new LoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auto_waze_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_AVAILABLEPAYMENTMETHODITEM: {
        if ("layout/available_payment_method_item_0".equals(tag)) {
          return new TaskRadioItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for available_payment_method_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMBARSTATUSWITHRIDERCOUNTERBUTTONLAYOUT: {
        if ("layout/bottom_bar_status_with_rider_counter_button_layout_0".equals(tag)) {
          // Id 15: the StatusGroupBindingImpl constructor used here takes a View array, so the
          // single view goes in as a one-element array. The array overload builds the same class
          // from the caller's full array.
          return new StatusGroupBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for bottom_bar_status_with_rider_counter_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMBARSTATUSWITHSTARTSHIFTBUTTONLAYOUT: {
        if ("layout/bottom_bar_status_with_start_shift_button_layout_0".equals(tag)) {
          // Id 16 wraps its single view the same way, because DriverStatusBinding2Impl is also
          // built from a View array.
          return new DriverStatusBinding2Impl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for bottom_bar_status_with_start_shift_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMBARSTATUSWITHOUTBUTTONLAYOUT: {
        if ("layout/bottom_bar_status_without_button_layout_0".equals(tag)) {
          // Id 17 wraps its single view the same way for ViewStateBindingImpl, which completes the
          // three bottom-bar ids in this block.
          return new ViewStateBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for bottom_bar_status_without_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETCODESUPPOTOPTIONS: {
        if ("layout/bottom_sheet_code_suppot_options_0".equals(tag)) {
          return new RecyclerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_code_suppot_options is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETCONCESSIONSSUMMARY: {
        if ("layout/bottom_sheet_concessions_summary_0".equals(tag)) {
          return new ButtonListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_concessions_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETCURRENTSTOPPOINT: {
        // Id 20: the landscape tag and the default tag both build BaseDriverBindingImpl, so the
        // two checks differ only in the string they accept.
        if ("layout-land/bottom_sheet_current_stop_point_0".equals(tag)) {
          return new BaseDriverBindingImpl(component, view);
        }
        if ("layout/bottom_sheet_current_stop_point_0".equals(tag)) {
          return new BaseDriverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_current_stop_point is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETCURRENTSTOPPOINTDEFAULT: {
        // Id 21 checks the default tag first, for StopInfoBinding3Impl, and then the landscape
        // tag, for StopInfoBinding3LandImpl.
        if ("layout/bottom_sheet_current_stop_point_default_0".equals(tag)) {
          return new StopInfoBinding3Impl(component, view);
        }
        if ("layout-land/bottom_sheet_current_stop_point_default_0".equals(tag)) {
          return new StopInfoBinding3LandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_current_stop_point_default is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETCURRENTSTOPPOINTWITHOPENSCANNER: {
        // Id 22: the landscape tag gives BottomSheetScannerModelLandImpl and the default tag gives
        // BottomSheetScannerModelImpl.
        if ("layout-land/bottom_sheet_current_stop_point_with_open_scanner_0".equals(tag)) {
          return new BottomSheetScannerModelLandImpl(component, view);
        }
        if ("layout/bottom_sheet_current_stop_point_with_open_scanner_0".equals(tag)) {
          return new BottomSheetScannerModelImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_current_stop_point_with_open_scanner is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETPLATEOPTIONS: {
        if ("layout/bottom_sheet_plate_options_0".equals(tag)) {
          return new RecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_plate_options is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSWITCHSHIFTLOADING: {
        // Id 24: the landscape tag gives TaskCardBindingLandImpl and the default tag gives
        // TaskCardBindingImpl.
        if ("layout-land/bottom_sheet_switch_shift_loading_0".equals(tag)) {
          return new TaskCardBindingLandImpl(component, view);
        }
        if ("layout/bottom_sheet_switch_shift_loading_0".equals(tag)) {
          return new TaskCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_switch_shift_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSUMMARYBAR: {
        if ("layout/bottom_summary_bar_0".equals(tag)) {
          return new ProgressButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_summary_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSUMMARYBARV2: {
        // Id 26: either tag builds VehicleDetailBindingImpl.
        if ("layout-land/bottom_summary_bar_v2_0".equals(tag)) {
          return new VehicleDetailBindingImpl(component, view);
        }
        if ("layout/bottom_summary_bar_v2_0".equals(tag)) {
          return new VehicleDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_summary_bar_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_BREAKTASKOVERDIALOG: {
        if ("layout/break_task_over_dialog_0".equals(tag)) {
          return new BreakTaskOverDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for break_task_over_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BREAKTASKROW: {
        if ("layout/break_task_row_0".equals(tag)) {
          return new TaskActionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for break_task_row is invalid. Received: " + tag);
      }
      case  LAYOUT_BREAKTASKVIEW: {
        if ("layout/break_task_view_0".equals(tag)) {
          return new BreakTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for break_task_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CALLBUTTONLANDSCAPE: {
        if ("layout/call_button_landscape_0".equals(tag)) {
          return new RideStopsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for call_button_landscape is invalid. Received: " + tag);
      }
      case  LAYOUT_CODEOPTIONSUPPORTROW: {
        if ("layout/code_option_support_row_0".equals(tag)) {
          return new TasksCountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for code_option_support_row is invalid. Received: " + tag);
      }
      case  LAYOUT_COGNITOTIMERENDEDDIALOGLAYOUT: {
        if ("layout/cognito_timer_ended_dialog_layout_0".equals(tag)) {
          return new CognitoTimerEndedDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cognito_timer_ended_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CONCESSIONSSUMMARYROWICONANDTEXT: {
        if ("layout/concessions_summary_row_icon_and_text_0".equals(tag)) {
          return new IconTextBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for concessions_summary_row_icon_and_text is invalid. Received: " + tag);
      }
      case  LAYOUT_CONCESSIONSSUMMARYROWTITLE: {
        if ("layout/concessions_summary_row_title_0".equals(tag)) {
          return new ItemBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for concessions_summary_row_title is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTACTYOURADMINISTRATORDIALOGLAYOUT: {
        if ("layout/contact_your_administrator_dialog_layout_0".equals(tag)) {
          return new ContactAdministratorDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_your_administrator_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CREDITCARDPAYMENTSTATUS: {
        if ("layout/credit_card_payment_status_0".equals(tag)) {
          return new SummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for credit_card_payment_status is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMDIALOGBACKGROUNDLOCATIONPERMISSION: {
        if ("layout/custom_dialog_background_location_permission_0".equals(tag)) {
          return new ActionButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_dialog_background_location_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMDIALOGLARGEPOSITIVEBUTTON: {
        if ("layout/custom_dialog_large_positive_button_0".equals(tag)) {
          return new CustomDialogBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_dialog_large_positive_button is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDEFAULTTEMPLATE: {
        if ("layout/dialog_default_template_0".equals(tag)) {
          return new InfoCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_default_template is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFULLTEMPLATE: {
        if ("layout/dialog_full_template_0".equals(tag)) {
          return new ProgressRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_full_template is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGHALFTEMPLATE: {
        if ("layout/dialog_half_template_0".equals(tag)) {
          return new DualActionBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_half_template is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLISTSELECTION: {
        if ("layout/dialog_list_selection_0".equals(tag)) {
          return new ListSelectionDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_list_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROGRESSWITHTEXT: {
        if ("layout/dialog_progress_with_text_0".equals(tag)) {
          return new ProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_progress_with_text is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRIDEHISTORY: {
        if ("layout/dialog_ride_history_0".equals(tag)) {
          return new ProgressListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ride_history is invalid. Received: " + tag);
      }
      case  LAYOUT_DROPOFFALLCONFIRMATIONDIALOG: {
        if ("layout/dropoff_all_confirmation_dialog_0".equals(tag)) {
          return new DropoffConfirmationDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dropoff_all_confirmation_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DROPOFFALLPOPUPLAYOUT: {
        if ("layout/dropoff_all_popup_layout_0".equals(tag)) {
          return new DropoffPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dropoff_all_popup_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DROPOFFTASKVIEW: {
        // Id 47 tests the landscape tag first. A tag matching neither string reaches the exception
        // that names dropoff_task_view.
        if ("layout-land/dropoff_task_view_0".equals(tag)) {
          return new StopItemBinding12LandImpl(component, view);
        }
        if ("layout/dropoff_task_view_0".equals(tag)) {
          return new StopItemBinding12Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for dropoff_task_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDBREAKCONFIRMATIONDIALOG: {
        if ("layout/end_break_confirmation_dialog_0".equals(tag)) {
          return new EndBreakConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for end_break_confirmation_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDWAITTASKDIALOG: {
        if ("layout/end_wait_task_dialog_0".equals(tag)) {
          return new EndWaitTaskDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for end_wait_task_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ETAWITHTIMELINESSLAYOUT: {
        // Id 50 is the last case of this helper. It checks the default tag first, for
        // StopInfoBindingImpl, and then the landscape tag, for StopInfoBindingLandImpl.
        if ("layout/eta_with_timeliness_layout_0".equals(tag)) {
          return new StopInfoBindingImpl(component, view);
        }
        if ("layout-land/eta_with_timeliness_layout_0".equals(tag)) {
          return new StopInfoBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eta_with_timeliness_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId that has no case in this switch. getDataBinder passes this
    // null straight back to its own caller.
    return null;
  }

  /**
   * Handles ids 51 to 100 and is reached when (id - 1) / 50 equals 1. It follows the same rules as
   * internalGetViewDataBinding0: an exact tag match builds a new binding, any other tag throws
   * IllegalArgumentException, and a null tag never arrives here.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_EVENTVALIDATORERRORITEM: {
        // Id 51 is the first case of block 1 and accepts only the default tag.
        if ("layout/event_validator_error_item_0".equals(tag)) {
          return new EventValidatorErrorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for event_validator_error_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FOOTERITEMMENU: {
        if ("layout/footer_item_menu_0".equals(tag)) {
          return new TripSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for footer_item_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_FOOTERITEMMENUDESIGNV3: {
        if ("layout/footer_item_menu_design_v3_0".equals(tag)) {
          return new FooterMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for footer_item_menu_design_v3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FORGOTPASSWORDLAYOUT: {
        if ("layout/forgot_password_layout_0".equals(tag)) {
          return new ForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for forgot_password_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADMINSETTINGS: {
        if ("layout/fragment_admin_settings_0".equals(tag)) {
          return new PasswordRulesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_admin_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADMINSETTINGSV2: {
        if ("layout/fragment_admin_settings_v2_0".equals(tag)) {
          return new AdminSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_admin_settings_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBARCODEINPUT: {
        // Id 57: the landscape tag gives FragmentBarcodeInputBindingLandImpl and the default tag
        // gives FragmentBarcodeInputBindingImpl.
        if ("layout-land/fragment_barcode_input_0".equals(tag)) {
          return new FragmentBarcodeInputBindingLandImpl(component, view);
        }
        if ("layout/fragment_barcode_input_0".equals(tag)) {
          return new FragmentBarcodeInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_barcode_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBARCODESCAN: {
        if ("layout/fragment_barcode_scan_0".equals(tag)) {
          return new BaseAuthOrDividerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_barcode_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBUSROUTEINPUT: {
        if ("layout/fragment_bus_route_input_0".equals(tag)) {
          return new AuthButtonsBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bus_route_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBUSROUTEINPUTV2: {
        if ("layout/fragment_bus_route_input_v2_0".equals(tag)) {
          return new FragmentBusRouteInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bus_route_input_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHOOSELOGINTYPE: {
        // Id 61: the landscape tag gives AuthBindingLandImpl and the default tag gives
        // AuthBindingImpl.
        if ("layout-land/fragment_choose_login_type_0".equals(tag)) {
          return new AuthBindingLandImpl(component, view);
        }
        if ("layout/fragment_choose_login_type_0".equals(tag)) {
          return new AuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_choose_login_type is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCITYSELECTION: {
        if ("layout/fragment_city_selection_0".equals(tag)) {
          return new CitySelectionBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_city_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCODEINPUT: {
        // Id 63 tests the default tag first. Its two outcomes are AuthFormBindingImpl and
        // AuthFormBindingLandImpl.
        if ("layout/fragment_code_input_0".equals(tag)) {
          return new AuthFormBindingImpl(component, view);
        }
        if ("layout-land/fragment_code_input_0".equals(tag)) {
          return new AuthFormBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_code_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOPYRIGHT: {
        if ("layout/fragment_copyright_0".equals(tag)) {
          return new FragmentCopyrightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_copyright is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUNTRYCODE: {
        if ("layout/fragment_country_code_0".equals(tag)) {
          return new CountryCodeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_country_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATEPASSWORD: {
        // Id 66 tests the default tag first, for AuthFormBinding4Impl, and then the landscape tag,
        // for AuthFormBinding4LandImpl.
        if ("layout/fragment_create_password_0".equals(tag)) {
          return new AuthFormBinding4Impl(component, view);
        }
        if ("layout-land/fragment_create_password_0".equals(tag)) {
          return new AuthFormBinding4LandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEARLYLEAVESTATIONREASONS: {
        // Id 67 tests the landscape tag first, for EarlyLeaveStationReasonsBindingLandImpl.
        if ("layout-land/fragment_early_leave_station_reasons_0".equals(tag)) {
          return new EarlyLeaveStationReasonsBindingLandImpl(component, view);
        }
        if ("layout/fragment_early_leave_station_reasons_0".equals(tag)) {
          return new EarlyLeaveStationReasonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_early_leave_station_reasons is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITRIDE: {
        // Id 68: the landscape tag gives RideEditBindingLandImpl and the default tag gives
        // RideEditBindingImpl.
        if ("layout-land/fragment_edit_ride_0".equals(tag)) {
          return new RideEditBindingLandImpl(component, view);
        }
        if ("layout/fragment_edit_ride_0".equals(tag)) {
          return new RideEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_ride is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENTERPASSWORD: {
        // Id 69: the landscape tag gives AuthFormBinding8LandImpl and the default tag gives
        // AuthFormBinding8Impl.
        if ("layout-land/fragment_enter_password_0".equals(tag)) {
          return new AuthFormBinding8LandImpl(component, view);
        }
        if ("layout/fragment_enter_password_0".equals(tag)) {
          return new AuthFormBinding8Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enter_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFLEXOFFER: {
        if ("layout/fragment_flex_offer_0".equals(tag)) {
          return new FlexOfferFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_flex_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINAPPUPDATE: {
        // Id 71 tests the default tag first. The landscape tag gives
        // InAppUpdateFragmentBindingLandImpl.
        if ("layout/fragment_in_app_update_0".equals(tag)) {
          return new InAppUpdateFragmentBindingImpl(component, view);
        }
        if ("layout-land/fragment_in_app_update_0".equals(tag)) {
          return new InAppUpdateFragmentBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_in_app_update is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINAPPUPDATEINSTALL: {
        if ("layout/fragment_in_app_update_install_0".equals(tag)) {
          return new FragmentInAppUpdateInstallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_in_app_update_install is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOX: {
        if ("layout/fragment_inbox_0".equals(tag)) {
          return new ExpandableListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINITIALAUTH: {
        if ("layout/fragment_initial_auth_0".equals(tag)) {
          return new CodeEntryBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_initial_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTJOIN: {
        if ("layout/fragment_join_0".equals(tag)) {
          return new FormLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_join is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLANGUAGESELECTION: {
        if ("layout/fragment_language_selection_0".equals(tag)) {
          return new FragmentLanguageSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_language_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLANGUAGESELECTIONV2: {
        if ("layout/fragment_language_selection_v2_0".equals(tag)) {
          return new LanguageSelectionBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_language_selection_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAUNCH: {
        if ("layout/fragment_launch_0".equals(tag)) {
          return new ActionButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_launch is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAUNCHSIGNIN: {
        // Id 79: the landscape tag gives LaunchSignInBindingLandImpl and the default tag gives
        // LaunchSignInBindingImpl.
        if ("layout-land/fragment_launch_sign_in_0".equals(tag)) {
          return new LaunchSignInBindingLandImpl(component, view);
        }
        if ("layout/fragment_launch_sign_in_0".equals(tag)) {
          return new LaunchSignInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_launch_sign_in is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAP: {
        if ("layout/fragment_map_0".equals(tag)) {
          return new EventBasedWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAPV2: {
        if ("layout/fragment_map_v2_0".equals(tag)) {
          return new MapFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOREOPTIONS: {
        if ("layout/fragment_more_options_0".equals(tag)) {
          return new MoreOptionsBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more_options is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNAVIGATION: {
        if ("layout/fragment_navigation_0".equals(tag)) {
          return new NavigationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHONEINPUT: {
        // Id 84 tests the default tag first, for AuthFragmentBinding2Impl. The landscape tag gives
        // AuthFragmentBinding2LandImpl.
        if ("layout/fragment_phone_input_0".equals(tag)) {
          return new AuthFragmentBinding2Impl(component, view);
        }
        if ("layout-land/fragment_phone_input_0".equals(tag)) {
          return new AuthFragmentBinding2LandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLATEINPUT: {
        // Id 85: the default tag gives AuthMotionBindingImpl and the landscape tag gives
        // AuthMotionBindingLandImpl.
        if ("layout/fragment_plate_input_0".equals(tag)) {
          return new AuthMotionBindingImpl(component, view);
        }
        if ("layout-land/fragment_plate_input_0".equals(tag)) {
          return new AuthMotionBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plate_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLATEV2: {
        if ("layout/fragment_plate_v2_0".equals(tag)) {
          return new FragmentPlateV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plate_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLATEV2SEARCH: {
        if ("layout/fragment_plate_v2_search_0".equals(tag)) {
          return new PlateSearchFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plate_v2_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROMOTION: {
        if ("layout/fragment_promotion_0".equals(tag)) {
          return new ImageButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promotion is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREFERDRIVER: {
        if ("layout/fragment_refer_driver_0".equals(tag)) {
          return new SlidingPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_refer_driver is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRIDERCOUNT: {
        // Id 90: the default tag gives RiderCountBindingImpl and the landscape tag gives
        // RiderCountBindingLandImpl.
        if ("layout/fragment_rider_count_0".equals(tag)) {
          return new RiderCountBindingImpl(component, view);
        }
        if ("layout-land/fragment_rider_count_0".equals(tag)) {
          return new RiderCountBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rider_count is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTROUTEINFOSEARCHV2: {
        if ("layout/fragment_route_info_search_v2_0".equals(tag)) {
          return new RouteInfoSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_route_info_search_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCANNING: {
        // Id 92: the default tag gives FragmentScanningBindingImpl and the landscape tag gives
        // FragmentScanningBindingLandImpl.
        if ("layout/fragment_scanning_0".equals(tag)) {
          return new FragmentScanningBindingImpl(component, view);
        }
        if ("layout-land/fragment_scanning_0".equals(tag)) {
          return new FragmentScanningBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scanning is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCANNINGINDICATION: {
        if ("layout/fragment_scanning_indication_0".equals(tag)) {
          return new ScanningIndicationBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scanning_indication is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new AuthSearchFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHV2: {
        if ("layout/fragment_search_v2_0".equals(tag)) {
          // Id 95: the single view is wrapped in a one-element array, because
          // SearchFragmentBindingImpl is built from a View array, as the array overload also does.
          return new SearchFragmentBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for fragment_search_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new SettingsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGSV2: {
        if ("layout/fragment_settings_v2_0".equals(tag)) {
          return new SettingsV2FragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTOPPOINTDETAILS: {
        // Id 98 tests the landscape tag first, for FragmentStopPointDetailsBindingLandImpl.
        if ("layout-land/fragment_stop_point_details_0".equals(tag)) {
          return new FragmentStopPointDetailsBindingLandImpl(component, view);
        }
        if ("layout/fragment_stop_point_details_0".equals(tag)) {
          return new FragmentStopPointDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stop_point_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTOPLESSTASKSDETAILS: {
        if ("layout/fragment_stopless_tasks_details_0".equals(tag)) {
          return new StoplessTasksDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stopless_tasks_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTOPLESSTASKSMAIN: {
        if ("layout/fragment_stopless_tasks_main_0".equals(tag)) {
          return new FragmentStoplessTasksMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stopless_tasks_main is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case in this switch. The null goes back through
    // getDataBinder unchanged.
    return null;
  }

  /**
   * Handles ids 101 to 150 and is reached when (id - 1) / 50 equals 2. Worked example: id 113
   * gives (113 - 1) / 50 = 2, and its case below accepts two tags, wrapping the view in a
   * one-element array for either.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_FRAGMENTSWITCHSERVICESELECTION: {
        if ("layout/fragment_switch_service_selection_0".equals(tag)) {
          return new SwitchServiceSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_switch_service_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSWITCHSERVICESELECTIONV2: {
        if ("layout/fragment_switch_service_selection_v2_0".equals(tag)) {
          return new SwitchServiceSelectionV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_switch_service_selection_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKINFO: {
        // Id 103: the default tag gives TaskInfoBinding2Impl and the landscape tag gives
        // TaskInfoBinding2LandImpl.
        if ("layout/fragment_task_info_0".equals(tag)) {
          return new TaskInfoBinding2Impl(component, view);
        }
        if ("layout-land/fragment_task_info_0".equals(tag)) {
          return new TaskInfoBinding2LandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEMPORARYPASSWORD: {
        // Id 104 tests the landscape tag first, for PasswordInputBindingLandImpl, and then the
        // default tag, for PasswordInputBindingImpl.
        if ("layout-land/fragment_temporary_password_0".equals(tag)) {
          return new PasswordInputBindingLandImpl(component, view);
        }
        if ("layout/fragment_temporary_password_0".equals(tag)) {
          return new PasswordInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_temporary_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUNEXPECTEDSCAN: {
        // Id 105: the default tag gives UnexpectedScanBindingImpl and the landscape tag gives
        // UnexpectedScanBindingLandImpl.
        if ("layout/fragment_unexpected_scan_0".equals(tag)) {
          return new UnexpectedScanBindingImpl(component, view);
        }
        if ("layout-land/fragment_unexpected_scan_0".equals(tag)) {
          return new UnexpectedScanBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unexpected_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPCOMINGSTOPS: {
        if ("layout/fragment_upcoming_stops_0".equals(tag)) {
          return new UpcomingStopsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upcoming_stops is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPCOMINGSTOPSITEM: {
        if ("layout/fragment_upcoming_stops_item_0".equals(tag)) {
          return new UpcomingStopItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upcoming_stops_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERPASSWORD: {
        // Id 108: the default tag gives LoginFormBindingImpl and the landscape tag gives
        // LoginFormBindingLandImpl.
        if ("layout/fragment_user_password_0".equals(tag)) {
          return new LoginFormBindingImpl(component, view);
        }
        if ("layout-land/fragment_user_password_0".equals(tag)) {
          return new LoginFormBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERNAME: {
        // Id 109 tests the landscape tag first, for AuthFormBinding3LandImpl.
        if ("layout-land/fragment_username_0".equals(tag)) {
          return new AuthFormBinding3LandImpl(component, view);
        }
        if ("layout/fragment_username_0".equals(tag)) {
          return new AuthFormBinding3Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_username is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVALIDATORERRORLIST: {
        if ("layout/fragment_validator_error_list_0".equals(tag)) {
          return new ValidatorErrorListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_validator_error_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWAITFORPAYMENT: {
        // Id 111 tests the landscape tag first, for FragmentWaitForPaymentBindingLandImpl.
        if ("layout-land/fragment_wait_for_payment_0".equals(tag)) {
          return new FragmentWaitForPaymentBindingLandImpl(component, view);
        }
        if ("layout/fragment_wait_for_payment_0".equals(tag)) {
          return new FragmentWaitForPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wait_for_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADERSTATUS: {
        if ("layout/header_status_0".equals(tag)) {
          return new ViewModelOnlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for header_status is invalid. Received: " + tag);
      }
      case  LAYOUT_INAPPUPDATECONFIRMBUTTON: {
        if ("layout-land/in_app_update_confirm_button_0".equals(tag)) {
          // Id 113: both ForceUpdateBinding3 classes are built here from a one-element View array.
          // The array overload repeats the same two checks but passes the caller's array.
          return new ForceUpdateBinding3LandImpl(component, new View[]{view});
        }
        if ("layout/in_app_update_confirm_button_0".equals(tag)) {
          return new ForceUpdateBinding3Impl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for in_app_update_confirm_button is invalid. Received: " + tag);
      }
      case  LAYOUT_INBOXHEADER: {
        if ("layout/inbox_header_0".equals(tag)) {
          return new CardTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inbox_header is invalid. Received: " + tag);
      }
      case  LAYOUT_INBOXMESSAGECARD: {
        if ("layout/inbox_message_card_0".equals(tag)) {
          return new CardLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for inbox_message_card is invalid. Received: " + tag);
      }
      case  LAYOUT_INDICATIONVIEW: {
        if ("layout/indication_view_0".equals(tag)) {
          return new TwoPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for indication_view is invalid. Received: " + tag);
      }
      case  LAYOUT_INTERNALSCANNINGSNACKBARITEMLAYOUT: {
        if ("layout/internal_scanning_snackbar_item_layout_0".equals(tag)) {
          return new ScanningSnackbarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for internal_scanning_snackbar_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEARLYLEAVESTATIONREASON: {
        if ("layout/item_early_leave_station_reason_0".equals(tag)) {
          return new EarlyLeaveReasonItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_early_leave_station_reason is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOSHOWREASON: {
        if ("layout/item_no_show_reason_0".equals(tag)) {
          return new NoShowReasonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_no_show_reason is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOSHOWREASONV2: {
        if ("layout/item_no_show_reason_v2_0".equals(tag)) {
          return new NoShowReasonItemBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_no_show_reason_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRIDEHISTORY: {
        if ("layout/item_ride_history_0".equals(tag)) {
          return new ItemRideHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ride_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCH: {
        // Id 122: the default tag gives SearchItemBindingImpl and the landscape tag gives
        // SearchItemBindingLandImpl.
        if ("layout/item_search_0".equals(tag)) {
          return new SearchItemBindingImpl(component, view);
        }
        if ("layout-land/item_search_0".equals(tag)) {
          return new SearchItemBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHFREETEXT: {
        if ("layout/item_search_free_text_0".equals(tag)) {
          return new SearchFreeTextItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_free_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCHOSENFIXLINEITEM: {
        if ("layout/layout_chosen_fix_line_item_0".equals(tag)) {
          return new AuthOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_chosen_fix_line_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOORDINATEDBOTTOMVIEWS: {
        if ("layout/layout_coordinated_bottom_views_0".equals(tag)) {
          return new BottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_coordinated_bottom_views is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEDITVALUEDIALOG: {
        if ("layout/layout_edit_value_dialog_0".equals(tag)) {
          return new EditTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_edit_value_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMENU: {
        if ("layout/layout_menu_0".equals(tag)) {
          return new BaseRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMENUHEADER: {
        if ("layout/layout_menu_header_0".equals(tag)) {
          return new StopItemBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_menu_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMENUHEADERV2: {
        if ("layout/layout_menu_header_v2_0".equals(tag)) {
          return new RideDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_menu_header_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMENUV3: {
        if ("layout/layout_menu_v3_0".equals(tag)) {
          return new DrawerMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_menu_v3 is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRIDERCOUNTERS: {
        if ("layout/layout_rider_counters_0".equals(tag)) {
          // Id 131: VehicleInfoBindingImpl is built from a View array, so the single view is
          // wrapped.
          return new VehicleInfoBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_rider_counters is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSHIFTMODELOADING: {
        if ("layout/layout_shift_mode_loading_0".equals(tag)) {
          return new LaunchBindingBaseImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_shift_mode_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSHIFTSELECTION: {
        if ("layout/layout_shift_selection_0".equals(tag)) {
          return new AnimatedCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_shift_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSNAPSTATE: {
        if ("layout/layout_snap_state_0".equals(tag)) {
          return new SingleTextBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_snap_state is invalid. Received: " + tag);
      }
      case  LAYOUT_LEAVEEARLYCOMPLETETASKERRORLAYOUT: {
        if ("layout/leave_early_complete_task_error_layout_0".equals(tag)) {
          return new LeaveEarlyErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for leave_early_complete_task_error_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LEAVEEARLYWITHTASKACTIONDIALOGLAYOUT: {
        if ("layout/leave_early_with_task_action_dialog_layout_0".equals(tag)) {
          return new LeaveEarlyDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for leave_early_with_task_action_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LEAVETERMINALHEADSUPNOTIFICATIONLAYOUT: {
        // Id 137 tests the landscape tag first, for PlanCardBindingLandImpl.
        if ("layout-land/leave_terminal_heads_up_notification_layout_0".equals(tag)) {
          return new PlanCardBindingLandImpl(component, view);
        }
        if ("layout/leave_terminal_heads_up_notification_layout_0".equals(tag)) {
          return new PlanCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for leave_terminal_heads_up_notification_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LINESEARCHITEM: {
        if ("layout/line_search_item_0".equals(tag)) {
          return new LineSearchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for line_search_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMLANGUAGE: {
        if ("layout/list_item_language_0".equals(tag)) {
          return new LanguageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_language is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMENU: {
        if ("layout/list_item_menu_0".equals(tag)) {
          return new ImageTextBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMENUDESIGNV3: {
        if ("layout/list_item_menu_design_v3_0".equals(tag)) {
          return new MenuDesignV3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_menu_design_v3 is invalid. Received: " + tag);
      }
      case  LAYOUT_LOADINGBACKGROUNDLAYOUT: {
        if ("layout/loading_background_layout_0".equals(tag)) {
          return new ProgressOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for loading_background_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINBOTTOMSHEETLISTITEM: {
        if ("layout/login_bottomsheet_list_item_0".equals(tag)) {
          return new LoginBottomsheetListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_bottomsheet_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPFRAGMENTBOTTOMVIEWS: {
        if ("layout/map_fragment_bottom_views_0".equals(tag)) {
          return new ToolbarButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_fragment_bottom_views is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPZOOMCONTROLSLAYOUT: {
        if ("layout/map_zoom_controls_layout_0".equals(tag)) {
          // Id 145: ToggleBindingImpl is also built from a View array, so the single view is
          // wrapped.
          return new ToggleBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for map_zoom_controls_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGESBAR: {
        if ("layout/messages_bar_0".equals(tag)) {
          return new ConnectivityBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for messages_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGESBARV2: {
        if ("layout/messages_bar_v2_0".equals(tag)) {
          return new ConnectivityBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for messages_bar_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREOPTIONSITEM: {
        if ("layout/more_options_item_0".equals(tag)) {
          return new MoreOptionsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_options_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWSTOPPOINTCARD: {
        // Id 149: the default tag gives StopPointBindingImpl and the landscape tag gives
        // StopPointBindingLandImpl.
        if ("layout/new_stop_point_card_0".equals(tag)) {
          return new StopPointBindingImpl(component, view);
        }
        if ("layout-land/new_stop_point_card_0".equals(tag)) {
          return new StopPointBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_stop_point_card is invalid. Received: " + tag);
      }
      // Id 150 is the last case of block 2. It accepts only the default tag.
      case  LAYOUT_NEXTRIDEHEADSUPNOTIFICATIONLAYOUT: {
        if ("layout/next_ride_headsup_notification_layout_0".equals(tag)) {
          return new ListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for next_ride_headsup_notification_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case in this switch. getDataBinder returns this null
    // unchanged.
    return null;
  }

  /**
   * Handles ids 151 to 200 and is reached when (id - 1) / 50 equals 3. Besides tag pairs, this
   * block holds the only two cases that accept a landscape tag alone, ids 160 and 161.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_NEXTSHIFTTASKVIEW: {
        // Id 151 is the first case of block 3 and accepts only the default tag.
        if ("layout/next_shift_task_view_0".equals(tag)) {
          return new NextShiftTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for next_shift_task_view is invalid. Received: " + tag);
      }
      case  LAYOUT_NOSHOWBUTTONLANDSCAPE: {
        if ("layout/no_show_button_landscape_0".equals(tag)) {
          return new TaskStopBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for no_show_button_landscape is invalid. Received: " + tag);
      }
      case  LAYOUT_NOSHOWCONFIRMATIONLAYOUT: {
        if ("layout/no_show_confirmation_layout_0".equals(tag)) {
          return new NoShowConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for no_show_confirmation_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NOSHOWREASONSLAYOUT: {
        if ("layout/no_show_reasons_layout_0".equals(tag)) {
          return new NoShowReasonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for no_show_reasons_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NOSHOWREASONSLAYOUTV2: {
        // Id 155: both tags build NoShowReasonsLayoutV2BindingImpl. The landscape test comes first
        // but cannot change the class.
        if ("layout-land/no_show_reasons_layout_v2_0".equals(tag)) {
          return new NoShowReasonsLayoutV2BindingImpl(component, view);
        }
        if ("layout/no_show_reasons_layout_v2_0".equals(tag)) {
          return new NoShowReasonsLayoutV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for no_show_reasons_layout_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTACTIONDIALOG: {
        if ("layout/payment_action_dialog_0".equals(tag)) {
          return new PaymentActionDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_action_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYROLLLAYOUT: {
        if ("layout/payroll_layout_0".equals(tag)) {
          return new CardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payroll_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYROLLOPENEDLAYOUT: {
        if ("layout/payroll_opened_layout_0".equals(tag)) {
          return new TripCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for payroll_opened_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PICKUPTASKVIEW: {
        // Id 159 tests the landscape tag first, for RideDetailsBinding2LandImpl, and then the
        // default tag, for RideDetailsBinding2Impl.
        if ("layout-land/pickup_task_view_0".equals(tag)) {
          return new RideDetailsBinding2LandImpl(component, view);
        }
        if ("layout/pickup_task_view_0".equals(tag)) {
          return new RideDetailsBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for pickup_task_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PICKUPTASKVIEWFIRSTLAYER: {
        // Id 160 accepts only the landscape tag and builds StopPointDetailsBinding2Impl for it. A
        // default tag falls through to the exception below.
        if ("layout-land/pickup_task_view_first_layer_0".equals(tag)) {
          return new StopPointDetailsBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for pickup_task_view_first_layer is invalid. Received: " + tag);
      }
      case  LAYOUT_PICKUPTASKVIEWFIRSTLAYERAPPROVE: {
        // Id 161 likewise accepts only the landscape tag, here building MainContentBinding2Impl.
        if ("layout-land/pickup_task_view_first_layer_approve_0".equals(tag)) {
          return new MainContentBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for pickup_task_view_first_layer_approve is invalid. Received: " + tag);
      }
      case  LAYOUT_PLATEOPTIONROW: {
        if ("layout/plate_option_row_0".equals(tag)) {
          return new PlateOptionRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for plate_option_row is invalid. Received: " + tag);
      }
      case  LAYOUT_PLATEOPTIONROWLAYOUT: {
        if ("layout/plate_option_row_layout_0".equals(tag)) {
          // Id 163 wraps the view in a one-element array for PlateOptionRowBinding3Impl.
          return new PlateOptionRowBinding3Impl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for plate_option_row_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PLATESEARCHITEM: {
        if ("layout/plate_search_item_0".equals(tag)) {
          return new PlateSearchItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for plate_search_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDEINDICATIONBADGE: {
        if ("layout/ride_indication_badge_0".equals(tag)) {
          return new SingleImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ride_indication_badge is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDEINDICATIONBADGEWITHNUMBERANDIMAGE: {
        if ("layout/ride_indication_badge_with_number_and_image_0".equals(tag)) {
          return new BooleanStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ride_indication_badge_with_number_and_image is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDEINDICATIONBADGEWITHNUMBERANDTEXT: {
        if ("layout/ride_indication_badge_with_number_and_text_0".equals(tag)) {
          return new BadgeNumberTextIndicationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ride_indication_badge_with_number_and_text is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDEINDICATIONBADGEWITHTEXT: {
        if ("layout/ride_indication_badge_with_text_0".equals(tag)) {
          return new StatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ride_indication_badge_with_text is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDEINDICATIONCASH: {
        if ("layout/ride_indication_cash_0".equals(tag)) {
          return new ItemTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ride_indication_cash is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDEINDICATIONDIVIDER: {
        if ("layout/ride_indication_divider_0".equals(tag)) {
          return new IntValueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ride_indication_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDEINDICATIONID: {
        if ("layout/ride_indication_id_0".equals(tag)) {
          return new SimpleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ride_indication_id is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDEINDICATIONOPAL: {
        if ("layout/ride_indication_opal_0".equals(tag)) {
          return new TextViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ride_indication_opal is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDEINDICATIONPAYMENT: {
        if ("layout/ride_indication_payment_0".equals(tag)) {
          return new ListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ride_indication_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDEINDICATIONTEXTONLY: {
        if ("layout/ride_indication_text_only_0".equals(tag)) {
          return new StopHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ride_indication_text_only is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDEINDICATIONWITHICON: {
        if ("layout/ride_indication_with_icon_0".equals(tag)) {
          return new ImageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ride_indication_with_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDERCOUNTITEM: {
        if ("layout/rider_count_item_0".equals(tag)) {
          return new RiderCountItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rider_count_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDERNOTESLAYOUT: {
        if ("layout/rider_notes_layout_0".equals(tag)) {
          return new RiderNotesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rider_notes_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RIDERTASKROW: {
        // Id 178: the default tag gives StopDetailBindingImpl and the landscape tag gives
        // StopDetailBindingLandImpl.
        if ("layout/rider_task_row_0".equals(tag)) {
          return new StopDetailBindingImpl(component, view);
        }
        if ("layout-land/rider_task_row_0".equals(tag)) {
          return new StopDetailBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rider_task_row is invalid. Received: " + tag);
      }
      case  LAYOUT_SENDINGLIVELOCATIONBANNER: {
        if ("layout/sending_live_location_banner_0".equals(tag)) {
          return new BaseTaskViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sending_live_location_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSV2SCREENSTITLE: {
        if ("layout/settings_v2_screens_title_0".equals(tag)) {
          // Id 180 wraps the view in a one-element array for SettingsToolbarBindingImpl.
          return new SettingsToolbarBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for settings_v2_screens_title is invalid. Received: " + tag);
      }
      case  LAYOUT_SPONTANEOUSBREAKDIALOGV2LAYOUT: {
        if ("layout/spontaneous_break_dialog_v2_layout_0".equals(tag)) {
          return new SpontaneousBreakDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for spontaneous_break_dialog_v2_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SPONTANEOUSBREAKRESULTHEADSUPNOTIFICATIONLAYOUT: {
        if ("layout/spontaneous_break_result_heads_up_notification_layout_0".equals(tag)) {
          return new VehicleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for spontaneous_break_result_heads_up_notification_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_STARTSHIFTERRORDIALOGLAYOUT: {
        if ("layout/start_shift_error_dialog_layout_0".equals(tag)) {
          return new StartShiftErrorDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for start_shift_error_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_STARTSHIFTOPTIONSROWV2: {
        if ("layout/start_shift_options_row_v2_0".equals(tag)) {
          return new FixedLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for start_shift_options_row_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_STARTSHIFTV2BACKGROUNDANDTITLES: {
        if ("layout/start_shift_v2_background_and_titles_0".equals(tag)) {
          // Id 185 wraps the view in a one-element array for
          // StartShiftV2BackgroundAndTitlesBindingImpl.
          return new StartShiftV2BackgroundAndTitlesBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for start_shift_v2_background_and_titles is invalid. Received: " + tag);
      }
      case  LAYOUT_STOPPOINTACTIONBUTTONS: {
        // Id 186 tests the landscape tag first, for StopButtonsBinding2LandImpl.
        if ("layout-land/stop_point_action_buttons_0".equals(tag)) {
          return new StopButtonsBinding2LandImpl(component, view);
        }
        if ("layout/stop_point_action_buttons_0".equals(tag)) {
          return new StopButtonsBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for stop_point_action_buttons is invalid. Received: " + tag);
      }
      case  LAYOUT_STOPPOINTCOLLAPSEDVIEW: {
        // Id 187 tests the landscape tag first, for StopPointCollapsedBindingLandImpl.
        if ("layout-land/stop_point_collapsed_view_0".equals(tag)) {
          return new StopPointCollapsedBindingLandImpl(component, view);
        }
        if ("layout/stop_point_collapsed_view_0".equals(tag)) {
          return new StopPointCollapsedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stop_point_collapsed_view is invalid. Received: " + tag);
      }
      case  LAYOUT_STOPTIMERLAYOUT: {
        // Id 188 tests the default tag first, for StopInfoBinding5Impl, and then the landscape
        // tag, for StopInfoBinding5LandImpl.
        if ("layout/stop_timer_layout_0".equals(tag)) {
          return new StopInfoBinding5Impl(component, view);
        }
        if ("layout-land/stop_timer_layout_0".equals(tag)) {
          return new StopInfoBinding5LandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stop_timer_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_STOPLESSTASKSBOTTEMSHEETTITLELAYOUT: {
        if ("layout/stopless_tasks_bottemsheet_title_layout_0".equals(tag)) {
          return new AppBarEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stopless_tasks_bottemsheet_title_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_STOPLESSTASKSBUTTONSITEM: {
        if ("layout/stopless_tasks_buttons_item_0".equals(tag)) {
          return new StoplessTasksButtonsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stopless_tasks_buttons_item is invalid. Received: " + tag);
      }
      case  LAYOUT_STOPLESSTASKSHEADERITEM: {
        if ("layout/stopless_tasks_header_item_0".equals(tag)) {
          return new SingleLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stopless_tasks_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_STOPLESSTASKSMAINBUTTONSLAYOUT: {
        if ("layout-land/stopless_tasks_main_buttons_layout_0".equals(tag)) {
          // Id 192: both classes receive the view wrapped in a one-element array, and the
          // landscape tag is tested first.
          return new StoplessTaskBindingLandImpl(component, new View[]{view});
        }
        if ("layout/stopless_tasks_main_buttons_layout_0".equals(tag)) {
          return new StoplessTaskBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for stopless_tasks_main_buttons_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_STOPLESSTASKSRIDERROW: {
        if ("layout/stopless_tasks_rider_row_0".equals(tag)) {
          return new StoplessTasksRiderRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stopless_tasks_rider_row is invalid. Received: " + tag);
      }
      case  LAYOUT_STOPLESSTASKSRIDERROWACTIONBUTTONLAYOUT: {
        // Id 194: both classes likewise receive a one-element array, and the landscape tag is
        // tested first.
        if ("layout-land/stopless_tasks_rider_row_action_button_layout_0".equals(tag)) {
          return new StopTaskBindingLandImpl(component, new View[]{view});
        }
        if ("layout/stopless_tasks_rider_row_action_button_layout_0".equals(tag)) {
          return new StopTaskBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for stopless_tasks_rider_row_action_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_STOPLESSTASKSRIDERROWACTIONEXPANDEDBUTTONLAYOUT: {
        if ("layout/stopless_tasks_rider_row_action_expanded_button_layout_0".equals(tag)) {
          // Id 195 wraps the view in a one-element array and accepts the default tag only.
          return new StoplessTaskBinding2Impl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for stopless_tasks_rider_row_action_expanded_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBSERVICENOTIFICATION: {
        if ("layout/sub_service_notification_0".equals(tag)) {
          return new TaskItemBinding3Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for sub_service_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_SUCCESSVIEW: {
        if ("layout/success_view_0".equals(tag)) {
          return new ToggleBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for success_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SWITCHSERVICELISTITEM: {
        if ("layout/switch_service_list_item_0".equals(tag)) {
          return new SwitchServiceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for switch_service_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SWITCHSHIFTNOTIFICATIONLAYOUT: {
        if ("layout/switch_shift_notification_layout_0".equals(tag)) {
          return new AnimatedStopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for switch_shift_notification_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKINFOADDRESS: {
        // Id 200 is the last case of block 3. It tests the landscape tag first, for
        // TaskDetailBindingLandImpl.
        if ("layout-land/task_info_address_0".equals(tag)) {
          return new TaskDetailBindingLandImpl(component, view);
        }
        if ("layout/task_info_address_0".equals(tag)) {
          return new TaskDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_info_address is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case in this switch. The null goes back through
    // getDataBinder.
    return null;
  }

  /**
   * Handles ids 201 to 238, the last and smallest block, and is reached when (id - 1) / 50 equals
   * 4. It follows the same tag rules as the other helpers.
   */
  private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 201 is the first case of block 4 and accepts only the default tag.
      case  LAYOUT_TASKINFOBASIC: {
        if ("layout/task_info_basic_0".equals(tag)) {
          return new ItemTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_info_basic is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKINFOTRAVELREASON: {
        if ("layout/task_info_travel_reason_0".equals(tag)) {
          return new TaskItemBinding2Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_info_travel_reason is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKSAMOUNT: {
        if ("layout/tasks_amount_0".equals(tag)) {
          return new StopItemBinding5Impl(component, view);
        }
        throw new IllegalArgumentException("The tag for tasks_amount is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMELINESSNOTIFICATIONLAYOUT: {
        // Id 204 tests the landscape tag first, for StopTaskItemBindingLandImpl.
        if ("layout-land/timeliness_notification_layout_0".equals(tag)) {
          return new StopTaskItemBindingLandImpl(component, view);
        }
        if ("layout/timeliness_notification_layout_0".equals(tag)) {
          return new StopTaskItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timeliness_notification_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TOTALONBOARDDRAWER: {
        if ("layout/total_onboard_drawer_0".equals(tag)) {
          return new VehicleFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for total_onboard_drawer is invalid. Received: " + tag);
      }
      case  LAYOUT_TYPESTUDENTIDDIALOGLAYOUT: {
        if ("layout/type_student_id_dialog_layout_0".equals(tag)) {
          return new StudentIdDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for type_student_id_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_UNEXPECTEDRIDERCONFIRMATIONDIALOG: {
        if ("layout/unexpected_rider_confirmation_dialog_0".equals(tag)) {
          return new UnexpectedRiderDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for unexpected_rider_confirmation_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_VERIFYPLATEDIALOGLAYOUT: {
        if ("layout/verify_plate_dialog_layout_0".equals(tag)) {
          return new VerifyPlateDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for verify_plate_dialog_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIABACKGROUNDLAYOUT: {
        if ("layout/via_background_layout_0".equals(tag)) {
          // Id 209 wraps the view in a one-element array. It is the highest id that the View-array
          // overload also serves.
          return new StopPointInfoBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for via_background_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOUNTRYCODEDROPDOWN: {
        if ("layout/view_country_code_drop_down_0".equals(tag)) {
          return new TitleOnlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_country_code_drop_down is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFINDINGMORERIDES: {
        if ("layout/view_finding_more_rides_0".equals(tag)) {
          return new IconLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_finding_more_rides is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLISTSELECTIONITEM: {
        if ("layout/view_list_selection_item_0".equals(tag)) {
          return new ListSelectionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_list_selection_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLIVEACTIONTASKINFO: {
        if ("layout/view_live_action_task_info_0".equals(tag)) {
          return new FilterOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_live_action_task_info is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMENULISTITEM: {
        if ("layout/view_menu_list_item_0".equals(tag)) {
          return new BottomMenuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_menu_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNAVIGATIONBAR: {
        // Id 215: both tags build MainLayoutBindingImpl.
        if ("layout/view_navigation_bar_0".equals(tag)) {
          return new MainLayoutBindingImpl(component, view);
        }
        if ("layout-land/view_navigation_bar_0".equals(tag)) {
          return new MainLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_navigation_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNAVIGATIONBARV2: {
        // Id 216: the default tag gives MainPanelBindingImpl and the landscape tag gives
        // MainPanelBindingLandImpl.
        if ("layout/view_navigation_bar_v2_0".equals(tag)) {
          return new MainPanelBindingImpl(component, view);
        }
        if ("layout-land/view_navigation_bar_v2_0".equals(tag)) {
          return new MainPanelBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_navigation_bar_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNEXTTURNTOOLTIP: {
        if ("layout/view_next_turn_tooltip_0".equals(tag)) {
          return new SingleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_next_turn_tooltip is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNEXTTURNTOOLTIPV2: {
        if ("layout/view_next_turn_tooltip_v2_0".equals(tag)) {
          return new NextTurnTooltipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_next_turn_tooltip_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWREFERCARITEM: {
        if ("layout/view_refer_car_item_0".equals(tag)) {
          return new RideRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_refer_car_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRIDEINDICATIONS: {
        if ("layout/view_ride_indications_0".equals(tag)) {
          return new UntouchableListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ride_indications is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRIDEINDICATIONSV2: {
        if ("layout/view_ride_indications_v2_0".equals(tag)) {
          return new StopListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_ride_indications_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRIDERICON: {
        if ("layout/view_rider_icon_0".equals(tag)) {
          return new RiderIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rider_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUPPORTCALLSUPPORTMENU: {
        if ("layout/view_support_call_support_menu_0".equals(tag)) {
          return new CallSupportMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_support_call_support_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUPPORTEMAILLINK: {
        if ("layout/view_support_email_link_0".equals(tag)) {
          return new SupportEmailLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_support_email_link is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUPPORTMENU: {
        if ("layout/view_support_menu_0".equals(tag)) {
          return new ListContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_support_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUPPORTMENUITEM: {
        if ("layout/view_support_menu_item_0".equals(tag)) {
          return new SupportMenuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_support_menu_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUPPORTONGINGMENU: {
        if ("layout/view_support_onging_menu_0".equals(tag)) {
          return new SupportOngoingMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_support_onging_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUPPORTREPORTANDSUPPORTMENU: {
        if ("layout/view_support_report_and_support_menu_0".equals(tag)) {
          return new SupportReportMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_support_report_and_support_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUPPORTREPORTAPPPROBLEM: {
        if ("layout/view_support_report_app_problem_0".equals(tag)) {
          return new SupportReportAppProblemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_support_report_app_problem is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTERMINALPOPUP: {
        if ("layout/view_terminal_popup_0".equals(tag)) {
          return new LinearTwoTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_terminal_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTOPLAYOUT: {
        if ("layout/view_top_layout_0".equals(tag)) {
          return new ConnectivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_top_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVANQUEUEMARKER: {
        if ("layout/view_van_queue_marker_0".equals(tag)) {
          return new RideInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_van_queue_marker is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWZONEMARKER: {
        if ("layout/view_zone_marker_0".equals(tag)) {
          return new IconTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_zone_marker is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWZONEROCKETRANGESMARKER: {
        if ("layout/view_zone_rocket_ranges_marker_0".equals(tag)) {
          return new StopTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_zone_rocket_ranges_marker is invalid. Received: " + tag);
      }
      case  LAYOUT_WAITBREAKLABELLAYOUT: {
        if ("layout/wait_break_label_layout_0".equals(tag)) {
          return new WaitBreakLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wait_break_label_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_WAITTASKVIEW: {
        if ("layout/wait_task_view_0".equals(tag)) {
          return new ButtonIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wait_task_view is invalid. Received: " + tag);
      }
      case  LAYOUT_WEBOFFERBANNER: {
        if ("layout/web_offer_banner_0".equals(tag)) {
          return new FlaggedFrameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for web_offer_banner is invalid. Received: " + tag);
      }
      // Id 238 is the last case of the highest block.
      case  LAYOUT_WEBOFFERINTERSTITIALVIEWFRAGMENT: {
        if ("layout/web_offer_interstitial_view_fragment_0".equals(tag)) {
          return new LinearContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for web_offer_interstitial_view_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId with no case in this switch. getDataBinder returns this null
    // unchanged.
    return null;
  }

  /**
   * Returns a new ArrayList of four new mapper instances on every call: the androidx base adapters
   * mapper first, then three mappers from other packages, in the order they are added. Nothing is
   * shared between calls, so a caller can change the returned list without affecting the next
   * result.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four adds below, so the list does not grow while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pelvevan.googlemapprovider.DataBinderMapperImpl());
    result.add(new com.pelvevan.mapboxmapprovider.DataBinderMapperImpl());
    result.add(new com.pelvevan.mapprovider.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single root view. An unknown layoutId reads as 0 and returns null without touching
   * the view, and a known id with a null tag throws RuntimeException. Otherwise the id's block
   * picks a helper, which returns a new binding or throws IllegalArgumentException for an
   * unmatched tag. Worked example: id 160 gives (160 - 1) / 50 = 3, so internalGetViewDataBinding3
   * runs and accepts only "layout-land/pickup_task_view_first_layer_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the layoutId into the dense internal id: 1 to 238 mean a listed layout, and 0
    // means this mapper has no entry for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views of layouts outside this mapper are
      // never inspected here.
      final Object tag = view.getTag();
      // A listed layout with no tag throws instead of returning null. A null result from this
      // method therefore comes only from an unlisted layoutId or from a helper whose switch lacks
      // the id.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each helper handles a block of 50 internal layout ids.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Index 0 covers ids 1 to 50 and index 1 covers 51 to 100, and so on, up to index 4 for ids
      // 201 to 238. An index with no case falls out of the switch to the final return null.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unlisted layoutId or for a block index outside 0 to 4.
    return null;
  }

  /**
   * Variant for bindings built from several root views. Null or empty input returns null before
   * any lookup. Only 14 internal ids have cases here, so any other listed layout falls through the
   * switch to null, even though the single-view overload resolves it. Each case mirrors the
   * single-view case for the same id but passes the caller's array instead of a one-element array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below cannot throw NullPointerException or
    // ArrayIndexOutOfBoundsException.
    if (views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload; 0 again means an unlisted layoutId.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read from the first view only.
      final Object tag = views[0].getTag();
      // A null tag on a listed layout throws RuntimeException, just as in the single-view
      // overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Switches on the internal id directly; there is no split into block helpers here.
      switch(localizedLayoutId) {
        // Id 95 accepts only the default tag here, as it does in helper 1.
        case LAYOUT_FRAGMENTSEARCHV2: {
          if ("layout/fragment_search_v2_0".equals(tag)) {
            return new SearchFragmentBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for fragment_search_v2 is invalid. Received: " + tag);
        }
        // Id 113 tests the landscape tag first, the same order as in helper 2.
        case LAYOUT_INAPPUPDATECONFIRMBUTTON: {
          if ("layout-land/in_app_update_confirm_button_0".equals(tag)) {
            return new ForceUpdateBinding3LandImpl(component, views);
          }
          if ("layout/in_app_update_confirm_button_0".equals(tag)) {
            return new ForceUpdateBinding3Impl(component, views);
          }
          throw new IllegalArgumentException("The tag for in_app_update_confirm_button is invalid. Received: " + tag);
        }
        // Id 131 accepts only the default tag and builds VehicleInfoBindingImpl from the whole
        // array.
        case LAYOUT_LAYOUTRIDERCOUNTERS: {
          if ("layout/layout_rider_counters_0".equals(tag)) {
            return new VehicleInfoBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_rider_counters is invalid. Received: " + tag);
        }
        // Id 145 accepts only the default tag and builds ToggleBindingImpl from the whole array.
        case LAYOUT_MAPZOOMCONTROLSLAYOUT: {
          if ("layout/map_zoom_controls_layout_0".equals(tag)) {
            return new ToggleBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for map_zoom_controls_layout is invalid. Received: " + tag);
        }
        // Id 163 accepts only the default tag and builds PlateOptionRowBinding3Impl from the whole
        // array.
        case LAYOUT_PLATEOPTIONROWLAYOUT: {
          if ("layout/plate_option_row_layout_0".equals(tag)) {
            return new PlateOptionRowBinding3Impl(component, views);
          }
          throw new IllegalArgumentException("The tag for plate_option_row_layout is invalid. Received: " + tag);
        }
        // Id 180 accepts only the default tag and builds SettingsToolbarBindingImpl from the whole
        // array.
        case LAYOUT_SETTINGSV2SCREENSTITLE: {
          if ("layout/settings_v2_screens_title_0".equals(tag)) {
            return new SettingsToolbarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for settings_v2_screens_title is invalid. Received: " + tag);
        }
        // Id 185 accepts only the default tag and builds
        // StartShiftV2BackgroundAndTitlesBindingImpl from the whole array.
        case LAYOUT_STARTSHIFTV2BACKGROUNDANDTITLES: {
          if ("layout/start_shift_v2_background_and_titles_0".equals(tag)) {
            return new StartShiftV2BackgroundAndTitlesBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for start_shift_v2_background_and_titles is invalid. Received: " + tag);
        }
        // Id 192 tests the landscape tag first, matching its case in helper 3.
        case LAYOUT_STOPLESSTASKSMAINBUTTONSLAYOUT: {
          if ("layout-land/stopless_tasks_main_buttons_layout_0".equals(tag)) {
            return new StoplessTaskBindingLandImpl(component, views);
          }
          if ("layout/stopless_tasks_main_buttons_layout_0".equals(tag)) {
            return new StoplessTaskBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for stopless_tasks_main_buttons_layout is invalid. Received: " + tag);
        }
        // Id 209 accepts only the default tag and builds StopPointInfoBindingImpl from the whole
        // array.
        case LAYOUT_VIABACKGROUNDLAYOUT: {
          if ("layout/via_background_layout_0".equals(tag)) {
            return new StopPointInfoBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for via_background_layout is invalid. Received: " + tag);
        }
        // Id 194 tests the landscape tag first, matching its case in helper 3.
        case LAYOUT_STOPLESSTASKSRIDERROWACTIONBUTTONLAYOUT: {
          if ("layout-land/stopless_tasks_rider_row_action_button_layout_0".equals(tag)) {
            return new StopTaskBindingLandImpl(component, views);
          }
          if ("layout/stopless_tasks_rider_row_action_button_layout_0".equals(tag)) {
            return new StopTaskBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for stopless_tasks_rider_row_action_button_layout is invalid. Received: " + tag);
        }
        // Id 195 accepts only the default tag.
        case LAYOUT_STOPLESSTASKSRIDERROWACTIONEXPANDEDBUTTONLAYOUT: {
          if ("layout/stopless_tasks_rider_row_action_expanded_button_layout_0".equals(tag)) {
            return new StoplessTaskBinding2Impl(component, views);
          }
          throw new IllegalArgumentException("The tag for stopless_tasks_rider_row_action_expanded_button_layout is invalid. Received: " + tag);
        }
        // Ids 15 to 17 come last in this switch even though they are the lowest ids; case order
        // does not affect which case runs.
        case  LAYOUT_BOTTOMBARSTATUSWITHRIDERCOUNTERBUTTONLAYOUT: {
          if ("layout/bottom_bar_status_with_rider_counter_button_layout_0".equals(tag)) {
            return new StatusGroupBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for bottom_bar_status_with_rider_counter_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMBARSTATUSWITHSTARTSHIFTBUTTONLAYOUT: {
          if ("layout/bottom_bar_status_with_start_shift_button_layout_0".equals(tag)) {
            return new DriverStatusBinding2Impl(component, views);
          }
          throw new IllegalArgumentException("The tag for bottom_bar_status_with_start_shift_button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMBARSTATUSWITHOUTBUTTONLAYOUT: {
          if ("layout/bottom_bar_status_without_button_layout_0".equals(tag)) {
            return new ViewStateBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for bottom_bar_status_without_button_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unlisted layoutId, or for a listed one without a View-array case, such as id
    // 1 or id 238.
    return null;
  }

  /**
   * Names only one binding id: BR._all maps to "_all", and every other int, known or not, returns
   * null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR._all ? "_all" : null;
  }

  /**
   * Reverse lookup from a tag string to its layoutId. For example, "layout-land/activity_auth_0"
   * returns the activity_auth layoutId, the same value the default tag returns, so the orientation
   * cannot be recovered from the result. A null or unknown tag returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the map lookup means a null tag does not trigger initialisation of
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first call with a non-null tag initialises InnerLayoutIdLookup and runs its static
    // block; later calls only read the filled map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test avoids unboxing a null Integer, which would throw NullPointerException for an
    // unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class: the JVM initialises it on first use, so the 284-entry map is built only when
   * getLayoutId first needs it. Class initialisation also runs the static block once, even when
   * several threads arrive together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 284 equals the number of puts below. HashMap rounds this capacity up to 512 buckets with a
     * resize threshold of 384 at the default load factor of 0.75, so loading all 284 entries needs
     * no rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(284);

    static {
      // Keys are the exact tag strings that the helper methods compare against, one per
      // orientation a layout supports. 284 keys for 238 layouts leaves 46 layouts with a second,
      // landscape key.
      sKeys.put("layout/action_button_landscape_0", R.layout.action_button_landscape);
      // Both activity_auth keys map to one layoutId; the orientation survives only in the tag
      // string itself.
      sKeys.put("layout-land/activity_auth_0", R.layout.activity_auth);
      sKeys.put("layout/activity_auth_0", R.layout.activity_auth);
      sKeys.put("layout/activity_inbox_0", R.layout.activity_inbox);
      sKeys.put("layout/activity_launch_0", R.layout.activity_launch);
      sKeys.put("layout-land/activity_launch_0", R.layout.activity_launch);
      sKeys.put("layout/activity_map_0", R.layout.activity_map);
      sKeys.put("layout/activity_map_v2_0", R.layout.activity_map_v2);
      sKeys.put("layout/activity_promo_0", R.layout.activity_promo);
      // Both activity_scan keys map to one layoutId and, in helper 0, to one binding class as
      // well.
      sKeys.put("layout/activity_scan_0", R.layout.activity_scan);
      sKeys.put("layout-land/activity_scan_0", R.layout.activity_scan);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/admin_settings_v2_dialog_layout_0", R.layout.admin_settings_v2_dialog_layout);
      sKeys.put("layout/alert_dialog_v2_0", R.layout.alert_dialog_v2);
      sKeys.put("layout/auto_logout_layout_0", R.layout.auto_logout_layout);
      sKeys.put("layout/auto_waze_layout_0", R.layout.auto_waze_layout);
      sKeys.put("layout/available_payment_method_item_0", R.layout.available_payment_method_item);
      sKeys.put("layout/bottom_bar_status_with_rider_counter_button_layout_0", R.layout.bottom_bar_status_with_rider_counter_button_layout);
      sKeys.put("layout/bottom_bar_status_with_start_shift_button_layout_0", R.layout.bottom_bar_status_with_start_shift_button_layout);
      sKeys.put("layout/bottom_bar_status_without_button_layout_0", R.layout.bottom_bar_status_without_button_layout);
      sKeys.put("layout/bottom_sheet_code_suppot_options_0", R.layout.bottom_sheet_code_suppot_options);
      sKeys.put("layout/bottom_sheet_concessions_summary_0", R.layout.bottom_sheet_concessions_summary);
      sKeys.put("layout-land/bottom_sheet_current_stop_point_0", R.layout.bottom_sheet_current_stop_point);
      sKeys.put("layout/bottom_sheet_current_stop_point_0", R.layout.bottom_sheet_current_stop_point);
      sKeys.put("layout/bottom_sheet_current_stop_point_default_0", R.layout.bottom_sheet_current_stop_point_default);
      sKeys.put("layout-land/bottom_sheet_current_stop_point_default_0", R.layout.bottom_sheet_current_stop_point_default);
      sKeys.put("layout-land/bottom_sheet_current_stop_point_with_open_scanner_0", R.layout.bottom_sheet_current_stop_point_with_open_scanner);
      sKeys.put("layout/bottom_sheet_current_stop_point_with_open_scanner_0", R.layout.bottom_sheet_current_stop_point_with_open_scanner);
      sKeys.put("layout/bottom_sheet_plate_options_0", R.layout.bottom_sheet_plate_options);
      sKeys.put("layout-land/bottom_sheet_switch_shift_loading_0", R.layout.bottom_sheet_switch_shift_loading);
      sKeys.put("layout/bottom_sheet_switch_shift_loading_0", R.layout.bottom_sheet_switch_shift_loading);
      sKeys.put("layout/bottom_summary_bar_0", R.layout.bottom_summary_bar);
      sKeys.put("layout-land/bottom_summary_bar_v2_0", R.layout.bottom_summary_bar_v2);
      sKeys.put("layout/bottom_summary_bar_v2_0", R.layout.bottom_summary_bar_v2);
      sKeys.put("layout/break_task_over_dialog_0", R.layout.break_task_over_dialog);
      sKeys.put("layout/break_task_row_0", R.layout.break_task_row);
      sKeys.put("layout/break_task_view_0", R.layout.break_task_view);
      sKeys.put("layout/call_button_landscape_0", R.layout.call_button_landscape);
      sKeys.put("layout/code_option_support_row_0", R.layout.code_option_support_row);
      sKeys.put("layout/cognito_timer_ended_dialog_layout_0", R.layout.cognito_timer_ended_dialog_layout);
      sKeys.put("layout/concessions_summary_row_icon_and_text_0", R.layout.concessions_summary_row_icon_and_text);
      sKeys.put("layout/concessions_summary_row_title_0", R.layout.concessions_summary_row_title);
      sKeys.put("layout/contact_your_administrator_dialog_layout_0", R.layout.contact_your_administrator_dialog_layout);
      sKeys.put("layout/credit_card_payment_status_0", R.layout.credit_card_payment_status);
      sKeys.put("layout/custom_dialog_background_location_permission_0", R.layout.custom_dialog_background_location_permission);
      sKeys.put("layout/custom_dialog_large_positive_button_0", R.layout.custom_dialog_large_positive_button);
      sKeys.put("layout/dialog_default_template_0", R.layout.dialog_default_template);
      sKeys.put("layout/dialog_full_template_0", R.layout.dialog_full_template);
      sKeys.put("layout/dialog_half_template_0", R.layout.dialog_half_template);
      sKeys.put("layout/dialog_list_selection_0", R.layout.dialog_list_selection);
      sKeys.put("layout/dialog_progress_with_text_0", R.layout.dialog_progress_with_text);
      sKeys.put("layout/dialog_ride_history_0", R.layout.dialog_ride_history);
      sKeys.put("layout/dropoff_all_confirmation_dialog_0", R.layout.dropoff_all_confirmation_dialog);
      sKeys.put("layout/dropoff_all_popup_layout_0", R.layout.dropoff_all_popup_layout);
      sKeys.put("layout-land/dropoff_task_view_0", R.layout.dropoff_task_view);
      sKeys.put("layout/dropoff_task_view_0", R.layout.dropoff_task_view);
      sKeys.put("layout/end_break_confirmation_dialog_0", R.layout.end_break_confirmation_dialog);
      sKeys.put("layout/end_wait_task_dialog_0", R.layout.end_wait_task_dialog);
      sKeys.put("layout/eta_with_timeliness_layout_0", R.layout.eta_with_timeliness_layout);
      sKeys.put("layout-land/eta_with_timeliness_layout_0", R.layout.eta_with_timeliness_layout);
      sKeys.put("layout/event_validator_error_item_0", R.layout.event_validator_error_item);
      sKeys.put("layout/footer_item_menu_0", R.layout.footer_item_menu);
      sKeys.put("layout/footer_item_menu_design_v3_0", R.layout.footer_item_menu_design_v3);
      sKeys.put("layout/forgot_password_layout_0", R.layout.forgot_password_layout);
      sKeys.put("layout/fragment_admin_settings_0", R.layout.fragment_admin_settings);
      sKeys.put("layout/fragment_admin_settings_v2_0", R.layout.fragment_admin_settings_v2);
      sKeys.put("layout-land/fragment_barcode_input_0", R.layout.fragment_barcode_input);
      sKeys.put("layout/fragment_barcode_input_0", R.layout.fragment_barcode_input);
      sKeys.put("layout/fragment_barcode_scan_0", R.layout.fragment_barcode_scan);
      sKeys.put("layout/fragment_bus_route_input_0", R.layout.fragment_bus_route_input);
      sKeys.put("layout/fragment_bus_route_input_v2_0", R.layout.fragment_bus_route_input_v2);
      sKeys.put("layout-land/fragment_choose_login_type_0", R.layout.fragment_choose_login_type);
      sKeys.put("layout/fragment_choose_login_type_0", R.layout.fragment_choose_login_type);
      sKeys.put("layout/fragment_city_selection_0", R.layout.fragment_city_selection);
      sKeys.put("layout/fragment_code_input_0", R.layout.fragment_code_input);
      sKeys.put("layout-land/fragment_code_input_0", R.layout.fragment_code_input);
      sKeys.put("layout/fragment_copyright_0", R.layout.fragment_copyright);
      sKeys.put("layout/fragment_country_code_0", R.layout.fragment_country_code);
      sKeys.put("layout/fragment_create_password_0", R.layout.fragment_create_password);
      sKeys.put("layout-land/fragment_create_password_0", R.layout.fragment_create_password);
      sKeys.put("layout-land/fragment_early_leave_station_reasons_0", R.layout.fragment_early_leave_station_reasons);
      sKeys.put("layout/fragment_early_leave_station_reasons_0", R.layout.fragment_early_leave_station_reasons);
      sKeys.put("layout-land/fragment_edit_ride_0", R.layout.fragment_edit_ride);
      sKeys.put("layout/fragment_edit_ride_0", R.layout.fragment_edit_ride);
      sKeys.put("layout-land/fragment_enter_password_0", R.layout.fragment_enter_password);
      sKeys.put("layout/fragment_enter_password_0", R.layout.fragment_enter_password);
      sKeys.put("layout/fragment_flex_offer_0", R.layout.fragment_flex_offer);
      sKeys.put("layout/fragment_in_app_update_0", R.layout.fragment_in_app_update);
      sKeys.put("layout-land/fragment_in_app_update_0", R.layout.fragment_in_app_update);
      sKeys.put("layout/fragment_in_app_update_install_0", R.layout.fragment_in_app_update_install);
      sKeys.put("layout/fragment_inbox_0", R.layout.fragment_inbox);
      sKeys.put("layout/fragment_initial_auth_0", R.layout.fragment_initial_auth);
      sKeys.put("layout/fragment_join_0", R.layout.fragment_join);
      sKeys.put("layout/fragment_language_selection_0", R.layout.fragment_language_selection);
      sKeys.put("layout/fragment_language_selection_v2_0", R.layout.fragment_language_selection_v2);
      sKeys.put("layout/fragment_launch_0", R.layout.fragment_launch);
      sKeys.put("layout-land/fragment_launch_sign_in_0", R.layout.fragment_launch_sign_in);
      sKeys.put("layout/fragment_launch_sign_in_0", R.layout.fragment_launch_sign_in);
      sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
      sKeys.put("layout/fragment_map_v2_0", R.layout.fragment_map_v2);
      sKeys.put("layout/fragment_more_options_0", R.layout.fragment_more_options);
      sKeys.put("layout/fragment_navigation_0", R.layout.fragment_navigation);
      sKeys.put("layout/fragment_phone_input_0", R.layout.fragment_phone_input);
      sKeys.put("layout-land/fragment_phone_input_0", R.layout.fragment_phone_input);
      sKeys.put("layout/fragment_plate_input_0", R.layout.fragment_plate_input);
      sKeys.put("layout-land/fragment_plate_input_0", R.layout.fragment_plate_input);
      sKeys.put("layout/fragment_plate_v2_0", R.layout.fragment_plate_v2);
      sKeys.put("layout/fragment_plate_v2_search_0", R.layout.fragment_plate_v2_search);
      sKeys.put("layout/fragment_promotion_0", R.layout.fragment_promotion);
      sKeys.put("layout/fragment_refer_driver_0", R.layout.fragment_refer_driver);
      sKeys.put("layout/fragment_rider_count_0", R.layout.fragment_rider_count);
      sKeys.put("layout-land/fragment_rider_count_0", R.layout.fragment_rider_count);
      sKeys.put("layout/fragment_route_info_search_v2_0", R.layout.fragment_route_info_search_v2);
      sKeys.put("layout/fragment_scanning_0", R.layout.fragment_scanning);
      sKeys.put("layout-land/fragment_scanning_0", R.layout.fragment_scanning);
      sKeys.put("layout/fragment_scanning_indication_0", R.layout.fragment_scanning_indication);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_search_v2_0", R.layout.fragment_search_v2);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_settings_v2_0", R.layout.fragment_settings_v2);
      sKeys.put("layout-land/fragment_stop_point_details_0", R.layout.fragment_stop_point_details);
      sKeys.put("layout/fragment_stop_point_details_0", R.layout.fragment_stop_point_details);
      sKeys.put("layout/fragment_stopless_tasks_details_0", R.layout.fragment_stopless_tasks_details);
      sKeys.put("layout/fragment_stopless_tasks_main_0", R.layout.fragment_stopless_tasks_main);
      sKeys.put("layout/fragment_switch_service_selection_0", R.layout.fragment_switch_service_selection);
      sKeys.put("layout/fragment_switch_service_selection_v2_0", R.layout.fragment_switch_service_selection_v2);
      sKeys.put("layout/fragment_task_info_0", R.layout.fragment_task_info);
      sKeys.put("layout-land/fragment_task_info_0", R.layout.fragment_task_info);
      sKeys.put("layout-land/fragment_temporary_password_0", R.layout.fragment_temporary_password);
      sKeys.put("layout/fragment_temporary_password_0", R.layout.fragment_temporary_password);
      sKeys.put("layout/fragment_unexpected_scan_0", R.layout.fragment_unexpected_scan);
      sKeys.put("layout-land/fragment_unexpected_scan_0", R.layout.fragment_unexpected_scan);
      sKeys.put("layout/fragment_upcoming_stops_0", R.layout.fragment_upcoming_stops);
      sKeys.put("layout/fragment_upcoming_stops_item_0", R.layout.fragment_upcoming_stops_item);
      sKeys.put("layout/fragment_user_password_0", R.layout.fragment_user_password);
      sKeys.put("layout-land/fragment_user_password_0", R.layout.fragment_user_password);
      sKeys.put("layout-land/fragment_username_0", R.layout.fragment_username);
      sKeys.put("layout/fragment_username_0", R.layout.fragment_username);
      sKeys.put("layout/fragment_validator_error_list_0", R.layout.fragment_validator_error_list);
      sKeys.put("layout-land/fragment_wait_for_payment_0", R.layout.fragment_wait_for_payment);
      sKeys.put("layout/fragment_wait_for_payment_0", R.layout.fragment_wait_for_payment);
      sKeys.put("layout/header_status_0", R.layout.header_status);
      sKeys.put("layout-land/in_app_update_confirm_button_0", R.layout.in_app_update_confirm_button);
      sKeys.put("layout/in_app_update_confirm_button_0", R.layout.in_app_update_confirm_button);
      sKeys.put("layout/inbox_header_0", R.layout.inbox_header);
      sKeys.put("layout/inbox_message_card_0", R.layout.inbox_message_card);
      sKeys.put("layout/indication_view_0", R.layout.indication_view);
      sKeys.put("layout/internal_scanning_snackbar_item_layout_0", R.layout.internal_scanning_snackbar_item_layout);
      sKeys.put("layout/item_early_leave_station_reason_0", R.layout.item_early_leave_station_reason);
      sKeys.put("layout/item_no_show_reason_0", R.layout.item_no_show_reason);
      sKeys.put("layout/item_no_show_reason_v2_0", R.layout.item_no_show_reason_v2);
      sKeys.put("layout/item_ride_history_0", R.layout.item_ride_history);
      sKeys.put("layout/item_search_0", R.layout.item_search);
      sKeys.put("layout-land/item_search_0", R.layout.item_search);
      sKeys.put("layout/item_search_free_text_0", R.layout.item_search_free_text);
      sKeys.put("layout/layout_chosen_fix_line_item_0", R.layout.layout_chosen_fix_line_item);
      sKeys.put("layout/layout_coordinated_bottom_views_0", R.layout.layout_coordinated_bottom_views);
      sKeys.put("layout/layout_edit_value_dialog_0", R.layout.layout_edit_value_dialog);
      sKeys.put("layout/layout_menu_0", R.layout.layout_menu);
      sKeys.put("layout/layout_menu_header_0", R.layout.layout_menu_header);
      sKeys.put("layout/layout_menu_header_v2_0", R.layout.layout_menu_header_v2);
      sKeys.put("layout/layout_menu_v3_0", R.layout.layout_menu_v3);
      sKeys.put("layout/layout_rider_counters_0", R.layout.layout_rider_counters);
      sKeys.put("layout/layout_shift_mode_loading_0", R.layout.layout_shift_mode_loading);
      sKeys.put("layout/layout_shift_selection_0", R.layout.layout_shift_selection);
      sKeys.put("layout/layout_snap_state_0", R.layout.layout_snap_state);
      sKeys.put("layout/leave_early_complete_task_error_layout_0", R.layout.leave_early_complete_task_error_layout);
      sKeys.put("layout/leave_early_with_task_action_dialog_layout_0", R.layout.leave_early_with_task_action_dialog_layout);
      sKeys.put("layout-land/leave_terminal_heads_up_notification_layout_0", R.layout.leave_terminal_heads_up_notification_layout);
      sKeys.put("layout/leave_terminal_heads_up_notification_layout_0", R.layout.leave_terminal_heads_up_notification_layout);
      sKeys.put("layout/line_search_item_0", R.layout.line_search_item);
      sKeys.put("layout/list_item_language_0", R.layout.list_item_language);
      sKeys.put("layout/list_item_menu_0", R.layout.list_item_menu);
      sKeys.put("layout/list_item_menu_design_v3_0", R.layout.list_item_menu_design_v3);
      sKeys.put("layout/loading_background_layout_0", R.layout.loading_background_layout);
      sKeys.put("layout/login_bottomsheet_list_item_0", R.layout.login_bottomsheet_list_item);
      sKeys.put("layout/map_fragment_bottom_views_0", R.layout.map_fragment_bottom_views);
      sKeys.put("layout/map_zoom_controls_layout_0", R.layout.map_zoom_controls_layout);
      sKeys.put("layout/messages_bar_0", R.layout.messages_bar);
      sKeys.put("layout/messages_bar_v2_0", R.layout.messages_bar_v2);
      sKeys.put("layout/more_options_item_0", R.layout.more_options_item);
      sKeys.put("layout/new_stop_point_card_0", R.layout.new_stop_point_card);
      sKeys.put("layout-land/new_stop_point_card_0", R.layout.new_stop_point_card);
      sKeys.put("layout/next_ride_headsup_notification_layout_0", R.layout.next_ride_headsup_notification_layout);
      sKeys.put("layout/next_shift_task_view_0", R.layout.next_shift_task_view);
      sKeys.put("layout/no_show_button_landscape_0", R.layout.no_show_button_landscape);
      sKeys.put("layout/no_show_confirmation_layout_0", R.layout.no_show_confirmation_layout);
      sKeys.put("layout/no_show_reasons_layout_0", R.layout.no_show_reasons_layout);
      sKeys.put("layout-land/no_show_reasons_layout_v2_0", R.layout.no_show_reasons_layout_v2);
      sKeys.put("layout/no_show_reasons_layout_v2_0", R.layout.no_show_reasons_layout_v2);
      sKeys.put("layout/payment_action_dialog_0", R.layout.payment_action_dialog);
      sKeys.put("layout/payroll_layout_0", R.layout.payroll_layout);
      sKeys.put("layout/payroll_opened_layout_0", R.layout.payroll_opened_layout);
      sKeys.put("layout-land/pickup_task_view_0", R.layout.pickup_task_view);
      sKeys.put("layout/pickup_task_view_0", R.layout.pickup_task_view);
      // This layout's only key is the landscape one, which matches helper 3, where id 160 accepts
      // no default tag. getLayoutId("layout/pickup_task_view_first_layer_0") therefore returns 0.
      sKeys.put("layout-land/pickup_task_view_first_layer_0", R.layout.pickup_task_view_first_layer);
      // Id 161's layout likewise has only a landscape key.
      sKeys.put("layout-land/pickup_task_view_first_layer_approve_0", R.layout.pickup_task_view_first_layer_approve);
      sKeys.put("layout/plate_option_row_0", R.layout.plate_option_row);
      sKeys.put("layout/plate_option_row_layout_0", R.layout.plate_option_row_layout);
      sKeys.put("layout/plate_search_item_0", R.layout.plate_search_item);
      sKeys.put("layout/ride_indication_badge_0", R.layout.ride_indication_badge);
      sKeys.put("layout/ride_indication_badge_with_number_and_image_0", R.layout.ride_indication_badge_with_number_and_image);
      sKeys.put("layout/ride_indication_badge_with_number_and_text_0", R.layout.ride_indication_badge_with_number_and_text);
      sKeys.put("layout/ride_indication_badge_with_text_0", R.layout.ride_indication_badge_with_text);
      sKeys.put("layout/ride_indication_cash_0", R.layout.ride_indication_cash);
      sKeys.put("layout/ride_indication_divider_0", R.layout.ride_indication_divider);
      sKeys.put("layout/ride_indication_id_0", R.layout.ride_indication_id);
      sKeys.put("layout/ride_indication_opal_0", R.layout.ride_indication_opal);
      sKeys.put("layout/ride_indication_payment_0", R.layout.ride_indication_payment);
      sKeys.put("layout/ride_indication_text_only_0", R.layout.ride_indication_text_only);
      sKeys.put("layout/ride_indication_with_icon_0", R.layout.ride_indication_with_icon);
      sKeys.put("layout/rider_count_item_0", R.layout.rider_count_item);
      sKeys.put("layout/rider_notes_layout_0", R.layout.rider_notes_layout);
      sKeys.put("layout/rider_task_row_0", R.layout.rider_task_row);
      sKeys.put("layout-land/rider_task_row_0", R.layout.rider_task_row);
      sKeys.put("layout/sending_live_location_banner_0", R.layout.sending_live_location_banner);
      sKeys.put("layout/settings_v2_screens_title_0", R.layout.settings_v2_screens_title);
      sKeys.put("layout/spontaneous_break_dialog_v2_layout_0", R.layout.spontaneous_break_dialog_v2_layout);
      sKeys.put("layout/spontaneous_break_result_heads_up_notification_layout_0", R.layout.spontaneous_break_result_heads_up_notification_layout);
      sKeys.put("layout/start_shift_error_dialog_layout_0", R.layout.start_shift_error_dialog_layout);
      sKeys.put("layout/start_shift_options_row_v2_0", R.layout.start_shift_options_row_v2);
      sKeys.put("layout/start_shift_v2_background_and_titles_0", R.layout.start_shift_v2_background_and_titles);
      sKeys.put("layout-land/stop_point_action_buttons_0", R.layout.stop_point_action_buttons);
      sKeys.put("layout/stop_point_action_buttons_0", R.layout.stop_point_action_buttons);
      sKeys.put("layout-land/stop_point_collapsed_view_0", R.layout.stop_point_collapsed_view);
      sKeys.put("layout/stop_point_collapsed_view_0", R.layout.stop_point_collapsed_view);
      sKeys.put("layout/stop_timer_layout_0", R.layout.stop_timer_layout);
      sKeys.put("layout-land/stop_timer_layout_0", R.layout.stop_timer_layout);
      sKeys.put("layout/stopless_tasks_bottemsheet_title_layout_0", R.layout.stopless_tasks_bottemsheet_title_layout);
      sKeys.put("layout/stopless_tasks_buttons_item_0", R.layout.stopless_tasks_buttons_item);
      sKeys.put("layout/stopless_tasks_header_item_0", R.layout.stopless_tasks_header_item);
      sKeys.put("layout-land/stopless_tasks_main_buttons_layout_0", R.layout.stopless_tasks_main_buttons_layout);
      sKeys.put("layout/stopless_tasks_main_buttons_layout_0", R.layout.stopless_tasks_main_buttons_layout);
      sKeys.put("layout/stopless_tasks_rider_row_0", R.layout.stopless_tasks_rider_row);
      sKeys.put("layout-land/stopless_tasks_rider_row_action_button_layout_0", R.layout.stopless_tasks_rider_row_action_button_layout);
      sKeys.put("layout/stopless_tasks_rider_row_action_button_layout_0", R.layout.stopless_tasks_rider_row_action_button_layout);
      sKeys.put("layout/stopless_tasks_rider_row_action_expanded_button_layout_0", R.layout.stopless_tasks_rider_row_action_expanded_button_layout);
      sKeys.put("layout/sub_service_notification_0", R.layout.sub_service_notification);
      sKeys.put("layout/success_view_0", R.layout.success_view);
      sKeys.put("layout/switch_service_list_item_0", R.layout.switch_service_list_item);
      sKeys.put("layout/switch_shift_notification_layout_0", R.layout.switch_shift_notification_layout);
      sKeys.put("layout-land/task_info_address_0", R.layout.task_info_address);
      sKeys.put("layout/task_info_address_0", R.layout.task_info_address);
      sKeys.put("layout/task_info_basic_0", R.layout.task_info_basic);
      sKeys.put("layout/task_info_travel_reason_0", R.layout.task_info_travel_reason);
      sKeys.put("layout/tasks_amount_0", R.layout.tasks_amount);
      sKeys.put("layout-land/timeliness_notification_layout_0", R.layout.timeliness_notification_layout);
      sKeys.put("layout/timeliness_notification_layout_0", R.layout.timeliness_notification_layout);
      sKeys.put("layout/total_onboard_drawer_0", R.layout.total_onboard_drawer);
      sKeys.put("layout/type_student_id_dialog_layout_0", R.layout.type_student_id_dialog_layout);
      sKeys.put("layout/unexpected_rider_confirmation_dialog_0", R.layout.unexpected_rider_confirmation_dialog);
      sKeys.put("layout/verify_plate_dialog_layout_0", R.layout.verify_plate_dialog_layout);
      sKeys.put("layout/via_background_layout_0", R.layout.via_background_layout);
      sKeys.put("layout/view_country_code_drop_down_0", R.layout.view_country_code_drop_down);
      sKeys.put("layout/view_finding_more_rides_0", R.layout.view_finding_more_rides);
      sKeys.put("layout/view_list_selection_item_0", R.layout.view_list_selection_item);
      sKeys.put("layout/view_live_action_task_info_0", R.layout.view_live_action_task_info);
      sKeys.put("layout/view_menu_list_item_0", R.layout.view_menu_list_item);
      sKeys.put("layout/view_navigation_bar_0", R.layout.view_navigation_bar);
      sKeys.put("layout-land/view_navigation_bar_0", R.layout.view_navigation_bar);
      sKeys.put("layout/view_navigation_bar_v2_0", R.layout.view_navigation_bar_v2);
      sKeys.put("layout-land/view_navigation_bar_v2_0", R.layout.view_navigation_bar_v2);
      sKeys.put("layout/view_next_turn_tooltip_0", R.layout.view_next_turn_tooltip);
      sKeys.put("layout/view_next_turn_tooltip_v2_0", R.layout.view_next_turn_tooltip_v2);
      sKeys.put("layout/view_refer_car_item_0", R.layout.view_refer_car_item);
      sKeys.put("layout/view_ride_indications_0", R.layout.view_ride_indications);
      sKeys.put("layout/view_ride_indications_v2_0", R.layout.view_ride_indications_v2);
      sKeys.put("layout/view_rider_icon_0", R.layout.view_rider_icon);
      sKeys.put("layout/view_support_call_support_menu_0", R.layout.view_support_call_support_menu);
      sKeys.put("layout/view_support_email_link_0", R.layout.view_support_email_link);
      sKeys.put("layout/view_support_menu_0", R.layout.view_support_menu);
      sKeys.put("layout/view_support_menu_item_0", R.layout.view_support_menu_item);
      sKeys.put("layout/view_support_onging_menu_0", R.layout.view_support_onging_menu);
      sKeys.put("layout/view_support_report_and_support_menu_0", R.layout.view_support_report_and_support_menu);
      sKeys.put("layout/view_support_report_app_problem_0", R.layout.view_support_report_app_problem);
      sKeys.put("layout/view_terminal_popup_0", R.layout.view_terminal_popup);
      sKeys.put("layout/view_top_layout_0", R.layout.view_top_layout);
      sKeys.put("layout/view_van_queue_marker_0", R.layout.view_van_queue_marker);
      sKeys.put("layout/view_zone_marker_0", R.layout.view_zone_marker);
      sKeys.put("layout/view_zone_rocket_ranges_marker_0", R.layout.view_zone_rocket_ranges_marker);
      sKeys.put("layout/wait_break_label_layout_0", R.layout.wait_break_label_layout);
      sKeys.put("layout/wait_task_view_0", R.layout.wait_task_view);
      sKeys.put("layout/web_offer_banner_0", R.layout.web_offer_banner);
      // Last of the 284 entries. After this block the map is only read, by getLayoutId.
      sKeys.put("layout/web_offer_interstitial_view_fragment_0", R.layout.web_offer_interstitial_view_fragment);
    }
  }
}
