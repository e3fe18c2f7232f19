/*
 * Does nothing; DeleteIssueAction uses it as the cancel button's handler.
 */
package circlet.android.ui.issue

object CancelDeleteAction : Function0<Unit> {
  override fun invoke() {
  }
}
