/*
 * Supplies a FolderGotoItemPresenter for each set of folder details it is invoked with.
 */
package circlet.kb.search

import circlet.extensions.GotoItemPresenter
import circlet.kb.GoToEverythingFolderDetails

internal class FolderGotoItemPresenterFactory : (GoToEverythingFolderDetails) -> GotoItemPresenter {
    override fun invoke(details: GoToEverythingFolderDetails): GotoItemPresenter {
        return FolderGotoItemPresenter(details)
    }
}
