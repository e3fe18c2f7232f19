/*
 * Opens the URL with openUrl, passing false as the second argument; requireContext throws if the
 * fragment is detached.
 */
package circlet.android.ui.issue

import circlet.android.runtime.utils.openUrl

class OpenUrlInBrowserAction(private val fragment: EditIssueFragment, private val url: String) : Function0<Unit> {
  override fun invoke() {
    fragment.requireContext().openUrl(url, false)
  }
}
