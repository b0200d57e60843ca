/*
 * Lets the user find a place by typed or spoken text, geocode it, and hand its coordinates and
 * name back to the calling screen, while also managing one saved home place. The search button,
 * the Enter key, voice input and typing all lead to geocodeQuery, either through startSearch or
 * through runSearch. GeocodeTask reports back to showSearchResults, which fills the results list.
 * The flags autoSearchEnabled and searchInProgress decide when typing may start a search. Picking
 * a result stores it in the address history and finishes with RESULT_OK, while the home dialogs
 * save or delete a SavedLocation and set result code 333.
 */
package com.quatedor.radar.speedcam.Directions;

import unnamed.AlertDialogBuilder;

import places.SavedLocation;

import history.AddressHistory;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatedor.radar.speedcam.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends AppCompatActivity {

	private ListView resultsList;

	/**
	 * Read from the saved state in onCreate and written back by onSaveInstanceState only when both
	 * coordinates are non-null.
	 */
	private Double savedLatitude;
	
	private Double savedLongitude;

	private SmoothProgressBar progressBar;
	/**
	 * Taken from the launching intent's lat and lng extras, defaulting to 0 when extras exist
	 * without them; stays null when the intent has no extras.
	 */
	private Double startLatitude;
	private Double startLongitude;
	/**
	 * Set by runSearch and by a voice result, cleared by showSearchResults; while it is true,
	 * neither the text watcher nor delayedSearch starts a search.
	 */
	private boolean searchInProgress;
	private EditText searchField;
	private SavedLocation selectedPlace;
	/**
	 * Set by the select-home dialog's confirm button; the next result tap then offers to save that
	 * address as home instead of returning it, and clears this flag.
	 */
	private boolean homePickPending;
	/**
	 * Set once home is saved or removed; it is sent back as the home extra and makes Up set result
	 * 333.
	 */
	private boolean homeChanged;

	private final Handler handler=new Handler();

	/**
	 * Starts true, so the first text change only clears it without searching; startSearch also
	 * clears it. Its value when a result is picked decides how returnAddressResult labels the
	 * history entry.
	 */
	private boolean autoSearchEnabled=true;


	/**
	 * Posted 300 ms after a keystroke. It re-reads the field when it fires, so it searches the
	 * latest text, and it repeats the watcher's length and flag checks because they may have
	 * changed during the delay.
	 */
	private final Runnable delayedSearch=new Runnable() {
		@Override
		public void run() {
			if (!isFinishing()) {
				final String query=getSearchField(SearchActivity.this).getText().toString();
				if (query.length()>2 && !isAutoSearchEnabled(SearchActivity.this) &&!isSearchInProgress(SearchActivity.this)) {
					runSearch(SearchActivity.this, query);
				}
			}
		}
	};

	
	/**
	 * Geocoder callback. It clears searchInProgress on every return while the activity is alive,
	 * so typing can trigger searches again. A failure stops the progress bar; an empty result
	 * without failure leaves the current list and the progress bar as they are.
	 */
	private void showSearchResults(final List addresses, final boolean failed) {
		if (isFinishing()) {
			return;
		}
		
		searchInProgress=false;
		
		if (!failed && resultsList!=null && addresses!=null && !addresses.isEmpty()) {
			progressBar.setVisibility(View.INVISIBLE);
			showSuggestions(addresses);
		} else if (failed) {
			progressBar.setVisibility(View.INVISIBLE);
			Toast.makeText(this, "Geocoder error", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Trims the text; the Enter-key path below passes it untrimmed.
	 */
	private void onSearchClick(final View v) {
		startSearch(searchField.getText().toString().trim());
	}

	/**
	 * Consumes only the Enter key-down; every other key and the Enter key-up return false, so the
	 * field handles them normally.
	 */
	private boolean onSearchKey(final View v, final int keyCode, final KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			startSearch(searchField.getText().toString());
			return true;
		}
		return false;
	}

	private void startVoiceSearch(final View v) {
		// Cancels a pending typed search so it cannot run on top of the spoken query.
		handler.removeCallbacks(delayedSearch);

		final Intent intent=new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
		try {
			// 876 is the request code that onActivityResult matches before it accepts the
			// recognized text.
			startActivityForResult(intent, 876);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), "Device not supported", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * In normal mode, a tap returns the address only when it has a latitude or has no non-empty id
	 * extra; otherwise the tap does nothing. In home-pick mode, the tap leaves pick mode and asks
	 * whether to save the address as home.
	 */
	private void onSuggestionClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		handler.removeCallbacks(delayedSearch);
		final Address item=(Address)resultsList.getAdapter().getItem(position);
		progressBar.setVisibility(View.INVISIBLE);
		if (!homePickPending) {
			if (item.hasLatitude() || item.getExtras().getString("id", "").isEmpty()) {
				progressBar.setVisibility(View.INVISIBLE);
				returnAddressResult(item);
			}
		} else {
			homePickPending=false;
			showSelectAddressDialog(item);
		}
	}

	private boolean onSuggestionLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final Address item=(Address)resultsList.getAdapter().getItem(position);
		// Compares coordinates exactly with the saved home: a match offers removal, and any other
		// address offers to become home.
		if (selectedPlace!=null && selectedPlace.getLatitude() == item.getLatitude() && selectedPlace.getLongitude() == item.getLongitude()) {
			showRemoveDialog();
		} else {
			showSelectAddressDialog(item);
		}
		return true;
	}

	private void selectAddress(final Address item, final AlertDialogBuilder dlg) {
		dlg.close();

		final String name=item.getAddressLine(0);

		selectedPlace=new SavedLocation(item.getLatitude(), item.getLongitude(), name);
		// Persisted at once, so SavedLocation.load in onCreate finds it on the next visit.
		selectedPlace.save(getApplicationContext());
		updateSelectedPlaceView();
		homeChanged=true;
		// Left by back as by Up, the map still learns that its home changed.
		setResult(333);
	}

	private void enableHomePick(final AlertDialogBuilder dlg) {
		dlg.close();
		homePickPending=true;
	}

	private void cancelHomePick(final AlertDialogBuilder dlg) {
		dlg.close();
		homePickPending=false;
	}

	/**
	 * Deletes the stored home, hides its row and marks the result as changed, the same way saving
	 * does.
	 */
	private void removeSelectedPlace(final AlertDialogBuilder dlg) {
		dlg.close();
		selectedPlace.delete(getApplicationContext());
		selectedPlace=null;
		final View selectedPlaceView=findViewById(R.id.selectedPlace);
		selectedPlaceView.setVisibility(View.GONE);
		homeChanged=true;
		setResult(333);
	}

	/**
	 * Returns the home place like a search result, with clickedhome true and home telling whether
	 * it changed during this visit. A home without a name is logged in history under the localized
	 * home label, while the name extra keeps the stored value.
	 */
	private void returnSelectedPlace(final View v) {
		final Intent data=new Intent();
		data.putExtra("search", true);
		data.putExtra("lat", selectedPlace.getLatitude());
		data.putExtra("lng", selectedPlace.getLongitude());
		data.putExtra("name", selectedPlace.getName());
		data.putExtra("home", homeChanged);
		data.putExtra("clickedhome", true);
		setResult(RESULT_OK, data);
		final AddressHistory history=new AddressHistory(getApplicationContext());
		String name=selectedPlace.getName();
		
		if (name==null || name.isEmpty()) {
			name=getString(R.string.home);
		}
		// history.add takes the longitude before the name and the latitude after it, the same
		// order used in returnAddressResult.
		history.add(true, selectedPlace.getLongitude(), name, selectedPlace.getLatitude());
		finish();
	}

	private boolean onSelectedPlaceLongClick(final View v) {
		showRemoveDialog();
		return true;
	}

	private void showRecentPlaces() {
		final AddressHistory history=new AddressHistory(this);
		final List addresses=history.getAddresses(true);
		showSuggestions(addresses);

	}

	private void showRemoveDialog() {
		new AlertDialogBuilder(this, 0).setTitle(getString(R.string.remove_home)).setMessage(getString(R.string.remove_home_txt)).setConfirmText(getString(R.string.yes)).setCancelText(getString(R.string.cancel))
			.setConfirmListener((dlg) -> removeSelectedPlace(dlg)).show();
	}

	/**
	 * Clearing autoSearchEnabled here lets later typing trigger searches. When the device has no
	 * geocoder, the method shows a toast and returns without a lookup.
	 */
	private void startSearch(final String query) {

		autoSearchEnabled=false;
		progressBar.setVisibility(View.VISIBLE);
		progressBar.progressiveStart();

		handler.removeCallbacks(delayedSearch);

		if (!Geocoder.isPresent()) {
			Toast.makeText(this, "Geocoder not available", Toast.LENGTH_SHORT).show();
			return;
		}
		geocodeQuery(query);

	}

	/**
	 * Builds a new adapter on each call, replacing whatever the list showed before, whether
	 * history entries or earlier results.
	 */
	private void showSuggestions(final List collection) {
		final DirectionsActivity.AddressAdapter adapter=new DirectionsActivity.AddressAdapter(this, R.layout.address_item, collection);
		final ListView resultsList=findViewById(R.id.resultsList);
		resultsList.setAdapter(adapter);
	}

	private void setupActionBar() {
		final ActionBar actionBar=getSupportActionBar();
		if (actionBar!=null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(R.string.title_search);

		}
	}

	/**
	 * Static accessors through which the anonymous Runnable and TextWatcher read and change this
	 * activity's state.
	 */
	static boolean isSearchInProgress(SearchActivity activity) {
		return activity.searchInProgress;
	}

	static EditText getSearchField(SearchActivity activity) {
		return activity.searchField;
	}

	static Handler getHandler(SearchActivity activity) {
		return activity.handler;
	}

	static boolean isAutoSearchEnabled(SearchActivity activity) {
		return activity.autoSearchEnabled;
	}

	static Runnable getDelayedSearch(SearchActivity activity) {
		return activity.delayedSearch;
	}

	static void setAutoSearchEnabled(SearchActivity activity, boolean autoSearchEnabled) {
		activity.autoSearchEnabled = autoSearchEnabled;
	}

	/**
	 * Marks the search as running before starting it, so typing stays idle until showSearchResults
	 * clears the flag; startSearch does not set this flag.
	 */
	static void runSearch(SearchActivity activity, String query) {
		activity.searchInProgress=true;
		activity.geocodeQuery(query);
	}

	private void showSelectAddressDialog(final Address clickedAddress) {
		new AlertDialogBuilder(this, 0).setTitle(getString(R.string.home)).setMessage(getString(R.string.select_location)).setConfirmText(getString(R.string.yes)).setCancelText(getString(R.string.cancel))
			.setConfirmListener((dlg) -> selectAddress(clickedAddress, dlg)).show();
	}

	/**
	 * The history label depends on autoSearchEnabled. When it is false, the label joins the first
	 * two address lines; with no second line, it prefixes the feature name unless the first line
	 * already holds it, ignoring case and commas. For example, feature "Central Station" with line
	 * "Main St 1, Springfield" gives "Central Station, Main St 1, Springfield". When it is still
	 * true, only the first line is stored.
	 */
	private void returnAddressResult(final Address address) {

		final Intent data=new Intent();
		data.putExtra("search", true);
		data.putExtra("lat", address.getLatitude());
		data.putExtra("lng", address.getLongitude());
		data.putExtra("name", address.getAddressLine(0));
		setResult(RESULT_OK, data);

		final AddressHistory history=new AddressHistory(this);

		if (!autoSearchEnabled) {
			if (address.getAddressLine(1)==null || address.getAddressLine(1).isEmpty()) {
				String historyName=address.getAddressLine(0);
				if (address.getFeatureName() != null && !historyName.replace(",","")
					.toLowerCase().contains(address.getFeatureName().toLowerCase().replace(",",""))) {
					// Prepend the feature name when the address line does not contain it
					historyName=address.getFeatureName()+", "+historyName;
				}
				history.add(true, address.getLongitude(), historyName, address.getLatitude());
			} else {
				history.add(true, address.getLongitude(), address.getAddressLine(0)+", "+address.getAddressLine(1), address.getLatitude());
			}
		} else {
			history.add(true, address.getLongitude(), address.getAddressLine(0), address.getLatitude());
		}

		// Tells the caller whether home was saved or removed during this visit.
		data.putExtra("home", homeChanged);
		finish();
	}

	/**
	 * GeocodeTask runs the lookup and calls back with the address list and a failure flag, which
	 * go straight to showSearchResults.
	 */
	private void geocodeQuery(final String query) {
		new com.quatedor.radar.speedcam.Directions.GeocodeTask(this, (addressList, failed) -> {
			showSearchResults(addressList, failed);
		}).execute(query);
	}

	/**
	 * Shows the saved home's row with its name, where a tap returns the home and a long press
	 * offers to remove it; with no home, the row is hidden.
	 */
	public void updateSelectedPlaceView() {
		if (selectedPlace!=null) {
			final View selectedPlaceView=findViewById(R.id.selectedPlace);
			selectedPlaceView.setVisibility(View.VISIBLE);
			final TextView selectedPlaceTxt=findViewById(R.id.selectedPlaceTxt);
			selectedPlaceTxt.setText(selectedPlace.getName());
			findViewById(R.id.selectedPlace).setOnClickListener((v) -> returnSelectedPlace(v));
			findViewById(R.id.selectedPlace).setOnLongClickListener((v) -> onSelectedPlaceLongClick(v));
		} else {
			findViewById(R.id.selectedPlace).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 876 && resultCode == RESULT_OK && data != null) {
			searchInProgress=true;
			// searchInProgress is set before setText and append so that the text changes they fire
			// start no search through the watcher; startSearch then runs the best match directly.
			searchField.setText("");
			searchInProgress=true;
			final ArrayList<String> result=data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			searchField.append(result.get(0));
			searchField.requestFocus();
			startSearch(result.get(0));
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationbar_layout);
		
		setupActionBar();
		
		searchField=findViewById(R.id.locationBar);
		progressBar=findViewById(R.id.progressBar);

		selectedPlace=SavedLocation.load(this);

		ImageButton searchButton=findViewById(R.id.fromPlaceSearch);
		resultsList=findViewById(R.id.resultsList);

		searchButton.setOnClickListener((v) -> onSearchClick(v));
		final Bundle extras=this.getIntent().getExtras();
		if (extras!=null) {
			startLatitude=extras.getDouble("lat", 0);
			startLongitude=extras.getDouble("lng", 0);
		}
		
		searchField.setOnKeyListener((v, keyCode, event) -> onSearchKey(v, keyCode, event));

		searchField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {}

			@Override
			public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {
				// Needs at least three characters and both flags clear. Any queued delayed search
				// is dropped first, so only the last keystroke in a burst schedules one.
				if (text.length() > 2 && !isAutoSearchEnabled(SearchActivity.this) && !isSearchInProgress(SearchActivity.this)) {
					getHandler(SearchActivity.this).removeCallbacks(getDelayedSearch(SearchActivity.this));
					// Search at once after a space, otherwise after a short pause
					if (text.toString().substring(text.length() - 1).equals(" ")) {
						runSearch(SearchActivity.this, text.toString());
					} else {
						getHandler(SearchActivity.this).postDelayed(getDelayedSearch(SearchActivity.this), 300);
					}
					
				} 
				
				// Runs on every change, so the first change never searches but later ones can.
				setAutoSearchEnabled(SearchActivity.this, false);
			}

			@Override
			public void afterTextChanged(final Editable s) {}
		});

		View voiceBt=findViewById(R.id.voiceBt);
		voiceBt.setOnClickListener((v) -> startVoiceSearch(v));

		resultsList.setOnItemClickListener((parent, view, position, id) -> onSuggestionClick(parent, view, position, id));
		
		resultsList.setOnItemLongClickListener((parent, view, position, id) -> onSuggestionLongClick(parent, view, position, id));

		// On recreation, only the saved coordinates are restored; the history list is shown only
		// on a fresh start.
		if (savedInstanceState!=null) {
			savedLatitude=savedInstanceState.getDouble("lat");
			savedLongitude=savedInstanceState.getDouble("lng");
		} else {
			showRecentPlaces();
		}
		updateSelectedPlaceView();
	}


	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.home_option_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Up passes result 333 when home was saved or removed; otherwise the activity finishes
		// with whatever result was set earlier.
		if (item.getItemId()==android.R.id.home) {
			if (homeChanged) {
				setResult(333);
			}
			finish();
			return true;
		}
		
		// With a home set, this offers to remove it; otherwise the dialog's confirm button enters
		// home-pick mode and its cancel button leaves it.
		if (item.getItemId()==R.id.home) {
			if (selectedPlace!=null) {
				showRemoveDialog();
			} else {
				new AlertDialogBuilder(this, 0).setTitle(getString(R.string.home)).setMessage(getString(R.string.select_home_txt)).setConfirmText(getString(R.string.yes)).setCancelText(getString(R.string.select_home))
					.setConfirmListener((dlg) -> enableHomePick(dlg)).setCancelListener((dlg) -> cancelHomePick(dlg)).show();
			}
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		if (savedLatitude!=null && savedLongitude!=null) {
			outState.putDouble("lat", savedLatitude);
			outState.putDouble("lng", savedLongitude);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops any pending typed search once the screen is no longer visible.
		handler.removeCallbacks(delayedSearch);
	}

}
