/*
 * Base screen for a tree browser. It draws one of four view-model states: a list of rows, a
 * breadcrumb trail, a loading message or an error message. Rows and crumbs each use their own
 * lazily created list adapter. Clicks on either are sent back as actions through dispatchAction.
 */
package circlet.android.ui.tree

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.ArchViewModel

import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentTreeBinding

abstract class BaseTreeFragment<Item> : BaseFragment<TreeContract.Action<Item>, TreeContract.ViewModel<Item>>(), TreeContract.View<Item> {

    /**
     * Set in onCreateView and cleared in onDestroyView. renderViewModel uses it with !!, so it
     * must only be called while the view exists.
     */
    private var binding: FragmentTreeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTreeBinding.inflate(inflater)
        return binding?.root
    }

    override fun renderViewModel(model: TreeContract.ViewModel<Item>) {
        // A model that is neither Items nor Breadcrumbs leaves both casts null, and the later
        // branches test its type directly.
        val treeViewModel = model as? TreeContract.ViewModel.Items<Item>
        val breadcrumbsViewModel = model as? TreeContract.ViewModel.Breadcrumbs
        when {
            treeViewModel != null -> {
                if (treeViewModel.items.isNotEmpty()) {
                    binding!!.stateText.visibility = View.GONE
                    val adapterOut = binding!!.treeRecyclerView.adapter
                    val adapter: TreeAdapter<Item>? = adapterOut as? TreeAdapter<Item>
                    (adapter ?: TreeAdapter(::dispatchAction).apply { binding!!.treeRecyclerView.adapter = this  }).submitList(treeViewModel.items)
                } else {
                    binding!!.stateText.visibility = View.VISIBLE
                    binding!!.stateText.text = getString(R.string.space_folder_empty)
                }
            }
            breadcrumbsViewModel != null -> {
                val breadcrumbsOut = binding!!.breadcrumbsRecyclerView.adapter
                val breadcrumbs: BreadcrumbsAdapter? = breadcrumbsOut as? BreadcrumbsAdapter?
                ( breadcrumbs ?: BreadcrumbsAdapter(onItemClick = { crumb -> dispatchAction(TreeContract.Action.Select(null, crumb)) }).apply {
                    binding!!.breadcrumbsRecyclerView.adapter = this
                }).submitList(breadcrumbsViewModel.items)
            }
            // Loading and error only show the state text. The lists keep whatever they last
            // showed.
            model is TreeContract.ViewModel.Loading -> {
                binding!!.stateText.visibility = View.VISIBLE
                binding!!.stateText.text = getString(R.string.track_activity_download_loading)
            }
            model is TreeContract.ViewModel.ItemsErrorLoading -> {
                binding!!.stateText.visibility = View.VISIBLE
                binding!!.stateText.text = getString(R.string.track_activity_download_error)
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the destroyed view's binding is not kept.
        binding = null
        super.onDestroyView()
    }

}
