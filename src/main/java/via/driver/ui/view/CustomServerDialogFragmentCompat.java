/*
 * Shows a dialog for choosing and testing the server base URL of a CustomServerPreference.
 * newInstance puts the preference key and the starting URL into the arguments, and onCreate reads
 * the URL back. onBindDialogView writes the URL into the edit field and wires four environment
 * buttons, a test button and a spinner of preset entries, which all act through that field. The
 * test builds a one-off Retrofit client against the typed URL and shows the outcome in place of a
 * progress bar. A positive close saves the field's text to the preference.
 */
package via.driver.ui.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import timber.log.Timber;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.van.VanInfo;
import via.driver.network.ViaDriverExtraAPI;
import via.driver.prefs.FeatureConfig;
import via.driver.ui.driverflow.ServerEntry;
import via.viavan.driver.R;

public class CustomServerDialogFragmentCompat extends PreferenceDialogFragmentCompat {

    private TextView resultText;
    private ProgressBar progressBar;
    private EditText urlEdit;

    /**
     * Fills the URL field based on the button's id. The live button takes the city config's live
     * URL, the other three take string resources, and any other id keeps the feature config's live
     * URL.
     */
    View.OnClickListener envClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = FeatureConfig.getInstance().getLiveUrl();
            switch (v.getId()) {
            case R.id.buttonServerSettingsLive:
                url = ViaDriverApp.getConfigManager().getCityConfig().base.liveUrl;
                break;
            case R.id.buttonServerSettingsLatest:
                url = getString(R.string.server_address_latest);
                break;
            case R.id.buttonServerSettingsReview:
                url = getString(R.string.server_address_review);
                break;
            case R.id.buttonServerSettingsStaging:
                url = getString(R.string.server_address_stage);
                break;
            }
            urlEdit.setText(url);
        }
    };

    private void setupEnvSpinner(AppCompatSpinner spinner) {
        // getCount hides the final item, the Select Env hint, from the dropdown list, while the
        // spinner can still select it and draw it.
        ArrayAdapter<ServerEntry> adapter = new ArrayAdapter<ServerEntry>(getContext(), android.R.layout.simple_spinner_dropdown_item) {
            // Hide the last entry, it is only shown as the hint
            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Because getCount is one less than the number of items, position equals getCount
                // only for the hidden hint. With nine presets plus the hint, getCount is 9, and
                // position 9 is drawn with empty text and the hint's name as its hint.
                if (position == getCount()) {
                    ((TextView)view.findViewById(android.R.id.text1)).setText("");
                    ((TextView)view.findViewById(android.R.id.text1)).setHint(getItem(getCount()).name);
                }
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add(new ServerEntry("NYC (Flex)", "driver01@test.example", "123123123", "PASSWORD_PLACEHOLDER", null));
        adapter.add(new ServerEntry("NYC (Blue)", "driver02@test.example", "000002", "PASSWORD_PLACEHOLDER", null));
        adapter.add(new ServerEntry("CHI", "driver03@test.example", "0001LY", "PASSWORD_PLACEHOLDER", null));
        adapter.add(new ServerEntry("WAS", "driver04@test.example", "0000was2", "PASSWORD_PLACEHOLDER", null));
        adapter.add(new ServerEntry("London", "driver05@test.example", "123123123", "PASSWORD_PLACEHOLDER", null));
        adapter.add(new ServerEntry("KNT", "driver06@test.example", "000003", "PASSWORD_PLACEHOLDER", "https://knt-server.example:8443"));
        adapter.add(new ServerEntry("AUS", "driver07@test.example", "TESTT59", "PASSWORD_PLACEHOLDER", "https://aus-server.example:8080"));
        adapter.add(new ServerEntry("NEWCASTLE", "driver08@test.example", "TEST55", "PASSWORD_PLACEHOLDER", "https://newcastle-server.example"));
        adapter.add(new ServerEntry("AMSTERDAM", "driver09@test.example", "0001ams", "PASSWORD_PLACEHOLDER", "https://ams-server.example"));

        // Placeholder entry, shown as the hint
        adapter.add(new ServerEntry("Select Env", null, null, null, null));

        spinner.setAdapter(adapter);

        // Selects the hint entry at index getCount, so the spinner starts with no preset chosen.
        spinner.setSelection(adapter.getCount()); //display Select Env as the default
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ServerEntry se = adapter.getItem(position);
                if (se == null) {
                    return;
                }

                // Entries with a null url leave the field unchanged, so picking one of the first
                // five presets only saves its van id. The hint has neither a url nor a van id, so
                // selecting it changes nothing.
                if (se.url != null) {
                    urlEdit.setText(se.url);
                }
                String user = se.email;
                // A van id is stored only when it parses as a long; ids containing letters are
                // logged and skipped.
                if (se.vanId != null) {
                    try {
                        VanInfo info = new VanInfo(Long.parseLong(se.vanId));
                        ViaAppContext.getAppSettings().saveVanInfo(info);
                    } catch (NumberFormatException e) {
                        Timber.w("Van id is not numeric: %s", se.vanId);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void testServer(View view) {

        // Retrofit's builder throws for a URL it cannot parse or one that does not end in a slash;
        // the catch shows that message in place of a request result.
        try {
            String url = urlEdit.getText().toString();
            Retrofit.Builder builder = new Retrofit.Builder().client(new okhttp3.OkHttpClient.Builder().build())
                .baseUrl(url);
            Retrofit retrofit = builder.build();
            Timber.i("API Base URL = %1$s", url);

            ViaDriverExtraAPI api = retrofit.create(ViaDriverExtraAPI.class);

            // The progress bar replaces the result text until one of the two callbacks runs; each
            // callback hides the bar again.
            showTestProgress(true);
            api.testServer().enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Timber.d("Test server - %s", t.getMessage());
                    resultText.setText(t.getMessage());
                    showTestProgress(false);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Timber.d("Test server - %s", response.message());
                    // Any HTTP response, including one with an error status, counts as a reply
                    // here, and only its status message is shown.
                    resultText.setText(response.message());
                    showTestProgress(false);
                }
            });
        } catch (Exception e) {
            Timber.e("Error creating URL: " + e.getMessage());
            resultText.setText(e.getMessage());
            showTestProgress(false);
        }
    }

    private String initialUrl;

    public static CustomServerDialogFragmentCompat newInstance(String key, String initialUrl) {
        final CustomServerDialogFragmentCompat fragment = new CustomServerDialogFragmentCompat();
        final Bundle b = new Bundle(1);

        // The base class uses the key to find its preference for getPreference. The URL travels
        // under summary and is read back in onCreate.
        b.putString("key", key);
        b.putString("summary", initialUrl);

        fragment.setArguments(b);

        return fragment;
    }


    private void showTestProgress(boolean show) {
        if (show) {
            resultText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            resultText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        Button mTestButton = view.findViewById(R.id.buttonTestServer);

        progressBar = view.findViewById(R.id.progressBarTestServer);
        resultText = view.findViewById(R.id.textViewTestServerResult);
        // The edit field uses the platform edit id and is the only place the dialog keeps the
        // chosen URL until it closes.
        urlEdit = view.findViewById(android.R.id.edit);
        urlEdit.setText(initialUrl);

        mTestButton.setOnClickListener(view1 -> testServer(view1));
        view.findViewById(R.id.buttonServerSettingsLive).setOnClickListener(envClickListener);
        view.findViewById(R.id.buttonServerSettingsReview).setOnClickListener(envClickListener);
        view.findViewById(R.id.buttonServerSettingsLatest).setOnClickListener(envClickListener);
        view.findViewById(R.id.buttonServerSettingsStaging).setOnClickListener(envClickListener);

        setupEnvSpinner(view.findViewById(R.id.spinnerLiveEnvs));
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            final DialogPreference preference = getPreference();

            if (preference instanceof CustomServerPreference) {
                final CustomServerPreference serverPreference = (CustomServerPreference) preference;

                // callChangeListener lets a registered change listener veto the new text; the
                // value is stored only when the call returns true.
                if (serverPreference.callChangeListener(urlEdit.getText())) {
                    serverPreference.setUrl(urlEdit.getText().toString());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Without arguments, initialUrl stays null and the field starts empty.
        if (getArguments() != null) {
            final Bundle b = getArguments();
            initialUrl = b.getString("summary");
        }
    }
}
