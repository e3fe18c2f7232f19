/*
 * Builds the presenter for a repository file tree screen from the fragment's arguments. The
 * project key and repository name are required, and the branch ref is optional. The fragment
 * passes itself as the view and its createNavigation as the navigation factory.
 */
package circlet.android.ui.repositories.fileTree

import androidx.compose.runtime.internal.StabilityInferred
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.tree.BaseTreeFragment
import circlet.android.ui.tree.TreeContract
import circlet.client.api.GitFile

@StabilityInferred(parameters = 1)
class RepositoryTreeFragment : BaseTreeFragment<GitFile>() {

    override fun createPresenter(): BasePresenter<TreeContract.Action<GitFile>, TreeContract.ViewModel<GitFile>> {
        val arguments = requireArguments()
        // Both getString results are asserted non-null, so a missing project key or repository
        // name throws when the presenter is created.
        val projectKey = arguments.getString(ARG_PROJECT_KEY)!!
        val repositoryName = arguments.getString(ARG_REPOSITORY)!!
        // A missing branch ref stays null and is passed to the presenter as is.
        val selectedBranch = arguments.getString(ARG_SELECTED_BRANCH)

        return RepositoryTreePresenter(
            projectKey,
            repositoryName,
            selectedBranch,
            this,
            this::createNavigation)
    }
    
    /**
     * Keys under which callers must store the arguments read in createPresenter.
     */
    companion object {
        const val ARG_PROJECT_KEY = "projectKey"
        const val ARG_REPOSITORY = "repositoryName"
        const val ARG_SELECTED_BRANCH = "selectedBranchRef"
    }
}
