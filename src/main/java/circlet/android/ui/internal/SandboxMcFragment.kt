/*
 * Shows a chat message list inside the sandbox, with SandboxMcPresenter feeding it. The root view
 * is inflated once and kept for the fragment's whole life. Each onCreateView returns that same
 * root, and onViewCreated sets up the toolbar and list. renderViewModel passes MessageList items
 * to the ChatAdapter and ignores every other view model.
 */
package circlet.android.ui.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.chat.ChatAdapter
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentChatBinding
import libraries.klogging.KLogging

class SandboxMcFragment : BaseFragment<ChatContract.Action, ChatContract.ViewModel>(), ChatContract.View {
    companion object : KLogging()

    /**
     * Holds a value only between onCreateView and onDestroyView. The next three fields outlive the
     * view.
     */
    private var binding: FragmentChatBinding? = null
    private var adapter: ChatAdapter? = null
    private var rootLayout: ConstraintLayout? = null
    /**
     * Keeps the first inflated binding so that every later onCreateView can restore binding from
     * it.
     */
    private var rootBinding: FragmentChatBinding? = null

    override fun onViewCreated(view: View, savedViewState: Bundle?) {
        super.onViewCreated(view, savedViewState)
        // Safe only because onCreateView always assigns binding before this runs; after K clears
        // it, a new view creation sets it again from the cached binding.
        val binding = this.binding!!

        // A fresh layout manager is set on every view creation. The adapter is set only once,
        // because it stays on the reused RecyclerView.
        binding.messages.layoutManager = LinearLayoutManager(requireContext())
        // This is true only on the first view creation, so setupRecyclerView runs once per
        // fragment instance.
        if (adapter == null) {
            adapter = ChatAdapter()
            binding.messages.adapter = adapter
            binding.messages.setupRecyclerView()
        }

        // The toolbar gets a placeholder avatar and a fixed title, and its description is hidden,
        // since no real chat backs this screen.
        binding.toolbarLayout.toolbarAvatar.resetPicture()
        binding.toolbarLayout.toolbarAvatar.picture.setImageResource(R.drawable.pr_avatar_placeholder)
        binding.toolbarLayout.toolbarTitle.setText(R.string.sandbox_title)
        binding.toolbarLayout.toolbarDescription.visibility = View.GONE
    }

    override fun renderViewModel(viewModel: ChatContract.ViewModel) {
        when (viewModel) {
            is ChatContract.ViewModel.MessageList -> {
                // A list that arrives before onViewCreated has created the adapter is dropped by
                // the ?. call.
                adapter?.submitList(viewModel.items)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View? {
        // Inflation happens only on the first call. Every later call returns the same root layout.
        if (rootLayout == null) {
            val newBinding = FragmentChatBinding.inflate(inflater, container)
            rootBinding = newBinding
            rootLayout = newBinding.rootLayout
        }
        binding = rootBinding
        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Binding is dropped but rootLayout and adapter are kept, so the next onCreateView reuses
        // the old root and restores its cached binding.
        binding = null
    }

    override fun createPresenter(): BasePresenter<ChatContract.Action, ChatContract.ViewModel> {
        // The presenter gets this view, a navigation factory bound to this fragment, and the host
        // activity.
        return SandboxMcPresenter(
            this,
            { session, workspaceAccess -> this.createNavigation(session, workspaceAccess) },
            requireActivity()
        )
    }
}
