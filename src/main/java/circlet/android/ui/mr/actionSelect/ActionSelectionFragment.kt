/*
 * Bottom sheet that lists the actions passed to newInstance and reports the one the user picks.
 * The caller sets items and onItemSelected before the view is created. onViewCreated builds a list
 * view from them, adds it to the sheet and dismisses the sheet after a pick. The presenter and
 * view model take no part in this.
 */
package circlet.android.ui.mr.actionSelect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.show
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.utils.DividerWithOffsetItemDecoration
import com.jetbrains.space.databinding.BottomSheetPlaceholderLayoutBinding
import com.jetbrains.space.databinding.SprintSelectionViewBinding
import mobile.code.review.model.MobileReviewUserAction

class ActionSelectionFragment<T> :
    BaseBottomSheetDialogFragment<ActionSelectionContract.Action, ActionSelectionContract.ViewModel>(),
    ActionSelectionContract.View {

    companion object {
        /**
         * A sheet with items and onItemSelected already set, as onViewCreated reads them.
         */
        fun <T> newInstance(items: List<MobileReviewUserAction.View<T>>, onItemSelected: (T) -> Unit): ActionSelectionFragment<T> =
            ActionSelectionFragment<T>().also {
                it.items = items
                it.onItemSelected = onItemSelected
            }
    }

    /**
     * The sheet builds its presenter here; that presenter does nothing.
     */
    override fun createPresenter(): BasePresenter<ActionSelectionContract.Action, ActionSelectionContract.ViewModel> =
        ActionSelectionPresenter(this, this::createNavigation)

    override fun renderViewModel(viewModel: ActionSelectionContract.ViewModel) {
        // do nothing
    }

    /**
     * A null value is treated the same as an empty list, so the empty-state hint is shown.
     */
    var items: List<MobileReviewUserAction.View<T>>? = null
    /**
     * If this is null, a click only closes the sheet.
     */
    var onItemSelected: ((T) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        val binding = BottomSheetPlaceholderLayoutBinding.inflate(inflater, container)
        return binding.root //use placeholder layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Everything here runs after the base class has set up the sheet, so showItems can add the
     * list content.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val actionList = items
        val context = requireContext()
        // Inflated with no parent, because showItems places the root inside the sheet.
        val sprintBinding = SprintSelectionViewBinding.inflate(LayoutInflater.from(context))

        //setup recycler view
        val emptyTextView = sprintBinding.emptyStateHint
        val recyclerView = sprintBinding.searchList
        // Shows exactly one of the two views: the hint for a null or empty list, otherwise the
        // list.
        if (actionList.isNullOrEmpty()) {
            recyclerView.hide()
            emptyTextView.show()
        } else {
            recyclerView.show()
            emptyTextView.hide()
        }
        // The callback runs before the sheet closes, so the caller gets the value first.
        val adapter = ActionAdapter<T>(
            onActionClick = { item: T ->
                onItemSelected?.also {
                    it.invoke(item)
                }
                dismissSheet()
            }
        )
        // A null list becomes an empty one, so the adapter always gets a list.
        adapter.submitList(actionList ?: emptyList())
        recyclerView.adapter = adapter

        recyclerView.setupRecyclerView()

        // The offset is 0, so the divider starts at the left edge; the drawable is set as its
        // divider.
        val dividerItemDecoration = DividerWithOffsetItemDecoration(context, 0)
        // The !! throws if the drawable cannot be loaded.
        val drawable = ContextCompat.getDrawable(context, 2131166630)!!
        dividerItemDecoration.divider = drawable
        recyclerView.addItemDecoration(dividerItemDecoration)

        // The list is added as a single custom item named "actionsList". The sheet sizes itself to
        // the content.
        showItems(
            listOf(
                MenuItem.Custom(sprintBinding.root, "actionsList")
            ),
            mode = BottomSheetView.Mode.WRAP_CONTENT
        )
    }
}
