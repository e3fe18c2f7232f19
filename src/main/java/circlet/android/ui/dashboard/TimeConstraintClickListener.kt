/*
 * Sends the time paired with the tapped item's index to the callback; with a null callback a tap
 * does nothing.
 */
package circlet.android.ui.dashboard

import android.content.DialogInterface
import circlet.platform.api.KotlinXDateTime

class TimeConstraintClickListener(
    private val offsetList: List<Pair<String, KotlinXDateTime>>,
    private val callback: ((KotlinXDateTime) -> Unit)?,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback?.invoke(offsetList[which].second)
    }
}
