/*
 * Shows one project's boards as a searchable, paged list and opens the board the user taps. Typing
 * in the search field sends UpdateFilter, and scrolling the list sends LoadMore. Both go through
 * dispatchAction to a presenter built from the navigation arguments. The presenter replies with
 * view models, and renderViewModel draws them into the view binding. The binding exists only from
 * onCreateView until onDestroyView, so every binding!! use assumes a live view.
 */
package circlet.android.ui.issue.issueBoard

import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.createSizedLayerDrawable
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.contactList.PaginationScrollListener
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentBoardSelectionBinding

class BoardSelectionFragment :
    BaseFragment<BoardSelectionContract.Action, BoardSelectionContract.ViewModel>(),
    BoardSelectionContract.View {

    /**
     * Stays null outside the view lifecycle; a binding!! call made before onCreateView or after
     * onDestroyView throws.
     */
    internal var binding: FragmentBoardSelectionBinding? = null
    private var adapter: BoardSelectionAdapter? = null
    /**
     * Read lazily from the fragment arguments; fromBundle throws if the projectId or
     * selectedBoardId key is absent.
     */
    private val args: BoardSelectionFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBoardSelectionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding!!.toolbarWithDescription.toolbarWithDescription
        initToolbarDefaults(toolbar, null)

        binding!!.toolbarWithDescription.descriptionText.setText(R.string.tap_to_select_a_board)
        binding!!.toolbarWithDescription.toolbarPicture.isVisible = false

        // The click handler first pops this screen off the back stack and then opens the tapped
        // board, so pressing back from the board skips this list.
        adapter = BoardSelectionAdapter {
            findNavController()?.popBackStack()
            findNavController()?.navigateSafe(
                GotoanyDirections.board(
                    it.projectId,
                    it.boardId,
                    null,
                    null,
                    null,
                    null
                )
            )
        }
        binding!!.searchList.adapter = adapter
        // The cast a few lines below needs the list's layout manager to be a LinearLayoutManager
        // by then, or it throws.
        binding!!.searchList.setupRecyclerView()
        // A null Editable becomes an empty string, so clearing the field sends UpdateFilter("")
        // and not nothing.
        val onFilterListener: (Editable?) -> Unit = {
            val filter = (it?.toString() ?: "")
            dispatchAction(BoardSelectionContract.Action.UpdateFilter(filter))
        }
        binding!!.search.setAndInvokeQueryListener(onFilterListener)
        // The callback only dispatches LoadMore; when it fires for threshold 10 is decided inside
        // PaginationScrollListener.
        val scrollListener = PaginationScrollListener(
            (binding!!.searchList.layoutManager as LinearLayoutManager),
            threshold = 10
        ) {
            dispatchAction(BoardSelectionContract.Action.LoadMore)
        }
        binding!!.searchList.addOnScrollListener(scrollListener)
    }

    /**
     * Passes the project id and the selected board id, which may be null, through unchanged from
     * the navigation arguments.
     */
    override fun createPresenter(): BasePresenter<BoardSelectionContract.Action, BoardSelectionContract.ViewModel> =
        BoardSelectionPresenter(
            this,
            this::createNavigation,
            args.projectId,
            args.selectedBoardId
        )

    override fun renderViewModel(model: BoardSelectionContract.ViewModel) {
        when (model) {
            is BoardSelectionContract.ViewModel.ProjectLoaded -> {
                // Sets the toolbar title to the project name and puts an icon in the start slot.
                // The icon is a board_icon_size square, centred, with outline_size padding between
                // it and the text.
                with(binding!!.toolbarWithDescription.titleText) {
                    val projectNameTextView = this
                    this.text = model.projectName

                    val boardIconSize =
                        projectNameTextView.resources.getDimensionPixelSize(R.dimen.board_icon_size)
                    val boardItemDrawablePadding =
                        projectNameTextView.resources.getDimensionPixelSize(R.dimen.outline_size)

                    projectNameTextView.compoundDrawablePadding =
                        boardItemDrawablePadding
                    // The !! throws if the drawable resource cannot be loaded; the top, end and
                    // bottom slots are cleared.
                    projectNameTextView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            projectNameTextView.context,
                            R.drawable.selector_discussion_element_action
                        )!!
                            .let { createSizedLayerDrawable(it,
                                width =
                                boardIconSize,
                                height =
                                boardIconSize,
                                gravity = Gravity.CENTER
                            ) },
                        null,
                        null,
                        null
                    )
                }
            }
            is BoardSelectionContract.ViewModel.SearchResults -> {
                // Measured before submitList, because the diff may move the visible rows. With an
                // empty list the call returns RecyclerView.NO_POSITION (-1), so isFirstPage is
                // false. The commit callback uses binding?. because it can run after the view is
                // destroyed.
                val isFirstPage = (binding!!.searchList.layoutManager
                        as LinearLayoutManager).findFirstVisibleItemPosition() == 0
                adapter?.submitList(model.elements) {
                    // keep the list pinned to the top while the first page is shown
                    if (isFirstPage) binding?.searchList?.scrollToPosition(0)
                }
                // The empty-state message is reset on every result, even when it stays hidden.
                val isEmpty = model.elements.isEmpty()
                binding!!.searchList.isVisible = !isEmpty
                binding!!.emptyState.isVisible = isEmpty
                binding!!.emptyState.setMessageRes(
                    icon = null,
                    textRes = R.string.message_no_issues_on_the_board
                )
                binding!!.connectivityView.hideProgress()
            }
            is BoardSelectionContract.ViewModel.Loading -> {
                // Only the empty state is hidden; the list stays visible while loading.
                binding!!.connectivityView.showProgress()
                binding!!.emptyState.isVisible = false
            }
            // Error is matched as a single object, with no is; list visibility is left as it was,
            // so old results can stay under the error message.
            BoardSelectionContract.ViewModel.Error -> {
                binding!!.connectivityView.hideProgress()
                binding!!.emptyState.isVisible = true
                binding!!.emptyState.setMessageRes(
                    icon = null,
                    textRes = R.string.error_loading_issue
                )
            }
        }
    }

    /**
     * Cleared after super so that later renders fail on binding!! and do not touch a stale view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
