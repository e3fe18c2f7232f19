/*
 * Turns a finished document download into an OpenDocument view state carrying its URI and MIME
 * type; the text and length arguments are dropped.
 */
package circlet.android.ui.projects.dashboard

import android.net.Uri
import circlet.android.ui.projects.dashboard.ProjectDashboardContract.ViewModel.OpenDocument

internal class OpenDocumentHandler(private val presenter: ProjectDashboardPresenter) : (Uri, String?, String, Long) -> Unit {
    override fun invoke(uri: Uri, mime: String?, ignoredText: String, ignoredLength: Long) {
        presenter.registerViewModel(OpenDocument(uri, mime))
    }
}
