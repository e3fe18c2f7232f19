/*
 * Does nothing when invoked, unlike BackNavigationReference, which calls the fragment.
 */
package circlet.android.ui.issue

object NoOpBackNavigationAction : Function0<Unit> {
  override fun invoke() {
  }
}
