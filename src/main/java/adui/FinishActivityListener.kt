/*
 * Finishes the given activity on every click, whatever the kind, because the when has only an else
 * branch.
 */
package adui

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class FinishActivityListener(
    private val parentActivity: AppCompatActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind){
            else -> {
                parentActivity.finish()
            }
        }
    }
}
