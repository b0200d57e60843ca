/*
 * Offers three actions on a map point that arrives as a GeoPoint extra "resultitemcode", with a
 * type code in "typeitemcode". loadOptions fixes the row order and onOptionClick maps row
 * positions to outcomes. Rows 0 and 1 close at once with result codes 1 and 42. Row 2 opens a
 * confirmation dialog; from there sendDeleteRequest posts a "Delete" correction through HttpTask
 * and shows a second dialog whose OK closes with RESULT_OK and two extras.
 */
package com.quatedor.radar.speedcam.CorrectDialog;

import unnamed.AlertDialogBuilder;

import unnamed.GeoPoint;

import unnamed.HttpTask;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.quatedor.radar.speedcam.R;

import java.util.ArrayList;
import java.util.List;

public class CorrectDialogActivity extends AppCompatActivity {
    /**
     * Rows in display order; onOptionClick depends on this order, because it acts by position
     * alone.
     */
    private List options;
    /**
     * Read from the intent in onCreate; it must be non-null by the time sendDeleteRequest reads
     * its coordinates.
     */
    private GeoPoint item;
    /**
     * 0 when the intent carries no "typeitemcode".
     */
    private int itemType;

    /**
     * The bottom button only closes, leaving whatever result is pending, which is RESULT_CANCELED
     * unless onActivityResult changed it.
     */
    private void onCloseClick(View view) {
        this.finish();
    }

    /**
     * Closes with -1 (RESULT_OK): extra "resultitadfadfsemco423de" carries -5 and "naspeedundle"
     * carries 0. The dialog argument is not used.
     */
    private void finishWithDeleteResult(AlertDialogBuilder dialog) {
        Intent intent = new Intent();
        intent.putExtra("resultitadfadfsemco423de", -5);
        intent.putExtra("naspeedundle", 0);
        this.setResult(-1, intent);
        this.finish();
    }

    /**
     * The "country" preference is stored as a string and parsed here, so a non-numeric value
     * throws NumberFormatException before any request is made. The "sent" dialog opens as soon as
     * sendCorrection returns; this method does not check any outcome of the request.
     */
    private void sendDeleteRequest(AlertDialogBuilder dialog) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        (new HttpTask(this)).sendCorrection(
                this.item.getLatitude(),
                this.item.getLongitude(),
                this.itemType,
                Integer.parseInt(preferences.getString("country", "0")),
                0,
                0,
                "Delete"
        );
        new AlertDialogBuilder(this, 2)
                .setTitle(this.getString(R.string.app_tag))
                .setMessage(this.getString(R.string.sended))
                .setPositiveText("OK")
                .setOnPositiveClick(this::finishWithDeleteResult)
                .show();
    }

    /**
     * Positions follow loadOptions. Positions 0 and 1 set their code and finish. Position 2 only
     * opens the confirmation, and the activity closes later through the dialogs. No other position
     * is handled.
     */
    private void onOptionClick(AdapterView parent, View view, int position, long id) {
        switch (position) {
            case 0 -> {
                this.setResult(1);
                this.finish();
            }
            case 1 -> {
                this.setResult(42);
                this.finish();
            }
            case 2 ->
                    new AlertDialogBuilder(this, 3)
                            .setTitle(this.getString(R.string.boost_permission_title))
                            .setMessage(this.getString(R.string.boost_permission_text))
                            .setNegativeText(this.getString(R.string.cancel_cancel))
                            .setPositiveText(this.getString(R.string.yes_confirm))
                            .setOnPositiveClick(this::sendDeleteRequest)
                            .show();
        }
    }

    /**
     * Icons may be null if vector creation fails; they are passed on to the adapter as they are.
     */
    private void loadOptions() {
        this.options = new ArrayList<>();
        String deleteText = this.getResources().getString(R.string.Menu_Delete);
        String sendViaText = this.getResources().getString(R.string.counmenu_item2);
        String boostText = this.getResources().getString(R.string.boost_title);

        this.options.add(
                new CorrectDialogActivity.CorrectOptionItem(
                        deleteText,
                        VectorDrawableCompat.create(this.getResources(), R.drawable.ic_clear_item, null)
                )
        );
        this.options.add(
                new CorrectDialogActivity.CorrectOptionItem(
                        boostText,
                        VectorDrawableCompat.create(this.getResources(), R.drawable.ic_insert_link, null)
                )
        );
        this.options.add(
                new CorrectDialogActivity.CorrectOptionItem(
                        sendViaText,
                        VectorDrawableCompat.create(this.getResources(), R.drawable.ic_public, null)
                )
        );
    }

    /**
     * The close icon and the title use PrimaryText; a navigation click finishes without setting a
     * result.
     */
    private void setupToolbar() {
        Toolbar toolbar = this.findViewById(R.id.Toolbar);
        Drawable closeIcon = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_clear_item, null);
        if (closeIcon != null) {
            closeIcon.setColorFilter(
                    ContextCompat.getColor(
                            this.getApplicationContext(),
                            R.color.PrimaryText),
                    PorterDuff.Mode.SRC_ATOP
            );
        }

        toolbar.setNavigationIcon(closeIcon);
        toolbar.setTitleTextColor(
                ContextCompat.getColor(this.getApplicationContext(), R.color.PrimaryText)
        );
        toolbar.setTitle(R.string.correction_dialog_name);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * A child result with code 30 and RESULT_OK is passed on as RESULT_OK with no data, and this
     * screen closes too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The extras are read and the options built before the adapter is attached, because the
     * adapter receives the options list itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_settingsdialog);

        ListView listView = this.findViewById(R.id.ListSettingsDialog);
        this.item = this.getIntent().getParcelableExtra("resultitemcode");
        this.itemType = this.getIntent().getIntExtra("typeitemcode", 0);

        this.findViewById(R.id.ButtonSave)
                .setOnClickListener(this::onCloseClick);

        this.loadOptions();
        this.setupToolbar();

        listView.setAdapter(new com.quatedor.radar.speedcam.CorrectDialog.CorrectOptionAdapter(this, this.options));
        listView.setOnItemClickListener(this::onOptionClick);
    }

    /**
     * One row's label and icon, read by CorrectOptionAdapter; the icon is null when
     * VectorDrawableCompat.create returned null.
     */
    public class CorrectOptionItem {
        private final String label;
        private final Drawable icon;

        CorrectOptionItem(String label, Drawable icon) {
            this.label = label;
            this.icon = icon;
        }

        public Drawable getIcon() {
            return this.icon;
        }

        public String getLabel() {
            return this.label;
        }
    }
}
