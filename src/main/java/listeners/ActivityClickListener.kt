package listeners

import android.app.Activity
import android.view.View

/**
 * Click listener of an offerwall screen's action bar; [kind] names the screen (6 the detail, 7 the
 * list) whose close button it serves, and a click closes that screen.
 */
class ActivityClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.finish()
    }
}
