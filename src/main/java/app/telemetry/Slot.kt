/*
 * Slot is a multi-role holder. Each constructor fixes `kind` and fills the untyped `value` and
 * `payload` fields, and each method casts those fields to the types it expects, so a method only
 * works on a Slot built for its role. The roles cover billing event logging through a transport, a
 * file read and written through a serializer, an HTTP request loop that follows redirects, an int
 * position table with a list of g0_2 markers, interstitial listener callbacks forwarded to a
 * MintegralInterstitialAdManager, and closed-caption track setup. Kind 27 makes the object behave
 * as a value pair. The shared singleton from `getInstance` is kind 0, so its `payload` is a list,
 * and `registerMemoryCallbacks` appends monitor trackers to it under that list's lock.
 */
package app.telemetry

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View

import adresult.LoadFailure
import adresult.LoadSuccess
import androidx.recyclerview.widget.g0_2
import com.norribex.jaltanor.admodule.enums.AdNetwork
import com.google.android.gms.internal.ads.Ae
import com.google.android.gms.internal.ads.At
import com.google.android.gms.internal.ads.Bt
import com.google.android.gms.internal.ads.Cd
import com.google.android.gms.internal.ads.Cl
import com.google.android.gms.internal.ads.Dd
import com.google.android.gms.internal.ads.Dw
import com.google.android.gms.internal.ads.EI
import com.google.android.gms.internal.ads.E_2
import com.google.android.gms.internal.ads.Ee
import com.google.android.gms.internal.ads.Fa
import com.google.android.gms.internal.ads.Fp
import com.google.android.gms.internal.ads.GI
import com.google.android.gms.internal.ads.HI
import com.google.android.gms.internal.ads.Jw
import com.google.android.gms.internal.ads.Lm
import com.google.android.gms.internal.ads.Mn
import com.google.android.gms.internal.ads.Nn
import com.google.android.gms.internal.ads.No
import com.google.android.gms.internal.ads.Qm
import com.google.android.gms.internal.ads.TH
import com.google.android.gms.internal.ads.Wa
import com.google.android.gms.internal.ads.Y_2
import com.google.android.gms.internal.ads.Yl
import com.google.android.gms.internal.ads.Zl
import com.google.android.gms.internal.ads.ax
import com.google.android.gms.internal.ads.d3_2
import com.google.android.gms.internal.ads.dG
import com.google.android.gms.internal.ads.eG
import com.google.android.gms.internal.ads.fk
import com.google.android.gms.internal.ads.ha
import com.google.android.gms.internal.ads.ib
import com.google.android.gms.internal.ads.kb
import com.google.android.gms.internal.ads.ky
import com.google.android.gms.internal.ads.po
import com.google.android.gms.internal.ads.pv
import com.google.android.gms.internal.ads.rn
import com.google.android.gms.internal.ads.s7_2
import com.google.android.gms.internal.ads.t5_2
import com.google.android.gms.internal.ads.ue
import com.google.android.gms.internal.ads.uv
import com.google.android.gms.internal.ads.v5_2
import com.google.android.gms.internal.ads.w0_2
import com.google.android.gms.internal.ads.y7_2
import com.google.android.gms.internal.ads.yp
import com.google.android.gms.internal.ads.z7_2
import com.google.android.gms.internal.play_billing.B0_2
import com.google.android.gms.internal.play_billing.E0_2
import com.google.android.gms.internal.play_billing.L0_2
import com.google.android.gms.internal.play_billing.P0_2
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import mintegral.MintegralInterstitialAdManager

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService

// Holds two untyped slots whose meaning depends on [kind].
class Slot : I1.p_2, S7.m_2, Dd, M3.e_2, pv, ky, At, Bt, Lm, HI, NewInterstitialListener, t1.D_2 {

    /**
     * Set once by every constructor. Kind 27 switches `toString`, `hashCode` and `equals` to pair
     * behaviour, and kind 14 changes what `i_3` does.
     */
    val kind: Int
    /**
     * First slot, whose type depends on the constructor, for example a map, a File, a billing
     * logger, the Context used by `performRequest`, or the int position table.
     */
    var value: Any? = null
    /**
     * Second slot. It holds the billing transport, serializer, executor holder, caption track
     * array, SDK version string, marker list or ad manager, depending on the role.
     */
    var payload: Any? = null

    companion object {
        /**
         * Lazily created kind-0 Slot. Kind 0 falls into the constructor's else branch, so its
         * payload is an empty ArrayList used as the tracker registry.
         */
        var instance: Slot? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): Slot {
            // `@Synchronized` on the companion means concurrent first calls still create only one
            // instance.
            if (instance == null) instance = Slot(0)
            return instance!!
        }

        /**
         * Decodes through ImageDecoder with an H1.b_2 built from the three arguments. It throws
         * IOException when the result is not an AnimatedImageDrawable, so callers only ever
         * receive a wrapped animated drawable.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(source: ImageDecoder.Source, sizeSelector: Int, interpolator: Int, listenerOrNull: z1.h_2): I1.A_2 {
            val drawable = ImageDecoder.decodeDrawable(source, H1.b_2(
                sizeSelector, interpolator, listenerOrNull
            ))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return I1.A_2(
                drawable,
                2
            )
        }
    }

    /**
     * Stores the arguments exactly as given: first into value and second into payload, with no
     * default containers created.
     */
    constructor(kind: Int, first: Any?, second: Any?, flag: Boolean) {
        this.kind = kind
        value = first
        payload = second
    }

    /**
     * Picks default containers by kind. Kind 1 gets two HashMaps. Kind 6 gets a key list plus a
     * map, which `getOrCreateList` and `findAssignableEntries` use. Kind 22 gets a Cl wrapped by
     * rn. Every other kind gets an empty payload list.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                this.value = HashMap<Any, Any>()
                this.payload = HashMap<Any, Any>()
            }

            6 -> {
                this.payload = ArrayList<Any>()
                this.value = HashMap<Any, Any>()
            }

            22 -> {
                val cl = Cl(18)
                this.value = cl
                this.payload = rn(cl, 21)
            }

            // Payload stays null here, so `getUnmodifiableMap` builds its snapshot on the first
            // call.
            23 -> {
                this.value = HashMap<Any, Any>()
            }
            else -> {
                this.payload = ArrayList<Any>()
            }
        }
    }

    /**
     * Leaves both slots null. Methods that accept a null value, such as `ensureCapacity` or
     * `readObject`, still work on such an object.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * The argument order is swapped relative to the field order: the first argument goes to
     * payload and the second to value.
     */
    constructor(first: Any?, kind: Int, second: Any?) {
        this.kind = kind
        payload = first
        value = second
    }

    /**
     * Builds a billing logger. Payload is a B1.I_2 transport whose field d receives a factory
     * result obtained after initializing o3.r_2 with the context. Value keeps the logger that is
     * attached to every record sent.
     */
    constructor(context: Context?, logger: L0_2?) {
        kind = 28
        val transport = B1.I_2(11, false)
        try {
            o3.r_2.b(context)
            val factory = o3.r_2.a().c(m3.a_2.e)
            transport.d = factory.a(
                "PLAY_BILLING_LIBRARY",
                l3.c_2("proto"),
                com.google.android.gms.common.api.internal.a_2(15)
            )
        } catch (e: Throwable) {
            // Any setup failure only sets the transport's c flag, so construction itself never
            // throws from this block.
            transport.c = true
        }
        payload = transport
        value = logger
    }

    /**
     * The ConcurrentHashMap in value is filled by `putEntry`, and the executor holder in payload
     * is used by `scheduleUpdate`.
     */
    constructor(executorHolder: Zl) {
        kind = 19
        payload = executorHolder
        value = ConcurrentHashMap<Any, Any>()
    }

    /**
     * The track array has one slot per caption format. `addCaptionTracks` fills it, and
     * `handleBoxData` passes it on to ib.j.
     */
    constructor(captionFormats: List<*>) {
        kind = 13
        value = captionFormats
        payload = arrayOfNulls<Y_2>(captionFormats.size)
    }


    /**
     * The payload serializer wraps a B1.p_2 built from the last three arguments. `readObject` and
     * `writeObject` pair it with the file kept in value.
     */
    constructor(file: File?, objectOutputStream: String, jsonSerializer: Int, jsonDeserializer: N5.f_2) {
        kind = 11
        value = file
        payload = Q3.j_2(
            B1.p_2(
                objectOutputStream,
                jsonSerializer,
                jsonDeserializer
            ), 16
        )
    }

    /**
     * The same LinkedHashSet instance goes both into value and into Z5.n_2, so both refer to one
     * set object.
     */
    constructor(
        app: e5.g_2,
        f: Q5.f_2,
        i: Z5.i,
        d: Z5.d_2,
        ctx: Context?,
        l: Z5.l_2,
        ex: ScheduledExecutorService?
    ) {
        kind = 9
        val set = LinkedHashSet<Any>()
        value = set
        payload = Z5.n_2(
            app, f, i, d, ctx, set, l, ex
        )
    }

    /**
     * TextUtils.isEmpty is true for null as well as "", so null or empty keys and entries are
     * skipped. This also keeps nulls out of the ConcurrentHashMap, which would reject them.
     */
    fun putEntry(key: String?, entry: String?) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(entry)) {
        } else {
            (value as ConcurrentHashMap<String, String?>)[key!!] = entry
        }
    }

    /**
     * Builds a P0_2 record through its builder, sets the logger from value and then the event, and
     * hands the built record to the transport's h. A null event is a no-op, and any Throwable is
     * logged under "BillingLogger" instead of reaching the caller.
     */
    fun logBillingEvent(event: E0_2?) {
        if (event == null) return
        try {
            val builder = P0_2.q()
            builder.d()
            P0_2.n(builder.c as P0_2, value as L0_2?)
            builder.d()
            P0_2.p(builder.c as P0_2, event)
            (payload as B1.I_2).h(builder.a() as P0_2)
        } catch (th: Throwable) {
            com.google.android.gms.internal.play_billing.o_2.g(
                "BillingLogger",
                "Unable to log.",
                th
            )
        }
    }

    /**
     * Queues a Yl bound to this Slot on the holder's executor b and returns without waiting for
     * it.
     */
    fun scheduleUpdate() {
        (payload as Zl).b.execute(Yl(this, 0))
    }

    /**
     * The error is reported only while the s7_2.I4 flag reads true. Otherwise it is dropped.
     */
    override fun H(error: Throwable) {
        if (G3.r_2.d.c.a(s7_2.I4) as Boolean) F3.o_2.A.g.g(
            "omid native display exp",
            error
        )
    }


    /**
     * Forwards the error's a() value to the Wa in value. A RemoteException from that call is
     * logged and swallowed.
     */
    override fun M(adError: A3.b_2) {
        try {
            (value as Wa).L1(adError.a())
        } catch (e: RemoteException) {
            K3.i.g("", e)
        }
    }

    override fun c() {
        val stream = value as I1.x_2
        // Holds the stream's own lock so that reading b.size and writing d cannot interleave with
        // other code synchronized on the same stream.
        synchronized(stream) { stream.d = stream.b.size }
    }

    override fun e() {
    }

    override fun d(result: Any?) {
        // Hands the View kept in value and the po result to fk.m.
        val view = payload as fk
        view.m(value as View, result as po)
    }

    override fun toString(): String {
        // Only pairs print their contents. Other kinds keep Any's default text.
        return if (kind != 27) super.toString() else "Pair{$value $payload}"
    }

    /**
     * Pair hash is the XOR of both element hashes, with null counting as 0. For example, hashes 6
     * and 3 give 6 xor 3 = 5. Swapped pairs hash alike but are still told apart by `equals`.
     */
    override fun hashCode(): Int {
        return if (kind != 27) super.hashCode() else {
            val first = value
            var secondHash = 0
            val firstHash = first?.hashCode() ?: 0
            val second = payload
            if (second != null) {
                secondHash = second.hashCode()
            }
            return firstHash xor secondHash
        }
    }

    // A pair equals another pair whose elements equal its own, in order.
    override fun equals(o: Any?): Boolean {
        // Non-pair kinds fall back to identity equality. A pair only matches another Slot of kind
        // 27, never a Slot of another kind.
        return if (kind != 27) super.equals(o) else o is Slot && o.kind == 27 && o.value == value && o.payload == payload
    }



    /**
     * Builds one GI per track index from 0 up to group.a, combining the track's support value, the
     * EI in value and the string in payload. Jw.x then receives the filled count together with the
     * possibly larger backing array.
     */
    override fun g(
        index: Int,
        group: ue?,
        supports: IntArray?
    ): ax {
        // The array starts at 4 entries. A group with 5 tracks therefore forces one growth when
        // the fifth entry arrives.
        var objArr = arrayOfNulls<Any>(4)
        var count: Int = 0
        var trackIndex = 0

        while (trackIndex < (group as ue).a) {
            val support = supports!!.get(trackIndex)
            val info = GI(index, group, trackIndex, (value as EI), support, (payload as String))
            count++
            val length = objArr.size
            // Grows only when the next entry would not fit. Dw.d picks the new length from the old
            // length and the required count.
            if (length < count) objArr = Arrays.copyOf(objArr, Dw.d(length, count))
            objArr[count - 1] = info
            trackIndex++
        }
        return Jw.x(count, objArr)
    }

    @Throws(Qm::class)
    override fun a_7(request: Any?): Any? {
        // The request must be an Mn, and the Nn result or Qm failure passes through unchanged.
        return performRequest(request as Mn)
    }


    override fun f(
        classId: Z7.b_2,
        source: F7.a_2
    ): S7.k_2 {
        val finder = value as D2.d_2
        // Delegates to D2.d_2.Q and passes the payload list as its third argument.
        return finder.Q(classId, source, payload as ArrayList<*>)
    }

    /**
     * When payload's c holds an exception, a non-null bitmap is first returned to the pool so it
     * is not lost, and then the exception is thrown. With c null nothing happens.
     */
    override fun h(pool: C1.a_2, bitmap: Bitmap?) {
        val exception = (payload as V1.e_2).c
        if (exception != null) {
            if (bitmap != null) {
                pool.b(bitmap)
            }
            throw exception
        }
    }

    override fun a_6(listener: Any?) {
        // Delivers the dG event from value, together with the TH in payload, to the listener's j.
        val event = value as dG
        (listener as eG).j(event, (payload as TH))
    }

    /**
     * Returns null when no file is set, when the file does not exist, or when deserialization
     * fails. A failed read deletes the file, so later calls see a missing file and return null
     * quickly.
     */
    fun readObject(): Any? {
        val file = value as File? ?: return null
        if (!file.exists()) {
            file.name
            return null
        }
        var failed = false
        var result: Any? = null
        var stream: FileInputStream? = null
        try {
            stream = FileInputStream(file)
            result = (payload as Q3.j_2).g(stream)
        } catch (e: Exception) {
            file.name
            Log.getStackTraceString(e)
            failed = true
        } finally {
            // Closes the stream whether or not deserialization threw, which lets the deletion
            // below act on a closed file.
            e5.b_2.a(stream)
        }
        if (failed) {
            file.name
            file.delete()
        }
        return result
    }

    /**
     * Registers activity lifecycle callbacks at most once per Slot. Along the way it ensures the
     * process-wide memory and runtime monitors exist, each with one tracker added to the singleton
     * registry. Nothing happens if callbacks are already stored in value, if context is null, or
     * if the application context is not an Application.
     */
    fun registerMemoryCallbacks(context: Context?, cursor: MatrixCursor?) {
        // Value doubles as the "already registered" marker. It becomes non-null only at the end of
        // this method.
        if (value as ActivityCallbacks? != null) {
            return
        }
        if (context == null) {
            return
        }
        val applicationContext = context.applicationContext
        if (applicationContext !is Application) {
            return
        }

        // Only a context that is itself the Application captures the memory baseline. An Activity
        // context skips this block but still reaches the runtime monitor below.
        if (context is Application) {
            // Double creation is prevented by locking on the MemoryMonitor class, so threads share
            // one instance and one samples map.
            val memoryMonitor = synchronized(MemoryMonitor::class.java) {
                if (MemoryMonitor.instance == null) {
                    val monitor = MemoryMonitor()
                    monitor.samples = HashMap()
                    MemoryMonitor.instance = monitor
                }
                MemoryMonitor.instance!!
            }

            // A null tracker means no baseline has been taken yet. This keeps the baseline and
            // registry entry to one per process.
            if (memoryMonitor.tracker == null) {
                // A supplied cursor provides saved values from its first row: column 0 is the
                // start time, column 1 the runtime memory and column 2 the system memory. The
                // cursor is closed after reading.
                if (cursor != null) {
                    cursor.moveToFirst()
                    memoryMonitor.startTime = cursor.getLong(0)
                    memoryMonitor.baseRuntimeMemory = cursor.getLong(1)
                    memoryMonitor.baseSystemMemory = cursor.getLong(2)
                    cursor.close()
                } else {
                    val runtime = Runtime.getRuntime()
                    val manager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val memoryInfo = ActivityManager.MemoryInfo()
                    manager.getMemoryInfo(memoryInfo)

                    memoryMonitor.startTime = MemoryMonitor.startNanos
                    // Used heap is total minus free. For example, 64 MB total and 24 MB free gives
                    // 40 MB. System memory is derived the same way from totalMem and availMem.
                    memoryMonitor.baseRuntimeMemory = runtime.totalMemory() - runtime.freeMemory()
                    memoryMonitor.baseSystemMemory = memoryInfo.totalMem - memoryInfo.availMem
                }

                memoryMonitor.tracker = MonitorListener(
                    memoryMonitor,
                    0
                )
                // The singleton's payload list is the shared tracker registry. Adding to it under
                // its own lock keeps concurrent registrations from corrupting it.
                val registry = getInstance()

                run {
                    val tracker = memoryMonitor.tracker
                    synchronized((registry.payload) as ArrayList<Any?>) {
                        (registry.payload as ArrayList<Any?>).add(
                            tracker
                        )
                    }
                }
            }
        }

        // Unlike the memory monitor, this monitor is created for any valid context. It starts with
        // count 0 and started false.
        val runtimeMonitor = synchronized(RuntimeMonitor::class.java) {
            if (RuntimeMonitor.instance == null) {
                val monitor = RuntimeMonitor()
                monitor.count = 0
                monitor.started = false
                monitor.samples = HashMap()
                RuntimeMonitor.instance = monitor
            }
            RuntimeMonitor.instance!!
        }

        if (runtimeMonitor.tracker == null) {
            System.nanoTime()
            runtimeMonitor.tracker = MonitorListener(runtimeMonitor, 1)

            val registry = getInstance()

            run {
                val tracker = runtimeMonitor.tracker
                synchronized((registry.payload) as ArrayList<Any?>) {
                    (registry.payload as ArrayList<Any?>).add(
                        tracker
                    )
                }
            }
        }

        // The callbacks object is stored in value before being registered, which marks this Slot
        // as done for future calls.
        val callbacks = ActivityCallbacks(this, 0)
        value = callbacks
        applicationContext.registerActivityLifecycleCallbacks(
            callbacks
        )
    }

    /**
     * Serializes obj into the file through the payload serializer. It throws IOException when
     * d9.a_2.a reports the parent directory cannot be created; like any other failure this is
     * caught and logged, and the file is deleted so `readObject` never parses a half-written file.
     */
    fun writeObject(obj: Any?) {
        val file = value as File
        var failed = false
        var stream: FileOutputStream? = null
        try {
            if (!d9.a_2.a(file)) throw IOException("Cannot create parent directory!")
            stream = FileOutputStream(file)
            (payload as Q3.j_2).f(stream, obj)
        } catch (e: Exception) {
            file.name
            Log.getStackTraceString(e)
            failed = true
        } finally {
            e5.b_2.a(stream)
        }
        if (failed) {
            file.name
            file.delete()
        }
    }

    /**
     * Calls onFailure on the C9.f_2 callback with the stored call. An exception thrown by the
     * callback goes to C9.c0_2.p and is printed, and is never rethrown.
     */
    fun notifyFailure(error: Throwable?) {
        try {
            (value as C9.f_2).onFailure(payload as C9.z_2, error)
        } catch (th2: Throwable) {
            C9.c0_2.p(th2)
            th2.printStackTrace()
        }
    }

    /**
     * Reads three header fields only when data.n() is at least 9, and returns silently unless all
     * three match the expected constants. On a match it passes the timestamp, the data and the
     * caption track array from `addCaptionTracks` to ib.j.
     */
    fun handleBoxData(timeUs: Long, data: yp) {
        if (data.n() >= 9) {
            val q = data.q()
            val q2 = data.q()
            val v = data.v()
            if (q != 434) return
            if (q2 != 1195456820) return
            if (v != 3) return
            ib.j(timeUs, data, payload as Array<Y_2?>)
        }
    }

    /**
     * For kind 14, rejects the pending engine request: it logs, fails the Cd with a Y3.m_2 error,
     * and then calls p on the ha. For any other kind, it writes the y7_2 payload into a parcel
     * obtained from the binder and sends it through o3 with code 1.
     */
    override fun i_3() {
        if (kind != 14) {
            val binder: t5_2 = (this.value as No).b as z7_2
            val parcel = binder.E()
            v5_2.e(
                parcel,
                payload as y7_2
            )
            binder.o3(parcel, 1)
            return
        }
        J3.J_2.m("callJs > getEngine: Promise rejected")
        val error = Y3.m_2("Unable to obtain a JavascriptEngine.")
        (value as Cd).c(error)
        (payload as ha).p()
    }

    /**
     * The interstitial listener callbacks below only log, except close, show and show-failure,
     * which reach the manager's callback, and resource load results, which reach the D8.f_2 in
     * value. A null manager callback is skipped by the safe call.
     */
    override fun onAdClicked(ids: MBridgeIds?) {
        Log.d("MintegralInterstitialAdManager", "onAdClicked: ")
    }

    override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
        val ad = payload as MintegralInterstitialAdManager
        // Reports the close to the manager's callback tagged with the MINTEGRAL network value.
        ad.callback?.onAdClosed(AdNetwork.MINTEGRAL)
        Log.d("MintegralInterstitialAdManager", "onAdClose: ")
    }

    override fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
        Log.d("MintegralInterstitialAdManager", "onAdCloseWithNIReward: ")
    }

    override fun onAdShow(ids: MBridgeIds?) {
        val ad = payload as MintegralInterstitialAdManager
        ad.callback?.onAdShowed(AdNetwork.MINTEGRAL)

        Log.d("MintegralInterstitialAdManager", "onAdShow: ")
    }

    override fun onEndcardShow(ids: MBridgeIds?) {
        Log.d("MintegralInterstitialAdManager", "onEndcardShow: ")
    }

    override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
        // Campaign success only logs. The load result is reported once resources finish loading.
        Log.d("MintegralInterstitialAdManager", "loadAdBidding onLoadCampaignSuccess: ")
    }

    override fun onResourceLoadFail(ids: MBridgeIds?, message: String?) {
        Log.d("MintegralInterstitialAdManager", "loadAdBidding onResourceLoadFail: $message")

        // The failure message is wrapped in LoadFailure and completes the pending load through the
        // D8.f_2 in value.
        val errorCode = LoadFailure(message)
        (value as D8.f_2).g(errorCode)
    }

    override fun onResourceLoadSuccess(ids: MBridgeIds?) {
        Log.d("MintegralInterstitialAdManager", "loadAdBidding onResourceLoadSuccess: ")
        val ad = payload as MintegralInterstitialAdManager
        // Success carries the manager's interstitialHandler, so the receiver gets the handler that
        // can show the loaded ad.
        val success = LoadSuccess(ad.interstitialHandler)
        (value as D8.f_2).g(success)
    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        val ad = payload as MintegralInterstitialAdManager
        // Kotlin's toString on a null String? yields "null", so the callback always receives a
        // non-null message.
        ad.callback?.onAdShowFailed(message.toString())
        Log.d("MintegralInterstitialAdManager", "onShowFail: ")
    }

    override fun onVideoComplete(ids: MBridgeIds?) {
        Log.d("MintegralInterstitialAdManager", "onVideoComplete: ")
    }

    /**
     * With a null ad, reports the failure to the Wa adapter and returns null. Otherwise it passes
     * the ad's view, wrapped by h4.b_2, to the adapter's r and returns a kb wrapping the Fa in
     * payload. A RemoteException is logged, and on the non-null path the kb is still returned.
     */
    override fun onSuccess(result: Any?): kb? {
        val ad = result as M3.j_2?
        val adapterResponseInfo: kb?
        val adapter = value as Wa
        if (ad == null) {
            K3.i.i("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
            adapterResponseInfo = null
            try {
                adapter.a("Adapter returned null.")
            } catch (e2: RemoteException) {
                K3.i.g("", e2)
            }
        } else {
            try {
                val view = ad.a()
                adapter.r(h4.b_2(view))
            } catch (e3: RemoteException) {
                K3.i.g("", e3)
            }
            adapterResponseInfo = kb(payload as Fa)
            return adapterResponseInfo
        }
        return adapterResponseInfo
    }

    /**
     * Records the key once in the payload list, which preserves first-use order. It creates an
     * empty list on first request and returns the live list, so callers add to it directly under
     * no further lock.
     */
    @Synchronized
    fun getOrCreateList(key: String): MutableList<Any> {
        if (!(payload as ArrayList<Any?>).contains(key)) {
            (payload as ArrayList<Any?>).add(key)
        }

        var list = (value as HashMap<String, MutableList<Any>>)[key]

        if (list == null) {
            list = ArrayList()
            (value as HashMap<String, MutableList<Any>>)[key] = list
        }

        return list
    }

    /**
     * Walks keys in first-use order and keeps each entry.b where entry.a is a supertype of
     * classType and entry.b is a subtype of priorityThreshold. A class already collected is not
     * added again. Keys without a map entry are skipped.
     */
    @Synchronized
    fun findAssignableEntries(classType: Class<*>, priorityThreshold: Class<*>): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (key in payload as ArrayList<String>) {
            val entries = (value as HashMap<String, List<Q1.c_2>>)[key]
                ?: continue
            for (entry in entries) {
                if (
                    entry.a.isAssignableFrom(classType)
                    && priorityThreshold.isAssignableFrom(entry.b)
                    && !result.contains(entry.b)
                ) {
                    result.add(entry.b)
                }
            }
        }
        return result
    }

    @Synchronized
    fun getUnmodifiableMap(
    ): Map<*, *> {
        // The copy is made once and cached in payload. Later changes to value do not appear: a map
        // holding one entry at the first call still reports one entry after a second is added.
        if (payload as Map<*, *>? == null) {
            payload = (Collections.unmodifiableMap(HashMap<Any, Any>(value as HashMap<Any, Any>)))
        }
        return payload as Map<*, *>
    }

    /**
     * Wraps the delegate from payload's own i_6 together with the Ee config fields and an Fp built
     * from that config into a new Ae.
     */
    override fun i_6(): uv? {
        val config = value as Ee
        val delegate = (payload as pv).i_6()
        val fp = Fp(config, 16)
        return Ae(
            config.b, delegate, config.p, config.q, config, fp
        )
    }

    /**
     * Keeps the int table in value large enough to index position, with -1 marking empty slots. A
     * null table becomes max(position, 10) + 1 entries, so position 3 gives 11. A full table
     * doubles until it exceeds position: size 11 with position 30 goes 22, then 44. New entries
     * are filled with -1.
     */
    fun ensureCapacity(position: Int) {

        val arr = value as IntArray?
        if (arr == null) {
            val desiredSize = Math.max(position, 10)
            value = IntArray(desiredSize + 1).also {
                Arrays.fill(it, -1)
            }
        } else if (position >= arr.size) {
            val target = position
            var newSize = arr.size
            while (newSize <= target) newSize *= 2

            value = IntArray(newSize)
                .also {
                    System.arraycopy(arr, 0, it, 0, arr.size)
                    Arrays.fill(it, arr.size, it.size, -1)
                }
        }
    }

    /**
     * Clears slots from position onward and returns where clearing stopped. The last marker whose
     * b equals position is removed first. Then the first remaining marker at or past position is
     * also removed, and clearing stops after its b. For example, with size 20, position 5 and next
     * marker b 8, slots 5 to 8 are cleared and 9 is returned. With no such marker, everything to
     * the end is cleared and the size is returned.
     */
    fun removeAt(position: Int): Int {
        val arr = value as IntArray? ?: return -1

        if (position >= arr.size) return -1

        val changedPositions = payload as MutableList<g0_2>?

        var lastIndex = -1
        var nextIndex = -1
        if (changedPositions != null) {
            for (i in changedPositions.size - 1 downTo 0) {
                if (changedPositions[i].b == position) {
                    lastIndex = i
                    break
                }
            }
            if (lastIndex != -1) {
                changedPositions.removeAt(lastIndex)
            }

            nextIndex = changedPositions.indexOfFirst { item ->
                item.b >= position
            }
        }

        return if (nextIndex == -1) {
            Arrays.fill(arr, position, arr.size, -1)
            (value as IntArray).size
        } else {
            val item = changedPositions!!.removeAt(nextIndex)
            // Capped at the table size so a marker beyond the table cannot make the fill run out
            // of bounds.
            val end = Math.min(item.b + 1, arr.size)
            Arrays.fill(arr, position, end, -1)
            end
        }
    }

    /**
     * Opens a gap of insertionLength slots set to -1 at position. Later entries shift right, and
     * those pushed past the end are dropped. Markers at or after position move up by the same
     * length: position 4 and length 2 moves marker b 7 to 9. Nothing happens without a table or
     * when position is outside it.
     */
    fun insertGap(
        position: Int,
        insertionLength: Int
    ) {
        val arr = value as IntArray?
        if (arr == null || position >= arr.size) return

        // Growing first guarantees that position plus insertionLength is a valid index before the
        // copy.
        ensureCapacity(position + insertionLength)
        val resized = value as IntArray

        System.arraycopy(resized, position, resized, position + insertionLength, resized.size - position - insertionLength)
        Arrays.fill(resized, position, position + insertionLength, -1)

        val changedPositions = payload as MutableList<g0_2>?
        if (changedPositions != null) {
            for (i in changedPositions.size - 1 downTo 0) {
                val item = (payload as MutableList<g0_2>)[i]
                if (item.b >= position) {
                    item.b = item.b + insertionLength
                }

            }
        }
    }

    /**
     * Deletes removeLength slots at position, shifts later entries left and refills the tail with
     * -1. Markers inside the removed range are dropped, and those after it move down: position 4
     * and length 3 drops b 5 and moves b 9 to 6.
     */
    fun removeGap(
        position: Int,
        removeLength: Int
    ) {
        val arr = value as IntArray? ?: return
        if (position >= arr.size) return

        ensureCapacity(position + removeLength)
        val resized = value as IntArray

        System.arraycopy(resized, position + removeLength, resized, position, resized.size - position - removeLength)
        Arrays.fill(resized, resized.size - removeLength, resized.size, -1)

        val changedPositions = payload as MutableList<g0_2>?
        if (changedPositions != null) {
            // Iterates backwards so that removing index i does not shift the markers still to be
            // visited.
            for (i in changedPositions.size - 1 downTo 0) {
                val item = (payload as MutableList<g0_2>)[i]
                if (item.b >= position) {
                    if (item.b < position + removeLength) {
                        (payload as MutableList<g0_2>).removeAt(i)
                    } else {
                        item.b = item.b - removeLength
                    }
                }
            }
        }
    }


    /**
     * Parses the raw response through the stored call's d. A parse failure goes to `notifyFailure`
     * and onResponse is never called. Exceptions thrown by onResponse are reported and printed but
     * do not trigger onFailure.
     */
    fun deliverResponse(rawResponse: N8.L_2) {
        val call = payload as C9.z_2
        val parsed = try {
            call.d(rawResponse)
        } catch (e: Throwable) {
            C9.c0_2.p(e)
            notifyFailure(e)
            return
        }

        try {
            (value as C9.f_2).onResponse(call, parsed)
        } catch (e2: Throwable) {
            C9.c0_2.p(e2)
            e2.printStackTrace()
        }
    }

    /**
     * Same flow as `logBillingEvent`, except the outcome is set through P0_2.o, so both kinds of
     * record carry the same logger and go through the same transport.
     */
    fun logBillingOutcome(outcome: B0_2?) {
        if (outcome == null) return
        try {
            val builder = P0_2.q()
            builder.d()
            P0_2.n(builder.c as P0_2, value as L0_2?)
            builder.d()
            P0_2.o(builder.c as P0_2, outcome)
            (payload as B1.I_2).h(builder.a() as P0_2)
        } catch (th: Throwable) {
            com.google.android.gms.internal.play_billing.o_2.g(
                "BillingLogger",
                "Unable to log.",
                th
            )
        }
    }

    /**
     * Sends the request with payload as the SDK version and value as the Context, following
     * redirects in a loop and disconnecting each hop. A 2xx response returns the body with elapsed
     * milliseconds in d. Other outcomes become Qm. IO failures are wrapped into Qm too.
     */
    @Throws(Qm::class)
    fun performRequest(request: Mn): Nn {
        val sdkVersion = payload as String
        val url = request.a
        val timeout = request.b
        val map = request.c
        val body = request.d
        val contentType = request.e

        val startTimeMs = SystemClock.elapsedRealtime()

        try {
            val response = Nn()
            K3.i.h("SDK version: $sdkVersion")
            K3.i.d("AdRequestServiceImpl: Sending request: $url")

            var currentUrl = URL(url)
            // Created outside the loop, so headers from every hop accumulate. A key sent by both a
            // redirect and the final response keeps all values. The status line arrives under a
            // null key, which HashMap accepts.
            val responseHeaders = HashMap<String?, MutableList<String>>()
            var redirects = 0

            while (true) {
                val httpURLConnection = currentUrl.openConnection() as HttpURLConnection
                try {
                    F3.o_2.A.c.y(this.value as Context, sdkVersion, httpURLConnection, timeout)

                    for (entry in map.entries) {
                        httpURLConnection.addRequestProperty(entry.key as String, entry.value as String)
                    }

                    if (!TextUtils.isEmpty(contentType)) {
                        httpURLConnection.setRequestProperty("Content-Type", contentType)
                    }
                    // An empty body sends no output at all. Otherwise fixed-length streaming uses
                    // the exact byte count, so no chunked encoding is used.
                    if (body.size > 0) {
                        httpURLConnection.doOutput = true
                        httpURLConnection.setFixedLengthStreamingMode(body.size)
                        var outputStream: BufferedOutputStream? = null
                        try {
                            outputStream = BufferedOutputStream(httpURLConnection.outputStream)
                            outputStream.write(body)
                        } finally {
                            e4.b_2.d(outputStream)
                        }
                    }
                    // The h_2 instance sees the connection both before the response is read and
                    // after the response code is known.
                    val httpClient = K3.h_2()
                    httpClient.a(httpURLConnection, body)
                    val responseCode = httpURLConnection.responseCode
                    val headers = httpURLConnection.headerFields

                    for (entry2 in headers.entries) {
                        val key = entry2.key
                        val values = entry2.value
                        if (responseHeaders.containsKey(key)) {
                            responseHeaders[key]!!.addAll(values)
                        } else {
                            responseHeaders[key] = ArrayList(values)
                        }
                    }
                    httpClient.b(httpURLConnection, responseCode)
                    response.a = responseCode
                    response.b = responseHeaders
                    response.c = ""

                    if (responseCode >= 200 && responseCode < 300) {
                        var inputStreamReader: InputStreamReader? = null
                        val string = try {
                            inputStreamReader = InputStreamReader(httpURLConnection.inputStream)
                            val stringBuilder = StringBuilder(8192)
                            // Reads in 2048-char chunks into a builder presized to 8192 chars,
                            // appending only the count actually read each time.
                            val buffer = CharArray(2048)
                            while (true) {
                                val read = inputStreamReader.read(buffer)
                                if (read == -1) break
                                stringBuilder.append(buffer, 0, read)
                            }
                            stringBuilder.toString()
                        } finally {
                            e4.b_2.d(inputStreamReader)
                        }

                        if (K3.h_2.c() && string != null) {
                            val bytes = string.toByteArray()
                            httpClient.d("onNetworkResponseBody", X5.c_2(bytes, 21))
                        }
                        response.c = string
                        // An empty body counts as success only when the s7_2.R4 flag is on.
                        // Otherwise the Qm(3) below is thrown, which the catch may still turn into
                        // a partial response.
                        if (!TextUtils.isEmpty(string) || (G3.r_2.d.c.a(s7_2.R4) as Boolean)) {
                            response.d = SystemClock.elapsedRealtime() - startTimeMs
                            return response
                        }

                        throw Qm(3)
                    } else if (responseCode >= 300 && responseCode < 400) {
                        // Follow the redirect target from the Location header.
                        val location = httpURLConnection.getHeaderField("Location")
                        if (TextUtils.isEmpty(location)) {
                            K3.i.i("No location header to follow redirect.")
                            throw Qm(1, "No location header to follow redirect")
                        }
                        // The redirect counter increments after switching URLs. With a limit of 3
                        // from s7_2.y4, three redirects are followed and the fourth fails.
                        currentUrl = URL(location)
                        redirects++
                        if (redirects > (G3.r_2.d.c.a(s7_2.y4) as Int)) {
                            K3.i.i("Too many redirects.")
                            throw Qm(1, "Too many redirects")
                        }
                    } else {
                        K3.i.i("Received error HTTP response code: $responseCode")
                        throw Qm(
                            1,
                            "Received error HTTP response code: $responseCode"
                        )
                    }
                } catch (th: Qm) {
                    // When enabled, a failed request still returns the partial response.
                    if (G3.r_2.d.c.a(s7_2.x7) as Boolean) {
                        // The body field keeps whatever the last hop set: "" before any 2xx read.
                        val elapsedRealtime = SystemClock.elapsedRealtime() - startTimeMs
                        response.d = elapsedRealtime
                        return response
                    }

                    throw th
                } finally {
                    // Runs on return, on throw and before the next redirect hop, so each hop's
                    // connection is released.
                    httpURLConnection.disconnect()
                }
            }
        } catch (e4: IOException) {
            // IOExceptions such as a malformed Location URL skip the Qm catch inside the loop, so
            // the x7 partial-response option never applies to them.
            val message = "Error while connecting to ad server: ".plus(e4.message.toString())
            K3.i.i(message)
            throw Qm(message, e4)
        }
    }

    /**
     * Creates one track per caption format in value and stores it in the matching slot of the
     * payload array, which `handleBoxData` later uses. captions must be non-null whenever there is
     * at least one format. With zero formats the loop body never runs.
     */
    fun addCaptionTracks(
        e: E_2,
        captions: d3_2?,
    ) {
        for (index in (payload as Array<Y_2?>).indices) {
            captions!!.a()
            captions.b()
            // Each index gets its own track from e.n, built from the captions' d value read after
            // the a() and b() calls above.
            val closedCaptionTrack =
                e.n(captions.d, 3)

            val format = (value as List<w0_2>)[index]
            val mimeType = format.m
            // Only the CEA-608 and CEA-708 MIME types leave supported true. Any other type passes
            // false, together with the message, to G_2.W.
            var supported = true
            val isCea608 = "application/cea-608" == mimeType
            if (!isCea608 && "application/cea-708" != mimeType) {
                supported = false
            }
            com.google.android.gms.internal.ads.G_2.W(
                "Invalid closed caption MIME type provided: " + mimeType.toString(),
                supported
            )
            val builder = com.google.android.gms.internal.ads.N_2()
            captions.b()
            // The track format takes its id from captions.e, the MIME type from the format, and
            // copies the e, d, E and o fields from the matching caption format.
            builder.a = captions.e
            builder.f(mimeType)
            builder.e = format.e
            builder.d = format.d
            builder.D = format.E
            builder.n = format.o
            closedCaptionTrack.d(w0_2(builder))
            (payload as Array<Y_2?>)[index] = closedCaptionTrack
        }
    }
}
