/*
 * Event handler that, for each non-null package event, asks the launcher to launch the event's
 * package name with the stored context and both flags set.
 */
package unnamed;

import android.content.Context;

public final class PackageChangeHandler extends EventHandlerBase {
	public final Context context;

	public final DialogLauncher appLauncher;

	public PackageChangeHandler(DialogLauncher appLauncher, Context context) {
		this.context = context;
		this.appLauncher = appLauncher;
	}

	@Override
	public final void onPackageEvent(StatusInfo event) {
		if (event == null) {
			return;
		}
		this.appLauncher.launch(this.context, event.packageName, true, true);
	}
}
