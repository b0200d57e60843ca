/*
 * Shows a user consent screen that closes only through its two buttons: accept finishes with -1
 * (RESULT_OK), decline finishes with 1, and back presses are ignored. Tapping the privacy link
 * text opens a fixed web page through an ACTION_VIEW intent.
 */
package com.quatedor.radar.speedcam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

public class GDPRAlert extends AppCompatActivity {

    // Back navigation is disabled; the user has to accept or decline.
    @Override 
    public void onBackPressed() {
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.mainToolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_launcher);
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        toolbar.setTitle(getString(R.string.user_consent_title));
        setSupportActionBar(toolbar);
    }

    private void onPrivacyLinkClick(View view) {
        // startActivity throws ActivityNotFoundException if no installed app can view the address.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.speed-info.example/ads.html")));
    }

    private void onAcceptClick(View view) {
        // The decline code 1 differs from RESULT_CANCELED (0), so the caller can tell an explicit
        // decline apart.
        setResult(-1);
        finish();
    }

    private void onDeclineClick(View view) {
        setResult(1);
        finish();
    }

    
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr_alert);
        setupToolbar();

        TextView privacyLink = (TextView) findViewById(R.id.prolink);

        Button acceptButton = (Button) findViewById(R.id.button_accept);
        Button declineButton = (Button) findViewById(R.id.button_decline);

        acceptButton.setOnClickListener(v -> onAcceptClick(v));
        declineButton.setOnClickListener(v -> onDeclineClick(v));
        privacyLink.setOnClickListener(v -> onPrivacyLinkClick(v));
    }
}
