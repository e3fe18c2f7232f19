/*
 * Hosts the file document screen by building a FileDocumentPresenter whose navigation factory
 * creates navigation from the user session and workspace property. renderViewModel does nothing,
 * so no view-model content is shown on this screen.
 */
package circlet.android.ui.documents.files

import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.createNavigation

class FileDocumentFragment : BaseFragment<FileDocumentContract.Action, FileDocumentContract.ViewModel>(), FileDocumentContract.View {
    override fun renderViewModel(model: FileDocumentContract.ViewModel) {

    }

    override fun createPresenter(): BasePresenter<FileDocumentContract.Action, FileDocumentContract.ViewModel> {
        return FileDocumentPresenter(this@FileDocumentFragment) { session, property ->
            this@FileDocumentFragment.createNavigation(
                session,
                property
            )
        }
    }

}
