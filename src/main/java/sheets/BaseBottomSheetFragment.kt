package sheets

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the app's bottom sheets (the colour picker): a material BottomSheetDialogFragment. */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment()
