/*
 * Forwards to the fragment's back-navigation handler, always passing true.
 */
package circlet.android.ui.issue

class BackNavigationReference(private val fragment: EditIssueFragment) : Function0<Unit> {
  override fun invoke() {
    fragment.onBackNavigation(true)
  }
}
