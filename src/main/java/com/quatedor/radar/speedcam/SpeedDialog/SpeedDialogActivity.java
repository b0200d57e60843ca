/*
 * Presents a list of speed values for a map point passed in the intent and, depending on the mode
 * extra, reports, saves or simply returns the chosen speed. onCreate reads the point, the result
 * type and the mode before buildSpeedItems, because mode 1 adds an extra first row. Row clicks go
 * through onItemClicked. Mode 1 asks for confirmation, uploads the report, shows a thank-you
 * dialog and returns a type and speed through returnSpeed. Mode 2 stores a new camera named after
 * the current time and returns its marker. Mode 3 echoes the incoming result type with the chosen
 * speed, and any other mode ignores clicks.
 */
package com.quatedor.radar.speedcam.SpeedDialog;

import com.quatedor.radar.speedcam.R;

import unnamed.AlertDialogBuilder;

import unnamed.GeoPoint;

import unnamed.HttpTask;

import database.DatabaseHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.model.MarkerOptions;

import unnamed.MapItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SpeedDialogActivity extends AppCompatActivity {

	/**
	 * Type supplied by the caller, 4 when the extra is absent; it is uploaded in mode 1 and
	 * returned unchanged in mode 3.
	 */
	private int resultType;
	private int mode;
	private GeoPoint item;
	/**
	 * SpeedItem rows in display order; click positions index straight into this list.
	 */
	private List speedItems;

	/**
	 * Runs from the thank-you dialog's confirm button, so the activity closes only after the user
	 * acknowledges the report.
	 */
	private void returnSpeed(int position, AlertDialogBuilder d) {
		int speed = ((SpeedItem) speedItems.get(position)).getSpeed();
		int type;
		// The item with speed -1 is reported as type 3 without a speed
		if (speed == -1) {
			speed = 0;
			type = 3;
		} else {
			type = 1;
		}
		Intent returnIntent = new Intent();
		returnIntent.putExtra("resultitadfadfsemco423de", type);
		returnIntent.putExtra("naspeedundle", speed);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

	private void reportAndConfirm(int position, int country, AlertDialogBuilder progress_dialog) {
		HttpTask b = new HttpTask(getApplicationContext());
		// The row's label, not its numeric speed, is uploaded. In km/h mode the 50 row therefore
		// sends "50 km/h", and the mode-1 first row sends its name from object_list_pref.
		b.sendSpeedUpload(item.latitude, item.longitude, resultType, country, 0, 0, ((SpeedItem) speedItems.get(position)).getLabel());
		final AlertDialogBuilder dialog = new AlertDialogBuilder(this, 2)
				.setTitleText(getString(R.string.thanks))
				.setContentText(getString(R.string.report_received_message))
				.setConfirmText("OK")
				.setConfirmClickListener(d -> returnSpeed(position, d));
		dialog.show();
	}

	private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
		// country is stored as a string preference and parsed here, falling back to 0 when absent;
		// a non-numeric stored value makes parseInt throw NumberFormatException.
		int country = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("country", "0"));
		switch (mode) {
		case 1:
			final AlertDialogBuilder dialog = new AlertDialogBuilder(this, 3)
					.setTitleText(getString(R.string.are_you_sure))
					.setContentText(getString(R.string.dialog_confirm_speed_camera_message))
					.setCancelText(getString(R.string.cancel))
					.setConfirmText(getString(R.string.yes)).setConfirmClickListener((d) -> reportAndConfirm(position, country, d));
			dialog.show();
			break;
		case 2:
			// Mode 2 has no -1 row, so the first row gives 0 and every other row gives its listed
			// value.
			int speed = ((SpeedItem) speedItems.get(position)).getSpeed();
			Date date = Calendar.getInstance().getTime();
			DateFormat fmt = new SimpleDateFormat("dd:MM:yyyy-HH:mm");
			String camera_name = fmt.format(date);
			// The camera name is the first entry of that string array, a dash, and the time
			// formatted as day:month:year-hour:minute in the device's default time zone.
			camera_name = getResources().getStringArray(2130903062)[0] + "-" + camera_name;
			// addCamera stores the point and returns MarkerOptions, which is Parcelable and goes
			// back to the caller in the namebundle extra.
			DatabaseHelper sqlWorker = new DatabaseHelper(getApplicationContext(), null, null, 6);
			MarkerOptions _name = sqlWorker.addCamera(new MapItem(item.latitude,
					item.longitude,
					camera_name,
					4,
					speed,
					0
					), getApplicationContext());
			Intent returnIntent = new Intent();
			returnIntent.putExtra("namebundle", _name);
			returnIntent.putExtra("naspeedundle", speed);
			setResult(Activity.RESULT_OK, returnIntent);
			finish();
			break;
		case 3:
			Intent returnIntent2 = new Intent();
			// Mode 3 does no reporting or saving; it passes the caller's type back unchanged
			// together with the chosen speed.
			returnIntent2.putExtra("resultitadfadfsemco423de", resultType);
			returnIntent2.putExtra("naspeedundle", ((SpeedItem) speedItems.get(position)).getSpeed());
			setResult(Activity.RESULT_OK, returnIntent2);
			finish();
			break;
		}

	}

	private void buildSpeedItems() {
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// "1" selects km/h and "-1" selects mph; any other stored value leaves the labels without
		// a unit, e.g. "30 ".
		String units_speed = sp.getString("units_speedmeter", "1");
		String speedmeter;

		switch (units_speed) {
		case "1":
			speedmeter = "km/h";
			break;
		case "-1":
			speedmeter = "mph";
			break;
		default:
			speedmeter = "";
		}

		speedItems = new ArrayList<>();
		// Only mode 1 inserts this first row with speed -1, which shifts every later position by
		// one; returnSpeed later maps that row to type 3.
		if (mode == 1) {
			String[] default_names_array = getResources().getStringArray(R.array.object_list_pref);
			speedItems.add(new SpeedItem(default_names_array[2], -1));
		}

		// The speed-0 row is labelled with the speedcam string instead of a number.
		speedItems.add(new SpeedItem(getResources().getString(R.string.speedcam), 0));
		speedItems.add(new SpeedItem("10 " + speedmeter, 10));
		speedItems.add(new SpeedItem("20 " + speedmeter, 20));
		speedItems.add(new SpeedItem("25 " + speedmeter, 25));
		speedItems.add(new SpeedItem("30 " + speedmeter, 30));
		speedItems.add(new SpeedItem("35 " + speedmeter, 35));
		speedItems.add(new SpeedItem("40 " + speedmeter, 40));
		speedItems.add(new SpeedItem("45 " + speedmeter, 45));
		speedItems.add(new SpeedItem("50 " + speedmeter, 50));
		speedItems.add(new SpeedItem("55 " + speedmeter, 55));
		speedItems.add(new SpeedItem("60 " + speedmeter, 60));
		speedItems.add(new SpeedItem("65 " + speedmeter, 65));
		speedItems.add(new SpeedItem("70 " + speedmeter, 70));
		speedItems.add(new SpeedItem("75 " + speedmeter, 75));
		speedItems.add(new SpeedItem("80 " + speedmeter, 80));
		speedItems.add(new SpeedItem("90 " + speedmeter, 90));

		// The 100 to 130 rows appear only when the unit preference is "1", so with mph or an
		// unknown unit the list ends at 90.
		if (sp.getString("units_speedmeter", "1").equals("1")) {
			speedItems.add(new SpeedItem("100 " + speedmeter, 100));
			speedItems.add(new SpeedItem("110 " + speedmeter, 110));
			speedItems.add(new SpeedItem("120 " + speedmeter, 120));
			speedItems.add(new SpeedItem("130 " + speedmeter, 130));
		}

	}

	private void setupToolbar() {
		Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
		Drawable navIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_close_dark_24dp, null);
		navIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.key_accent_color), PorterDuff.Mode.SRC_ATOP);
		myToolbar.setNavigationIcon(navIcon);
		myToolbar.setTitleTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.key_accent_color));
		myToolbar.setTitle(R.string.dialog_speed_camera_title);
		setSupportActionBar(myToolbar);
		myToolbar.setNavigationOnClickListener(v -> finish());
	}

	public void exit(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_list_view);

		ListView list = (ListView) findViewById(R.id.main_listview);
		Button cancel_button = (Button) findViewById(R.id.ok_button);
		// The shared layout's button is hidden, so a row click is the only path that sets a
		// result; exit and the toolbar close finish without one.
		cancel_button.setVisibility(View.GONE);
		setupToolbar();
		// The extra must hold a GeoPoint, because modes 1 and 2 read its latitude and longitude.
		item = getIntent().getParcelableExtra("resultitemcode");
		resultType = getIntent().getIntExtra("resultitadfadfsemco423de", 4);
		mode = getIntent().getIntExtra("reasultiteadfasdmcode", 0);
		buildSpeedItems();
		SpeedDialogAdapter adapter = new SpeedDialogAdapter(SpeedDialogActivity.this, speedItems);
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, view, position, id) -> onItemClicked(parent, view, position, id));

	}

	/**
	 * Immutable row: label is the displayed text and speed is the value returned or stored, with
	 * -1 marking the mode-1 first row.
	 */
	public class SpeedItem {
		private final String label;
		private final int speed;

		SpeedItem(String label, int speed) {
			super();
			this.label = label;
			this.speed = speed;
		}

		public String getLabel() {
			return label;
		}

		public int getSpeed() {
			return speed;
		}
	}
}
