package com.quatedor.radar.speedcam.Navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quatedor.radar.speedcam.R;

import unnamed.NavigationIntents;
import unnamed.NavigationTarget;

/**
 * Asks which app drives the route: this app's drive mode or an installed navigation app (the
 * manifest's queries name Google Maps and Waze). Its Compose body (AppSelectorContent) stays out
 * of the build; this plain layout lists one button per choice. The choice comes back as the
 * result's "navigation_target" (the target's name); back cancels.
 */
public class NavigationAppSelectorActivity extends Activity {
    public static final int requestCode = 7301;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_selector);
        LinearLayout list = findViewById(R.id.navigation_apps);
        PackageManager packageManager = getPackageManager();
        for (NavigationTarget target : NavigationTarget.values()) {
            String label;
            if (target == NavigationTarget.IN_APP) {
                label = getString(R.string.navigation_selector_go);
            } else {
                String packageName = NavigationIntents.resolvePackage(this, target, 0.0, 0.0);
                if (packageName == null) {
                    continue;
                }
                CharSequence appName;
                try {
                    appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
                } catch (PackageManager.NameNotFoundException e) {
                    appName = target.name();
                }
                label = getString(R.string.navigation_selector_navigate) + ": " + appName;
            }
            Button button = new Button(this);
            button.setText(label);
            button.setOnClickListener(v -> returnSelection(target));
            list.addView(button);
        }
    }

    public final void returnSelection(NavigationTarget target) {
        // The result must be set before finish() for the caller to receive it.
        setResult(RESULT_OK, new Intent().putExtra("navigation_target", target.name()));
        finish();
    }

    public final void cancelSelection() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancelSelection();
    }
}
