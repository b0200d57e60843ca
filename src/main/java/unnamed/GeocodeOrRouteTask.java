/*
 * Runs one of two background jobs, chosen by the constructor used and recorded in kind. In kind 0
 * it geocodes a text query into at most one address. It posts either the address list or an error
 * message back through the fragment, tagged with the request token, and then shuts down the
 * supplied executor. In kind 1 it completes a route request. It clears the manager's active flag
 * and, only while the session id is still current and no route is held, either stores the result
 * or clears the saved route session id.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.RemoteException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class GeocodeOrRouteTask implements Runnable {
	/**
	 * These five fields are shared by both jobs and hold different types per kind, so run casts
	 * them to the types that the matching constructor stored.
	 */
	public final Object owner;
	public final Object payload;
	public final String text;
	public final long token;
	public final Object extra;
	public final byte kind;

	public GeocodeOrRouteTask(RadarMapFragment owner, Context context, String query, long token, 
	ExecutorService executor) {
		this.owner = owner;
		this.token = token;
		this.payload = context;
		this.text = query;
		this.extra = executor;
		{
			this.kind = ((byte) (0));
		}
	}

	public GeocodeOrRouteTask(RouteSessionManager owner, long sessionId, RouteResult result, 
	String reason, RouteStore routeStore) {
		this.owner = owner;
		this.token = sessionId;
		this.payload = result;
		this.text = reason;
		this.extra = routeStore;
		{
			this.kind = ((byte) (1));
		}
	}

	@Override
	public void run() {
		switch(kind){
			case 0:{
				RadarMapFragment fragment = ((RadarMapFragment)owner);
				Context context = ((Context)payload);
				String query = text;
				long token = this.token;
				ExecutorService executor = ((ExecutorService)extra);
				int color = RadarMapFragment.COLOR_DARK_RED;
				List<Address> addresses;
				try{
					// Only one match is requested, so the list handed to the fragment has at most
					// one address.
					addresses = new Geocoder(context, Locale.getDefault()).getFromLocationName(query, 1);
				} catch(Throwable t){
					// Any Throwable becomes a text message, falling back to the exception's simple
					// class name when getMessage is null.
					String message;
					try{
						// I/O and remote failures are expected and not reported
						if (!(t instanceof IOException || t.getCause() instanceof RemoteException)){
							CrashReporter.getInstance().recordException(t);
						}
						message = t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName();
					} catch(Throwable failure){
						fragment.postToMainThread(token, null, null);
						executor.shutdown();
						throw failure;
					}
					fragment.postToMainThread(token, null, message);
					executor.shutdown();
					return;
				}
				fragment.postToMainThread(token, addresses, null);
				executor.shutdown();
				return;
			}
			default:{
				RouteSessionManager manager = ((RouteSessionManager)owner);
				long sessionId = this.token;
				RouteResult result = ((RouteResult)payload);
				String reason = text;
				RouteStore routeStore = ((RouteStore)extra);
				// routeActive is cleared before the staleness check, so even a result that is
				// dropped ends the active state.
				manager.routeActive = false;
				// The result applies only while no newer session has started (the counter still
				// equals this task's id) and no route is held yet; otherwise the task does nothing
				// more.
				if (manager.sessionCounter.get() == sessionId && manager.routeHolder.getValue() == null){
					if (result == null){
						LogTree.forest.tag("RouteFlow");
						LogTree.error(RouteSessionManager.shortSessionId(reason));
						// The session id key is removed from the holder's three maps and from
						// routeStore.values. Only the last removal's result picks the next step.
						Primitive stateHolder = routeStore.holder;
						((LinkedHashMap) stateHolder.savedValues).remove("route_session_id");
						((LinkedHashMap) stateHolder.liveValues).remove("route_session_id");
						((LinkedHashMap) stateHolder.flowValues).remove("route_session_id");
						if (routeStore.values.remove("route_session_id") == null){
							manager.routeHolder.setValue(null);
						}else {
							GeoUtils.handleRemoved();
						}
					}else {
						LogTree.forest.tag("RouteFlow");
						LogTree.debug(RouteSessionManager.shortSessionId(reason));
						manager.routeHolder.setValue(result);
					}
				}
				return;
			}
		}
	}
}
