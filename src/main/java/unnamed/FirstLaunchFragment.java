/*
 * Shows the first-launch guide screen. onCreateView inflates the layout, puts a click listener on
 * the root container and caches five arrow images and a text view, which hideArrows can later make
 * invisible. onResume reports a screen_view analytics event each time the fragment comes to the
 * foreground.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import com.quatedor.radar.speedcam.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;

public class FirstLaunchFragment extends Fragment {

    public int counter = 0;

    public ImageView firstArrow;
    public ImageView secondArrow;
    public ImageView thirdArrow;
    public ImageView fourthArrow;
    public ImageView fifthArrow;

    public TextView firstText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the view for the fragment based on layout XML
        View view = inflater.inflate(R.layout.fragment_first_launch, container, false);

        RelativeLayout layFirst = view.findViewById(R.id.layfirst);
        layFirst.setOnClickListener(new FirstLaunchClickListener(this, (byte) 0));

        int left = layFirst.getPaddingLeft();
        int top = layFirst.getPaddingTop();
        int right = layFirst.getPaddingRight();
        int bottom = layFirst.getPaddingBottom();

        // These fields stay null until onCreateView runs, so hideArrows must not be called before
        // the view exists.
        firstArrow = view.findViewById(R.id.arrow1);
        secondArrow = view.findViewById(R.id.arrow2);
        thirdArrow = view.findViewById(R.id.arrow3);
        fourthArrow = view.findViewById(R.id.arrow4);
        fifthArrow = view.findViewById(R.id.arrow5);
        firstText = view.findViewById(R.id.firstText);

        // The intro text gets a top padding of 200 in landscape and 500 in any other orientation;
        // setPadding takes raw pixels, so the gap is not scaled by screen density.
        int padding = requireActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 200 : 500;
        firstText.setPadding(0, padding, 0, 0);
        firstText.setText(getString(R.string.firstpark_1));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // screen_name is fixed to First Park, while screen_class comes from the runtime class, so
        // a subclass would report its own name.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("screen_name", "First Park"));
        bundle.putString("screen_class", getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent("screen_view", bundle);
    }

    /**
     * INVISIBLE keeps the space each arrow takes in the layout, so the surrounding views do not
     * move when the arrows are hidden.
     */
    public final void hideArrows() {
        firstArrow.setVisibility(View.INVISIBLE);
        secondArrow.setVisibility(View.INVISIBLE);
        thirdArrow.setVisibility(View.INVISIBLE);
        fourthArrow.setVisibility(View.INVISIBLE);
        fifthArrow.setVisibility(View.INVISIBLE);
    }
}
