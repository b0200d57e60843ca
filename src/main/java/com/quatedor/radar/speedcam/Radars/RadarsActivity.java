/*
 * Shows a checklist of radar categories whose rows and starting check states come from the
 * launching intent, and returns RESULT_OK when the confirm button is pressed. onCreate reads the
 * hide flags and the selection array before calling buildItems, because those values decide which
 * rows exist and how they start. The resulting list is handed to RadarsAdapter. Each RadarItem
 * keeps the position of its title in the string array, so a row stays tied to its category even
 * when hidden categories leave gaps.
 */
package com.quatedor.radar.speedcam.Radars;

import com.quatedor.radar.speedcam.R;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.ArrayList;
import java.util.List;

public class RadarsActivity extends AppCompatActivity {

	private boolean hideFixed;
	private boolean hideMobile;
	private boolean hideTl;
	private boolean hideTramo;
	private boolean showRoute = false;
	private boolean showOnlyNew = false;
	/**
	 * Filled by buildItems with RadarItem objects in display order; the adapter receives this same
	 * list.
	 */
	private List radarItems;

	/**
	 * The returned intent has no extras; only the RESULT_OK code tells the caller that the user
	 * confirmed.
	 */
	private void closeWithResult(View v) {
		final Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * isSelected must cover indexes 0 to 4, since each shown row reads its own index. When
	 * showOnlyNew is true, every row starts unchecked whatever isSelected holds. Example: with
	 * hideMobile set and the other extras absent, the rows get indexes 0, 2 and 3, because tramo
	 * is hidden by default.
	 */
	private void buildItems(boolean[] isSelected) {
		radarItems = new ArrayList<>();
		final String[] titles = getResources().getStringArray(R.array.entries_object_list_pref);
		if (!hideFixed) {
			radarItems.add(new RadarItem(titles[0], !showOnlyNew && isSelected[0], androidx.core.content.ContextCompat.getDrawable(this, R.drawable.radar), 0));
		}
		if (!hideMobile) {
			radarItems.add(new RadarItem(titles[1], !showOnlyNew && isSelected[1], androidx.core.content.ContextCompat.getDrawable(this, R.drawable.radar_mobile), 1));
		}
		if (!hideTl) {
			radarItems.add(new RadarItem(titles[2], !showOnlyNew && isSelected[2], androidx.core.content.ContextCompat.getDrawable(this, R.drawable.traffic_light), 2));
		}
		// This category has no hide flag, so its row is always present and isSelected[3] is always
		// read.
		radarItems.add(new RadarItem(titles[3], !showOnlyNew && isSelected[3], androidx.core.content.ContextCompat.getDrawable(this, R.drawable.burger), 3));
		if (!hideTramo) {
			radarItems.add(new RadarItem(titles[4], !showOnlyNew && isSelected[4], androidx.core.content.ContextCompat.getDrawable(this, R.drawable.radar_tramo), 4));
		}
	}

	private void setupToolbar() {
		findViewById(R.id.main_content).setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent));
		Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
		Drawable navIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_close_white_24dp, null);
		navIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.key_sound_color), PorterDuff.Mode.SRC_ATOP);
		myToolbar.setNavigationIcon(navIcon);
		myToolbar.setTitleTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent));
		myToolbar.setTitle(this.getString(R.string.preferences_title));
		if (showRoute) {
			myToolbar.setSubtitle(this.getString(R.string.new_route_subtitle));
		}
		setSupportActionBar(myToolbar);
		// The close icon finishes without calling setResult, so the caller receives the default
		// RESULT_CANCELED rather than RESULT_OK.
		myToolbar.setNavigationOnClickListener(v -> finish());
	}

	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_list_view);

		ListView list = (ListView) findViewById(R.id.main_listview);

		Intent intent = getIntent();
		// The caller must supply this array; buildItems indexes it by category number.
		boolean[] isSelected = intent.getBooleanArrayExtra("isSelected");
		hideFixed = intent.getBooleanExtra("fixed", false);
		hideMobile = intent.getBooleanExtra("mobile", false);
		hideTl = intent.getBooleanExtra("tl", false);
		// Unlike the other hide flags, tramo is hidden when the extra is absent.
		hideTramo = intent.getBooleanExtra("tramo", true);
		showRoute = intent.getBooleanExtra("route", false);
		showOnlyNew = intent.getBooleanExtra("showonlynew", false);
		buildItems(isSelected);
		RadarsAdapter adapter = new RadarsAdapter(this, radarItems);
		list.setAdapter(adapter);

		Button ok_button = (Button) findViewById(R.id.ok_button);
		ok_button.setText(R.string.submit_act_title);
		ok_button.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.notification));
		ok_button.setOnClickListener(v -> closeWithResult(v));
		// The toolbar is set up after the extras are read because its subtitle depends on
		// showRoute.
		setupToolbar();
		
	}

	/**
	 * Row model for one category. Its index is the category's position in
	 * entries_object_list_pref, not its position in the ListView.
	 */
	public class RadarItem {
		private final String name;
		private final boolean checked;
		private final Drawable icon;
		private final int index;

		RadarItem(String name, boolean checked, Drawable icon, int index) {
			super();
			this.name = name;
			this.checked = checked;
			this.icon = icon;
			this.index = index;
		}

		public boolean isChecked() {
			return checked;
		}

		public Drawable getIcon() {
			return icon;
		}

		public String getName() {
			return name;
		}

		public int getIndex() {
			return index;
		}

	}
}
