package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quatedor.radar.speedcam.R;

import java.util.Locale;

import referral.ReferralManager;

/**
 * The share screen (tag "share", the invite screen): ShareButtonListener's buttons send the invite link
 * to the chooser or to one app, or copy it.
 */
public class ShareFragment extends Fragment {
    private static final int[] BUTTONS = {R.id.share_chooser, R.id.share_whatsapp, R.id.share_telegram,
            R.id.share_facebook, R.id.share_instagram, R.id.share_copy};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_share, container, false);
        for (int i = 0; i < BUTTONS.length; i++) {
            root.findViewById(BUTTONS[i]).setOnClickListener(new ShareButtonListener(this, (byte) i));
        }
        return root;
    }

    /** The invite link as VoteActivity builds it: with the user's referral code as ref when there is one. */
    public String getInviteLink() {
        String code = ReferralManager.getInstance(requireContext().getApplicationContext()).getReferralCode();
        if (code == null || code.isEmpty()) {
            return "http://www.app-invites.example/invites.php";
        }
        return String.format(Locale.ENGLISH, "http://www.app-invites.example/invites.php?ref=%s", code);
    }

    /** Sends the invite link to the app of the package, or to the chooser without one. */
    public void shareTo(int requestCode, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getInviteLink());
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        try {
            startActivityForResult(packageName == null ? Intent.createChooser(intent, null) : intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        }
    }

    public void trackEvent(String name) {
        FirebaseAnalytics.getInstance(requireContext()).logEvent(name, null);
    }
}
