/*
 * A single Runnable type whose kind picks one of six unrelated tasks. Kind 0 completes a
 * foreground-work request, 1 reports a canceled precache, 2 starts a mediation adapter, 3 flushes
 * and releases an AudioTrack, 4 requests consent info, and any other value fetches conditional
 * properties. Each case casts the five Object fields to the types it needs and gives them its own
 * meaning, so the caller must pass values that match the chosen kind, or run fails with
 * ClassCastException.
 */
package work;

import a4.A_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.ads.Hm;
import com.google.android.gms.internal.ads.I9;
import com.google.android.gms.internal.ads.LG;
import com.google.android.gms.internal.ads.UG;
import com.google.android.gms.internal.ads.at;
import com.google.android.gms.internal.ads.b0_2;
import com.google.android.gms.internal.ads.fG;
import com.google.android.gms.internal.ads.ht;
import com.google.android.gms.internal.ads.mo;
import com.google.android.gms.internal.ads.re;
import com.google.android.gms.internal.ads.tm;
import com.google.android.gms.internal.ads.um;
import com.google.android.gms.internal.measurement.V_2;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import o4.P_2;
import o4.U_2;
import o4.W_2;
import o4.Y_2;
import o4.Z_2;
import o4.w_2;

import t4.F_2;
import t4.L0_2;
import t4.m1_2;
import t4.p1_2;

public final class TaskRunnable implements Runnable {

    public final Object project;
    // Selects which of the merged tasks run() performs.
    public final int kind;
    public final Object scope;
    public final Object frameIndex;
    public final Object job;
    public final Object frameSelections;

    public TaskRunnable(Object project, Object scope, Object frameIndex, Object job, Object frameSelections, int kind) {
        this.kind = kind;
        this.project = project;
        this.scope = scope;
        this.frameIndex = frameIndex;
        this.job = job;
        this.frameSelections = frameSelections;
    }

    // Same fields as above, taken in a different argument order; the flag only tells the overloads apart.
    public TaskRunnable(Object scope, Object frameIndex, Object job, Object frameSelections, Object project, int kind, boolean reordered) {
        this.kind = kind;
        this.scope = scope;
        this.frameIndex = frameIndex;
        this.job = job;
        this.frameSelections = frameSelections;
        this.project = project;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    // The work runs only when scope's b field is not a b1.a_2. Every path then
                    // reaches j(null), or k(th) if anything throws.
                    if (!(((b1.k_2) this.scope).b instanceof b1.a_2)) {
                        String id = ((UUID) this.frameIndex).toString();
                        // The state is looked up by the UUID's string form.
                        int state = ((WorkForegroundUpdater) this.project).workSpecDao.i(id);
                        // This exception does not leave run: the catch below hands it to k.
                        if (state == 0 || s0.a_2.a(state)) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        ((R0.b_2) ((WorkForegroundUpdater) this.project).processor).f(id, (Q0.h_2) this.job);
                        Context context = (Context) this.frameSelections;
                        Intent intent = Y0.c_2.b(context, id, (Q0.h_2) this.job);
                        context.startService(intent);
                    }
                    ((b1.k_2) this.scope).j(null);
                } catch (Throwable th) {
                    ((b1.k_2) this.scope).k(th);
                }
                return;
            case 1: {
                // Builds the event map for re.j. src is always put, even when null, while
                // cachedSrc and message are put only when they are neither null nor empty.
                HashMap hashMap = new HashMap();
                hashMap.put("event", "precacheCanceled");
                hashMap.put("src", (String) this.scope);
                String cachedSrc = (String) this.frameIndex;
                if (!TextUtils.isEmpty(cachedSrc)) {
                    hashMap.put("cachedSrc", cachedSrc);
                }
                String reason = (String) this.job;
                String category = "internal";
                // A switch on a null reason throws NullPointerException. Example:
                // "downloadTimeout" gives type "network", and "noop" or any unlisted reason keeps
                // "internal".
                switch (reason) {
                    case "expireFailed":
                    case "noCacheDir":
                        category = "io";
                        break;
                    case "badUrl":
                    case "downloadTimeout":
                        category = "network";
                        break;
                    case "externalAbort":
                    case "sizeExceeded":
                        category = "policy";
                        break;
                    case "contentLengthMissing":
                    case "error":
                    case "inProgress":
                    case "interrupted":
                    case "noop":
                    case "playerFailed":
                        break;
                }
                hashMap.put("type", category);
                hashMap.put("reason", reason);
                String message = (String) this.frameSelections;
                if (!TextUtils.isEmpty(message)) {
                    hashMap.put("message", message);
                }
                re.j((re) this.project, hashMap);
                return;
            }
            case 2: {
                String className = (String) this.frameIndex;
                I9 callback = (I9) this.job;
                ht adapter = (ht) this.frameSelections;
                List list = (List) this.project;
                um manager = (um) this.scope;
                // Throws NullPointerException right away if manager is null, before any adapter
                // work.
                manager.getClass();
                try {
                    // For this one adapter class name, callback.y1() is called instead of
                    // initializing through the adapter.
                    if (Objects.equals(className, "com.google.ads.mediation.admob.AdMobAdapter")) {
                        callback.y1();
                    } else {
                        // If manager.g.get() yields null, the adapter falls back to manager.f as
                        // its context.
                        Context adapterContext = (Context) manager.g.get();
                        if (adapterContext == null) {
                            adapterContext = manager.f;
                        }
                        adapter.b(adapterContext, (tm) callback, (ArrayList) list);
                    }
                    return;
                } catch (at unused) {
                    try {
                        callback.a("Failed to initialize adapter. " + className + " does not implement the initialize() method.");
                        return;
                    } catch (RemoteException e) {
                        K3.i.g("", e);
                        return;
                    }
                } catch (RemoteException e) {
                    // A RemoteException from y1 or from the adapter's b is wrapped, and because
                    // run cannot throw checked exceptions, C9.p_2 must be unchecked.
                    throw new C9.p_2(e);
                }
            }
            case 3: {
                AudioTrack audioTrack = (AudioTrack) this.scope;
                LG listener = (LG) this.frameIndex;
                Handler handler = (Handler) this.job;
                fG config = (fG) this.frameSelections;
                b0_2 releasedCondition = (b0_2) this.project;
                // The finally block runs its steps even when flush or release throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The listener is notified only when it is non-null and the handler's looper
                    // thread is still alive.
                    if (listener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new Hm(listener, 17, config));
                    }
                    releasedCondition.e();
                    // c0 counts pending releases under the UG.a0 lock. Example: with c0 at 2, the
                    // first release leaves 1 and the second reaches 0, shuts b0 down and clears
                    // it.
                    synchronized (UG.a0) {
                        if (--UG.c0 == 0) {
                            UG.b0.shutdown();
                            UG.b0 = null;
                        }
                    }
                }
                return;
            }
            case 4: {
                Activity activity = (Activity) this.frameIndex;
                ConsentRequestParameters consentRequestParameters = (ConsentRequestParameters) this.job;
                ConsentInformation.OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener = (ConsentInformation.OnConsentInfoUpdateSuccessListener) this.frameSelections;
                ConsentInformation.OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener = (ConsentInformation.OnConsentInfoUpdateFailureListener) this.project;
                W_2 consentManager = (W_2) this.scope;
                Handler handler = consentManager.b;
                o4.f_2 consentStore = consentManager.d;
                try {
                    ConsentDebugSettings consentDebugSettings = consentRequestParameters.getConsentDebugSettings();
                    // The debug-device hint is logged only when there are no debug settings or
                    // they do not mark a test device.
                    if (consentDebugSettings == null || !consentDebugSettings.isTestDevice()) {
                        Log.i("UserMessagingPlatform", "Use new ConsentDebugSettings.Builder().addTestDeviceHashedId(\"" + w_2.a(consentManager.a) + "\") to set this as a debug device.");
                    }
                    mo consentRequest = consentManager.a(consentManager.f.a(activity, consentRequestParameters));
                    Z_2 consentResult = new Y_2(consentManager.g, consentRequest).a();
                    // The status and requirement are saved in two separate apply calls before the
                    // success listener is queued.
                    consentStore.b.edit().putInt("consent_status", consentResult.a).apply();
                    consentStore.b.edit().putString("privacy_options_requirement_status", consentResult.b.name()).apply();
                    consentManager.e.c.set(consentResult.c);
                    // The success listener runs through consentManager.h.a, not through the
                    // handler used for failures.
                    consentManager.h.a.execute(new A5.e_2(17, consentManager, onConsentInfoUpdateSuccessListener, consentResult, false));
                    return;
                } catch (P_2 e) {
                    // A P_2 failure goes to the failure listener unchanged through the handler.
                    handler.post(new U_2(onConsentInfoUpdateFailureListener, e, 0));
                    return;
                } catch (RuntimeException e) {
                    // Any other RuntimeException is wrapped in a P_2 with code 1 that carries its
                    // stack trace text.
                    P_2 consentException = new P_2(1, "Caught exception when trying to request consent info update: ".concat(String.valueOf(Log.getStackTraceString(e))));
                    handler.post(new U_2(onConsentInfoUpdateFailureListener, consentException, 1));
                    return;
                }
            }
            default: {
                p1_2 appMetadata = (p1_2) this.job;
                String origin = (String) this.frameIndex;
                String name = (String) this.scope;
                V_2 receiver = (V_2) this.frameSelections;
                L0_2 appMeasurementHost = (L0_2) this.project;
                ArrayList arrayList = new ArrayList();
                try {
                    F_2 service = appMeasurementHost.g;
                    // With no service connected, this returns early, yet the finally block still
                    // hands the empty list to the receiver.
                    if (service == null) {
                        appMeasurementHost.C1().i.d(name, origin, "Failed to get conditional properties; not connected to service");
                        return;
                    }
                    // appMetadata goes to A_2.i before the remote call.
                    A_2.i(appMetadata);
                    arrayList = m1_2.c2(service.L3(name, origin, appMetadata));
                    appMeasurementHost.w1();
                    return;
                } catch (RemoteException e) {
                    appMeasurementHost.C1().i.f(name, "Failed to get conditional properties; remote exception", origin, e);
                    return;
                } finally {
                    // Runs on every path, so the receiver gets the fetched list on success and an
                    // empty list after a missing service or a RemoteException.
                    appMeasurementHost.d1().D1(receiver, arrayList);
                }
            }
        }
    }
}
