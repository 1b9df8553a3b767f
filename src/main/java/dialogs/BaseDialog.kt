package dialogs

/** The dialog the offerwall's bottom sheets (BaseDialogFragment) create. */
typealias BaseDialog = com.google.android.material.bottomsheet.BottomSheetDialog
