package com.quatedor.radar.speedcam.Directions;

import unnamed.AlertDialogBuilder;

import unnamed.DirectionsTask;
import unnamed.GeoPoint;
import navigation.RouteRequest;
import places.SavedLocation;

import history.AddressHistory;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import unnamed.RadarHelper;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The part of DirectionsActivity that waits: ensurePermissions' overlay permission dialog, which is
 * RadarHelper.buildOverlayPermissionDialog (RadarHelper.rest.java) with TaskDispatcher 26 and the
 * missing ActivityAction. Starting navigation itself is in DirectionsActivity.java.
 */
public class DirectionsActivity extends AppCompatActivity
        implements DirectionsTask.RouteCallback {

    private void ensurePermissions() {
            if (!Settings.canDrawOverlays(getApplicationContext()) && !new RadarHelper(getApplicationContext()).shouldShowFloatingWidget(true)) {
                new RadarHelper(getApplicationContext()).overlayPermissionDialog(this, 197, null, null).show();
                return;
            }
    }
}
