/*
 * Builds the description record of the running app and holds the encoder for it and the session
 * records. The static block registers one encoder per record type and sets ignoreNulls before
 * constructing the DataEncoder, so the config is complete before first use. createAppInfo reads
 * package and process details through the app's Context and checks that the app is still active
 * between steps.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.ArrayList;

public final class AppInfoCollector {
    public static final DataEncoder encoder;
    public static final AppInfoCollector instance = new AppInfoCollector();

    static {
        EncoderConfig config = new EncoderConfig();
        config.register(SessionEvent.class, SessionEventEncoder.INSTANCE);
        config.register(SessionDetails.class, SessionDetailsEncoder.INSTANCE);
        config.register(DataCollectionStatus.class, DataCollectionStatusEncoder.INSTANCE);
        config.register(AppInfo.class, AppInfoEncoder.INSTANCE);
        config.register(AndroidAppInfo.class, AndroidAppInfoEncoder.INSTANCE);
        config.register(ProcessDetails.class, ProcessDetailsEncoder.INSTANCE);
        // Null fields are skipped when encoding.
        config.ignoreNulls = true;
        encoder = new DataEncoder(config, (byte) 8);
    }

    public static AppInfo createAppInfo(AppInstance app) {
        try {
            // ensureActive runs before each group of reads, so an app that is no longer active
            // stops the build partway instead of returning a record.
            app.ensureActive();
            Context context = app.context;
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // From API 28 the long version code is used; older releases read the int field. Either
            // way it becomes a decimal string, so 42 becomes "42".
            String versionCode = Build.VERSION.SDK_INT >= 28 ? String.valueOf(packageInfo.getLongVersionCode()) : String.valueOf(packageInfo.versionCode);
            app.ensureActive();
            String applicationId = app.options.applicationId;
            String versionName = packageInfo.versionName;
            // A package without a version name reports its version-code string in its place.
            if (versionName == null) {
                versionName = versionCode;
            }
            app.ensureActive();
            ProcessDetails procDetails = ProcessInfoReader.currentProcess(context);
            app.ensureActive();
            ArrayList procList = ProcessInfoReader.allProcesses(context);
            return new AppInfo(applicationId, new AndroidAppInfo(packageName, versionName, versionCode, procDetails, procList));
        } catch (Throwable undeclared) {
            // Any failure, including the checked exception getPackageInfo declares, reaches the
            // caller unwrapped.
            throw rethrow(undeclared);
        }
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
