package com.quatedor.radar.speedcam.ReportAndCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quatedor.radar.speedcam.R;

import unnamed.AlertDialogBuilder;
import unnamed.CountryChangeCallback;
import unnamed.HttpTask;
import unnamed.MapItem;
import unnamed.PrefsNames;

/**
 * The report screen for a radar (the map's submitRadar, My radars' submit button), written from its
 * callers in the plainest View form: the radar's name and a send button. The report goes
 * through HttpTask's speed upload; the answer (CountryChangeCallback 12) shows the sent or retry
 * dialog, and the sent dialog's OK ends the screen with RESULT_OK for request 224.
 */
public class DialogReportAndCheck extends AppCompatActivity {
    public static int stable;
    /** The request code the opening fragment's onActivityResult answers. */
    public static int requestCode = 224;

    /** Opens the report screen for item; its result goes to fragment's onActivityResult. */
    public static void open(MapItem item, Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), DialogReportAndCheck.class);
        intent.putExtra("latitude", item.getLatitude());
        intent.putExtra("longitude", item.getLongitude());
        intent.putExtra("type", item.getType());
        intent.putExtra("speed", item.getSpeed());
        intent.putExtra("direction", item.getDirection());
        intent.putExtra("name", item.getName());
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_and_check);
        ((TextView) findViewById(R.id.report_name)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.report_send).setOnClickListener(this::submit);
    }

    /** Sends the report behind a progress dialog. */
    public void submit(View view) {
        Intent in = getIntent();
        AlertDialogBuilder progress = new AlertDialogBuilder(this, 5);
        progress.setTitleText(getString(R.string.please_wait));
        progress.setCancelable(false);
        progress.show();
        HttpTask task = new HttpTask(getApplicationContext());
        task.listener = new CountryChangeCallback(this, progress, (byte) 12);
        int country = Integer.parseInt(PrefsNames.getDefaultPreferences(this).getString("country", "0"));
        task.sendSpeedUpload(in.getDoubleExtra("latitude", 0), in.getDoubleExtra("longitude", 0), in.getIntExtra("type", 4),
                country, in.getIntExtra("speed", 0), in.getIntExtra("direction", 0), in.getStringExtra("name"));
    }
}
