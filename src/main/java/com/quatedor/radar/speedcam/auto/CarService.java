package com.quatedor.radar.speedcam.auto;

import androidx.car.app.CarAppService;
import androidx.car.app.Session;
import androidx.car.app.validation.HostValidator;

/**
 * The service the car's host binds (declared for androidx.car.app.CarAppService in the manifest).
 * Each connection gets a MainCarSession. The app names no allowed hosts, so every host is accepted.
 */
public final class CarService extends CarAppService {
    @Override
    public HostValidator createHostValidator() {
        return HostValidator.ALLOW_ALL_HOSTS_VALIDATOR;
    }

    @Override
    public Session onCreateSession() {
        return new MainCarSession();
    }
}
