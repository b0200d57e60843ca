/*
 * Shows one of two info pages, chosen by the integer "type" intent extra (default 1), and records
 * whether the user wants to see that page again. onCreate reads the extra into the type field
 * before calling setupToolbar. Both setupToolbar and saveAndFinish branch on that field.
 * setupToolbar sets the message text, toolbar title, tinted navigation icon and button visibility.
 * The "got it" button saves the preference, returns RESULT_OK and closes the activity.
 */
package com.quatedor.radar.speedcam.Widget;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.quatedor.radar.speedcam.R;

public class BgInfoActivity extends AppCompatActivity {
    // 1 and 2 select which info page is shown and which preference is stored
    private int type = 1;

    /**
     * Stores the inverse of the checkbox, so a checked box writes false. For example, type 2 with
     * the box checked stores show_again_sp2 = false. Any other type writes nothing but still sets
     * the result and finishes.
     */
    private void saveAndFinish(CheckBox dontAskAgain, View v) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = mPrefs.edit();
        switch (type) {
            case 1:
                editor.putBoolean("show_again_sp", !dontAskAgain.isChecked());
                break;
            case 2:
                editor.putBoolean("show_again_sp2", !dontAskAgain.isChecked());
                break;
        }
        // apply() commits in the background, so finish() does not wait for the write.
        editor.apply();
        setResult(RESULT_OK);
        finish();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Drawable navigationIcon;
        String ttl = "";
        String msg = "";
        // Any type other than 1 or 2 falls to default, which leaves the title and message empty,
        // shows the phone icon and changes no button visibility.
        switch (type) {
            case 1:
                findViewById(R.id.info_up_btn).setVisibility(View.GONE);
                ttl = getString(R.string.bg_activity_title);
                msg = getString(R.string.bg_activity_pref_summary1);
                navigationIcon = VectorDrawableCompat.create(getResources(), R.drawable.permission_phone, null);
                break;
            case 2:
                findViewById(R.id.info_back_btn).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.info_up_btn)).setVisibility(View.VISIBLE);
                // Only when the stored apply_pref_id value is "5" does the up button get the
                // notification image.
                String sp = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.apply_pref_id), "");
                if (sp.equals("5")) {
                    ((ImageView) findViewById(R.id.info_up_btn)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_notifications_none_white_24dp));
                }
                msg = getString(R.string.notif_faq);
                ttl = getString(R.string.select_report);
                navigationIcon = VectorDrawableCompat.create(getResources(), R.drawable.notification_icon_drawer, null);
                break;
            default:
                navigationIcon = VectorDrawableCompat.create(getResources(), R.drawable.permission_phone, null);
                break;
        }

        TextView tv = findViewById(R.id.info_action_text);
        tv.setText(msg);

        // VectorDrawableCompat.create can return null, so the tint is applied only when a drawable
        // exists.
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary),
                    PorterDuff.Mode.SRC_ATOP);
        }

        toolbar.setNavigationIcon(navigationIcon);

        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        toolbar.setTitle(ttl);
        // The title and colour are set on the toolbar before it becomes the support action bar.
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_info);

        // This must run before setupToolbar, which reads type.
        type = getIntent().getIntExtra("type", 1);
        setupToolbar();

        CheckBox dontAskAgain = findViewById(R.id.dont_ask);
        findViewById(R.id.got_it_btn).setOnClickListener(v -> saveAndFinish(dontAskAgain, v));
    }
}
