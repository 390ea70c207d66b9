/*
 * Stores three untyped slots whose meaning depends on the kind code that each constructor fixes,
 * and every method casts the slots to the types its kind stores. Kinds 13, 14 and 15 hold an image
 * source (a byte buffer, a re-readable buffered stream or a file descriptor), a parser list and
 * decode options, used to detect type and orientation and to decode bitmaps. Kind 23 collects a
 * work definition and its tags for createWorkRequest. Other kinds hold a weak-reference resource
 * map, sorted parallel lists, animation entries, encoders or inflated popups. Calling a method on
 * a holder whose slots hold other types fails at the cast.
 */
package app.core

import android.animation.ValueAnimator
import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.work.OverwritingInputMerger
import animstate.AnimatorListenerEntry
import bitmaps.BitmapHolder
import bitmaps.RecyclingBufferedStream
import bytes.ByteSequence
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.h_2
import com.norribex.jaltanor.R
import com.norribex.jaltanor.ui.custom.CustomSeekBarHorizontal
import com.google.android.gms.internal.measurement.J1_2
import contentinfo.DescriptionProvider
import encoders.EncoderNotFoundException
import encoders.TypedEncoder
import encoding.ObjectEncoderContext
import engine.CleanupTask
import engine.CleanupThreadFactory
import engine.Holder
import engine.ReleaseListener
import engine.ResourceCache
import engine.ResourceKeyFactory
import engine.ResourceResult
import engine.ResourceWeakReference
import gif.GifImageDrawable
import helpers.bindClick
import app.telemetry.HandlerRegistry
import http.MultipartContent
import imageheaders.ImageTypeUtils
import listeners.AnimatorCallback
import loading.DecodeSettings
import loading.ImageParser
import loading.ResourceKey
import app.movies.MenuItemClickHandler
import metadata.AppInfo
import pager.FragmentHost
import pools.BitmapReusePool
import pools.DecodeOptions
import preview.SpringLoadedPreview
import registry.ResourceRegistry
import resolution.ClassResolver
import textcodec.TextCodec
import app.util.Transform
import units.DimensionConverter
import util.BufferTools
import util.ByteBufferInputStream
import util.Checks
import util.ResourceDecoderRegistry
import views.ViewLookup
import workapi.UriTriggerSet
import app.color.WorkConstraints
import workapi.WorkData
import app.color.WorkRequestHolder
import workmodel.WorkDefinition
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.ReferenceQueue
import java.nio.ByteBuffer
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class MultiTypeHolder : Transform, DescriptionProvider {

    /**
     * Set once by the constructor. It tells the branching methods (decodeBitmap, getImageType,
     * getImageOrientation, resetStream) which slot layout applies.
     */
    @JvmField
    val kind: Int

    /**
     * The slots have no fixed type. For example, kind 23 keeps a UUID here, kind 14 an h_2
     * wrapping the stream, and kind 15 the decode options.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    /**
     * Kind 19 keeps the host in tertiary, the fragment in primary and the container in secondary.
     */
    constructor(f: FragmentHost, c1: Fragment, d: FrameLayout) {
        kind = 19
        tertiary = f
        primary = c1
        secondary = d
    }

    /**
     * Kind 23 starts with a random UUID id, a WorkDefinition carrying that id and the worker class
     * name, and a tag set seeded with the class name. The input merger is set to
     * OverwritingInputMerger.
     */
    constructor(c1: Class<*>) {
        kind = 23
        tertiary = HashSet<String>()
        primary = UUID.randomUUID()
        secondary = WorkDefinition((primary as UUID).toString(), c1.getName())
        val name: String = c1.getName()
        (tertiary as HashSet<String>).add(name)
        (secondary as WorkDefinition).inputMergerClassName = OverwritingInputMerger::class.java.getName()
    }

    /**
     * Kind 4 keeps the cache in tertiary, the registry in secondary and the key factory in
     * primary.
     */
    constructor(f: ResourceCache, d: ResourceRegistry, c1: ResourceKeyFactory) {
        kind = 4
        tertiary = f
        secondary = d
        primary = c1
    }

    private fun doNothing() {
    }

    private fun doNothingElse() {
    }

    /**
     * Needs primary to be a list and tertiary an AnimatorCallback, as set up by the kind 21 Int
     * constructor. The shared callback is attached to the animator before the entry is recorded.
     */
    fun registerAnimation(matrix: IntArray, listener: ValueAnimator) {
        val entry: AnimatorListenerEntry = AnimatorListenerEntry(matrix, listener)
        listener.addListener(tertiary as AnimatorCallback)
        (primary as ArrayList<Any>).add(entry)
    }

    override fun getUri(): Uri? {
        return primary as Uri?
    }

    override fun release() {
    }

    override fun getFallbackUri(): Uri? {
        return tertiary as Uri?
    }

    override fun getNullValue(): Any? {
        return null
    }

    /**
     * Kind 13 decodes the primary ByteBuffer from its start, and kind 14 decodes the shared
     * buffered stream after resetting it. Any other kind decodes straight from the descriptor that
     * tertiary opens. BitmapFactory returns null when the data cannot be decoded.
     */
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        if (kind == 13) {
            // Rewinding matters because earlier type or orientation checks may have moved the
            // buffer position away from 0.
            val byteBuffer: ByteBuffer? = BufferTools.rewind(primary as ByteBuffer?)
            val stream: InputStream = ByteBufferInputStream(byteBuffer)
            return BitmapFactory.decodeStream(stream, null, options)
        }
        return if (kind != 14) {
            BitmapFactory.decodeFileDescriptor(
                (tertiary as h_2).e().getFileDescriptor(),
                null, options
            )
        } else {
            val stream: InputStream = ((primary as h_2).c as RecyclingBufferedStream)
            // Resetting returns the stream to its mark, so bytes already consumed while sniffing
            // the header are read again rather than skipped.
            stream.reset()
            BitmapFactory.decodeStream(stream, null, options)
        }
    }

    /**
     * Wraps the result in a weak reference registered with the ReferenceQueue in secondary, under
     * this holder's lock. When a key is stored again, the old reference loses its strong resource
     * and is cleared, so a later onResourceReleased call for it stops at the null-resource check.
     */
    @Synchronized
    fun putResource(e: ResourceKey, y: ResourceResult) {
        val d: ResourceWeakReference = ResourceWeakReference(
            e, y, secondary as ReferenceQueue<Any?>
        )
        val previous: ResourceWeakReference? = (primary as HashMap<ResourceKey, ResourceWeakReference>).put(e, d)
        if (previous != null) {
            previous.resource = null
            previous.clear()
        }
    }

    /**
     * Only the map removal and the checks run under the lock. If the reference is not cacheable or
     * its resource is already null, nothing is handed on. Otherwise a new ResourceResult is built
     * and passed to tertiary, which must be a ResourceCache, since it is cast to one.
     */
    fun onResourceReleased(d: ResourceWeakReference) {
        val resource: Holder<*> = synchronized(this) {
            (primary as HashMap<Any?, Any?>).remove(d.key)
            if (!d.cacheable) {
                return
            }
            d.resource ?: return
        }
        // Building and handing over the released resource happens outside the lock.
        val y: ResourceResult = ResourceResult(
            resource, true, false, d.key, tertiary as ReleaseListener
        )
        val cache: ReleaseListener = tertiary as ReleaseListener
        (cache as ResourceCache).handleReleased(d.key, y)
    }

    /**
     * A BitmapDrawable has its bitmap wrapped with the pool from primary and then transformed by
     * secondary. A GifImageDrawable passes its original holder to tertiary. Any other drawable, or
     * null, yields null.
     */
    override fun apply(e: Holder<*>, h: DecodeSettings): Holder<*>? {
        val drawable: Drawable? = e.get() as Drawable?
        if (drawable is BitmapDrawable) {
            val bitmap: Bitmap = drawable.getBitmap()
            val d: Holder<*> =
                BitmapHolder.wrap((primary as BitmapReusePool), bitmap)
            return (secondary as Transform).apply(d, h)
        } else if (drawable is GifImageDrawable) {
            return (tertiary as Transform).apply(e, h)
        }
        return null
    }

    /**
     * Requires secondary to hold a non-null ClipDescription.
     */
    override fun getDescription(): ClipDescription? {
        return secondary as ClipDescription
    }

    /**
     * Keeps three parallel lists (kind 16) ordered by tertiary, then by secondary, with names in
     * primary. A new entry goes before the first entry with a greater key and after equal ones.
     * Example: tertiary [1.0, 2.0] and secondary [5.0, 3.0]; inserting (2.0, 1.0) stops at index 1
     * because 2.0 equals 2.0 and 1.0 < 3.0, giving [1.0, 2.0, 2.0] and [5.0, 1.0, 3.0].
     */
    fun insertSorted(s: String?, d: Double, d1: Double) {
        var i = 0
        val n = (primary as MutableList<String?>).size
        while (i < n) {
            val other: Double = (tertiary as MutableList<Any>).get(i) as Double
            val otherPower: Double = (secondary as MutableList<Any>).get(i) as Double
            if (d < other || other == d && d1 < otherPower) {
                break
            }
            ++i
        }
        (primary as MutableList<String?>).add(i, s)
        (tertiary as MutableList<Any>).add(i, d)
        (secondary as MutableList<Any>).add(i, d1)
    }

    /**
     * Needs the kind 23 slots. Packages the current id, definition and tags, then validates them.
     * After that it replaces the id and the definition so the holder can build another request.
     * The tag set is not replaced, so the returned request and this holder keep referring to the
     * same HashSet.
     */
    fun createWorkRequest(): WorkRequestHolder {
        val c1: UUID = primary as UUID
        val set: WorkDefinition = secondary as WorkDefinition
        val set2: HashSet<String?> = tertiary as HashSet<String?>
        val p: WorkRequestHolder = WorkRequestHolder()
        p.id = c1
        p.spec = set
        p.tags = set2
        val constraints: WorkConstraints = set.constraints
        val constrained: Boolean =
            constraints.uriTriggers.triggers.size > 0 || constraints.requiresBatteryNotLow ||
                constraints.requiresCharging || constraints.requiresDeviceIdle
        // An expedited job with a URI trigger, battery-not-low, charging or idle constraint is
        // rejected. The network type and storage-not-low settings are allowed.
        if ((secondary as WorkDefinition).expedited && constrained) {
            throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
        }
        // The new id is only drawn after validation, so a rejected request leaves the holder's
        // slots unchanged.
        primary = UUID.randomUUID()
        val s: WorkDefinition = secondary as WorkDefinition
        // These defaults are set first and then mostly overwritten by the field-by-field transfer
        // below.
        val s2: WorkDefinition = WorkDefinition()
        s2.state = 1
        s2.input = WorkData.EMPTY
        s2.output = s2.input
        s2.constraints = WorkConstraints.NONE
        s2.backoffPolicy = 1
        s2.backoffDelay = 30000L
        s2.scheduleRequestedAt = -1L
        s2.outOfQuotaPolicy = 1

        // Copy every field of the current definition.
        s2.id = s.id
        s2.workerClassName = s.workerClassName
        s2.state = s.state
        s2.inputMergerClassName = s.inputMergerClassName
        // New WorkData objects are built from the old input and output, so the next definition
        // does not hold the same WorkData instances as the returned one.
        s2.input = WorkData(s.input)
        s2.output = WorkData(s.output)
        s2.initialDelay = s.initialDelay
        s2.intervalDuration = s.intervalDuration
        s2.flexDuration = s.flexDuration
        val sourceConstraints: WorkConstraints = s.constraints
        // The constraints get a fresh object, but at the end uriTriggers points to the source's
        // trigger set, so both definitions share it.
        val copiedConstraints: WorkConstraints = WorkConstraints(0)
        copiedConstraints.requiredNetworkType = 1
        copiedConstraints.triggerContentUpdateDelay = -1L
        copiedConstraints.triggerMaxContentDelay = -1L
        copiedConstraints.uriTriggers = UriTriggerSet()
        copiedConstraints.requiresCharging = sourceConstraints.requiresCharging
        copiedConstraints.requiresDeviceIdle = sourceConstraints.requiresDeviceIdle
        copiedConstraints.requiredNetworkType = sourceConstraints.requiredNetworkType
        copiedConstraints.requiresBatteryNotLow = sourceConstraints.requiresBatteryNotLow
        copiedConstraints.requiresStorageNotLow = sourceConstraints.requiresStorageNotLow
        copiedConstraints.uriTriggers = sourceConstraints.uriTriggers
        s2.constraints = copiedConstraints
        s2.runAttemptCount = s.runAttemptCount
        s2.backoffPolicy = s.backoffPolicy
        s2.backoffDelay = s.backoffDelay
        s2.periodStartTime = s.periodStartTime
        s2.minimumRetention = s.minimumRetention
        s2.scheduleRequestedAt = s.scheduleRequestedAt
        s2.expedited = s.expedited
        s2.outOfQuotaPolicy = s.outOfQuotaPolicy
        secondary = s2

        // The next definition takes the fresh UUID as its id, while the returned request keeps the
        // previous one.
        s2.id = (primary as UUID).toString()
        return p
    }

    /**
     * Kind 13 and kind 14 delegate to ImageTypeUtils with a rewound buffer or a reset stream. Any
     * other kind tries each parser in turn on a newly opened stream over the descriptor and
     * returns the first answer that is not UNKNOWN, or UNKNOWN if none is found or the list is
     * empty.
     */
    @Throws(IOException::class)
    fun getImageType(): ImageType? {
        return when (kind) {
            13 -> {
                val byteBuffer: ByteBuffer? = BufferTools.rewind(primary as ByteBuffer?)
                ImageTypeUtils.typeFromBuffer(
                    (secondary as MutableList<ImageParser>),
                    byteBuffer
                )
            }

            14 -> {
                val stream: InputStream = ((primary as h_2).c as RecyclingBufferedStream)
                stream.reset()
                val decodeOptions: DecodeOptions = tertiary as DecodeOptions
                ImageTypeUtils.typeFromStream(
                    (secondary as MutableList<ImageParser>),
                    stream, decodeOptions
                )
            }

            else -> {
                val fileOpener: h_2 = tertiary as h_2
                val decodeOptions: DecodeOptions = (primary as DecodeOptions)
                val parsers: MutableList<ImageParser> = (secondary as MutableList<ImageParser>)
                val n: Int = parsers.size
                var i: Int = 0
                while (i < n) {
                    val parser: ImageParser = parsers.get(i)
                    var input: RecyclingBufferedStream? = null
                    try {
                        // Each parser gets its own stream, so bytes one parser consumed do not
                        // shift what the next parser sees.
                        input = RecyclingBufferedStream(
                            FileInputStream(
                                fileOpener.e().getFileDescriptor()
                            ), decodeOptions
                        )
                        val type: ImageType = parser.streamType(input)
                        if (type != ImageType.UNKNOWN) {
                            return type
                        }
                    } finally {
                        // The stream's buffer is released in finally, so a parser that throws does
                        // not keep it.
                        input?.releaseBuffer()
                        fileOpener.e()
                    }
                    ++i
                }
                ImageType.UNKNOWN
            }
        }
    }

    /**
     * The result -1 means no parser could tell the orientation. For kind 13 a null buffer also
     * gives -1, and for the other kinds an empty parser list does too.
     */
    @Throws(IOException::class)
    fun getImageOrientation(): Int {
        return when (kind) {
            13 -> {
                val byteBuffer: ByteBuffer? = BufferTools.rewind(primary as ByteBuffer?)
                val decodeOptions: DecodeOptions = tertiary as DecodeOptions
                if (byteBuffer != null) {
                    val parsers: MutableList<ImageParser> = (secondary as MutableList<ImageParser>)
                    val n2: Int = parsers.size
                    for (i3 in 0 until n2) {
                        val rotation: Int = try {
                            parsers.get(i3).bufferOrientation(byteBuffer, decodeOptions)
                        } finally {
                            // Each parser gets the buffer from its start.
                            BufferTools.rewind(byteBuffer)
                        }
                        if (rotation != -1) {
                            return rotation
                        }
                    }
                }
                -1
            }

            14 -> {
                val stream: InputStream = ((primary as h_2).c as RecyclingBufferedStream)
                stream.reset()
                ImageTypeUtils.orientationFromStream(
                    (secondary as ArrayList<ImageParser>),
                    stream, (tertiary as DecodeOptions)
                )
            }

            else -> {
                val fileOpener: h_2 = tertiary as h_2
                val decodeOptions: DecodeOptions = (primary as DecodeOptions)
                val parsers: ArrayList<ImageParser> = (secondary as ArrayList<ImageParser>)
                val n: Int = parsers.size
                var i: Int = 0
                while (i < n) {
                    val parser: ImageParser = parsers.get(i)
                    var input: RecyclingBufferedStream? = null
                    try {
                        input = RecyclingBufferedStream(
                            FileInputStream(
                                fileOpener.e().getFileDescriptor()
                            ), decodeOptions
                        )
                        // Parsers are tried in list order, and the first result other than -1
                        // wins.
                        val type: Int = parser.streamOrientation(input, decodeOptions)
                        if (type != -1) {
                            return type
                        }
                    } finally {
                        input?.releaseBuffer()
                        fileOpener.e()
                    }
                    ++i
                }
                -1
            }
        }
    }

    /**
     * Only kind 14 acts here. Under the stream's lock it sets the mark limit to the current buffer
     * length. Kind 13 and all other kinds return without change.
     */
    fun resetStream() {
        if (kind != 13) {
            if (kind != 14) {
                return
            }
            val stream: RecyclingBufferedStream =
                (primary as h_2).c as RecyclingBufferedStream
            synchronized((stream)) { stream.markLimit = stream.buffer.size }
        }
    }

    /**
     * Primary maps classes to encoders, and both maps plus the optional fallback encoder in
     * tertiary go into the context used for nested values. The top-level object is looked up by
     * its exact runtime class, so a subclass with no entry of its own fails even when its parent
     * class is registered.
     */
    @Throws(IOException::class)
    fun encodeObject(data: Any, os: ByteArrayOutputStream?) {
        val encoders: Map<Any?, Any?> = primary as Map<Any?, Any?>
        val objectEncoderContext: ObjectEncoderContext = ObjectEncoderContext(
            os,
            encoders,
            (secondary as Map<Any?, Any?>),
            (tertiary as TypedEncoder?)
        )
        val encoder: TypedEncoder? = encoders[data.javaClass] as TypedEncoder?
        if (encoder != null) {
            encoder.encode(data, objectEncoderContext)
        } else {
            throw EncoderNotFoundException("No encoder for " + data.javaClass.toString())
        }
    }

    /**
     * The kind is supplied by the caller; the kind 29 constructor passes 10 and stores the root,
     * the size bar and the value bar here.
     */
    constructor(layout: ConstraintLayout, view: View, view1: View, view2: View, i1: Int) {
        kind = i1
        primary = view
        secondary = view1
        tertiary = view2
    }

    constructor(o: Any?, o1: Any?, o2: Any?, i1: Int) {
        kind = i1
        primary = o
        secondary = o1
        tertiary = o2
    }

    /**
     * Kind 27 inflates the popup layout and requires four child views. A missing view throws a
     * NullPointerException naming the resource. Primary becomes a PopupWindow around the root and
     * secondary the root itself. The open, rename and delete items are bound to
     * MenuItemClickHandler codes 0, 1 and 2 with this holder.
     */
    constructor(context: Context) {
        kind = 27
        val root: View = LayoutInflater.from(context).inflate(R.layout.popup_fragment, null, false)

        var id: Int = R.id.hsv_list
        val popupFragment: LinearLayoutCompat? = ViewLookup.findChild(id, root) as LinearLayoutCompat?
        if (popupFragment == null) {
            val missingId: String = root.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        id = R.id.tvDelete
        val tVOption0: AppCompatTextView? = ViewLookup.findChild(id, root) as AppCompatTextView?
        if (tVOption0 == null) {
            val missingId: String = root.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        id = R.id.tvOpen
        val tVOption1: AppCompatTextView? = ViewLookup.findChild(id, root) as AppCompatTextView?
        if (tVOption1 == null) {
            val missingId: String = root.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        id = R.id.tvRename
        val tVOption2: AppCompatTextView? = ViewLookup.findChild(id, root) as AppCompatTextView?
        if (tVOption2 == null) {
            val missingId: String = root.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        // The root must be a LinearLayoutCompat, or this cast throws.
        val compat: LinearLayoutCompat = root as LinearLayoutCompat
        AnimatorListenerEntry(5)
        primary = PopupWindow(compat)
        secondary = compat
        bindClick(tVOption1, (MenuItemClickHandler(this, 0)))
        bindClick(tVOption2, (MenuItemClickHandler(this, 1)))
        bindClick(tVOption0, (MenuItemClickHandler(this, 2)))
    }

    /**
     * Kind 25 keeps the context, its package name and the label from the app info.
     */
    constructor(c1: Context, a_: AppInfo) {
        kind = 25
        primary = c1
        secondary = c1.getPackageName()
        tertiary = a_.label
    }

    /**
     * Kind 28 inflates the mask popup, which must contain csbValue. Secondary is a HandlerRegistry
     * with code 3 over the root and the seek bar. The bar starts at the value converted from f.
     */
    constructor(h: SpringLoadedPreview, f: Float) {
        kind = 28
        val root: View =
            LayoutInflater.from(h as Context).inflate(R.layout.popup_mask, null, false)

        var id: Int = R.id.csbValue
        val view0: CustomSeekBarHorizontal? = ViewLookup.findChild(id, root) as CustomSeekBarHorizontal?
        if (view0 == null) {
            val missingId: String = root.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val compat: LinearLayoutCompat = root as LinearLayoutCompat
        secondary = HandlerRegistry(3, compat, view0, false)
        primary = PopupWindow(compat)
        view0.setValue(DimensionConverter.toSeekValue(f))
    }

    /**
     * Kind 29 requires both seek bars. Secondary is a nested kind 10 holder with the root, the
     * size bar and the value bar. The value bar starts from f converted, and the size bar from i
     * as a double.
     */
    constructor(h: SpringLoadedPreview, f: Float, i: Int) {
        kind = 29
        val root: View =
            LayoutInflater.from(h as Context).inflate(R.layout.popup_mask_brush, null, false)

        var id: Int = R.id.csbSize
        val size0: CustomSeekBarHorizontal? = ViewLookup.findChild(id, root) as CustomSeekBarHorizontal?
        if (size0 == null) {
            val missingId: String = root.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        id = R.id.csbValue
        val view1: CustomSeekBarHorizontal? = ViewLookup.findChild(id, root) as CustomSeekBarHorizontal?
        if (view1 == null) {
            val missingId: String = root.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val compat: LinearLayoutCompat = root as LinearLayoutCompat
        secondary = MultiTypeHolder(compat, size0, view1, 10)
        primary = PopupWindow(compat)
        view1.setValue(DimensionConverter.toSeekValue(f))
        size0.setValue(i.toDouble())
    }

    /**
     * Kind 14 checks its arguments before storing them. Primary is an h_2 built from the registry
     * and options, and its field c is the RecyclingBufferedStream that the kind 14 branches reset
     * and read.
     */
    constructor(f: ResourceDecoderRegistry, d: ArrayList<*>, c1: DecodeOptions) {
        kind = 14
        Checks.checkNotNull(c1, "Argument must not be null")
        tertiary = c1
        Checks.checkNotNull(d, "Argument must not be null")
        secondary = d
        primary = h_2(f, c1)
    }

    /**
     * Kind 11 keeps the list in secondary, the set in primary and the second list in tertiary.
     */
    constructor(d: List<*>, c1: Set<*>, f: List<*>, set: Set<*>) {
        kind = 11
        secondary = d
        primary = c1
        tertiary = f
    }

    /**
     * Kind 0 keeps the value, the list and an optional nested holder.
     */
    constructor(c1: ClassConvertedValue, d: List<*>, f: MultiTypeHolder?) {
        kind = 0
        primary = c1
        secondary = d
        tertiary = f
    }

    /**
     * Kind 12 adds a ConcurrentHashMap in tertiary, so entries can be added from several threads
     * without extra locking.
     */
    constructor(c1: ClassResolver, d: J1_2) {
        kind = 12
        primary = c1
        secondary = d
        tertiary = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Kind 3 leaves all slots null. Kind 16 creates the three lists used by insertSorted, kind 21
     * the list and callback used by registerAnimation, and kind 22 the UTF-8 bytes of a random
     * UUID string, MultipartContent.MIXED and a part list.
     */
    constructor(i1: Int) {
        kind = i1
        when (i1) {
            3 -> {
            }

            16 -> {
                primary = ArrayList<Any?>()
                secondary = ArrayList<Any?>()
                tertiary = ArrayList<Any?>()
            }

            21 -> {
                primary = ArrayList<Any?>()
                secondary = null
                tertiary = AnimatorCallback(this, 3)
            }

            22 -> {
                val s: String = UUID.randomUUID().toString()
                val shared = ByteSequence.shared
                primary = TextCodec.encodeUtf8(s)
                secondary = MultipartContent.MIXED
                tertiary = ArrayList<Any?>()
            }

            24 -> {
                // Kind 24 uses the immutable empty lists, so any add on them throws
                // UnsupportedOperationException.
                secondary = Collections.emptyList<Any>()
                primary = Collections.emptyList<Any>()
            }

            else -> {
                // Every other code sets up the resource map and reference queue used by
                // putResource. It starts a single-thread executor, whose thread comes from
                // CleanupThreadFactory, running a CleanupTask with this holder.
                val executor: Executor = Executors.newSingleThreadExecutor(CleanupThreadFactory())
                primary = HashMap<Any?, Any?>()
                secondary = ReferenceQueue<Any?>()
                executor.execute(CleanupTask(this, 0))
            }
        }
    }

    /**
     * Kind 15 stores the options in primary and the parsers in secondary, both checked non-null.
     * Tertiary is an h_2 opened from the descriptor, which the file-based branches use for each
     * read.
     */
    constructor(descriptor: ParcelFileDescriptor?, d: ArrayList<*>, c1: DecodeOptions) {
        kind = 15
        Checks.checkNotNull(c1, "Argument must not be null")
        primary = c1
        Checks.checkNotNull(d, "Argument must not be null")
        secondary = d
        tertiary = h_2(descriptor)
    }

}
