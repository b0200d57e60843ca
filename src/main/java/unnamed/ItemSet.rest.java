package unnamed;

import android.os.Looper;

import com.quatedor.radar.speedcam.TTSService;

import java.util.ArrayList;
import java.util.List;

/**
 * The part of ItemSet that waits for later jobs: release needs TTSService's per-session request
 * queue (lock, requests, instance, currentRequest, SpeechRequest, DispatchRunnable branch 17),
 * which the TTSService in the build does not have; the alert candidates need MapItem.isActive, a
 * state MapItem does not hold yet. They move back into ItemSet.java when those jobs settle them.
 */
public final class ItemSet {

	/**
	 * Removes this session's queued speech and stops its current request if it is speaking.
	 * Ownership is decided inside TTSService.lock, but the stop runs outside it, on the main
	 * thread.
	 */
	public final void release() {
		String session = this.sessionId;
		TTSService service;
		SpeechRequest request;
		boolean stopCurrent;
		synchronized (TTSService.lock) {
			TTSService.requests.values().removeIf(new SessionMatcher(session, (byte) 2));
			service = TTSService.instance;
			if (service == null) {
				request = null;
			} else {
				request = service.currentRequest;
			}
			stopCurrent = request != null && request.sessionId.equals(session);
		}
		if (stopCurrent) {
			DispatchRunnable stopTask = new DispatchRunnable(service, request, (byte) 17);
			if (Looper.myLooper() == Looper.getMainLooper()) {
				stopTask.run();
			} else {
				service.handler.post(stopTask);
			}
		}
		try {
			if (this.executor != null) {
				// shutdownNow interrupts a running load. Clearing the field lets getExecutor build
				// a new executor later.
				this.executor.shutdownNow();
				this.executor = null;
			}
		} catch (Exception e) {
		}
	}

	public final ArrayList collectActiveTutors() {
		ArrayList activeTutors;
		List tutors;
		activeTutors = new ArrayList();
		tutors = this.tutorRadars;
		for (Object o : tutors) {
			MapItem tutor = (MapItem) o;
			if (tutor == null) {
				continue;
			}

			int tutorType = tutor.getType();
			if ((tutorType == -1) || (tutorType == -2)) {
				if (tutor.isActive()) {
					activeTutors.add(tutor);
				}
			}
		}

		return activeTutors;
	}

	/**
	 * Built once from active cameras, lights and tutors, then reused until the list is cleared. If
	 * nothing is active, the exhausted flag stops a rescan on every call until loadRadars resets
	 * it.
	 */
	public final ArrayList getAlertCandidates() {
		boolean exhausted = this.candidatesExhausted;
		ArrayList candidates = this.alertCandidates;
		if (!exhausted && this.dataReady && candidates.isEmpty()) {

			List cameras = this.speedCameras;
			for (Object o : cameras) {
				MapItem radar = (MapItem) o;
				if (radar.isActive()) {
					candidates.add(radar);	
				}
			}

			List lights = this.trafficLights;
			for (Object o : lights) {
				MapItem radar = (MapItem) o;
				if (radar.isActive()) {
					candidates.add(radar);	
				}
			}

			ArrayList activeTutors = this.collectActiveTutors();
			candidates.addAll(activeTutors);
			if (candidates.isEmpty()) {
				this.candidatesExhausted = true;
			}
			
		}
		return candidates;
	}
}
