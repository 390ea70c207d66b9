/*
 * Runs one of several telemetry jobs on a task queue, chosen by the type fixed at construction,
 * with arg and source holding that job's inputs. Type 0 gathers memory, disk, network and
 * orientation figures into string key/value pairs; type 1 applies a Config to a ServiceMonitor;
 * type 2 records a referrer from the first qualifying activity event; type 3 refreshes
 * SignalMonitor's carrier and signal fields; types 4 and 5 serve StateListener events. Types 7 and
 * 6 fan an update out: 7 posts one type-6 task per registered listener, and each 6 delivers the
 * update to its listener. Every other type, including 8, hands source to the Callback in arg.
 */
package app.telemetry;

import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MetricsTask extends BaseTask {

    /**
     * Selects the branch taken in run; arg and source must match the casts of that branch.
     */
    public final int type;

    /**
     * Input whose class depends on type: a Throwable, Config, event, SignalStrength, listener or
     * update.
     */
    public final Object arg;
    /**
     * Object the job works on or reports to, such as a hub, monitor, listener or the parent task.
     */
    public final Object source;

    /**
     * Builds a type-0 snapshot task; arg must be a non-null Throwable and source a non-null Map,
     * since both are dereferenced when it runs.
     */
    public MetricsTask(String label, long timestamp, String detail, Throwable arg, HashMap source) {
        this.type = 0;
        this.arg = arg;
        this.source = source;
    }

    /**
     * General form used by the hubs, callbacks and the fan-out in type 7.
     */
    public MetricsTask(Object source, int type, Object arg) {
        this.type = type;
        this.source = source;
        this.arg = arg;
    }

    /**
     * Builds a type-8 task, which falls to the default branch and passes source to the accept of
     * arg.
     */
    public MetricsTask(Callback arg, AppState source) {
        this.type = 8;
        this.arg = arg;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                HashMap hashMap = new HashMap();
                // Each probe is wrapped on its own, so a RuntimeException only drops that key and
                // the snapshot carries on.
                try {
                    hashMap.put("mem.java.max", Long.toString(Runtime.getRuntime().maxMemory()));
                } catch (RuntimeException e) {
                    Log.getStackTraceString(e);
                }
                try {
                    android.os.Debug.MemoryInfo memoryInfo = new android.os.Debug.MemoryInfo();
                    Debug.getMemoryInfo(memoryInfo);
                    // getTotalPss reports kilobytes, so multiplying by 1024 stores bytes, e.g.
                    // 2048 kB becomes 2097152.
                    hashMap.put("mem.pss", Long.toString(memoryInfo.getTotalPss() * 1024L));
                } catch (RuntimeException e) {
                    Log.getStackTraceString(e);
                }
                AppState appState = (AppState) ((StateTracker) Monitors.get().stateTracker).state;
                // A missing state is treated as value 1.
                int stateValue = appState == null ? 1 : appState.value;
                int applicationState;
                // Maps state value 1 to -1, 2 to 0 and 3 to 2.
                if (stateValue != 1) {
                    if (stateValue != 2) {
                        if (stateValue != 3) {
                            throw null;
                        }
                        applicationState = 2;
                    } else {
                        applicationState = 0;
                    }
                } else {
                    applicationState = -1;
                }
                // All map values are decimal strings, so application.state is "-1", "0" or "2".
                hashMap.put("application.state", Integer.toString(applicationState));
                ((SignalMonitor) Monitors.get().signalMonitor).getClass();
                hashMap.put("net.status", Integer.toString(enums.EnumOrdinals.ordinal(SignalMonitor.networkStatus())));
                hashMap.put("orientation", Integer.toString(((OrientationMonitor) Monitors.get().orientationMonitor).orientation));
                // Reads VmRSS, VmSize and VmPeak of this process
                Pattern pattern = Pattern.compile("^Vm(RSS|Size|Peak):\\s+(\\d+)\\s+kB$");
                // Reads the status file of the current process; a line such as "VmRSS:   51200 kB"
                // yields key RSS and value 51200, kept in kB unlike mem.pss.
                File file = new File(new File("/proc/" + Integer.toString(android.os.Process.myPid())), "status");
                InputStream inputStream = null;
                BufferedReader bufferedReader = null;
                try {
                    inputStream = new FileInputStream(file);
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                        Matcher matcher = pattern.matcher(readLine);
                        // With ^ and $ the whole line must match, so lines with another unit or
                        // extra text are skipped.
                        if (matcher.find()) {
                            String key = matcher.group(1);
                            String value = matcher.group(2);
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                // c starts at 65535, which matches no branch below, so a key that
                                // is not recognised adds nothing.
                                char c = 65535;
                                // The hash test narrows the candidate and equals confirms it,
                                // giving RSS 0, Size 1 and Peak 2.
                                int hashCode = key.hashCode();
                                if (hashCode != 81458) {
                                    if (hashCode != 2483455) {
                                        if (hashCode == 2577441 && key.equals("Size")) {
                                            c = 1;
                                        }
                                    } else if (key.equals("Peak")) {
                                        c = 2;
                                    }
                                } else if (key.equals("RSS")) {
                                    c = 0;
                                }
                                // RSS goes to mem.rss, Peak to mem.virt.max and Size to mem.virt.
                                if (c == 0) {
                                    hashMap.put("mem.rss", value);
                                } else if (c == 2) {
                                    hashMap.put("mem.virt.max", value);
                                } else if (c == 1) {
                                    hashMap.put("mem.virt", value);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // A failed open or read keeps whatever keys were already added before the
                    // failure.
                    Log.getStackTraceString(e);
                } finally {
                    // Closing in finally releases the file even when reading stops part way.
                    streams.StreamUtils.closeQuietly(inputStream);
                    streams.StreamUtils.closeQuietly(bufferedReader);
                }
                File dataDirectory = Environment.getDataDirectory();
                StatFs statFs = new StatFs(dataDirectory.getPath());
                long blockSizeLong = statFs.getBlockSizeLong();
                // Free space is available blocks times block size, e.g. 1000 blocks of 4096 bytes
                // gives 4096000 bytes.
                hashMap.put("disk.size.free", Long.toString(statFs.getAvailableBlocksLong() * blockSizeLong));
                File dataDirectory2 = Environment.getDataDirectory();
                StatFs statFs2 = new StatFs(dataDirectory2.getPath());
                long blockSizeLong2 = statFs2.getBlockSizeLong();
                // Total size uses the full block count with the same multiplication on a fresh
                // StatFs.
                hashMap.put("disk.size.total", Long.toString(statFs2.getBlockCountLong() * blockSizeLong2));
                CrashReporter crashReporter = (CrashReporter) Monitors.get().crashReporter;
                ((Throwable) this.arg).getClass();
                crashReporter.getClass();
                Collections.emptyList();
                // notifyListeners posts a type-7 task, so delivery to the reporter's listeners
                // happens later on its queue.
                crashReporter.notifyListeners(new animation.AnimatorListenerEntry(26));
                // source must be a non-null Map here.
                if (((Map) this.source).isEmpty()) {
                    synchronized (ReportRegistry.class) {
                    }
                } else {
                    synchronized (ReportRegistry.class) {
                    }
                }
                return;
            }
            case 1: {
                // arg is the Config and source the ResultCallback that posted this task; the
                // config is stored on the callback's monitor before the check so the check can
                // read it.
                Config config = (Config) this.arg;
                boolean enabled = config.enabled;
                ResultCallback resultCallback = (ResultCallback) this.source;
                ServiceMonitor serviceMonitor = resultCallback.owner;
                serviceMonitor.config = config;
                ServiceMonitor.checkPlayServices(serviceMonitor);
                ServiceMonitor monitor = resultCallback.owner;
                InstantAppState sink = monitor.sink;
                ResultCallback callback = monitor.listener;
                sink.getClass();
                // Kind 1 removes the monitor's listener from the sink's listener set when the sink
                // runs this update.
                sink.post(new ListenerUpdate(sink, callback, 1));
                return;
            }
            case 2: {
                ActivityListener activityListener = (ActivityListener) this.source;
                // Only the first qualifying event is used: once referrer is set, later events skip
                // this branch.
                if (((InstantAppState) activityListener.owner).referrer == null && enums.EnumOrdinals.isSame(((ActivityEvent) this.arg).level, 1)) {
                    String string = ((ActivityEvent) this.arg).extras.getString("activity_name");
                    InstantAppState appState = (InstantAppState) activityListener.owner;
                    // The referrer is stored before dispatchState so that dispatch runs with it
                    // set.
                    appState.referrer = string;
                    InstantAppState.dispatchState(appState);
                    OrientationMonitor helper = appState.helper;
                    ActivityListener dispatcher = appState.dispatcher;
                    helper.getClass();
                    // Kind 1 unregisters the dispatcher from helper once a referrer has been
                    // recorded.
                    helper.post(new ListenerUpdate(helper, dispatcher, 1));
                    return;
                }
                return;
            }
            case 3: {
                // source is the SignalMonitor being refreshed and arg the latest SignalStrength,
                // which may be null.
                SignalMonitor signalMonitor = (SignalMonitor) this.source;
                signalMonitor.getClass();
                TelephonyManager telephonyManager = (TelephonyManager) com.bumptech.glide.e_2.a.getSystemService("phone");
                String networkOperatorName = telephonyManager.getNetworkOperatorName();
                String networkOperator = telephonyManager.getNetworkOperator();
                String simOperator = telephonyManager.getSimOperator();
                String simOperatorName = telephonyManager.getSimOperatorName();
                // Stays empty below API 28, when the name is null, or when the method is missing.
                String carrierName = "";
                if (Build.VERSION.SDK_INT >= 28) {
                    try {
                        CharSequence simCarrierIdName = telephonyManager.getSimCarrierIdName();
                        if (simCarrierIdName != null) {
                            carrierName = simCarrierIdName.toString();
                        }
                    } catch (NoSuchMethodError ignored) {
                    }
                }
                // Stays 0 when the permission is absent on API 30 or later, or when a
                // SecurityException is thrown.
                int networkType = 0;
                try {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (permissions.PermissionHelper.hasPermission("android.permission.READ_PHONE_STATE")) {
                        networkType = telephonyManager.getDataNetworkType();
                    } else if (sdkInt < 30) {
                        networkType = telephonyManager.getNetworkType();
                    }
                } catch (SecurityException ignored) {
                }
                String networkTypeText = Integer.toString(networkType);
                SignalStrength signalStrength = (SignalStrength) this.arg;
                // Remains -1 only when no step below assigns it, e.g. a GSM reading of 99 after
                // every other source failed.
                int dbm = -1;
                // First valid cell reading, then the hidden getDbm(), then per-technology values
                resolve: {
                    // With no new reading, the previously stored dbm is reused, so the comparison
                    // below sees no change in it.
                    if (signalStrength == null) {
                        dbm = signalMonitor.signalDbm;
                    } else {
                        if (Build.VERSION.SDK_INT >= 29) {
                            try {
                                Iterator cellIterator = signalStrength.getCellSignalStrengths().iterator();
                                while (cellIterator.hasNext()) {
                                    int cellDbm = ((CellSignalStrength) cellIterator.next()).getDbm();
                                    // Integer.MAX_VALUE marks an unavailable cell reading, so the
                                    // first cell with a real value wins and skips every fallback.
                                    if (cellDbm != Integer.MAX_VALUE) {
                                        dbm = cellDbm;
                                        break resolve;
                                    }
                                }
                            } catch (NoSuchMethodError ignored) {
                            }
                        }
                        try {
                            // If the reflective getDbm call fails, the technology-specific
                            // readings below are tried instead.
                            dbm = (Integer) signalStrength.getClass().getMethod("getDbm", new Class[0]).invoke(signalStrength, new Object[0]);
                        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
                            if (signalStrength.isGsm()) {
                                // The code treats MAX_VALUE from readDbm as no reading and moves
                                // to the next technology, starting with LTE.
                                int g = SignalMonitor.readDbm(signalStrength, "getLteDbm", "rsrp", 9);
                                if (g == Integer.MAX_VALUE) {
                                    g = SignalMonitor.readDbm(signalStrength, "getTdScdmaDbm", "mTdscdma", 14);
                                    // The condition reduces to g outside -110..-25, so a TD-SCDMA
                                    // value such as -80 is used while -115 or -20 falls through to
                                    // WCDMA.
                                    if (g > -25 || g == Integer.MAX_VALUE
                                            || g < -49 && (g < -73 && (g < -97 && g < -110))) {
                                        g = SignalMonitor.readDbm(signalStrength, "getWcdmaDbm", "mWcdma", 17);
                                        if (g == Integer.MAX_VALUE) {
                                            int gsmSignalStrength = signalStrength.getGsmSignalStrength();
                                            if ((gsmSignalStrength == 99 ? -1 : gsmSignalStrength) != -1) {
                                                // GSM signal units convert as 2 × asu − 113, e.g. 20
                                                // gives -73; 99 means unknown and leaves dbm at -1.
                                                dbm = gsmSignalStrength * 2 - 113;
                                            }
                                        } else {
                                            dbm = g;
                                        }
                                    } else {
                                        dbm = g;
                                    }
                                } else {
                                    dbm = g;
                                }
                            } else {
                                // -120 is treated as absent: EVDO replaces CDMA when it has a
                                // value and CDMA is absent or not lower, e.g. CDMA -90 with EVDO
                                // -95 gives -95.
                                dbm = signalStrength.getCdmaDbm();
                                int evdoDbm = signalStrength.getEvdoDbm();
                                if (evdoDbm != -120 && (dbm == -120 || dbm >= evdoDbm)) {
                                    dbm = evdoDbm;
                                }
                            }
                        }
                    }
                }
                // Fields are replaced and changed is set only when at least one value differs;
                // changed is never cleared here.
                if (!TextUtils.equals(signalMonitor.networkOperatorName, networkOperatorName) || !TextUtils.equals(signalMonitor.networkOperator, networkOperator) || !TextUtils.equals(signalMonitor.simOperator, simOperator) || !TextUtils.equals(signalMonitor.simCarrierName, carrierName) || !TextUtils.equals(signalMonitor.simOperatorName, simOperatorName) || !TextUtils.equals(signalMonitor.networkType, networkTypeText) || signalMonitor.signalDbm != dbm) {
                    signalMonitor.changed = true;
                    signalMonitor.networkOperatorName = networkOperatorName;
                    signalMonitor.networkOperator = networkOperator;
                    signalMonitor.simOperator = simOperator;
                    signalMonitor.simCarrierName = carrierName;
                    signalMonitor.simOperatorName = simOperatorName;
                    signalMonitor.networkType = networkTypeText;
                    signalMonitor.signalDbm = dbm;
                }
                // A SignalTask of kind 3 is posted on every run, whether or not anything changed.
                signalMonitor.post(new SignalTask(signalMonitor, 3));
                return;
            }
            case 4: {
                // arg must be a LifecycleEvent and source a StateListener.
                boolean matched = enums.EnumOrdinals.isSame(((LifecycleEvent) this.arg).state, 1);
                StateListener stateListener = (StateListener) this.source;
                events.StateEvent event;
                if (matched) {
                    Object state = stateListener.owner.state;
                    event = new events.StateEvent();
                } else {
                    Object state = stateListener.owner.state;
                    event = new events.StateEvent();
                }
                ListenerHub owner = stateListener.owner;
                int mode = StateTracker.mode;
                // Notifying the owner hub queues a type-7 task that fans the event out to its
                // listeners.
                owner.notifyListeners(event);
                return;
            }
            // Stores arg as the owner tracker's current state.
            case 5: {
                ((StateListener) this.source).owner.state = (Config) this.arg;
                return;
            }
            // Delivers the original update: source is the type-7 task whose arg holds the update,
            // and arg is the one listener to call.
            case 6: {
                ((Callback) this.arg).accept(((MetricsTask) this.source).arg);
                return;
            }
            case 7: {
                // source is the hub; each listener gets its own type-6 task on the hub's queue,
                // with this task as source so the update can be read from its arg.
                ListenerHub listenerHub = (ListenerHub) this.source;
                Iterator iterator = listenerHub.listeners.iterator();
                while (iterator.hasNext()) {
                    Callback listener = (Callback) iterator.next();
                    listenerHub.post(new MetricsTask(this, 6, listener));
                }
                return;
            }
            // Type 8 and any other unlisted type pass source, cast to AppState, to the Callback in
            // arg.
            default: {
                ((Callback) this.arg).accept((AppState) this.source);
                return;
            }
        }
    }
}
