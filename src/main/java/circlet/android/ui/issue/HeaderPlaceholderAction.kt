/*
 * Ignores the given TextView and throws NullPointerException on every call.
 */
package circlet.android.ui.issue

import android.widget.TextView

class HeaderPlaceholderAction() : Function1<TextView, Unit> {
  override fun invoke(it: TextView) {
    throw NullPointerException()
  }
}
