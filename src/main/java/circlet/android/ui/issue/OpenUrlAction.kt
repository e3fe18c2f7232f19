/*
 * Opens the stored URL through the context's openUrl helper, or shows a long toast instead when
 * the URL is null or empty.
 */
package circlet.android.ui.issue

import android.widget.Toast
import circlet.android.runtime.utils.openUrl

class OpenUrlAction(private val fragment: EditIssueFragment, private val url: String?) : Function0<Unit> {
  override fun invoke() {
    if (url.isNullOrEmpty()) {
      Toast.makeText(fragment.requireContext(), fragment.getString(2131951790), Toast.LENGTH_LONG).show()
    }
    else {
      fragment.requireContext().openUrl(url)
    }
  }
}
