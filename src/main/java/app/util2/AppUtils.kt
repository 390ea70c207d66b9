/*
 * Gathers static helpers in one companion: Parcel field writers, multi-byte UTF-8 decoders, a
 * class-loader lookup through a dedicated thread, color-picker point geometry, parent-activity
 * intent resolution and small Kotlin extensions. The Parcel writers share one framing:
 * beginObjectHeader writes a field id and a zero size slot and returns where the data starts, the
 * caller writes the payload, and finishObjectHeader back-fills the slot with the payload length,
 * so each begin must be paired with a finish on the same Parcel. The decoders share
 * isNotTrailingByte and throw M_2.a() on malformed bytes. The class-loader lookup caches its
 * results in the two companion fields. clampPointToCircle relies on findEdgePoint, and the
 * parent-intent helpers all build on getParentActivityName.
 */
package app.util2

import app.reflect.ReflectionHelper
import app.collection.ScopeList
import app.dynamite.DynamiteThread
import app.descriptors.DescriptorVisibilities
import app.shape.DefaultDrawer
import app.shape.Holder
import app.shape.RatioDrawer
import app.bundle.BundleUtils
import app.classid.FqName
import app.taltaza.SaveOrDeleteDialogFragment
import app.core.DescriptorVisibility
import app.core.JavaVisibility
import app.core.OptionalRef
import app.core.VisibilityMapper
import app.view.ViewElevation
import app.drawer.DrawerStrategy
import app.scope.LaunchCoroutine
import app.scope.ScopeElement
import app.palette.CircularPaletteDrawable

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.norribex.jaltanor.colorpickerview.ColorPickerView
import com.google.android.gms.internal.play_billing.M_2

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method

import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Subclasses must supply the four ReflectionHelper lookups; every concrete helper lives in the
 * companion and needs no instance.
 */
abstract class AppUtils : ReflectionHelper {
    abstract override fun findAccessorMethod(clazz: Class<*>, field: Field): Method?
    abstract override fun findConstructor(clazz: Class<*>): Constructor<*>?
    abstract override fun getFieldNames(clazz: Class<*>): Array<String>
    abstract override fun isSupported(clazz: Class<*>): Boolean

    companion object {
        /**
         * Cached result of getDynamiteLoaderClassLoader; once it is non-null, later calls return
         * it without touching any threads.
         */
        @JvmField
        var dynamiteClassLoader: ClassLoader? = null

        /**
         * The GmsDynamite thread that getDynamiteLoaderClassLoader found or created; keeping it
         * lets later calls skip the thread-group search.
         */
        @JvmField
        var dynamiteThread: Thread? = null

        /**
         * A null list writes nothing, so the field is left out of the Parcel rather than stored as
         * empty; otherwise the list sits inside one framed field.
         */
        @JvmStatic
        fun writeStringList(parcel: Parcel, position: Int, value: List<String>?) {
            if (value == null) return
            val pos = beginObjectHeader(parcel, position)
            parcel.writeStringList(value)
            finishObjectHeader(parcel, pos)
        }

        /**
         * Writes the element count, then for each element either 0 for null or a slot that ends up
         * holding the element's byte length, followed by its data. Example: one element writing 12
         * bytes yields count 1, then 12, then those 12 bytes, all inside one framed field.
         */
        @JvmStatic
        fun writeParcelableArray(
            parcel: Parcel,
            position: Int,
            values: Array<out Parcelable?>?,
            flags: Int
        ) {
            if (values == null) return
            val header = beginObjectHeader(parcel, position)
            val valuesSize = values.size
            parcel.writeInt(valuesSize)
            for (i in 0..<valuesSize) {
                val value = values[i]
                if (value == null) {
                    parcel.writeInt(0)
                } else {
                    val sizePos = parcel.dataPosition()
                    // Placeholder, overwritten below with the element's size once its data has
                    // been written.
                    parcel.writeInt(1)
                    val dataPos = parcel.dataPosition()
                    value.writeToParcel(parcel, flags)
                    val currentPos = parcel.dataPosition()
                    // Jumps back to the placeholder, stores the measured length, then returns to
                    // the end so the next element is appended instead of overwriting data.
                    parcel.setDataPosition(sizePos)
                    parcel.writeInt(currentPos - dataPos)
                    parcel.setDataPosition(currentPos)
                }
            }
            finishObjectHeader(parcel, header)
        }

        /**
         * Shows SaveOrDeleteDialogFragment with TYPE and IS_SHOW_AGAIN arguments and forwards its
         * result to onResult. It returns silently for a null activity, when either
         * fragment-manager check holds, or while SaveOrDeleteDialogFragment.isShowing2 is true.
         */
        @JvmStatic
        fun showNotifyDialog(
            activity: FragmentActivity?,
            type: String,
            isShowAgain: Boolean,
            onResult: (Boolean) -> Unit
        ) {
            if (activity != null) {
                val fragmentManager = activity.supportFragmentManager
                if (fragmentManager.O() || fragmentManager.I) return
            } else {
                return
            }

            if (SaveOrDeleteDialogFragment.isShowing2) return

            // Set before showing, so a second call made while the flag is still true is ignored
            // instead of stacking a duplicate dialog.
            SaveOrDeleteDialogFragment.isShowing2 = true
            val newDialog = SaveOrDeleteDialogFragment()
            newDialog.onResultListener = onResult

            val args = BundleUtils.bundleOf(
                Pair("TYPE", type),
                Pair("IS_SHOW_AGAIN", isShowAgain)
            )
            newDialog.arguments = args

            activity.supportFragmentManager.let {
                newDialog.show(it, "NotifyDialog")
            }
        }

        /**
         * Uses the same per-element layout as writeParcelableArray, except that each item is
         * written with flags 0.
         */
        @JvmStatic
        fun writeParcelableList(parcel: Parcel, position: Int, value: List<Parcelable>?) {
            if (value == null) return
            val header = beginObjectHeader(parcel, position)
            val valueSize = value.size
            parcel.writeInt(valueSize)
            for (i in 0..<valueSize) {
                val item = value[i]
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    val sizePos = parcel.dataPosition()
                    parcel.writeInt(1)
                    val dataPos = parcel.dataPosition()
                    item.writeToParcel(parcel, 0)
                    val currentPos = parcel.dataPosition()
                    parcel.setDataPosition(sizePos)
                    parcel.writeInt(currentPos - dataPos)
                    parcel.setDataPosition(currentPos)
                }
            }
            finishObjectHeader(parcel, header)
        }

        // Writes the field id with a placeholder size and returns the position where the data starts.
        @JvmStatic
        fun beginObjectHeader(out: Parcel, reference: Int): Int {
            // The field id goes in the low 16 bits and all ones in the high 16 bits, instead of a
            // size packed there as in writeSmallHeader. Example: reference 5 gives 0xFFFF0005,
            // then a 0 that finishObjectHeader later replaces.
            out.writeInt(reference or -0x10000)
            out.writeInt(0)
            return out.dataPosition()
        }

        /**
         * Takes its result from the context class loader of a thread named GmsDynamite in a group
         * named dynamiteLoader under the main thread's group, finding or creating both. The method
         * is synchronized on the companion, so concurrent callers run one at a time.
         */
        @JvmStatic
        @Synchronized
        fun getDynamiteLoaderClassLoader(): ClassLoader? {
            if (dynamiteClassLoader == null) {
                if (dynamiteThread == null) {
                    val root = Looper.getMainLooper().thread.threadGroup
                    if (root != null) {
                        // Locks on Void's Class object, a process-wide monitor, so any other code
                        // synchronizing on it is held off while the group and thread are searched.
                        synchronized(Void::class.java) {
                            var dynamiteLoaderGroup: ThreadGroup? = null
                            try {
                                // Arrays are sized from the current active counts, so groups or
                                // threads created after counting are not seen; the safe-call name
                                // checks skip null slots.
                                var groups = arrayOfNulls<ThreadGroup>(root.activeGroupCount())
                                root.enumerate(groups)
                                for (group in groups) {
                                    if ("dynamiteLoader" == group?.name) {
                                        dynamiteLoaderGroup = group
                                        break
                                    }
                                }
                                // A new group is created under root only when none has that name,
                                // so repeated calls reuse one group.
                                if (dynamiteLoaderGroup == null) {
                                    dynamiteLoaderGroup = ThreadGroup(root, "dynamiteLoader")
                                }

                                var threads = arrayOfNulls<Thread>(dynamiteLoaderGroup!!.activeCount())
                                dynamiteLoaderGroup.enumerate(threads)

                                for (thread in threads) {
                                    if ("GmsDynamite" == thread?.name) {
                                        dynamiteThread = thread
                                        break
                                    }
                                }
                                if (dynamiteThread == null) {
                                    val thread = DynamiteThread(dynamiteLoaderGroup, "GmsDynamite")
                                    dynamiteThread = thread
                                    try {
                                        // The new thread starts with no context class loader, so
                                        // the read below returns whatever the thread holds by the
                                        // time it runs.
                                        thread.contextClassLoader = null
                                        thread.start()
                                    } catch (e: SecurityException) {
                                        Log.w(
                                            "DynamiteLoaderV2CL",
                                            "Failed to enumerate thread/threadgroup ${e.message}"
                                        )
                                    }
                                }
                            } catch (e: SecurityException) {
                                // Clearing the thread makes the read below be skipped, so this
                                // call returns the still-null cache.
                                dynamiteThread = null
                                Log.w(
                                    "DynamiteLoaderV2CL",
                                    "Failed to enumerate thread/threadgroup ${e.message}"
                                )
                            }
                        }
                    }
                }

                val loaderThread = dynamiteThread
                if (loaderThread != null) {
                    synchronized(loaderThread) {
                        try {
                            var currentThread = dynamiteThread
                            // If this reads null, dynamiteClassLoader stays null and the next call
                            // repeats only this read, because dynamiteThread is already set.
                            dynamiteClassLoader = currentThread?.contextClassLoader
                        } catch (e: SecurityException) {
                            Log.w(
                                "DynamiteLoaderV2CL",
                                "Failed to get thread context classloader ${e.message}"
                            )
                        }
                    }
                }
            }
            return dynamiteClassLoader
        }

        // Rejects invalid continuation bytes and out-of-range code points, then writes a surrogate pair.
        @JvmStatic
        @Throws(M_2::class)
        fun decode4ByteUtf8(
            b1: Byte,
            b2: Byte,
            b3: Byte,
            b4: Byte,
            resultArr: CharArray,
            index: Int
        ) {
            // Requires b2 to be a continuation byte and the lead and second bytes to give a code
            // point from U+10000 to U+10FFFF. With lead 0xF0, b1 shl 28 is 0, so b2 + 112 must be
            // non-negative, meaning b2 is at least 0x90. With 0xF4, the shift adds 0x40000000, so
            // b2 + 112 must be negative, meaning b2 is at most 0x8F.
            if (!isNotTrailingByte(b2) && ((b2.toInt() + 112 + (b1.toInt() shl 28)) shr 30) == 0) {
                val codepoint =
                    (b1.toInt() and 7 shl 18) or (b2.toInt() and 0x3F shl 12) or (b3.toInt() and 0x3F shl 6) or (b4.toInt() and 0x3F)
                if (!isNotTrailingByte(b3) && !isNotTrailingByte(b4)) {
                    // 55232 is 0xD800 minus 0x10000 shifted right by 10, which folds the
                    // supplementary offset into the constant; resultArr needs room at index + 1.
                    // Example: U+1F600 gives 55232 + 125 = 0xD83D, and 0xDC00 + 512 = 0xDE00.
                    resultArr[index] =
                        (55232 + (codepoint ushr 10)).toChar()
                    resultArr[index + 1] =
                        (0xDC00 + (codepoint and 1023)).toChar()
                } else {
                    throw M_2.a()
                }
            } else {
                throw M_2.a()
            }
        }

        /**
         * As signed bytes, only 0x00 through 0x7F are non-negative, and that is the single-byte
         * UTF-8 range.
         */
        @JvmStatic
        fun isAsciiByte(b: Byte): Boolean = b >= 0

        @JvmStatic
        @Throws(M_2::class)
        fun decode3ByteUtf8(b1: Byte, b2: Byte, b3: Byte, resultArr: CharArray, index: Int) {
            val cp: Char
            // b2 and b3 must be continuation bytes. After lead 0xE0 (-32), b2 must be at least
            // 0xA0 to reject overlong forms. After lead 0xED (-19), b2 must be below 0xA0, so the
            // surrogate code points U+D800 through U+DFFF are refused.
            if (!isNotTrailingByte(b2) && (b1 != -32 || b2 >= -96) && (b1 != -19 || b2 < -96) && !isNotTrailingByte(
                    b3
                )
            ) {
                // Example: E2 82 AC gives (2 shl 12) or (2 shl 6) or 0x2C, which is U+20AC.
                cp = (b2.toInt() and 63 shl 6
                        or (b3.toInt() and 63) or (b1.toInt() and 15 shl 12)).toChar()
            } else {
                throw M_2.a()
            }
            resultArr[index] = cp
        }

        /**
         * Continuation bytes 0x80 through 0xBF are -128 through -65 when signed, so any value
         * above -65 is not one; the decoders negate this test.
         */
        @JvmStatic
        fun isNotTrailingByte(b: Byte): Boolean {
            return b > -65
        }

        // Back-fills the size of the field whose data started at header.
        @JvmStatic
        fun finishObjectHeader(parcel: Parcel, header: Int) {
            val currentPos = parcel.dataPosition()
            // header - 4 is the zero slot that beginObjectHeader wrote. Example: data running from
            // 8 to 28 stores 20 at position 4, then position 28 is restored so writing continues
            // after the payload.
            val diff = currentPos - header
            parcel.setDataPosition(header - 4)
            parcel.writeInt(diff)
            parcel.setDataPosition(currentPos)
        }

        @JvmStatic
        @Throws(M_2::class)
        fun decode2ByteUtf8(b1: Byte, b2: Byte, resultArr: CharArray, index: Int) {
            // Rejects lead bytes below 0xC2 (-62), which covers the overlong 0xC0 and 0xC1, and
            // any non-continuation b2. Example: C3 A9 gives (3 shl 6) or 0x29, which is U+00E9.
            if (!(b1 < -62 || isNotTrailingByte(b2))) {
                resultArr[index] = ((b2.toInt() and 63 or (b1.toInt() and 31 shl 6))).toChar()
            } else {
                throw M_2.a()
            }
        }

        /**
         * Like every nullable field writer here, a null argument writes nothing at all, so the
         * field is omitted rather than recorded as empty.
         */
        @JvmStatic
        fun writeBundleField(out: Parcel, position: Int, bundle: Bundle?) {
            if (bundle == null) return
            val header = beginObjectHeader(out, position)
            out.writeBundle(bundle)
            finishObjectHeader(out, header)
        }

        @JvmStatic
        fun writeByteArrayField(out: Parcel, position: Int, bytes: ByteArray?) {
            if (bytes == null) return
            val header = beginObjectHeader(out, position)
            out.writeByteArray(bytes)
            finishObjectHeader(out, header)
        }

        @JvmStatic
        fun logError(message: String, e: Exception) {
            // Logs at error level under the tag OMIDLIB, including the exception's stack trace.
            Log.e("OMIDLIB", message, e)
        }

        @JvmStatic
        fun writeBinderField(out: Parcel, position: Int, binder: IBinder?) {
            if (binder == null) return
            val header = beginObjectHeader(out, position)
            out.writeStrongBinder(binder)
            finishObjectHeader(out, header)
        }

        /**
         * Packs the size into the high 16 bits beside the field id in one int, with no back-filled
         * length, so size must fit in 16 bits. Example: reference 2 with size 4 gives 0x00040002.
         */
        @JvmStatic
        fun writeSmallHeader(out: Parcel, reference: Int, size: Int) {
            val number = size shl 16
            out.writeInt(reference or number)
        }

        // Bisects between p1 and p2 until the boundary of the colored area is found.
        @JvmStatic
        fun findEdgePoint(view: ColorPickerView, p1: Point, p2: Point): Point {
            // Stops once the points are within 3 pixels and returns p2. p2 is either the original
            // p2 or the last midpoint found with a non-zero color.
            if (sqrt(
                    (abs(p2.x - p1.x) * abs(p2.x - p1.x) + abs(p2.y - p1.y) * abs(p2.y - p1.y)).toDouble()
                ).toInt() <= 3
            ) return p2
            val midPoint = Point((p2.x + p1.x) / 2, (p2.y + p1.y) / 2)
            // A color of 0 at the midpoint moves the search toward p2; any other color moves it
            // toward p1, so each call halves the distance. Example: p1 (0,0) and p2 (16,0) test
            // (8,0), then (4,0) or (12,0), until the points are within 3 pixels.
            return if (view.getColorAt(midPoint.x, midPoint.y) == 0) {
                findEdgePoint(view, midPoint, p2)
            } else {
                findEdgePoint(view, p1, midPoint)
            }
        }

        @JvmStatic
        fun checkState(errorMessage: String?, expression: Boolean) {
            // errorMessage may be null, in which case the exception carries no message.
            if (!expression) {
                throw IllegalStateException(errorMessage)
            }
        }

        /**
         * If collection is empty, existing is returned as is, even when null. If existing is null,
         * collection itself is returned. An existing LinkedHashSet is mutated in place and
         * returned; any other existing is copied into a new LinkedHashSet, which drops duplicates
         * and keeps first-seen order. Example: list [a, b] plus [b, c] gives {a, b, c}.
         */
        @JvmStatic
        fun mergeCollections(existing: Collection<Any?>?, collection: Collection<Any?>): Collection<Any?>? {
            var merged: Collection<Any?>? = collection
            if (collection.isEmpty()) merged = existing
            else run {
                if (existing == null) {
                    merged = collection
                } else {
                    if (existing is LinkedHashSet<*>) {
                        (existing as LinkedHashSet<Any?>).addAll(collection)
                        merged = existing
                    } else {
                        var result = LinkedHashSet<Any?>(existing)
                        result.addAll(collection)
                        merged = result
                    }
                }
            }
            return merged
        }

        @JvmStatic
        fun createFactory(factoryId: Int): DrawerStrategy {
            // Only id 1 selects RatioDrawer; 0 and every other value give DefaultDrawer(0).
            return when (factoryId) {
                1 -> RatioDrawer()
                0 -> DefaultDrawer(0)
                else -> DefaultDrawer(0)
            }
        }

        @JvmStatic
        fun clampPointToCircle(colorPickerView: ColorPickerView, point: Point): Point {
            val center = Point(
                colorPickerView.width / 2,
                colorPickerView.measuredHeight / 2
            )
            // Palettes that are not circular fall back to bisecting from the point toward the view
            // center to find the palette's edge.
            if (colorPickerView.palette.drawable == null || colorPickerView.palette.drawable !is CircularPaletteDrawable) return findEdgePoint(
                colorPickerView,
                point,
                center
            )

            val centerX = 0.5f * colorPickerView.width
            val centerY = 0.5f * colorPickerView.height

            val dx = point.x - centerX
            val dy = point.y - centerY
            // Using half of the shorter side as the radius keeps the circle inside a view that is
            // not square.
            val radius = minOf(centerX, centerY)

            val distance = sqrt((dx * dx + dy * dy).toDouble())
            val clippedDx: Float
            val clippedDy: Float

            // A point outside the circle is pulled along the same ray onto the circle, and an
            // inside point is kept. Example: a 200x100 view has center (100,50) and radius 50, so
            // point (200,50) at distance 100 is scaled by 0.5 to (150,50).
            if (distance > radius) {
                val scale = (radius / distance).toFloat()
                clippedDx = scale * dx
                clippedDy = scale * dy
            } else {
                clippedDx = dx
                clippedDy = dy
            }
            return Point((clippedDx + centerX).toInt(), (clippedDy + centerY).toInt())
        }

        @JvmStatic
        fun getParentIntent(activity: Activity): Intent? {
            val parent = activity.parentActivityIntent
            if (parent != null) return parent
            else {
                val parentActivity = try {
                    getParentActivityName(activity, activity.componentName)
                } catch (e: PackageManager.NameNotFoundException) {
                    throw IllegalArgumentException(e)
                }
                parentActivity?.let {
                    val componentName = ComponentName(activity, it)
                    return try {
                        // A parent that has its own parent gets a plain component intent, while a
                        // parent without one gets a main-activity intent.
                        getParentActivityName(activity, componentName)?.let {
                            Intent().setComponent(
                                componentName
                            )
                        } ?: Intent.makeMainActivity(componentName)
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.e(
                            "NavUtils",
                            "getParentActivityIntent: bad parentActivityName '$parentActivity' in manifest"
                        )
                        null
                    }
                } ?: return null
            }
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentIntentForName(
            context: Context,
            componentName: ComponentName
        ): Intent? {
            val parentActivity = getParentActivityName(context, componentName)
            parentActivity?.let {
                val parentComponent = ComponentName(componentName.packageName, it)
                return getParentActivityName(context, parentComponent)?.let {
                    Intent().setComponent(
                        parentComponent
                    )
                } ?: Intent.makeMainActivity(parentComponent)
            } ?: return null
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(
            context: Context,
            componentName: ComponentName
        ): String? {
            var parentName: String? = null
            val activityInfo = context.packageManager.getActivityInfo(
                componentName, if (Build.VERSION.SDK_INT >= 29) {
                    269222528
                } else {
                    787072
                }
            )
            val parent = activityInfo.parentActivityName
            if (parent != null) {
                parentName = parent
            } else {
                if (activityInfo.metaData == null) return null
                else {
                    val supportParent = activityInfo.metaData.getString("android.support.PARENT_ACTIVITY")
                    supportParent?.let {
                        // A name starting with '.' is relative to the app package. Example:
                        // package a.b with .Settings gives a.b.Settings.
                        parentName = if (supportParent[0] == '.') context.packageName + supportParent else supportParent
                    } ?: return null
                }
            }
            return parentName
        }

        @JvmStatic
        fun View.setViewWidth(width: Int) {
            layoutParams.width = width
            requestLayout()
        }

        @JvmStatic
        fun filterNonNullScopes(scopes: ArrayList<ScopeElement?>): ScopeList {
            val scopeList = ScopeList()
            for (element in scopes) if (element != null && element !== LaunchCoroutine.EmptyScope) scopeList.add(
                element
            )
            return scopeList
        }

        // Sums the elevation of all ancestor views and refreshes when it changed.
        @JvmStatic
        fun updateOffsetFromParents(view: View, holder: Holder) {
            // Nothing happens unless a shadow exists and is enabled.
            val shadow = holder.state.shadow
            shadow?.let {
                if (shadow.enabled) {
                    var offsetZ = 0f
                    var parent =
                        view.parent
                    // The walk stops at the first parent that is not a View, so only View
                    // ancestors add their Z.
                    while (parent is View) {
                        offsetZ += ViewElevation.getZ(parent)
                        parent = parent.parent
                    }
                    // Exact float comparison means any change, however small, triggers a refresh,
                    // while an unchanged sum avoids one.
                    if (holder.state.parentOffset != offsetZ) {
                        holder.state.parentOffset = offsetZ
                        holder.refresh()
                    }
                }
            } ?: return
        }

        @JvmStatic
        fun OptionalRef.hasNullValue(): Boolean {
            return this.value == null
        }

        @JvmStatic
        fun FqName.stripPackagePrefix(prefix: FqName): FqName {
            val current = this
            if (current != prefix && !prefix.isRoot() && !current.asString().startsWith(
                    prefix.asString() + "."
                )
            ) return current
            if (!prefix.isRoot()) return if (current == prefix) FqName.ROOT else FqName(
                current.asString().substring(prefix.asString().length + 1)
            )
            else return current
        }

        @JvmStatic
        fun JavaVisibility.toVisibility(): DescriptorVisibility {
            val mappedVisibility = DescriptorVisibilities.visibilityMap[this] as DescriptorVisibility?
            return mappedVisibility ?: VisibilityMapper.map(
                this
            )
        }

        @JvmStatic
        fun writeParcelableField(out: Parcel, position: Int, parcelable: Parcelable?, flags: Int) {
            if (parcelable == null) return
            val header = beginObjectHeader(out, position)
            parcelable.writeToParcel(out, flags)
            finishObjectHeader(out, header)
        }

        @JvmStatic
        fun writeStringField(out: Parcel, position: Int, value: String?) {
            if (value == null) return
            val header = beginObjectHeader(out, position)
            out.writeString(value)
            finishObjectHeader(out, header)
        }

        @JvmStatic
        fun writeStringArrayField(out: Parcel, position: Int, values: Array<String>?) {
            if (values == null) return
            val header = beginObjectHeader(out, position)
            out.writeStringArray(values)
            finishObjectHeader(out, header)
        }
    }


}
