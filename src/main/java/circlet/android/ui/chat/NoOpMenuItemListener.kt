/*
 * Consumes a menu click without acting: every kind returns true, so the click stops here.
 */
package circlet.android.ui.chat

import android.view.MenuItem

private class NoOpMenuItemListener(val kind: Int) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(it: MenuItem): Boolean {
        return when (kind) {
            0 -> true
            else -> true
        }
    }
}
