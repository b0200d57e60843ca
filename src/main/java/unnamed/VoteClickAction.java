/*
 * Handles a vote button on a SubmitVoteFragment. voteType 0 only navigates back, 1 casts an up
 * vote and any other value casts a down vote. For fragments of type 1 it logs an analytics event,
 * sends a count change or correction over HttpTask, and tells a MainActivity host the score
 * change. For other fragment types it logs a direction event and calls sendVote, flipping the
 * bearing first on a down vote. Every path ends by navigating back.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.quatedor.radar.speedcam.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class VoteClickAction implements Action2 {
    /**
     * 0 means back, 1 means up, and every other value means down.
     */
    public final byte voteType;
    public final SubmitVoteFragment fragment;

    public VoteClickAction(SubmitVoteFragment fragment, byte voteType) {
        this.voteType = voteType;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte voteType = this.voteType;
        Context context;
        String countryString;
        Integer intVal;
        Bundle bundle;
        MainActivity activity;
        UnitValue unit = UnitValue.INSTANCE;

        switch (voteType) {
            case 0:
                this.fragment.navigateBack();
                return unit;

            case 1: {

                // fragment.type 1 is the radar vote; other types are direction votes handled in
                // the else branch.
                if (fragment.type == 1) {
                    bundle = AnalyticsBundleFactory.bundleOf("vote_type","up");
                    bundle.putInt("radar_type", fragment.radarType);
                    FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("submit_vote_action", bundle);

                    // Radar types 4 and above change a count and report a delta of 1. Lower types
                    // send a correction together with the country code and report a delta of 20.
                    if (fragment.radarType >= 4) {
                        new HttpTask(fragment.hostActivity())
                                .increaseCount(fragment.lat, fragment.lng, fragment.radarName,
                                        fragment.radarType, fragment.speed, fragment.bearingLocation, null);

                        AppContext appContext = fragment.hostActivity();
                        // The callback is skipped when the host is not a MainActivity.
                        activity = appContext instanceof MainActivity ? (MainActivity) appContext : null;
                        if (activity != null) {
                            activity.onRadarVoted(fragment.lat, fragment.lng, 1, fragment.radarType);
                        }

                    } else {
                        // The country is read from the default preferences. A missing key yields
                        // "0", and a null or non-numeric value leaves countryCode at 0.
                        int countryCode = 0;
                        context = fragment.requireContext();
                        countryString = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), Context.MODE_PRIVATE)
                                .getString("country", "0");
                        if (countryString != null) {
                            intVal = StringUtils2.toIntOrNull(countryString);
                            if (intVal != null) {
                                countryCode = intVal;
                            }
                        }

                        new HttpTask(fragment.hostActivity())
                                .sendCorrection(fragment.lat, fragment.lng, fragment.radarType,
                                        countryCode, fragment.speed, fragment.bearingLocation, "up");

                        AppContext appContext = fragment.hostActivity();
                        activity = appContext instanceof MainActivity ? (MainActivity) appContext : null;
                        if (activity != null) {
                            activity.onRadarVoted(fragment.lat, fragment.lng, 20, fragment.radarType);
                        }
                    }

                    fragment.navigateBack();
                    return unit;

                } else {
                    // The direction up vote sends the fragment's current bearing unchanged.
                    bundle = AnalyticsBundleFactory.bundleOf("vote_type","direction_up");
                    bundle.putInt("radar_type", fragment.radarType);
                    FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("submit_vote_action", bundle);

                    fragment.sendVote();

                    fragment.navigateBack();
                    return unit;
                }
            }

            default: {
                if (fragment.type == 1) {
                    bundle = AnalyticsBundleFactory.bundleOf("vote_type","down");
                    bundle.putInt("radar_type", fragment.radarType);
                    FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("submit_vote_action", bundle);

                    // This mirrors the up vote with decreaseCount and deltas of -1 and -20.
                    if (fragment.radarType >= 4) {
                        new HttpTask(fragment.hostActivity())
                                .decreaseCount(fragment.lat, fragment.lng, fragment.radarName,
                                        fragment.radarType, fragment.speed, fragment.bearingLocation, null);

                        AppContext appContext = fragment.hostActivity();
                        activity = appContext instanceof MainActivity ? (MainActivity) appContext : null;
                        if (activity != null) {
                            activity.onRadarVoted(fragment.lat, fragment.lng, -1, fragment.radarType);
                        }

                    } else {
                        int countryCode = 0;
                        context = fragment.requireContext();
                        countryString = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), Context.MODE_PRIVATE)
                                .getString("country", "0");
                        if (countryString != null) {
                            intVal = StringUtils2.toIntOrNull(countryString);
                            if (intVal != null) {
                                countryCode = intVal;
                            }
                        }

                        new HttpTask(fragment.hostActivity())
                                .sendCorrection(fragment.lat, fragment.lng, fragment.radarType,
                                        countryCode, fragment.speed, fragment.bearingLocation, "down");

                        AppContext appContext = fragment.hostActivity();
                        activity = appContext instanceof MainActivity ? (MainActivity) appContext : null;
                        if (activity != null) {
                            activity.onRadarVoted(fragment.lat, fragment.lng, -20, fragment.radarType);
                        }
                    }

                    fragment.navigateBack();
                    return unit;
                }

                // Reached only when fragment.type is not 1.
                bundle = AnalyticsBundleFactory.bundleOf("vote_type","direction_down");
                bundle.putInt("radar_type", fragment.radarType);
                FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("submit_vote_action", bundle);

                // flip the bearing to the opposite direction
                int bearing = fragment.bearing;
                // Example: 90 becomes 270, 200 becomes 20 and 180 becomes 0; values below 180 gain
                // 180 and all others lose 180.
                fragment.bearing = bearing < 180 ? bearing + 180 : bearing - 180;
                fragment.sendVote();

                // The vote is sent before navigating back, so sendVote still sees the fragment
                // state, including the flipped bearing.
                fragment.navigateBack();
                return unit;
            }
        }
    }
}
