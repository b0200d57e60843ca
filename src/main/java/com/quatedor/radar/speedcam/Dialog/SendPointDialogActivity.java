/*
 * Turns a map position, passed as a LatLng extra "resultitemcode", into either a Street View
 * launch or a category marker returned to the caller. loadOptions builds one Street View row
 * followed by nine category rows. onOptionClick maps row k (1 to 9) to category k-1, and
 * buildResult then creates a MarkerOptions with that category's icon, a title made of label plus
 * timestamp, and a numeric type. Category 0 closes with result 2232 and only the marker;
 * categories 1 to 8 close with 232 and both marker and type. Street View leaves the screen open,
 * and onDestroy records RESULT_CANCELED when no category was chosen.
 */
package com.quatedor.radar.speedcam.Dialog;

import unnamed.AlertDialogBuilder;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.quatedor.radar.speedcam.R;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SendPointDialogActivity extends AppCompatActivity {
    /**
     * Must be non-null before any row is clicked, because both openStreetView and buildResult read
     * it.
     */
    private LatLng latLng;
    /**
     * Set once a category result is in place; onDestroy reads it to decide whether to record a
     * cancel.
     */
    private boolean resultSet;
    /**
     * Category 0 gets 4, which is not put in its intent; categories 1 to 8 get 5 to 12, which
     * travel with result 232; any other category gets 0.
     */
    private int resultType;
    private List menuItems;
    /**
     * Category ids from sendpointcategoriesid; this array needs at least nine entries, because
     * loadOptions reads indices 0 to 8 and buildResult indexes it by category.
     */
    private String[] labels;
    /**
     * Marker built by the most recent buildResult call; it is sent as "resultitemcode".
     */
    private MarkerOptions resultPoint;

    public SendPointDialogActivity() {
        this.resultType = 0;
        this.resultSet = false;
    }

    /**
     * Each coordinate is formatted with %s, which uses Double.toString, so the separator is a dot
     * in every locale: 48.1 and 11.5 give "google.streetview:cbll=48.1,11.5". setPackage limits
     * the intent to the Google Maps app; if that app cannot handle it, startActivity throws and
     * the catch shows a toast instead.
     */
    private void openStreetView() {
        try {
            Uri streetViewUri = Uri.parse(String.format("google.streetview:cbll=%s,%s", this.latLng.latitude, this.latLng.longitude));
            Intent intent = new Intent("android.intent.action.VIEW", streetViewUri);
            intent.setPackage("com.google.android.apps.maps");
            this.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.streetview_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * apply updates the in-memory preference at once and writes to disk in the background, so
     * later clicks skip the info dialog.
     */
    private void onStreetViewConfirmed(SharedPreferences preferences, AlertDialogBuilder dialog) {
        preferences.edit().putBoolean("svgmpw3", true).apply();
        dialog.closeDialog();
        this.openStreetView();
    }

    /**
     * Trace: row 0 opens Street View and position stays 0, so the closing block is skipped. Row 1
     * becomes category 0, and buildResult finishes with 2232. Row 3 becomes category 2, type 6,
     * and closes below with 232.
     */
    private void onOptionClick(AdapterView parent, View view, int position, long id) {
        if (position == 0) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            // The info dialog appears only until its positive button has been pressed once; that
            // press sets "svgmpw3".
            if (!preferences.getBoolean("svgmpw3", false)) {
                (new AlertDialogBuilder(this, 0))
                        .setTitle("Street View")
                        .setMessage(this.getString(R.string.streetview_info))
                        .setNegativeText(this.getString(R.string.cancel_cancel))
                        .setPositiveText(this.getString(R.string.confirm_ok))
                        .setDismissible(true)
                        .setOnPositiveClick(dialog -> {
                            this.onStreetViewConfirmed(preferences, dialog);
                        })
                        .show();
            } else {
                this.openStreetView();
            }
        } else {
            // Row 0 is Street View, so the category index is one less than the row
            position--;
            this.buildResult(position);
        }

        // The first category already returned its own result in buildResult
        if (position != 0) {
            this.resultSet = true;
            Intent intent = new Intent();
            intent.putExtra("resultitemcode", this.resultPoint);
            intent.putExtra("result21itemcode", this.resultType);
            this.setResult(232, intent);
            this.finish();
        }
    }

    /**
     * The title is the category's label, "-", and the current time in dd:MM:yyyy-HH:mm form, using
     * the default locale and time zone. Each case picks an icon and a type code. Only case 0 also
     * sets resultSet, sets the result and finishes; the other cases leave that step to
     * onOptionClick.
     */
    private void buildResult(int type) {
        Calendar calendar = Calendar.getInstance();
        String formatted = new SimpleDateFormat("dd:MM:yyyy-HH:mm").format(calendar.getTime());
        String titleWithDate = this.labels[type] + "-" + formatted;
        switch (type) {
            // Result 2232 carries only the marker; the type code 4 is stored in the field but not
            // put in the intent.
            case 0 -> {
                this.resultSet = true;
                this.resultType = 4;
                this.resultPoint = new MarkerOptions()
                        .position(this.latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_cms))
                        .title(titleWithDate);
                Intent intent = new Intent();
                intent.putExtra("resultitemcode", this.resultPoint);
                this.setResult(2232, intent);
                this.finish();
            }
            case 1 -> {
                this.resultType = 5;
                this.resultPoint = new MarkerOptions()
                        .position(this.latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_train))
                        .title(titleWithDate);
            }
            case 2 -> {
                this.resultType = 6;
                this.resultPoint = new MarkerOptions()
                        .position(this.latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_directions_car))
                        .title(titleWithDate);
            }
            case 3 -> {
                this.resultType = 7;
                this.resultPoint = new MarkerOptions()
                        .position(this.latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_traffic))
                        .title(titleWithDate);
            }
            case 4 -> {
                this.resultType = 8;
                this.resultPoint = new MarkerOptions()
                        .position(this.latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_build))
                        .title(titleWithDate);
            }
            case 5 -> {
                this.resultType = 9;
                this.resultPoint = new MarkerOptions()
                        .position(this.latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_radio))
                        .title(titleWithDate);
            }
            case 6 -> {
                this.resultType = 10;
                this.resultPoint = new MarkerOptions()
                        .position(this.latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_settings_ethernet))
                        .title(titleWithDate);
            }
            case 7 -> {
                this.resultType = 11;
                this.resultPoint = new MarkerOptions()
                        .position(this.latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_camera_white))
                        .title(titleWithDate);
            }
            case 8 -> {
                this.resultType = 12;
                this.resultPoint = new MarkerOptions()
                        .position(this.latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mobile))
                        .title(titleWithDate);
            }
            // Reached for any category outside 0 to 8, giving type 0 and the pencil icon.
            default -> {
                this.resultType = 0;
                this.resultPoint = new MarkerOptions()
                        .position(this.latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pencil))
                        .title(titleWithDate);
            }
        }
    }

    /**
     * Row 0 is Street View. Rows 1 to 9 show categories[0] to categories[8] with the same icons
     * that buildResult uses for those categories, so each row's icon matches the marker it
     * produces.
     */
    private void loadOptions() {
        this.menuItems = new ArrayList<>();
        String[] categories = this.getResources().getStringArray(R.array.sendpointcategories);
        this.labels = this.getResources().getStringArray(R.array.sendpointcategoriesid);
        String info = this.getResources().getString(R.string.streetview);
        this.menuItems.add(new SendPointDialogActivity.SendPointOptionItem(info, this.labels[0], ContextCompat.getDrawable(this, R.drawable.ic_streetview_white)));
        this.menuItems.add(new SendPointDialogActivity.SendPointOptionItem(categories[0], this.labels[0], ContextCompat.getDrawable(this, R.drawable.ic_cms)));
        this.menuItems.add(new SendPointDialogActivity.SendPointOptionItem(categories[1], this.labels[1], ContextCompat.getDrawable(this, R.drawable.ic_train)));
        this.menuItems.add(new SendPointDialogActivity.SendPointOptionItem(categories[2], this.labels[2], ContextCompat.getDrawable(this, R.drawable.ic_directions_car)));
        this.menuItems.add(new SendPointDialogActivity.SendPointOptionItem(categories[3], this.labels[3], ContextCompat.getDrawable(this, R.drawable.ic_traffic)));
        this.menuItems.add(new SendPointDialogActivity.SendPointOptionItem(categories[4], this.labels[4], ContextCompat.getDrawable(this, R.drawable.ic_build)));
        this.menuItems.add(new SendPointDialogActivity.SendPointOptionItem(categories[5], this.labels[5], ContextCompat.getDrawable(this, R.drawable.ic_radio)));
        this.menuItems.add(new SendPointDialogActivity.SendPointOptionItem(categories[6], this.labels[6], ContextCompat.getDrawable(this, R.drawable.ic_settings_ethernet)));
        this.menuItems.add(new SendPointDialogActivity.SendPointOptionItem(categories[7], this.labels[7], ContextCompat.getDrawable(this, R.drawable.ic_camera_white)));
        this.menuItems.add(new SendPointDialogActivity.SendPointOptionItem(categories[8], this.labels[8], ContextCompat.getDrawable(this, R.drawable.ic_mobile)));
    }

    /**
     * The back icon finishes without setting a result, so onDestroy records the cancel.
     */
    private void setupToolbar() {
        Toolbar toolbar = this.findViewById(R.id.Toolbar);
        Drawable backIcon = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_left, null);
        backIcon.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.PrimaryText), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(backIcon);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.PrimaryText));
        toolbar.setTitle(R.string.sendpoint);
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_settingsdialog);

        ListView listView = this.findViewById(R.id.ListSettingsDialog);
        Button confirmButton = this.findViewById(R.id.ButtonSave);
        // With the bottom button hidden, list rows are the only way to produce a result.
        confirmButton.setVisibility(View.GONE);
        this.setupToolbar();

        // Read before the list is wired, so every click handler sees the point.
        this.latLng = (LatLng) this.getIntent().getParcelableExtra("resultitemcode");
        this.loadOptions();

        listView.setAdapter(new com.quatedor.radar.speedcam.Dialog.SendPointOptionAdapter(this, this.menuItems));
        listView.setOnItemClickListener(this::onOptionClick);
    }

    @Override
    protected void onDestroy() {
        // When no category produced a result, which covers back navigation and leaving after
        // Street View, RESULT_CANCELED is set with an empty intent.
        if (!this.resultSet) {
            this.setResult(0, new Intent());
            this.finish();
        }
        super.onDestroy();
    }

    /**
     * One row's label and icon, read by SendPointOptionAdapter.
     */
    public class SendPointOptionItem {
        private final String label;
        private final Drawable icon;

        SendPointOptionItem(String label, String subtitle, Drawable icon) {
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
