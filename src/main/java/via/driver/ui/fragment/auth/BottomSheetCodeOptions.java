/*
 * Bottom sheet that lists the MFA code help options set in the city config, under a non-clickable
 * title row. Tapping an option dismisses the sheet and hands the chosen SupportOption to an
 * MfaCodeViewModel held in the parent fragment's store, the same instance the parent gets for that
 * class. The activity-wide LoginViewModel and that view model are both resolved in onCreateDialog,
 * before any row is created.
 */
package via.driver.ui.fragment.auth;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import via.driver.binding.RecyclerListBinding;
import via.driver.binding.TasksCountBinding;
import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.location.ResourceUtils;
import via.driver.location.ViewModelFactories;
import via.driver.ui.widget.DividerDecoration;
import via.viavan.driver.R;
import timber.log.Timber;

public class BottomSheetCodeOptions extends BottomSheetDialogFragment {

    private MfaCodeViewModel supportViewModel;
    private LoginViewModel activityViewModel;
    private RecyclerListBinding binding;

    private void initSupportViewModel() {
        ViewModelProvider.Factory factory = ViewModelFactories.viewModelFactory(this::createSupportViewModel);
        // Scoped to the parent fragment, so the sheet and its parent share one instance.
        // requireParentFragment throws if the sheet was not added by a fragment.
        supportViewModel = ViewModelProviders.of(requireParentFragment(), factory).get(MfaCodeViewModel.class);
    }

    private void initActivityViewModel() {
        ViewModelProvider.Factory factory = ViewModelFactories.viewModelFactory(this::createActivityViewModel);
        // Activity-scoped, so this is the same LoginViewModel the login fragments use, and it
        // supplies the session uuid.
        activityViewModel = ViewModelProviders.of(requireActivity(), factory).get(LoginViewModel.class);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = binding.listView;
        recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        recyclerView.addItemDecoration(new DividerDecoration());
        // The adapter reads the city config once, in its constructor, so the rows reflect the
        // config at the time the view is created.
        recyclerView.setAdapter(new SupportOptionsAdapter());
    }

    private ViewModel createSupportViewModel() {
        return new MfaCodeViewModel(getActivity().getApplication(), new AuthStateHolder(), activityViewModel.getUuid());
    }

    private ViewModel createActivityViewModel() {
        return new LoginViewModel(getActivity().getApplication());
    }

    public static BottomSheetCodeOptions newInstance() {
        return new BottomSheetCodeOptions();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The support view model needs the activity view model's session id
        initActivityViewModel();
        initSupportViewModel();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here and later used by onStart, so the expand step depends on
        // onCreateView having run.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_code_suppot_options, container, false);
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Show the sheet fully expanded
            BottomSheetBehavior.from((View) binding.getRoot().getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception e) {
            Timber.w("Could not expand code options sheet");
        }
    }

    private class SupportOptionsAdapter extends RecyclerView.Adapter<SupportOptionViewHolder> {

        List<String> options;

        public SupportOptionsAdapter() {
            (options = new ArrayList<>()).add(SupportOption.TITLE.toString());
            String[] mfaCodeSupportOptions = ViaDriverApp.getConfigManager().getCityConfig().features.login.getCognito().mfaCodeSupportOptions;
            options.addAll(Arrays.asList(mfaCodeSupportOptions));
        }

        @Override
        public SupportOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with an application-context inflater and are not attached to the
            // parent yet.
            TasksCountBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(ViaAppContext.getApp()),
                    R.layout.code_option_support_row, parent, false);
            return new SupportOptionViewHolder(viewBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull SupportOptionViewHolder holder, int position) {
            holder.bind(options.get(position));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }

    private class SupportOptionViewHolder extends RecyclerView.ViewHolder {

        private TasksCountBinding binding;
        private SupportOption option;

        public SupportOptionViewHolder(TasksCountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set once per holder, and recycled holders pick up their new option
            // through bind.
            binding.label.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            selectOption();
        }

        private void selectOption() {
            // The sheet is dismissed before the choice is passed on. A holder that was never bound
            // has no option and only dismisses.
            dismiss();
            if (option != null) {
                supportViewModel.setCodeOption(option);
            }
        }

        public void bind(String optionName) {
            // Each name must match a SupportOption constant exactly; otherwise valueOf throws
            // IllegalArgumentException.
            option = SupportOption.valueOf(optionName);

            // Resolve the item's text
            String label = ViaAppContext.getResources().getString(option.getStringId());

            // The title text is painted differently
            boolean isTitle = option == SupportOption.TITLE;

            binding.label.setTextColor(ResourceUtils.getColor(isTitle ? R.color.gray_long_trip_badge : R.color.grey_1000));
            // The title row is not clickable, so TITLE is never sent to the view model.
            binding.label.setClickable(!isTitle);
            binding.label.setText(label);

            // Set the item's icon
            binding.setCount(option.getIconId());
        }
    }

    /**
     * Each constant pairs a label string with an icon drawable. 0 marks a missing value, as NONE
     * has for both and TITLE has for the icon.
     */
    public enum SupportOption {
        NONE(0, 0),
        TITLE(R.string.code_options_support_title, 0),
        RESEND_SMS(R.string.code_options_support_resend_sms, R.drawable.ic_resend_code),
        SEND_CODE_BY_PHONE_CALL(R.string.code_options_support_phone_call, R.drawable.ic_phone_call),
        SEND_CODE_BY_EMAIL(R.string.code_options_support_email, R.drawable.ic_email),
        SUPPORT_CALL(R.string.code_options_support_support_Call, R.drawable.ic_contact_support),
        EMAIL_SUPPORT(R.string.code_options_support_email_support, R.drawable.ic_email),
        TEMPORARY_PASSWORD(R.string.ask_for_temporary_password, R.drawable.ic_temp_password);

        private int mStringId;
        private int mIconId;

        SupportOption(int mStringId, int mIconId) {
            this.mStringId = mStringId;
            this.mIconId = mIconId;
        }

        public int getIconId() {
            return mIconId;
        }

        public int getStringId() {
            return mStringId;
        }
    }
}
