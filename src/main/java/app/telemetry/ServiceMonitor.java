/*
 * Listener hub that keeps a Config, a result callback and an InstantAppState sink; MetricsTask
 * type 1 stores the config here, runs checkPlayServices, then posts removal of that callback from
 * the sink.
 */
package app.telemetry;

import android.content.Context;
import android.text.TextUtils;

public final class ServiceMonitor extends ListenerHub {

	public Config config;
	public ResultCallback listener;
	public InstantAppState sink;

	public static void checkPlayServices(ServiceMonitor monitor) {
		if (!TextUtils.isEmpty(null)) {
			// A null config skips the whole check.
			if (monitor.config != null) {
				if (animation.AnimatorListenerEntry.instance == null) {
					animation.AnimatorListenerEntry.instance = new animation.AnimatorListenerEntry(29);
				}
				animation.AnimatorListenerEntry.instance.getClass();
				if (TextUtils.isEmpty(null)) {
					TextUtils.isEmpty(null);
				}
				Context context = com.bumptech.glide.e_2.a;
				// The availability API is reached by reflection and any Throwable is swallowed, so
				// a failing lookup only skips the query.
				try {
					Object obj = com.google.android.gms.common.e_2.c;
					Object availability = com.google.android.gms.common.e_2.class.getMethod("getInstance").invoke(null);
					Class[] parameterTypes = new Class[]{Context.class};
					Integer status = (Integer) com.google.android.gms.common.e_2.class.getMethod("isGooglePlayServicesAvailable", parameterTypes).invoke(availability, context);
				} catch (Throwable ignored) {
				}
				monitor.notifyListeners(new sync.LockObject());
			}
		}
	}
}
