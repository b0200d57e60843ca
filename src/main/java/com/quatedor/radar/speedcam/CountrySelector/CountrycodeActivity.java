/*
 * Shows the supported countries with their flags, lets the user pick one, and asks a downloader
 * for that country's database. The chosen id and name go back to the caller as the activity
 * result. onCreate builds a name-sorted list from a string array, reads the setup and update flags
 * from the launch extras, wires the click handler and marks the saved country. A click runs
 * through onCountryClicked, then an optional confirmation dialog, then startDownload, whose
 * callback onDownloadFinished either sets RESULT_OK and finishes or offers a retry. The
 * progressDialog field is shared by the progress, confirmation and retry dialogs, and resultSent
 * tells onDestroy whether a result was already set.
 */
package com.quatedor.radar.speedcam.CountrySelector;

import unnamed.AlertDialogBuilder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import unnamed.RadarHelper;
import com.quatedor.radar.speedcam.R;

import unnamed.DbDownloader;
import unnamed.LocationInfo;
import unnamed.NetworkChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountrycodeActivity extends AppCompatActivity {

    /**
     * Backing list for the adapter, filled once in onCreate and already sorted by name. Click
     * positions index straight into it, which is how startDownload and onDownloadFinished find the
     * entry with countries.get(position).
     */
    private final List<CountryEntry> countries = new ArrayList<>();
    /**
     * Holds whichever dialog is current: the progress dialog (kind 5), the switch confirmation
     * (kind 2) or the retry prompt (kind 1). Each new dialog replaces the reference, and onStop
     * dismisses whatever is still showing.
     */
    private AlertDialogBuilder progressDialog;
    /**
     * True when the launch extra "bundle_type" is true. It disables the back key, hides the
     * toolbar subtitle, requires confirmation before switching away from the saved country, and
     * lets startDownload write the selection flag.
     */
    private boolean setupMode;
    /**
     * Entry whose ISO code matches the saved country, set by preselectSavedCountry. It stays null
     * when nothing is saved, no entry matches or the lookup throws, and then clicks download
     * without a confirmation.
     */
    private CountryEntry selectedCountry;
    /**
     * Downloader for the most recent request. startDownload creates a new one for each attempt,
     * and onStop cancels its requests.
     */
    private DbDownloader loader;
    /**
     * Read from the launch extra "bundle_update" and used only to build the adapter.
     */
    private boolean updateMode;
    /**
     * Set just before each successful finish() so that onDestroy does not overwrite RESULT_OK with
     * RESULT_CANCELED.
     */
    private boolean resultSent = false;

    /**
     * Writes true only when the entry was marked by setCurrent() (which sets the highlighted
     * field), the screen is in setup mode and the preferences already hold a saved country. Any
     * other combination writes false, overwriting an earlier true.
     */
    private void saveSelectionFlag(CountryEntry entry) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process already see the flag.
        p.edit().putBoolean(
                getString(R.string.preference_function_setup_selected),
                entry.highlighted && setupMode && p.getString(getString(R.string.pref_country), null) != null
        ).apply();
    }

    private void startDownload(int position, SharedPreferences p) {
        // A retry or confirmation can still have a dialog up. Closing it here keeps dialogs from
        // stacking, and the isShowing check skips one the click handler already closed.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.close();

        String netType = new NetworkChecker().getNetworkType(getApplicationContext());
        String message = getString(R.string.preferenz_country_downloaddb_dialog_mssg);
        // Only the exact string "2G" adds the extra waiting line. Any other network type gets the
        // plain message.
        if (netType.equals("2G")) message += "\n" + getString(R.string.preferenz_country_downloaddb_wait_dialog_mssg);

        // The title is the clicked country's display name. setCancelable(false) right after show
        // keeps the dialog up until onDownloadFinished or onStop closes it.
        progressDialog = new AlertDialogBuilder(this, 5)
                .setTitleText(countries.get(position).getName())
                .setContentText(message);
        progressDialog.show();
        progressDialog.setCancelable(false);

        CountryEntry clicked = countries.get(position);
        loader = new DbDownloader(this);
        // Runs only in setup mode, so inside saveSelectionFlag the setupMode term is true. The
        // stored flag then reduces to: the clicked entry is the preselected one and a country is
        // saved.
        if (setupMode) saveSelectionFlag(clicked);
        // The automatic country (the detection service's country check while driving) is on only
        // when the pick is the country the phone network reports.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // network is null when there is no telephony service or the phone type is CDMA, and that
        // always stores false for the automatic country.
        String network = tm == null || tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ? null : tm.getNetworkCountryIso();
        // Example: the network reports "DE", which lowercases to "de" and matches the entry built
        // for position 10, so picking it stores true while picking the "fr" entry stores false.
        // Locale.US keeps the lowercasing independent of the device language.
        p.edit().putBoolean(getString(R.string.pref_key_automatic_country),
                network != null && clicked.getIsoCode().equals(network.toLowerCase(Locale.US))).apply();

        // The id sent is the 1-based array position as a string, for example "3" for the third
        // name in R.array.countries. The callback's second flag and LocationInfo drive
        // onDownloadFinished, which also gets the position so it can retry the same entry.
        loader.requestDb(clicked.getId(), false, (success, newer, response) ->
                onDownloadFinished(clicked, p, position, success, newer, response));
    }

    private void onDownloadFinished(CountrycodeActivity.CountryEntry clicked, SharedPreferences p, int position, boolean success, boolean newer, LocationInfo response) {
        // This is normally the kind 5 progress dialog from startDownload. It is closed before any
        // result or new dialog is set up.
        progressDialog.close();

        // When the callback's second flag is false, the caller receives the server response under
        // "srvrsps", together with "countryname" and "countrycode".
        if (!newer) {
            resultSent = true;
            Intent t = new Intent();
            t.putExtra("countryname", clicked.getName());
            t.putExtra("countrycode", clicked.getId());
            t.putExtra("srvrsps", response);
            setResult(RESULT_OK, t);
            finish();
            return;
        }

        // Fall back to an already installed database for this country
        int dbVer = p.getInt("dbversion" + clicked.getId(), 0);
        if (dbVer > 0) {
            resultSent = true;
            // This result carries no "srvrsps" extra, so the caller gets only the code and name
            // and must rely on the stored database.
            Intent t = new Intent();
            t.putExtra("countrycode", clicked.getId());
            t.putExtra("countryname", clicked.getName());
            setResult(RESULT_OK, t);
            finish();
        } else {
            // With no stored version there is nothing to fall back to, so no result is set and the
            // screen stays open. Only the confirm button has a listener here, and it leads to
            // retryDownload.
            progressDialog = new AlertDialogBuilder(this, 1)
                    .setTitleText(getString(R.string.settings_preferenzen_appupdate_dialog_title))
                    .setContentText(getString(R.string.settings_preferenzen_appupdate_dialog_message))
                    .setConfirmText(getString(R.string.settings_preferenzen_appupdate_dialog_ok_btn))
                    .setConfirmClickListener(dialog -> retryDownload(position, p, dialog))
                    .setCancelText(getString(R.string.shared_pref_mssg_dialog_button_no));
            progressDialog.show();
        }
    }

    /**
     * Closes the prompt and restarts the same download with the same position and preferences.
     * This can repeat any number of times while no database version is stored.
     */
    private void retryDownload(int position, SharedPreferences p, AlertDialogBuilder dialog) {
        dialog.close();
        startDownload(position, p);
    }

    /**
     * A confirmation is required only in setup mode with a preselected country, when the clicked
     * item is a different entry. Example: with "fr" saved, tapping France downloads at once, while
     * tapping Italy first asks with Italy's name in the message.
     */
    private void onCountryClicked(ListView list, SharedPreferences p, AdapterView<?> parent, View v, int position, long id) {
        boolean firstInSetup = setupMode && selectedCountry != null;
        // The comparison is by reference, which works because selectedCountry is one of the same
        // CountryEntry objects the list shows.
        boolean confirmNeeded = firstInSetup && (list.getItemAtPosition(position) != selectedCountry);

        if (confirmNeeded) {
            CountryEntry clicked = (CountryEntry) list.getItemAtPosition(position);
            progressDialog = new AlertDialogBuilder(this, 2)
                    .setTitleText(getString(R.string.confirmation_notification_title))
                    .setContentText(String.format(getString(R.string.maps_plall_download_dialog_subtitle), clicked.getName()))
                    .setConfirmText(getString(R.string.shared_pref_mssg_dialog_button_yes))
                    .setConfirmClickListener(dialog -> confirmDownload(position, p, dialog))
                    .setCancelText(getString(R.string.shared_pref_mssg_dialog_button_no));
            progressDialog.show();
        } else {
            startDownload(position, p);
        }
    }

    /**
     * Closes the confirmation before startDownload opens its progress dialog, so the two are never
     * both showing.
     */
    private void confirmDownload(int position, SharedPreferences p, AlertDialogBuilder dialog) {
        dialog.close();
        startDownload(position, p);
    }

    /**
     * Compares display names without regard to case, so "belgium" and "Belgium" sort together.
     * Collections.sort is stable, so entries with equal names keep their id order.
     */
    private static int compareByName(CountryEntry a, CountryEntry b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }

    /**
     * Marks the first entry whose ISO code equals the saved code exactly; the match is
     * case-sensitive against the lowercase codes from buildCountryList. onCreate calls it after
     * the adapter is attached so that notifyDataSetChanged redraws the mark.
     */
    private void preselectSavedCountry(ListView list, ArrayAdapter<?> adapter) {
        try {
            RadarHelper helper = new RadarHelper(getApplicationContext());
            String saved = helper.getCountryCode();
            // A null or empty code means no country is saved. The list then stays unmarked and
            // selectedCountry stays null.
            if (saved == null || saved.isEmpty()) return;

            for (CountryEntry ce : countries) {
                if (ce.getIsoCode().equals(saved)) {
                    // setCurrent sets the highlighted field, which isCurrent and saveSelectionFlag
                    // read later.
                    ce.setCurrent(true);
                    // indexOf gives the position in the sorted list, the same list the adapter was
                    // built from, so the scroll lands on the marked row.
                    list.setSelection(countries.indexOf(ce));
                    selectedCountry = ce;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the logo, colours the bar and tints the back arrow. It reads setupMode, so onCreate
     * calls it only after parsing the extras.
     */
    private void setupToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        View logo = findViewById(R.id.logoView);
        logo.setVisibility(View.GONE);
        View container = findViewById(R.id.toolbarContainer);
        container.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimaryBackground));

        Drawable upArrow = VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_back_white_24dp, null);
        // VectorDrawableCompat.create can return null. In that case the tint is skipped and
        // setNavigationIcon(null) leaves the toolbar without an icon.
        if (upArrow != null) {
            upArrow.setColorFilter(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
        mToolbar.setNavigationIcon(upArrow);
        mToolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
        mToolbar.setTitle(R.string.alert_dialog_example_title);
        // The subtitle appears only when the screen was opened outside setup mode.
        if (!setupMode) {
            mToolbar.setSubtitle(R.string.preferenz_country_dialog_title);
        }
        setSupportActionBar(mToolbar);
    }

    @Override
    public void onBackPressed() {
        // In setup mode the back key does nothing, so the user cannot leave by back press before a
        // download sets a result.
        if (!setupMode) super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_choose_your_country);
        // A touch outside the window does not finish the activity, even if it uses a dialog-like
        // theme.
        setFinishOnTouchOutside(false);

        // Passing true loads a flag drawable for every entry that has a case in buildCountryList.
        countries.addAll(buildCountryList(this, true));

        Bundle b = getIntent().getExtras();
        // Without extras both flags stay false, which gives the normal mode with a subtitle and a
        // working back key.
        if (b != null) {
            setupMode = b.getBoolean("bundle_type", false);
            updateMode = b.getBoolean("bundle_update", false);
        }

        ListView list = findViewById(R.id.countryListView);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The timer preference is read once as a string, defaulting to "0", and handed to the
        // adapter together with updateMode.
        CountryListAdapter adapter = new CountryListAdapter(
                this, countries, updateMode, p.getString(getString(R.string.preference_timer), "0"));
        list.setAdapter(adapter);
        // The listener captures this list and preference instance, so every download and retry
        // uses the same SharedPreferences object.
        list.setOnItemClickListener((parent, v, position, id) ->
                onCountryClicked(list, p, parent, v, position, id));

        setupToolbar();
        // Runs after setupToolbar and after the adapter is set, so the marked row is drawn and
        // scrolled into view.
        preselectSavedCountry(list, adapter);
    }

    @Override
    protected void onDestroy() {
        // When no download result was set, for example after a back press in normal mode, the
        // caller gets RESULT_CANCELED with an empty intent.
        if (!resultSent) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground cancels pending download requests and dismisses the current
        // dialog. Nothing in this class restarts the download afterwards; the user must tap a
        // country again.
        if (loader != null) loader.cancelAll();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Creates one entry per name in R.array.countries whose 1-based position has a case. The id is
     * that position as a string, and the ISO code is fixed per case: the third name gets id "3"
     * and "fr". Position 33 and any position beyond 80 have no case, so those names are left out
     * and the list can be shorter than the array. The result is sorted by name, so list order
     * differs from id order.
     */
    public List<CountryEntry> buildCountryList(Context ctx, boolean withFlags) {
        List<CountryEntry> list = new ArrayList<>();
        String[] names = ctx.getResources().getStringArray(R.array.countries);
        for (int i = 0; i < names.length; i++) {
            String id = Integer.toString(i + 1);
            // The flag stays null when withFlags is false, and also when ContextCompat.getDrawable
            // returns null.
            Drawable flag = null;
            // Switching on i + 1 makes each case label equal to the id string built just above.
            switch (i + 1) {
                case 1:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_au);
                    list.add(new CountryEntry(names[i], id, flag, "au"));
                    break;
                case 2:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_it);
                    list.add(new CountryEntry(names[i], id, flag, "it"));
                    break;
                case 3:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_fr);
                    list.add(new CountryEntry(names[i], id, flag, "fr"));
                    break;
                case 4:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_sp);
                    list.add(new CountryEntry(names[i], id, flag, "es"));
                    break;
                case 5:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_us);
                    list.add(new CountryEntry(names[i], id, flag, "us"));
                    break;
                case 6:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_uk);
                    list.add(new CountryEntry(names[i], id, flag, "gb"));
                    break;
                case 7:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_be);
                    list.add(new CountryEntry(names[i], id, flag, "be"));
                    break;
                case 8:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_sw);
                    list.add(new CountryEntry(names[i], id, flag, "ch"));
                    break;
                case 9:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_at);
                    list.add(new CountryEntry(names[i], id, flag, "at"));
                    break;
                case 10:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_de);
                    list.add(new CountryEntry(names[i], id, flag, "de"));
                    break;
                case 11:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_br);
                    list.add(new CountryEntry(names[i], id, flag, "br"));
                    break;
                case 12:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_pt);
                    list.add(new CountryEntry(names[i], id, flag, "pt"));
                    break;
                case 13:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_pl);
                    list.add(new CountryEntry(names[i], id, flag, "pl"));
                    break;
                case 14:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_swe);
                    list.add(new CountryEntry(names[i], id, flag, "se"));
                    break;
                case 15:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_fi);
                    list.add(new CountryEntry(names[i], id, flag, "fi"));
                    break;
                case 16:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_no);
                    list.add(new CountryEntry(names[i], id, flag, "no"));
                    break;
                case 17:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_da);
                    list.add(new CountryEntry(names[i], id, flag, "dk"));
                    break;
                case 18:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_uae);
                    list.add(new CountryEntry(names[i], id, flag, "ae"));
                    break;
                case 19:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ir);
                    list.add(new CountryEntry(names[i], id, flag, "ir"));
                    break;
                case 20:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_sa);
                    list.add(new CountryEntry(names[i], id, flag, "sa"));
                    break;
                case 21:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_tr);
                    list.add(new CountryEntry(names[i], id, flag, "tr"));
                    break;
                case 22:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ca);
                    list.add(new CountryEntry(names[i], id, flag, "ca"));
                    break;
                case 23:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_cs);
                    list.add(new CountryEntry(names[i], id, flag, "cz"));
                    break;
                case 24:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ar);
                    list.add(new CountryEntry(names[i], id, flag, "ar"));
                    break;
                case 25:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ua);
                    list.add(new CountryEntry(names[i], id, flag, "ua"));
                    break;
                case 26:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ru);
                    list.add(new CountryEntry(names[i], id, flag, "ru"));
                    break;
                case 27:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_bg);
                    list.add(new CountryEntry(names[i], id, flag, "bg"));
                    break;
                case 28:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_rm);
                    list.add(new CountryEntry(names[i], id, flag, "ro"));
                    break;
                case 29:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_hu);
                    list.add(new CountryEntry(names[i], id, flag, "hu"));
                    break;
                case 30:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_qa);
                    list.add(new CountryEntry(names[i], id, flag, "qa"));
                    break;
                case 31:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ja);
                    list.add(new CountryEntry(names[i], id, flag, "jp"));
                    break;
                case 32:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ko);
                    list.add(new CountryEntry(names[i], id, flag, "kr"));
                    break;
                case 34:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_om);
                    list.add(new CountryEntry(names[i], id, flag, "om"));
                    break;
                case 35:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ma);
                    list.add(new CountryEntry(names[i], id, flag, "ma"));
                    break;
                case 36:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_nz);
                    list.add(new CountryEntry(names[i], id, flag, "nz"));
                    break;
                case 37:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_za);
                    list.add(new CountryEntry(names[i], id, flag, "za"));
                    break;
                case 38:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_lt);
                    list.add(new CountryEntry(names[i], id, flag, "lt"));
                    break;
                case 39:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_gr);
                    list.add(new CountryEntry(names[i], id, flag, "gr"));
                    break;
                case 40:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_cn);
                    list.add(new CountryEntry(names[i], id, flag, "cn"));
                    break;
                case 41:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ne);
                    list.add(new CountryEntry(names[i], id, flag, "nl"));
                    break;
                case 42:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_lu);
                    list.add(new CountryEntry(names[i], id, flag, "lu"));
                    break;
                case 43:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_is);
                    list.add(new CountryEntry(names[i], id, flag, "is"));
                    break;
                case 44:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_dz);
                    list.add(new CountryEntry(names[i], id, flag, "dz"));
                    break;
                case 45:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ad);
                    list.add(new CountryEntry(names[i], id, flag, "ad"));
                    break;
                case 46:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_az);
                    list.add(new CountryEntry(names[i], id, flag, "az"));
                    break;
                case 47:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_by);
                    list.add(new CountryEntry(names[i], id, flag, "by"));
                    break;
                case 48:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ee);
                    list.add(new CountryEntry(names[i], id, flag, "ee"));
                    break;
                case 49:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_hk);
                    list.add(new CountryEntry(names[i], id, flag, "hk"));
                    break;
                case 50:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_co);
                    list.add(new CountryEntry(names[i], id, flag, "co"));
                    break;
                case 51:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_hr);
                    list.add(new CountryEntry(names[i], id, flag, "hr"));
                    break;
                case 52:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ie);
                    list.add(new CountryEntry(names[i], id, flag, "ie"));
                    break;
                case 53:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_il);
                    list.add(new CountryEntry(names[i], id, flag, "il"));
                    break;
                case 54:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_jo);
                    list.add(new CountryEntry(names[i], id, flag, "jo"));
                    break;
                case 55:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_kw);
                    list.add(new CountryEntry(names[i], id, flag, "kw"));
                    break;
                case 56:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_lv);
                    list.add(new CountryEntry(names[i], id, flag, "lv"));
                    break;
                case 57:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_li);
                    list.add(new CountryEntry(names[i], id, flag, "li"));
                    break;
                case 58:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_my);
                    list.add(new CountryEntry(names[i], id, flag, "my"));
                    break;
                case 59:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_rs);
                    list.add(new CountryEntry(names[i], id, flag, "rs"));
                    break;
                case 60:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_sk);
                    list.add(new CountryEntry(names[i], id, flag, "sk"));
                    break;
                case 61:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_tw);
                    list.add(new CountryEntry(names[i], id, flag, "tw"));
                    break;
                case 62:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_th);
                    list.add(new CountryEntry(names[i], id, flag, "th"));
                    break;
                case 63:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ba);
                    list.add(new CountryEntry(names[i], id, flag, "ba"));
                    break;
                case 64:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_si);
                    list.add(new CountryEntry(names[i], id, flag, "si"));
                    break;
                case 65:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_cy);
                    list.add(new CountryEntry(names[i], id, flag, "cy"));
                    break;
                case 66:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_eg);
                    list.add(new CountryEntry(names[i], id, flag, "eg"));
                    break;
                case 67:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_mt);
                    list.add(new CountryEntry(names[i], id, flag, "mt"));
                    break;
                case 68:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_sg);
                    list.add(new CountryEntry(names[i], id, flag, "sg"));
                    break;
                case 69:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_mx);
                    list.add(new CountryEntry(names[i], id, flag, "mx"));
                    break;
                case 70:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_uy);
                    list.add(new CountryEntry(names[i], id, flag, "uy"));
                    break;
                case 71:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_ec);
                    list.add(new CountryEntry(names[i], id, flag, "ec"));
                    break;
                case 72:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_py);
                    list.add(new CountryEntry(names[i], id, flag, "py"));
                    break;
                case 73:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_gt);
                    list.add(new CountryEntry(names[i], id, flag, "gt"));
                    break;
                case 74:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_pe);
                    list.add(new CountryEntry(names[i], id, flag, "pe"));
                    break;
                case 75:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_kz);
                    list.add(new CountryEntry(names[i], id, flag, "kz"));
                    break;
                case 76:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_tm);
                    list.add(new CountryEntry(names[i], id, flag, "tm"));
                    break;
                case 77:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_uz);
                    list.add(new CountryEntry(names[i], id, flag, "uz"));
                    break;
                case 78:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_am);
                    list.add(new CountryEntry(names[i], id, flag, "am"));
                    break;
                case 79:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_bh);
                    list.add(new CountryEntry(names[i], id, flag, "bh"));
                    break;
                case 80:
                    if (withFlags) flag = ContextCompat.getDrawable(ctx, R.drawable.ic_flag_cl);
                    list.add(new CountryEntry(names[i], id, flag, "cl"));
                    break;
            }
        }
        // Sorting in place changes only the display order. Each entry keeps the id from its array
        // position.
        Collections.sort(list, (a, b) -> compareByName(a, b));
        return list;
    }

    /**
     * A list row with an immutable name, id, flag and ISO code, plus two mutable marks set by this
     * activity and read through its accessors.
     */
    public static class CountryEntry {
        private final String name;
        private final String id;
        private final Drawable flag;
        private final String isoCode;
        /**
         * Set by setCurrent and read by isCurrent; saveSelectionFlag also reads it directly. Only
         * preselectSavedCountry sets it.
         */
        boolean highlighted;
        /**
         * Set by setHighlighted and read by isHighlighted, the reverse pairing of the field above.
         */
        boolean current=false;

        /**
         * The fields are crossed: the name field stores the id and the id field stores the name.
         * getId and getName read them crosswise, so callers get back exactly what they passed in.
         * Changing only one side would swap ids and names everywhere they are used.
         */
        CountryEntry(String name, String id, Drawable flag, String isoCode) {
            this.name = id;
            this.id = name;
            this.flag = flag;
            this.isoCode = isoCode;
        }

        /**
         * Returns the id passed to the constructor, which is kept in the name field.
         */
        public String getId() {
            return name;
        }

        public Drawable getFlag() {
            return flag;
        }

        public String getIsoCode() {
            return isoCode;
        }

        /**
         * Returns the display name passed to the constructor, which is kept in the id field.
         */
        public String getName() {
            return id;
        }

        public boolean isHighlighted() {
            return current;
        }

        public boolean isCurrent() {
            return highlighted;
        }

        void setHighlighted(boolean highlighted) {
            this.current = highlighted;
        }

        void setCurrent(boolean current) {
            this.highlighted = current;
        }
    }
}
