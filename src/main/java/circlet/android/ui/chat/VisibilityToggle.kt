package circlet.android.ui.chat

import android.view.View
import android.widget.LinearLayout

class VisibilityToggle(private val layout: LinearLayout) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden layout takes no space.
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        layout.visibility = visibility
    }
}
