/*
 * Shows a bottom sheet where the user picks when a scheduled message is sent. The sheet is built
 * from a header, a divider and a list view, and the presenter fills the list through
 * renderViewModel while a progress indicator runs. Tapping a suggested time or the custom entry
 * passes the choice to the callbacks from newInstance, then dismisses the sheet.
 */
package circlet.android.ui.chat.scheduledMessageOptionsMenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import circlet.android.runtime.BaseBottomSheetDialogFragment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.navigation.createNavigation
import circlet.client.api.M2ChannelContactInfo
import circlet.platform.api.KotlinXDateTime
import com.jetbrains.space.R
import com.jetbrains.space.databinding.SelectionViewBinding

class ScheduledMessageOptionsFragment : BaseBottomSheetDialogFragment<ScheduledMessageOptionsContract.Action, ScheduledMessageOptionsContract.ViewModel>(),
                                        ScheduledMessageOptionsContract.View {

    companion object {
        /**
         * The callbacks and contact info are set as plain properties on the new instance, so they
         * must be in place before createPresenter reads contactInfo.
         */
        fun newInstance(
            contactInfo: M2ChannelContactInfo?,
            onScheduleOptionSelected: (KotlinXDateTime) -> Unit,
            onCustomOptionSelected: () -> Unit
        ) = ScheduledMessageOptionsFragment().also {
            it.contactInfo = contactInfo
            it.onScheduleOptionSelected = onScheduleOptionSelected
            it.onCustomOptionSelected = onCustomOptionSelected
        }
    }

    var contactInfo: M2ChannelContactInfo? = null

    private var binding: SelectionViewBinding? = null

    var onScheduleOptionSelected: (KotlinXDateTime) -> Unit = {}

    var onCustomOptionSelected: () -> Unit = {}

    private var adapter: ScheduledMessageOptionsAdapter? = null

    /**
     * contactInfo is read once, when the presenter is created; assigning a new value later does
     * not reach the presenter.
     */
    override fun createPresenter() =
        ScheduledMessageOptionsPresenter(
            view = this,
            contactInfo = contactInfo,
            navigationFactory = this::createNavigation
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val startActionBarDividerHeight = 0

        val menuItems = arrayListOf<MenuItem>()

        menuItems.add(MenuItem.Header(getString(R.string.scheduled_message_menu_title)))

        // startActionBarDividerHeight is fixed at 0, so the divider flag is always false.
        menuItems.add(MenuItem.DividerWithoutSpaces(startActionBarDividerHeight != 0))

        binding = SelectionViewBinding.inflate(LayoutInflater.from(requireContext()))

        // Each callback forwards the choice first and dismisses second, so the caller gets the
        // selection before the sheet closes.
        adapter = ScheduledMessageOptionsAdapter(
            onCustomOptionClick = {
                onCustomOptionSelected()
                dismissSheet()
            },
            onTimeSelected = { time ->
                onScheduleOptionSelected(time)
                dismissSheet()
            }
        )

        binding?.recyclerView?.apply {
            this.adapter = this@ScheduledMessageOptionsFragment.adapter
            this.setupRecyclerView()
            // Keeps the list at least lightSize tall even when it holds few or no items.
            val maxSuggestionsHeight = resources.getDimensionPixelSize(R.dimen.lightSize)
            minimumHeight = maxSuggestionsHeight
            overScrollMode = View.OVER_SCROLL_ALWAYS
        }

        // The inflated layout, holding the list and the connectivity view, is added last as one
        // custom item below the header and divider.
        binding?.root?.let { menuItems.add(MenuItem.Custom(it, "scheduleOptionsList")) }

        showItems(menuItems, mode = BottomSheetView.Mode.WRAP_CONTENT)
    }

    /**
     * binding and adapter are only set in onViewCreated, so the null-safe calls drop any view
     * model rendered before then.
     */
    override fun renderViewModel(viewModel: ScheduledMessageOptionsContract.ViewModel) {
        viewModel.let {
            when (it) {
                is ScheduledMessageOptionsContract.ViewModel.ScheduledTimeOptionsList -> {
                    adapter?.submitList(it.elements)
                }
                is ScheduledMessageOptionsContract.ViewModel.ConnectivityViewProgress -> {
                    // Loading hides the status text, and the not-loading branch only hides the
                    // progress, so the status text stays gone.
                    if (it.isLoading) {
                        binding?.statusText?.visibility = View.GONE
                        binding?.connectivityView?.showProgress()
                    } else if (!it.isLoading) {
                        binding?.connectivityView?.hideProgress()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns an empty container; the visible items are built in onViewCreated and passed to
        // showItems.
        return FrameLayout(requireContext())
    }
}
