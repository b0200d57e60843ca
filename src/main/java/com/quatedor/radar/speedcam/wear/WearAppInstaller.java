package com.quatedor.radar.speedcam.wear;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's Play Store page, from which the watch app is installed. */
public final class WearAppInstaller {
    public void install(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
