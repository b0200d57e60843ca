/*
 * Fragment for a radar vote that shows a countdown before the vote can be sent, then sends it and
 * adds the point to the map. onCreateView copies the name, coordinates, type, bearing and speed
 * from the arguments bundle and hosts a composable screen that is given this fragment. onResume
 * resets the observable progress and seconds states and starts a fresh countdown timer, and
 * onPause cancels it and turns submission off. navigateBack and sendVote both use the fields that
 * onCreateView filled in.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quatedor.radar.speedcam.MainActivity;
import com.quatedor.radar.speedcam.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class SubmitVoteFragment extends BaseFragment {
    public double lat;
    public int bearing;
    public int bearingLocation;
    public int speed;
    public CountDownTimer cdt;
    public boolean submitEnabled;
    public double lng;
    public int type = 1;
    public String radarName = "";
    public int radarType = 4;
    public boolean directionBearingAvailable;
    /**
     * Progress starts at 1.0 and secondsLeft at 10, and onResume puts both back to these values on
     * every resume.
     */
    public final ObservableState progress = ObservableStates.of(Float.valueOf(1.0f));
    public final ObservableState secondsLeft = ObservableStates.of(Integer.valueOf(10));
    /**
     * These names refer to the same state objects, so a write through progress or secondsLeft is
     * also seen through them.
     */
    public final ObservableState progressState = progress;
    public final ObservableState secondsLeftState = secondsLeft;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        BaseBundle arguments = this.arguments;
        // Without arguments, every field keeps its initial value: an empty name, type 1, radar
        // type 4, a zero bearing and no direction bearing.
        if (arguments != null) {
            String name = arguments.getString("nameradar", "");
            radarName = name;
            lat = arguments.getDouble("lat");
            lng = arguments.getDouble("lng");
            type = arguments.getInt("type", 1);
            int radarTypeArg = arguments.getInt("radartype", 4);
            radarType = radarTypeArg;

            bearing = arguments.getInt("bearing", 0);
            speed = arguments.getInt("speed", 0);
            bearingLocation = arguments.getInt("bearingloca", 0);
            directionBearingAvailable = arguments.getBoolean("direction_bearing_available", false);
        }


        FirebaseAnalytics.getInstance(requireContext()).logEvent("submit_vote_fragment_opened", null);

        // Content is laid out behind the system bars while the view is built, and onStart, which
        // runs later, turns window fitting back on while the fragment is added.
        QueueHelper.setDecorFitsSystemWindows(requireActivity().getWindow(), false);
        ComposeHostView composeView = new ComposeHostView(requireContext());
        composeView.setViewCompositionStrategy(Alignments.DEFAULT_STRATEGY);
        composeView.setContent(
                new ComposableLambda2(-1535211617, true, new SubmitVoteScreen(this, (byte) 0)));

        return composeView;
    }

    @Override
    public final void onStart() {
        if (isAdded()) {
            QueueHelper.setDecorFitsSystemWindows(requireActivity().getWindow(), true);
        }
        called = true;
    }

    @Override
    public final void onResume() {
        called = true;
        submitEnabled = true;
        // Cancelling the earlier timer first means repeated resumes leave only one countdown
        // running.
        if (cdt != null)
            cdt.cancel();
        progress.setValue(null, 1.0f);
        secondsLeft.setValue(null, 10);
        // The new timer is stored in cdt so that onPause can cancel it.
        cdt = new SubmitCountdownTimer(this).start();

    }

    @Override
    public final void onPause() {
        called = true;
        // While this is false, navigateBack returns at once; the next onResume sets it back to
        // true.
        submitEnabled = false;

        if (cdt != null)
            cdt.cancel();
        cdt = null;
        // Progress drops to 0, while secondsLeft keeps its last value until the next resume resets
        // it.
        progress.setValue(null, 0.0f);
    }

    public final void navigateBack()
    {
        // Returns early when the fragment is detached or paused, because the transactions and
        // requireContext below need an attached fragment.
        if (!isAdded()) {
            return;
        }

        if(!submitEnabled) {
            return;
        }

        FragmentTransactionRecord removeSelf = new FragmentTransactionRecord(getParentStack());
        removeSelf.remove(this);
        removeSelf.commit(true);
        // Running pending transactions at once makes the removal finish before the help fragment
        // is looked up.
        getParentStack().executePendingTransactions();
        // When a fragment tagged submithelp is present, it is removed the same way and the back
        // event is logged; otherwise only this fragment is removed.
        BaseFragment submitHelpFrag = getParentStack().findFragmentByTag("submithelp");
        if (submitHelpFrag != null) {
            FragmentTransactionRecord removeHelp = new FragmentTransactionRecord(getParentStack());
            removeHelp.remove(submitHelpFrag);
            removeHelp.commit(true);
            getParentStack().executePendingTransactions();


            Bundle bundle = new Bundle();
            FirebaseAnalytics.getInstance(requireContext()).logEvent("submit_vote_radar_back", bundle);


        }
    }

    public final void sendVote()
    {


        Context context = requireContext();
        // The country is read as a string from the default shared preferences: a missing key gives
        // "0", and a value that is not a number gives 0, so "12" becomes 12 and "abc" becomes 0.
        SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
        String countryValue = prefs.getString("country", "0");
        Integer parsedCountry;
        int country;
        if (countryValue != null && (parsedCountry = NumberParsing.toIntOrNull(countryValue)) != null) {
            country = parsedCountry;
        } else {
            country = 0;
        }

        // The bearing stays 0 unless a direction bearing was supplied, in which case the stored
        // bearing is normalized first.
        int bearing = 0;

        if (directionBearingAvailable) {
            bearing = RadarHelper.normalizeAngle(this.bearing);
        }


        HttpTask sender = new HttpTask(getHostActivity());
        // The upload and the map marker get the same coordinates, radar type, name and bearing
        // value.
        sender.sendSpeedUpload(lat, lng, radarType, country, 0, bearing, radarName);
        Toast.makeText(getHostActivity(), getString(R.string.sent), Toast.LENGTH_SHORT).show();
        // The map is updated only when the host is a MainActivity; with any other host, only the
        // upload and the toast happen.
        MainActivity mainActivity = (getHostActivity() instanceof MainActivity) ? ((MainActivity)getHostActivity()) : null ;

        if (mainActivity != null)
        {
            MapItem item = new MapItem(lat, lng, radarName, radarType, 0, bearing);

            try {
                // An IllegalStateException from the lookup or from addRadar goes to the crash
                // reporter and does not propagate; the upload and the toast have already run by
                // then.
                RadarMapFragment mapFrag = (RadarMapFragment)mainActivity.getFragmentStack().findFragmentByTag("map");
                if(mapFrag != null)
                    mapFrag.addRadar(item);
            } catch (IllegalStateException e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

}
