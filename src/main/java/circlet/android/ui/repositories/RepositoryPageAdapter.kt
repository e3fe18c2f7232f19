/*
 * Builds the three tabs of the repository screen: file tree, commit list and branch list. Each
 * fragment is created once, when the adapter is made, and gets the project key and repository name
 * as arguments. getItem and getPageTitle map positions 0, 1 and 2 the same way, and any other
 * position throws.
 */
package circlet.android.ui.repositories

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import circlet.android.ui.repositories.branchList.BranchListFragment
import circlet.android.ui.repositories.commitList.CommitListFragment
import circlet.android.ui.repositories.fileTree.FileTreeFragment
import circlet.client.api.BranchInfo
import com.jetbrains.space.R
import libraries.klogging.KLogging

class RepositoryPageAdapter(
    val context: Context,
    projectKey: String,
    repositoryName: String,
    info: BranchInfo?,
    manager: FragmentManager,
) : FragmentPagerAdapter(manager) {

    /**
     * Only the file tree gets the selected branch. When info is null, both branch keys are still
     * put into the bundle, with null values.
     */
    private val fileTreeFragment = FileTreeFragment().apply {
        arguments = bundleOf("projectKey" to projectKey, "repositoryName" to repositoryName).apply {
            putString("selectedBranchHead", info?.head)
            putString("selectedBranchRef", info?.ref)
        }
    }
    private val commitListFragment = CommitListFragment().apply {
        arguments = Bundle().apply {
            putString("projectKey", projectKey)
            putString("repositoryName", repositoryName)
        }
    }
    private val branchListFragment = BranchListFragment().apply {
        arguments = Bundle().apply {
            putString("projectKey", projectKey)
            putString("repositoryName", repositoryName)
        }
    }

    /**
     * Must match the branches in getItem and getPageTitle, because RepositoryScreenFragment loops
     * up to this count to set the tab icons.
     */
    override fun getCount() = 3

    override fun getPageTitle(position: Int) = when (position) {
        0 -> R.string.repositories_file_tree_tab_title
        1 -> R.string.repositories_commit_list_tab_title
        2 -> R.string.repositories_branch_list_tab_title
        else -> error("wrong tab position $position")
    }.let(context::getString)

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> fileTreeFragment
        1 -> commitListFragment
        2 -> branchListFragment
        else -> error("wrong tab position $position")
    }

    companion object : KLogging()
}
