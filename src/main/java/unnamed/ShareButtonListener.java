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
        ShareFragment activityUtils = this.owner;
        switch (this.typeId) {
            case 0:
                activityUtils.trackEvent("chooser");
                activityUtils.shareTo(53, null);
                return;
            case 1:
                activityUtils.trackEvent("whatsapp");
                activityUtils.shareTo(54, "com.whatsapp");
                return;
            case 2:
                activityUtils.trackEvent("telegram");
                activityUtils.shareTo(55, "org.telegram.messenger");
                return;
            case 3:
                activityUtils.trackEvent("facebook");
                activityUtils.shareTo(56, "com.facebook.katana");
                return;
            case 4:
                activityUtils.trackEvent("instagram");
                activityUtils.shareTo(57, "com.instagram.android");
                return;
            default:
                String inviteText = activityUtils.getInviteLink();
                ((ClipboardManager) activityUtils.getActivity().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Invite text", inviteText));
                Toast.makeText(activityUtils.getContext(), R.string.link_copied, Toast.LENGTH_SHORT).show();
                activityUtils.trackEvent("copy");
                return;
        }
    }
}
