package dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The offerwall's bottom sheets. */
abstract class BaseDialogFragment : BottomSheetDialogFragment()
