package unnamed;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.ReportAndCheck.DialogReportAndCheck;

/**
 * The map's "Report a radar here" screen (newradar, tag "submithelp", argument speed), written from
 * its callers in the plainest View form: a line of help and a Report button. The button reports a
 * radar at the map's last fix as SubmitVoteFragment's report does (type 4, speed 0, no name, the
 * travel bearing when the fix has one), through the report screen DialogReportAndCheck. Once the
 * report is sent, the radar joins the map and this screen closes, as SubmitVoteFragment's
 * navigateBack closes "submithelp".
 */
public final class SubmitHelpFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_submit_help, container, false);
        root.findViewById(R.id.submit_help_report).setOnClickListener(v -> reportHere());
        return root;
    }

    /**
     * Opens the report screen for a radar at the map's last fix, which a map made anew (a rotation)
     * may not have yet. The fix is kept with the arguments, so a report sent across a rotation still
     * joins the map.
     */
    public void reportHere() {
        Location location = map().lastLocation;
        if (location == null) {
            Toast.makeText(getActivity(), getString(R.string.indirizzisu), Toast.LENGTH_LONG).show();
            return;
        }
        requireArguments().putParcelable("fix", location);
        DialogReportAndCheck.open(report(), this);
    }

    /** The radar reported from here, added to the map when the report screen confirms it. */
    private MapItem report() {
        Location location = requireArguments().getParcelable("fix");
        int bearing = location.hasBearing() ? RadarHelper.normalizeAngle((int) location.getBearing()) : 0;
        return new MapItem(location.getLatitude(), location.getLongitude(), "", 4, 0, bearing);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DialogReportAndCheck.requestCode && resultCode == -1 && requireArguments().containsKey("fix")) {
            map().addRadar(report());
            getParentFragmentManager().popBackStack("submithelp", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private RadarMapFragment map() {
        return (RadarMapFragment) getParentFragmentManager().findFragmentByTag("map");
    }
}
