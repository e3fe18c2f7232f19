package circlet.android.ui.issue

import circlet.android.runtime.utils.openLink

/**
 * Opens the URL through openLink, passing false as its flag.
 */
class OpenUrlInBrowserAction(private val fragment: EditIssueFragment, private val url: String) : Function0<Unit> {
  override fun invoke() {
    openLink(fragment.requireContext(), url, false)
  }
}
