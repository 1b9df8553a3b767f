package ads.ui

import android.content.DialogInterface
import android.view.View

/**
 * MessageDialog 버튼과 배너 아이템의 클릭 이벤트를 처리하기 위한 리스너.
 */
class DialogClickListener : View.OnClickListener {
    /**
     * Modes 0 and 1 forward to a DialogInterface listener with the owning MessageDialog and index.
     * (The TNK banner item's mode is left out: its class is not in the project.)
     */
    val mode: Int
    val listener: Any?
    val owner: Any?
    val index: Int

    constructor(listener: DialogInterface.OnClickListener?, dialog: MessageDialog, index: Int, mode: Int) : super() {
        this.mode = mode
        this.listener = listener
        this.owner = dialog
        this.index = index
    }

    override fun onClick(v: View?) {
        when (this.mode) {
            0 -> {
                val listener = this.listener as DialogInterface.OnClickListener?
                val dialog = this.owner as MessageDialog
                // A null listener makes the click a no-op.
                listener?.onClick(dialog, this.index)
            }

            1 -> {
                val listener = this.listener as DialogInterface.OnClickListener?
                val dialog = this.owner as MessageDialog
                listener?.onClick(dialog, this.index)
            }
        }
    }
}
