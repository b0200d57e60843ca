package unnamed;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.location.LocationServices;
import com.quatedor.radar.speedcam.R;
import com.quatedor.radar.speedcam.Widget.BgService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reporting a radar from the floating widget. The report button (while moving) shows the radar
 * types, and closes them when tapped again; a type takes the last fix and opens the direction
 * overlay (TaskDispatcher 1); a direction sends the report with the fix's position (TaskDispatcher
 * 0). Tapping the direction overlay elsewhere closes it, and its countdown closes it after 10 s.
 */
public final class LocationTask implements View.OnClickListener {
    public final BgService service;
    public final int overlayType;

    public LocationTask(BgService service, int overlayType) {
        this.service = service;
        this.overlayType = overlayType;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v == service.reportButton) {
            // The open chooser closes on a second tap, as it has no button of its own for that.
            if (service.typeChooser != null) {
                service.WM.removeView(service.typeChooser);
                service.typeChooser = null;
                return;
            }
            if (!BgService.isSpeedSufficient(service)) return;
            service.typeChooser = LayoutInflater.from(service).inflate(R.layout.widget_report_types, null);
            for (int typeId : new int[]{R.id.fissi, R.id.mobil, R.id.semaf, R.id.police, R.id.scontro}) {
                service.typeChooser.findViewById(typeId).setOnClickListener(this);
            }
            WindowManager.LayoutParams params = BgService.createOverlayParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, overlayType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            service.WM.addView(service.typeChooser, params);
        } else if (id == R.id.updirection || id == R.id.downdirection) {
            closeOverlay();
            String time = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
            LocationServices.getFusedLocationProviderClient(service).getLastLocation()
                    .addOnSuccessListener(new TaskDispatcher(this, v, time, (byte) 0));
        } else if (v == service.overlayView) {
            closeOverlay();
        } else {
            if (service.typeChooser != null) {
                service.WM.removeView(service.typeChooser);
                service.typeChooser = null;
            }
            LocationServices.getFusedLocationProviderClient(service).getLastLocation()
                    .addOnSuccessListener(new TaskDispatcher(this, v, Calendar.getInstance(), (byte) 1));
        }
    }

    /** Removes the direction overlay if it is still shown. */
    public void closeOverlay() {
        View overlay = service.overlayView;
        if (overlay != null && overlay.getWindowToken() != null && service.WM != null) {
            service.WM.removeView(overlay);
        }
        service.overlayView = null;
    }
}
