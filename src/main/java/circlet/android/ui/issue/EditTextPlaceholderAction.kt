/*
 * Ignores the given string and throws NullPointerException on every call.
 */
package circlet.android.ui.issue

class EditTextPlaceholderAction() : Function1<String, Unit> {
  override fun invoke(it: String) {
    throw NullPointerException()
  }
}
