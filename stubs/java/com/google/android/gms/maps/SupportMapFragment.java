package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for play-services-maps' SupportMapFragment (the real one shows a map rendered by Google
 * Play services, which the host lacks): its view is the stand-in MapView, and getMapAsync hands on that
 * view's GoogleMap, waiting for the view when it doesn't exist yet. The jar's class is left out of
 * target/classes by .ci/aapt.
 */
public class SupportMapFragment extends Fragment {
    private static final String OPTIONS = "MapOptions";

    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMapOptions inflatedOptions;
    private MapView mapView;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(OPTIONS, options);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        inflatedOptions = GoogleMapOptions.createFromAttributes(context, attrs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleMapOptions options = inflatedOptions;
        if (options == null && getArguments() != null) {
            options = getArguments().getParcelable(OPTIONS);
        }
        mapView = new MapView(inflater.getContext(), options);
        for (OnMapReadyCallback callback : waiting) {
            getMapAsync(callback);
        }
        waiting.clear();
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView != null) {
            // As the real fragment, one whose view is gone by then answers no more.
            MapView view = mapView;
            view.getMapAsync(map -> {
                if (mapView == view) callback.onMapReady(map);
            });
        } else {
            waiting.add(callback);
        }
    }
}
