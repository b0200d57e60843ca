/*
 * Shows a text page whose title and body arrive as intent extras. An integer extra "bundletype"
 * picks the toolbar icon (1 info, 2 chat, anything else help), and the icon and title are tinted
 * red. exit finishes with no result set, so the caller receives RESULT_CANCELED.
 */
package com.quatedor.radar.speedcam;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class InfoActivity extends AppCompatActivity {

    /**
     * Set in onCreate before setupToolbar runs, because setupToolbar reads it to pick the icon.
     */
    private int bundletype;

    private void setupToolbar(String str) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable wrappedDrawable;
        if (bundletype == 1) {
            wrappedDrawable = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_info_white_24dp, null);
        } else if (bundletype == 2) {
            wrappedDrawable = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_chat_white_24dp, null);
        } else {
            wrappedDrawable = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_help_white_24dp, null);
        }
        // SRC_ATOP keeps the icon's shape and replaces its colour with red.
        wrappedDrawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(wrappedDrawable);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.red));
        toolbar.setTitle(str);
        setSupportActionBar(toolbar);
    }

    public void exit(View view) {
        finish();
    }

    
    @Override 
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_info);
        TextView tv = (TextView) findViewById(R.id.info_text);
        // The launching intent must carry extras, since getExtras returns null when there are
        // none; missing keys give type 0 (the help icon) and empty text.
        Bundle extras = getIntent().getExtras();
        bundletype = extras.getInt("bundletype", 0);
        tv.setText(extras.getString("bundletext", ""));
        setupToolbar(extras.getString("bundletitle", ""));
    }
}
