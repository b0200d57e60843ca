/*
 * One click listener per share button, with typeId choosing the action. Types 0 to 4 record an
 * event and start a share through the owning fragment; any other type copies the invite link to
 * the clipboard and shows a toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.quatedor.radar.speedcam.R;

public final class ShareButtonListener implements View.OnClickListener {
    public final byte typeId;
    public final ShareFragment owner;

    public ShareButtonListener(ShareFragment owner, byte typeId) {
        this.typeId = typeId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ShareFragment fragment = this.owner;
        // Each share case passes its own request code and a target package; type 0 passes a null
        // package, while the others name a fixed app.
        switch (this.typeId) {
            case 0:
                fragment.trackEvent("chooser");
                fragment.shareTo(53, null);
                return;
            case 1:
                fragment.trackEvent("whatsapp");
                fragment.shareTo(54, "com.whatsapp");
                return;
            case 2:
                fragment.trackEvent("telegram");
                fragment.shareTo(55, "org.telegram.messenger");
                return;
            case 3:
                fragment.trackEvent("facebook");
                fragment.shareTo(56, "com.facebook.katana");
                return;
            case 4:
                fragment.trackEvent("instagram");
                fragment.shareTo(57, "com.instagram.android");
                return;
            default:
                String inviteText = fragment.getInviteLink();
                ((ClipboardManager) fragment.getActivity().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Invite text", inviteText));
                Toast.makeText(fragment.getContext(), R.string.link_copied, Toast.LENGTH_SHORT).show();
                fragment.trackEvent("copy");
                return;
        }
    }
}
