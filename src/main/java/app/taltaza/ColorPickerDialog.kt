/*
 * Shows a bottom-sheet colour picker whose view holds a picker, alpha and brightness sliders, a
 * hex label, a preview tile, a list of saved colours and header controls. onCreateView resolves
 * those views into binding. onViewCreated then attaches the sliders, fills the adapter from the
 * COLOR_LIST argument behind a leading null slot, preselects the entry matching COLOR_PICKER and
 * routes clicks and list selections through ColorPickerCallbacks. The shared currentColor changes
 * as colours are picked or saved and is handed to dismissListener when the sheet closes. binding
 * is non-null only between onCreateView and onDestroyView.
 */
package app.taltaza

import dialogbinding.PurchaseBinding
import sheets.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import helpers.setOnClickAction
import androidx.viewbinding.ViewBindings
import app.ui.SpacingItemDecoration
import app.ui2.SelectionHandler
import app.ui2.ToolAdapter
import com.skydoves.colorpickerview.ColorEnvelope
import android.graphics.drawable.BitmapDrawable
import com.skydoves.colorpickerview.flag.BubbleFlag
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.norribex.jaltanor.R
import com.norribex.jaltanor.colorpickerview.AlphaTileView
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.flag.FlagMode
import com.skydoves.colorpickerview.sliders.AlphaSlideBar
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar
import com.norribex.jaltanor.data.model.ColorPicker

class ColorPickerDialog : BaseBottomSheetFragment() {

    /**
     * Set at the end of onCreateView and cleared in onDestroyView. Reads with !! outside that span
     * throw NullPointerException.
     */
    var binding: PurchaseBinding? = null
    /**
     * Read by ColorPickerCallbacks when saving a colour. While it is null, that save is skipped.
     */
    var colorEnvelope: ColorEnvelope? = null
    /**
     * Chooses what togglePalette installs next: false gives the ic_palette drawable and true gives
     * a blank bitmap. It is inverted after each toggle.
     */
    var usesBitmapPalette = false
    val adapter = ToolAdapter(0)
    /**
     * Set by show and cleared by onDismiss. onViewCreated also checks it before registering the
     * picker's colour listener.
     */
    var isShown = false
    /**
     * Rebuilt in onViewCreated so that index 0 always holds null, followed by the COLOR_LIST
     * entries in their given order.
     */
    val colors = ArrayList<ColorPicker?>()
    /**
     * The colour reported on dismiss. It is passed to Color.parseColor, so it must be a string
     * that method accepts.
     */
    var currentColor: String = "#FF000000"
    var dismissListener: (ColorPicker) -> Unit = SelectionHandler(4)
    var colorAddedListener: (ColorPicker) -> Unit = SelectionHandler(5)

    /**
     * Only a call made while the sheet is not shown reaches the fragment manager. Repeated calls
     * before dismissal are ignored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!isShown) {
            super.show(manager, tag)
            isShown = true
        }
    }

    /**
     * Swaps the picker's palette between the ic_palette drawable and a blank bitmap, then inverts
     * usesBitmapPalette. Starting from false, the first call installs ic_palette and the second
     * installs a blank bitmap. When the fragment's dialog is a BottomSheetDialog, it also sets
     * skipCollapsed on its behavior.
     */
    fun togglePalette() {
        dialog?.let { dialogInterface ->
            (dialogInterface as? BottomSheetDialog)?.let { bottomSheetDialog ->
                bottomSheetDialog.behavior?.let { behavior ->
                    behavior.skipCollapsed = true
                }
            }
        }
        val b = binding!!
        val colorPickerView = b.colorPickerView as ColorPickerView
        colorPickerView.setPaletteDrawable(
            if (usesBitmapPalette) {
                // Bitmap.createBitmap throws IllegalArgumentException if the picker has not been
                // laid out yet and its width or height is 0.
                val bitmap =
                    Bitmap.createBitmap(colorPickerView.width, colorPickerView.height, Bitmap.Config.ARGB_8888)
                BitmapDrawable(colorPickerView.resources, bitmap)
            } else {
                ContextCompat.getDrawable(colorPickerView.context, R.drawable.ic_palette)
            }
        )
        // The flag flips after the drawable is chosen, so the next call picks the other palette.
        usesBitmapPalette = !usesBitmapPalette
    }

    /**
     * Inflates dialog_color_picker and looks up required children in a fixed order: alphaSlideBar,
     * alphaTileView, brightnessSlideBar, colorPickerView, imgClose, llHeader, recyclerView,
     * tabCircle, tabRectangle, hexText, tvTitle. The first one missing throws NullPointerException
     * naming its resource, so binding is set only when all eleven exist. llHeader and tvTitle are
     * checked but not stored in the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_color_picker, container, false)
        val alphaSlideBar = ViewBindings.findChildViewById<View>(root, R.id.alphaSlideBar) as AlphaSlideBar?
        if (alphaSlideBar != null) {
            val alphaTileView = ViewBindings.findChildViewById<View>(root, R.id.alphaTileView) as AlphaTileView?
            if (alphaTileView != null) {
                val brightnessSlideBar =
                    ViewBindings.findChildViewById<View>(root, R.id.brightnessSlideBar) as BrightnessSlideBar?
                if (brightnessSlideBar != null) {
                    val colorPickerView =
                        ViewBindings.findChildViewById<View>(root, R.id.colorPickerView) as ColorPickerView?
                    if (colorPickerView != null) {
                        val imgClose = ViewBindings.findChildViewById<View>(root, R.id.imgClose) as AppCompatImageView?
                        if (imgClose != null) {
                            val llHeader = ViewBindings.findChildViewById<View>(root, R.id.llHeader) as ConstraintLayout?
                            if (llHeader != null) {
                                val recyclerView =
                                    ViewBindings.findChildViewById<View>(root, R.id.recyclerView) as RecyclerView?
                                if (recyclerView != null) {
                                    val tabCircle =
                                        ViewBindings.findChildViewById<View>(root, R.id.tabCircle) as AppCompatTextView?
                                    if (tabCircle != null) {
                                        val tabRectangle =
                                            ViewBindings.findChildViewById<View>(root, R.id.tabRectangle) as AppCompatTextView?
                                        if (tabRectangle != null) {
                                            val hexText =
                                                ViewBindings.findChildViewById<View>(root, R.id.hexText) as AppCompatTextView?
                                            if (hexText != null) {
                                                val tvTitle =
                                                    ViewBindings.findChildViewById<View>(root, R.id.tvTitle) as AppCompatTextView?
                                                if (tvTitle != null) {
                                                    // The layout's root must be a LinearLayoutCompat, or
                                                    // this cast throws ClassCastException.
                                                    val rootLayout = root as LinearLayoutCompat
                                                    binding = PurchaseBinding(
                                                        rootLayout,
                                                        alphaSlideBar,
                                                        alphaTileView,
                                                        brightnessSlideBar,
                                                        colorPickerView,
                                                        imgClose,
                                                        recyclerView,
                                                        tabCircle,
                                                        tabRectangle,
                                                        hexText
                                                    )
                                                    return root
                                                }
                                                // Each fall-through below reports the innermost
                                                // lookup that failed. For example, a layout lacking
                                                // only tvTitle reaches this point after all ten
                                                // other views were found.
                                                val missingId = R.id.tvTitle
                                                val resName = root.resources.getResourceName(missingId)
                                                throw NullPointerException("Missing required view with ID: $resName")
                                            }
                                            val missingId = R.id.hexText
                                            val resName = root.resources.getResourceName(missingId)
                                            throw NullPointerException("Missing required view with ID: $resName")
                                        }
                                        val missingId = R.id.tabRectangle
                                        val resName = root.resources.getResourceName(missingId)
                                        throw NullPointerException("Missing required view with ID: $resName")
                                    }
                                    val missingId = R.id.tabCircle
                                    val resName = root.resources.getResourceName(missingId)
                                    throw NullPointerException("Missing required view with ID: $resName")
                                }
                                val missingId = R.id.recyclerView
                                val resName = root.resources.getResourceName(missingId)
                                throw NullPointerException("Missing required view with ID: $resName")
                            }
                            val missingId = R.id.llHeader
                            val resName = root.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: $resName")
                        }
                        val missingId = R.id.imgClose
                        val resName = root.resources.getResourceName(missingId)
                        throw NullPointerException("Missing required view with ID: $resName")
                    }
                    val missingId = R.id.colorPickerView
                    val resName = root.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resName")
                }
                val missingId = R.id.brightnessSlideBar
                val resName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resName")
            }
            val missingId = R.id.alphaTileView
            val resName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resName")
        }
        val missingId = R.id.alphaSlideBar
        val resName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here until onCreateView runs again, binding!! reads in callbacks throw
        // NullPointerException.
        binding = null
    }

    /**
     * isShown is cleared first so that show can open the sheet again. The listener receives a
     * ColorPicker built from currentColor alone, which is the last colour picked, saved or passed
     * in as COLOR_PICKER.
     */
    override fun onDismiss(dialog: DialogInterface) {
        isShown = false
        dismissListener.invoke(ColorPicker(color = currentColor))
        super.onDismiss(dialog)
    }

    /**
     * Works in three stages: it attaches the flag and sliders to the picker, loads the saved
     * colours and the starting colour from arguments, then registers selection, click, colour and
     * touch listeners before setting the sheet's state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            val pickerView = colorPickerView as ColorPickerView
            val flagViewImpl = BubbleFlag(pickerView.context)
            flagViewImpl.setFlagMode(FlagMode.FADE)
            pickerView.setFlagView(flagViewImpl)
            val alphaSlideBar = alphaSlideBar as AlphaSlideBar
            // The link is made in both directions, picker to slider and slider back to picker.
            // notifyColor then refreshes the slider from the picker's current colour.
            pickerView.attachAlphaSlider(alphaSlideBar)
            alphaSlideBar.colorPickerView = pickerView
            alphaSlideBar.notifyColor()
            // When the picker has a preference name, the slider takes the same one, so its
            // position is stored alongside the picker's.
            pickerView.preferenceName?.let { pref ->
                alphaSlideBar.setPreferenceName(pref)
            }
            val brightnessSlideBar = brightnessSlideBar as BrightnessSlideBar
            pickerView.attachBrightnessSlider(brightnessSlideBar)
            brightnessSlideBar.colorPickerView = pickerView
            brightnessSlideBar.notifyColor()
            pickerView.preferenceName?.let { pref ->
                brightnessSlideBar.setPreferenceName(pref)
            }
            try {
                val bundle = arguments
                // With IS_INIT true, all data saved by ColorPickerPreferenceManager is cleared
                // before the picker is bound to the lifecycle.
                if (bundle != null && bundle.getBoolean("IS_INIT")) {
                    ColorPickerPreferenceManager.getInstance(pickerView.context).clearSavedAllData()
                }
            } catch (e: NullPointerException) {
                Log.e("ColorPickerDialog", e.message, e)
            }
            pickerView.setLifecycleOwner(viewLifecycleOwner)
        }

        // The null at index 0 is the slot whose selection ColorPickerCallbacks turns into a save
        // of the current colour.
        colors.clear()
        colors.add(null)
        try {
            val bundleArgs = arguments
            val stubEmpty = emptyList<ColorPicker?>()
            val subList = if (bundleArgs != null) {
                // API 33 and above reads through BundleCompat. Below that, a ClassCastException
                // yields null, and a missing array gives the empty list. A failed cast of an
                // entry is logged, leaving colors as just the null slot.
                val array = if (Build.VERSION.SDK_INT >= 33) {
                    BundleCompat.getParcelableArray(bundleArgs, "COLOR_LIST", ColorPicker::class.java)
                } else {
                    try {
                        bundleArgs.getParcelableArray("COLOR_LIST")
                    } catch (e: ClassCastException) {
                        null
                    }
                }
                array?.let { arr ->
                    val temp = ArrayList<ColorPicker?>(arr.size)
                    for (item in arr) {
                        temp.add(item as ColorPicker?)
                    }
                    temp
                } ?: stubEmpty
            } else {
                stubEmpty
            }
            // For a COLOR_LIST holding two colours A and B, colors ends up as [null, A, B].
            colors.addAll(subList)
        } catch (cast: ClassCastException) {
            Log.e("ColorPickerDialog", cast.message, cast)
        }
        // The adapter's list is replaced wholesale, so one notifyDataSetChanged covers it rather
        // than per-item notifications.
        adapter.items.run {
            clear()
            addAll(colors)
            adapter.notifyDataSetChanged()
        }
        // A missing COLOR_PICKER falls back to the default. Color.parseColor below throws
        // IllegalArgumentException if the value cannot be parsed.
        currentColor = arguments?.getString("COLOR_PICKER") ?: "#FF000000"
        val b = binding!!
        (b.hexText as AppCompatTextView).text = currentColor
        (b.alphaTileView as AlphaTileView).setPaintColor(Color.parseColor(currentColor))
        // Selects the first entry whose colour string equals currentColor exactly, unselecting the
        // previous position first. The match is case-sensitive, so '#ff112233' does not select an
        // entry stored as '#FF112233'. Index 0 is null and never matches. With no match, the
        // selection is left as it was.
        for (index in colors.indices) {
            val colorPicker = colors[index]
            if (colorPicker?.color == currentColor) {
                adapter.notifyItemChanged(adapter.selectedPosition)
                adapter.selectedPosition = index
                adapter.notifyItemChanged(index)
                break
            }
        }
        (b.colorPickerView as ColorPickerView).also { pickerView ->
            if (arguments?.getBoolean("IS_INIT") != true) {
                // Unless IS_INIT is true, the label and tile show the picker's own envelope
                // instead of COLOR_PICKER, while currentColor keeps the argument's value. This
                // hexCode carries no '#', unlike the values ColorPickerCallbacks builds from it.
                b.hexText.text = pickerView.colorEnvelope.hexCode
                b.alphaTileView.setPaintColor(pickerView.colorEnvelope.color)
            }
        }
        (b.recyclerView as RecyclerView).also { recyclerView ->
            recyclerView.adapter = adapter
            // The same grid_item_spacing dimension is passed for both spacing arguments.
            recyclerView.addItemDecoration(SpacingItemDecoration(
                recyclerView.resources.getDimensionPixelSize(R.dimen.grid_item_spacing),
                recyclerView.resources.getDimensionPixelSize(R.dimen.grid_item_spacing)
            ))

        }
        // Selections go to case 0 and the close icon to case 1. Both tabs end in togglePalette,
        // because cases 2 and 3 take the same path.
        adapter.onItemSelected = ColorPickerCallbacks(this, 0)
        binding?.apply {
            (imgClose as AppCompatImageView).setOnClickAction(ColorPickerCallbacks(this@ColorPickerDialog, 1))
            (tabCircle as AppCompatTextView).setOnClickAction(ColorPickerCallbacks(this@ColorPickerDialog, 2))
            (tabRectangle as AppCompatTextView).setOnClickAction(ColorPickerCallbacks(this@ColorPickerDialog, 3))
        }
        binding?.apply {
            // The picker's colour listener is registered only when show has set isShown. A dialog
            // displayed any other way gets none.
            if (isShown) {
                (colorPickerView as ColorPickerView).setColorListener(ColorListener(this@ColorPickerDialog))
            }
        }
        val rootNew = b.root as LinearLayoutCompat
        // Every touch on the root is consumed and sets skipCollapsed, as togglePalette does.
        rootNew.setOnTouchListener(SheetTouchListener(this))
        // Takes effect only when the fragment's dialog is a BottomSheetDialog with a behavior. It
        // then sets that behavior's state to 3, after all views and listeners are wired.
        dialog?.let { dialogInterface ->
            (dialogInterface as? BottomSheetDialog)?.let { bottomSheetDialog ->
                bottomSheetDialog.behavior?.let { behavior ->
                    behavior.state = 3
                }
            }
        }
    }
}
