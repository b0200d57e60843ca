package com.quatedor.radar.speedcam;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen: the map and its drawer.
 */
public class MainActivity extends AppCompatActivity {
    /** True while the main screen is started (the rating notifications are not posted then). */
    public static boolean isRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    protected void onStop() {
        isRunning = false;
        super.onStop();
    }
}
