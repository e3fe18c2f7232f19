package circlet.android.ui.chat.messageRender.custom

import android.view.View

// kind 0 tolerates a missing action, the other kinds expect one to be present
class ActionClickListener(
    private val onClickAction: (() -> Unit)?,
    private val kind: Int
) : View.OnClickListener {

    /**
     * For nonzero kinds a null action throws NullPointerException on click.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> onClickAction?.invoke()
            else -> onClickAction!!.invoke()
        }
    }
}
