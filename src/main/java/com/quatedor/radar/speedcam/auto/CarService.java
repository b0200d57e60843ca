package com.quatedor.radar.speedcam.auto;

import android.content.pm.ApplicationInfo;

import androidx.car.app.CarAppService;
import androidx.car.app.Session;
import androidx.car.app.validation.HostValidator;

/**
 * The service the car's host binds (declared for androidx.car.app.CarAppService in the manifest).
 * Each connection gets a MainCarSession. Only hosts in the library's known-host allowlist are accepted,
 * except in debuggable builds, where every host is accepted.
 */
public final class CarService extends CarAppService {
    @Override
    public HostValidator createHostValidator() {
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return HostValidator.ALLOW_ALL_HOSTS_VALIDATOR;
        }
        return new HostValidator.Builder(getApplicationContext())
                .addAllowedHosts(androidx.car.app.R.array.hosts_allowlist_sample)
                .build();
    }

    @Override
    public Session onCreateSession() {
        return new MainCarSession();
    }
}
