/*
 * Does nothing when invoked; no attachment is removed or action dispatched.
 */
package circlet.android.ui.issue

object NoOpAttachmentRemovalAction : Function0<Unit> {
  override fun invoke() {
  }
}
