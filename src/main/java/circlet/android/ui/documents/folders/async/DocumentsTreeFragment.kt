/*
 * Supplies the tree screen for a project's documents: BaseTreeFragment calls createPresenter to
 * get its presenter, and this fragment builds a DocumentsTreePresenter for the project named in
 * its arguments, passing itself as the view.
 */
package circlet.android.ui.documents.folders.async

import android.os.Parcelable

import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.documents.folders.DocumentsTreePresenter
import circlet.android.ui.projects.ProjectKeyId
import circlet.android.ui.tree.BaseTreeFragment
import circlet.android.ui.tree.TreeContract
import circlet.documents.DocumentsTreeItem

class DocumentsTreeFragment : BaseTreeFragment<DocumentsTreeItem>() {

    override fun createPresenter(): BasePresenter<TreeContract.Action<DocumentsTreeItem>, TreeContract.ViewModel<DocumentsTreeItem>> {
        // Throws if the arguments are absent, if "projectKeyId" is missing (via !!), or if the
        // stored Parcelable is not a ProjectKeyId.
        val projectKeyId = requireArguments().getParcelable<Parcelable>("projectKeyId")!! as ProjectKeyId
        return DocumentsTreePresenter(projectKeyId, this, this::createNavigation)
    }
}
