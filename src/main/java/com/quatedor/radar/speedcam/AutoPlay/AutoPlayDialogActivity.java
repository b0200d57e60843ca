/*
 * Lets the user choose which installed apps from a fixed target list are checked, and saves that
 * choice. onCreate must call loadItems before building AutoPlayAdapter, since the adapter is given
 * the same items list that the save listener later reads. loadItems marks an item as checked when
 * its label appears in the saved preference text. Saving writes two preferences: the checked
 * labels joined with ", ", and the checked package names in brackets. It then returns the labels
 * as the "text" extra with RESULT_OK and finishes.
 */
package com.quatedor.radar.speedcam.AutoPlay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.quatedor.radar.speedcam.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutoPlayDialogActivity extends AppCompatActivity {
    /**
     * Holds one entry per installed target, in AutoPlayTargets order. It is filled once by
     * loadItems and read on save.
     */
    private final List<AppItem> items = new ArrayList<>();

    /**
     * One row of the list. Only checked can change after construction, and packageName is saved
     * only when the row is checked.
     */
    class AppItem {
        private final String label;
        private final String packageName;
        private boolean checked;

        AppItem(String label, boolean checked, String packageName) {
            this.label = label;
            this.checked = checked;
            this.packageName = packageName;
        }

        public String getLabel() {
            return label;
        }

        String getPackageName() {
            return packageName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    // Stores the checked apps' labels and package names, then returns the labels to the caller
    private final View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // sb collects the labels with a trailing separator, and packages keeps the same
            // checked order.
            StringBuilder sb = new StringBuilder();
            List<String> packages = new ArrayList<>();

            for (AppItem item : items) {
                if (item.isChecked()) {
                    sb.append(item.getLabel()).append(", ");
                    packages.add(item.getPackageName());
                }
            }
            // Strips the final ", ". For example, checking A and B builds "A, B, ", which becomes
            // "A, B". With nothing checked, the result is "".
            StringBuilder finalStrings = new StringBuilder(sb.toString().replaceAll(", $",""));
            // The package list is stored as Arrays.toString output, for example "[p1, p2]", or
            // "[]" when nothing is checked.
            prefs.edit()
                    .putString(getString(R.string.pref_widget_autoplay_key), finalStrings.toString())
                    .putString(getString(R.string.pref_widget_autoplay_key_packages), Arrays.toString(packages.toArray()))
                    .apply();

            Intent data = new Intent();
            data.putExtra("text", finalStrings.toString());
            setResult(RESULT_OK, data);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_correctiondialog);

        ListView list = findViewById(R.id.correct_list);

        // Items must exist before the adapter is created on the next lines.
        loadItems();
        setupViews();

        AutoPlayAdapter adapter = new AutoPlayAdapter(this, items);
        list.setAdapter(adapter);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that isn't present, which is
     * treated as not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Lists the installed target apps, checking those whose label was saved before
    private void loadItems() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
        String preferences = prefs.getString(getString(R.string.pref_widget_autoplay_key), "");

        // PACKAGE_NAMES sets the loop bound and LABELS is read at the same index, so LABELS must
        // be at least as long and aligned with it.
        for (int i=0; i< AutoPlayTargets.PACKAGE_NAMES.length; i++) {
            if (isPackageInstalled(AutoPlayTargets.PACKAGE_NAMES[i])) {
                // The check is a substring test on the saved text. A label that appears inside
                // another saved label is therefore also checked.
                items.add(new AppItem(
                        AutoPlayTargets.LABELS[i],
                        preferences.contains(AutoPlayTargets.LABELS[i]),
                        AutoPlayTargets.PACKAGE_NAMES[i]));
            }
        }
    }

    private void setupViews() {
        Toolbar toolbar = findViewById(R.id.correct_toolbar);

        View centerLine = findViewById(R.id.activity_separated);
        centerLine.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        VectorDrawableCompat upArrow = VectorDrawableCompat.create(getResources(), R.drawable.ic_live_tv_black_24dp, null);

        // create can return null. The tint is skipped in that case, and setNavigationIcon then
        // gets null, which shows no icon.
        if (upArrow != null) {
            upArrow.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }

        toolbar.setNavigationIcon(upArrow);

        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.activity_blue));
        toolbar.setTitle(R.string.select_navigator);

        setSupportActionBar(toolbar);

        // This button is relabelled and wired to saveClickListener, so pressing it saves and
        // closes.
        Button cancel = findViewById(R.id.angry_btn);
        cancel.setText(R.string.perm_ok_button);

        // setBackground needs API 16 or later; setBackgroundDrawable covers older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            cancel.setBackground(getResources().getDrawable(R.drawable.buttonselectorblueround));
        } else {
            cancel.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonselectorblueround));
        }

        cancel.setOnClickListener(saveClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 30 with RESULT_OK is handled, and the result is set without a data
        // Intent.
        if (requestCode == 30 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }
}
