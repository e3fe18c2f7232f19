package circlet.android.ui.projects.projectSelection

import android.view.View
import circlet.android.runtime.BackgroundAction

class BackgroundActionClickListener(
    val action: BackgroundAction,
    val index: Int
) : View.OnClickListener {

    /**
     * The index does not change behaviour; every value launches the same action.
     */
    override fun onClick(view: View) {
        // Both listener variants run the action the same way.
        when (index) {
            0 -> action.launch()
            else -> action.launch()
        }
    }
}
