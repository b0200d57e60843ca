/*
 * Lets the user set the volume of the audio stream that alerts play on, and test it with a sample
 * alert. The stream is chosen in onCreate through TTSService.getStreamType, depending on Bluetooth
 * SCO availability. The seek bar listener, the hardware volume keys and VolumeObserver all share
 * that stream. Moving the bar writes the stream volume, and a ContentObserver on Settings.System
 * moves the bar back when the volume changes elsewhere. The test button starts TTSService with
 * fixed sample extras.
 */
package com.quatedor.radar.speedcam.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.quatedor.radar.speedcam.Bluetooth.ConBlueReceiver;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.TTSService;

public class VolumeAlert extends AppCompatActivity {

  /**
   * Holds STREAM_MUSIC only until onCreate replaces it with the alert stream. The listener and the
   * observer read it on each call, so both follow that stream.
   */
  int streamType = AudioManager.STREAM_MUSIC;
  private SeekBar volumeBar;
  private VolumeObserver volumeObserver;
  /**
   * Makes the hint toast appear only on the first test press within this activity instance.
   */
  private boolean hintShown;
  private ImageButton alertButton;


  private SeekBar.OnSeekBarChangeListener createVolumeListener() {

    return new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
          final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
          audioManager.setStreamVolume(streamType, progress, 0);
        } catch (Exception e) {
          Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    };

  }

  /**
   * Starts TTSService with a fixed sample: text "Speed camera 50", tipo 1, speed 50, flash
   * enabled, plus the current SCO availability. The listener passes v, but this method does not
   * use it.
   */
  private void startSpeedAlert(View v) {
    Intent intent = new Intent(this, TTSService.class);
    intent.putExtra("text", "Speed camera 50");
    intent.putExtra("tipo", 1);
    intent.putExtra("speed", 50);
    intent.putExtra("flash", true);
    intent.putExtra("scoavailablecont", ConBlueReceiver.isScoAvailable(this.getApplicationContext()));

    startService(intent);

    if (!hintShown) {
      hintShown = true;
      Toast.makeText(this, this.getString(R.string.sound_alert_hint), Toast.LENGTH_SHORT).show();
    }

  }

  private View.OnClickListener createAlertClickListener() {
    return v -> startSpeedAlert(v);
  }

  private void setupToolbar() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    Drawable closeIcon = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_arrow_back, null);
    closeIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.headerTextColor), PorterDuff.Mode.SRC_ATOP);
    toolbar.setNavigationIcon(closeIcon);
    toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.headerTextColor));
    toolbar.setTitle(getString(R.string.vol_pref));
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(v -> finish());
  }

  public void exit(View v) {
    setResult(Activity.RESULT_OK, new Intent());
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_volumealert);

    volumeBar = findViewById(R.id.volBar);

    // Get the audio manager
    final AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

    // Must run before the max and current volume are read, because both come from this stream.
    streamType = TTSService.getStreamType(this.getApplicationContext(), 0,
        ConBlueReceiver.isScoAvailable(getApplicationContext()));

    // Get the device's max volume
    int maxVolume = audioManager.getStreamMaxVolume(streamType);

    //Get the current volume
    int currentVolume = audioManager.getStreamVolume(streamType);

    // Set the SeekBar properties
    volumeBar.setMax(maxVolume);
    // Max and progress come from the same stream, so the bar's range matches that stream's volume
    // steps.
    volumeBar.setProgress(currentVolume);

    // Register the OnSeekBarChangeListener
    volumeBar.setOnSeekBarChangeListener(createVolumeListener());

    volumeObserver = new VolumeObserver(new Handler());
    // Watches all of Settings.System, descendants included, on the application context. The
    // observer therefore outlives this activity unless onDestroy unregisters it.
    this.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);

    // Hardware volume keys then adjust the alert stream while this screen is in front.
    this.setVolumeControlStream(streamType);

    setupToolbar();

    alertButton = findViewById(R.id.soundAlertTest);
    findViewById(R.id.soundAlertTest).setOnClickListener(createAlertClickListener());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregistering here stops the application-context resolver from keeping this activity, and
    // its volumeBar, alive through the inner observer.
    if (volumeObserver != null) {
      this.getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
    }
  }

  class VolumeObserver extends ContentObserver {

    /**
     * The Handler is created in onCreate on the main thread, so onChange runs there and may touch
     * volumeBar directly.
     */
    VolumeObserver(Handler handler) {
      super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
      int currentVolume = audioManager.getStreamVolume(streamType);
      volumeBar.setProgress(currentVolume);
    }
  }
}
