/*
 * A ListenerHub holding a session's database, running flag, config, tracker and ads fields;
 * ConfigChangeTask reloads config here and submits restart requests to it.
 */
package app.telemetry;

import com.google.android.gms.internal.ads.Zc;

import session.SessionTracker;
import storage.DatabaseHolder;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionState extends ListenerHub {
    public DatabaseHolder database;
    public AtomicBoolean running;
    public NativeAdHolder config;
    public SessionTracker tracker;
    public Zc ads;
}
