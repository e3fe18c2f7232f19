/*
 * Shows the new-message shadow once the view is scrolled more than 5 dp down and hides it
 * otherwise. Nothing happens while the fragment's binding is null.
 */
package circlet.android.ui.chat

import android.view.View
import circlet.android.runtime.utils.dpToPx

private class ShadowScrollListener(val fragment: ChatFragment) : View.OnScrollChangeListener {
    override fun onScrollChange(view: View?, x: Int, y: Int, ox: Int, oy: Int) {
        fragment.binding?.let {
            it.newMessageLayout.shadowView.visibility =
                if (y > 5.dpToPx()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }
}
