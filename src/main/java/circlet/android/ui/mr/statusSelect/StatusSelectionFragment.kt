/*
 * Shows a bottom sheet in which the user picks an issue status from a list supplied by the caller.
 * The caller sets statuses and onStatusSelected on the fragment. onViewCreated then builds a
 * header, a divider and one custom item that holds either the recycler list or an empty-state
 * hint. Tapping a row passes that status's id to onStatusSelected and closes the sheet.
 */
package circlet.android.ui.mr.statusSelect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.show
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.client.api.IssueStatus
import com.jetbrains.space.databinding.BottomSheetPlaceholderLayoutBinding
import com.jetbrains.space.databinding.SprintSelectionViewBinding

class StatusSelectionFragment : BaseBottomSheetDialogFragment<StatusSelectionContract.Action, StatusSelectionContract.ViewModel>(), StatusSelectionContract.View {

    companion object

    /**
     * This is read only in onViewCreated, so it must be set before the view is created; later
     * changes do not update the list.
     */
    var statuses: List<IssueStatus>? = null

    override fun createPresenter(): BasePresenter<StatusSelectionContract.Action, StatusSelectionContract.ViewModel> =
        StatusSelectionPresenter(this, this::createNavigation)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val choices =
            mutableListOf<MenuItem>(
                MenuItem.Header(getString(2131952557)),
                MenuItem.Divider(stepped = false)
            )

        choices.run {
            val listBinding = SprintSelectionViewBinding.inflate(LayoutInflater.from(requireContext()))
            val list = statuses
            listBinding.run {
                // A null list counts as empty, because null?.isEmpty() gives null, which is !=
                // false, so the hint shows. With one status, isEmpty() is false, the check fails,
                // and the list shows.
                if (list?.isEmpty() != false) {
                    searchList.hide()
                    emptyStateHint.show()
                } else {
                    searchList.show()
                    emptyStateHint.hide()
                }

                val adapter = IssueStatusAdapter {
                    // The callback is read at click time, so it may be set after the view exists;
                    // if it is still null, the sheet only closes.
                    onStatusSelected?.invoke(it.id)
                    dismissSheet()
                }
                // A null list is submitted as an empty one, so the adapter never receives null.
                adapter.submitList(list ?: listOf())
                searchList.adapter = adapter
                searchList.setupRecyclerView()
            }
            add(MenuItem.Custom(listBinding.root, "statusList"))
        }

        showItems(choices, BottomSheetView.Mode.HALF_OR_FULL_SCREEN)
    }

    var onStatusSelected: ((String) -> Unit)? = null

    /**
     * There is nothing to render, since the view model declares no subtypes.
     */
    override fun renderViewModel(viewModel: StatusSelectionContract.ViewModel): Unit = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        return BottomSheetPlaceholderLayoutBinding.inflate(inflater, container, false).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
