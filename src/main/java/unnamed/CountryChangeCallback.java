package unnamed;

import android.content.SharedPreferences;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

/**
 * One class serves many callbacks, the kind byte picking the branch. The branches here are those
 * of jobs in the build (28: My radars' loaded reports; 29: My radars' direction dialog, "one
 * direction"); the others stay in CountryChangeCallback.rest.java.
 */
public final class CountryChangeCallback implements ResultDispatcher, AlertDialogBuilder.ClickListener {
    public final byte kind;
    public final Object target;
    public final Object payload;

    public CountryChangeCallback(Object obj, Object obj2, byte kind) {
        this.kind = kind;
        target = obj;
        payload = obj2;
    }

    @Override
    public void dispatch(ArrayList items) {
        onRadarsLoaded(items);
    }

    public void onRadarsLoaded(ArrayList arrayList) {
        MyUserFragment listFragment = (MyUserFragment) target;
        SharedPreferences sharedPreferences = (SharedPreferences) payload;
        // Results that arrive after detach are dropped.
        if (!listFragment.isAdded()) {
            return;
        }
        for (Object item : arrayList) {
            MapItem mapItem = (MapItem) item;
            // radarCount keeps the largest count seen across the items.
            if (mapItem.getCount() > listFragment.radarCount) {
                listFragment.radarCount = mapItem.getCount();
            }
            // Items with category below 4 get no map marker and are left out, so that radarList and
            // callbackList stay parallel.
            if (mapItem.getCategory() < 4 || listFragment.googleMap == null) {
                continue;
            }
            listFragment.radarList.add(mapItem);
            listFragment.callbackList.add(listFragment.googleMap.addMarker(SpeedCamMarkerMapper.buildMarker(mapItem, listFragment.requireContext())));
        }
        GoogleMap googleMap = listFragment.googleMap;
        Location location = listFragment.lastLocation;
        if (arrayList.isEmpty() && googleMap != null && location != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 11.0f));
        }
        listFragment.radarAdapter.notifyDataSetChanged();
        if (listFragment.loadingDialog != null) {
            listFragment.loadingDialog.dismiss();
        }
        // The help screen opens only once: the flag defaults to true and is written false first.
        if (sharedPreferences.getBoolean("firstuserhelp", true)) {
            sharedPreferences.edit().putBoolean("firstuserhelp", false).apply();
            listFragment.showHelp();
        }
        listFragment.cameraUpdatePending = true;
        listFragment.updateFloatingCard();
    }

    @Override
    public void onClick(AlertDialogBuilder dialog) {
        // 29: the new radar is listed on its preview marker, and the turn buttons show over the
        // map, its gestures locked, until OK (ReviewClickListener 2) sends the direction.
        MyUserFragment fragment = (MyUserFragment) target;
        fragment.addRadar(fragment.pendingRadar, (Marker) payload, false);
        fragment.buttonsContainer.setVisibility(View.VISIBLE);
        fragment.updateFloatingCard();
        fragment.googleMap.getUiSettings().setScrollGesturesEnabled(false);
        fragment.googleMap.getUiSettings().setZoomGesturesEnabled(false);
        fragment.googleMap.getUiSettings().setTiltGesturesEnabled(false);
        fragment.requestDirections();
        dialog.dismiss(false);
    }
}
