package circlet.android.ui.todo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.arch.ResettableScreen
import circlet.android.ui.common.navigation.createNavigation
import circlet.todo.TodoEditorDateMode
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentTodoBinding
import libraries.klogging.KLogging

class TodoFragment : BaseFragment<TodoContract.Action, TodoContract.ViewModel>(), TodoContract.View, ResettableScreen {

    companion object : KLogging()

    private var binding: FragmentTodoBinding? = null
    private var viewPagerAdapter: TodoViewPagerAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentTodoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        dispatchAction(TodoContract.Action.ShowLastSelectedPeriod)
    }

    override fun renderViewModel(model: TodoContract.ViewModel) {
        when (model) {
            is TodoContract.ViewModel.TodoItems -> {
                // The list is looked up by model.mode, so only the page for that mode changes;
                // once the diff is committed, notifyDataSetChanged redraws the pager pages.
                viewPagerAdapter?.let { adapter ->
                    adapter.listAdapters[model.mode]?.submitList(model.items) { adapter.notifyDataSetChanged() }
                    // Drives the per-mode empty state; an empty list shows it rather than a blank
                    // page (the page reads true as "has items").
                    adapter.modeEmptyVisibility[model.mode]?.value = model.items.isNotEmpty()
                }
            }
            is TodoContract.ViewModel.ConnectivityViewProgress -> {
                if (model.isLoading) {
                    // The connectivity layout shows its initial-loading state only while the
                    // presenter reports isLoading.
                    binding!!.connectivityViewLayout.startInitialLoading()
                } else {
                    binding!!.connectivityViewLayout.finishInitialLoading()
                }
            }
            is TodoContract.ViewModel.AdapterSettings -> setupTabView(model)
        }
    }

    /**
     * Runs again on every AdapterSettings, replacing the listener, adapters and mediator each
     * time; clearing listeners first keeps one tab change from sending ShowPeriod more than once.
     */
    private fun setupTabView(model: TodoContract.ViewModel.AdapterSettings) {
        logger.debug { "setupTabView" }
        binding?.let {
            it.tabLayout?.let { tabLayout ->
                tabLayout.clearOnTabSelectedListeners()
                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Tab positions must match the page order and the labels set in the
                        // mediator below; a null or unknown position falls back to TODAY, so
                        // position 5 would ask for TODAY.
                        val tabMode = when (tab?.position) {
                            0 -> TodoEditorDateMode.HISTORY
                            1 -> TodoEditorDateMode.TODAY
                            2 -> TodoEditorDateMode.LATER
                            else -> TodoEditorDateMode.TODAY
                        }
                        logger.debug { "onTabSelected $tabMode" }
                        dispatchAction(TodoContract.Action.ShowPeriod(tabMode))
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) { }

                    override fun onTabReselected(tab: TabLayout.Tab?) { }
                })
                val listAdapters = TodoEditorDateMode.values().associate { mode ->
                    mode to TodoListAdapter(
                        onItemClick = { item -> dispatchAction(TodoContract.Action.Navigate(item)) },
                        onItemLongClick = { item ->
                            TodoCreationFragment.newInstance(item, closeOnDone = true)
                                .show(childFragmentManager, "TodoEdit")
                        },
                        onItemCheckChanged = { item, isChecked ->  dispatchAction(TodoContract.Action.CheckItem(item, isChecked))}
                    )
                }
                // The pager adapter gets the model's lifetime, sends LoadNext when more items are
                // needed and opens the creation dialog with forLater = true.
                viewPagerAdapter = TodoViewPagerAdapter(
                    model.lifetime,
                    listAdapters,
                    onLoadMore = { dispatchAction(TodoContract.Action.LoadNext) },
                    onCreateClick = {
                        TodoCreationFragment.newInstance(closeOnDone = false, forLater = true)
                            .show(childFragmentManager, "TodoForLaterCreation")
                    }
                )

                it.viewPager.adapter = viewPagerAdapter
                // The old mediator is detached before a new one is made, so it stops binding tabs
                // to the replaced adapter.
                tabLayoutMediator?.detach()

                tabLayoutMediator = TabLayoutMediator(tabLayout, it.viewPager) { tab, position ->
                    tab.text = when (position) {
                        0 -> getString(R.string.todo_tabs_historic)
                        1 -> getString(R.string.todo_tabs_today)
                        2 -> getString(R.string.todo_tabs_all)
                        else -> ""
                    }
                }.also { mediator -> mediator.attach()}

                // Opens page 1 with no animation; ShowPeriod(TODAY) is also sent here so the
                // presenter's period matches the first page shown.
                it.viewPager.setCurrentItem(1, false)
                dispatchAction(TodoContract.Action.ShowPeriod(TodoEditorDateMode.TODAY))
            }
        }
    }

    /**
     * Does nothing while there is no view; otherwise it goes back to page 1 and fires the
     * adapter's scrollResetSignal.
     */
    override fun reset() {
        if (binding == null) {
            return
        }
        logger.debug { "reset" }

        binding?.let { binding ->
            if (binding.viewPager.currentItem != 1) {
                binding.viewPager.setCurrentItem(1, false)
            }
            viewPagerAdapter?.scrollResetSignal?.fire(Unit)
        }
    }

    override fun onDestroyView() {
        // The mediator and pager adapter are released before super.onDestroyView, and the binding
        // only after it, so the view is still reachable while it is torn down.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding?.viewPager?.adapter = null
        viewPagerAdapter = null
        super.onDestroyView()
        binding = null
    }

    override fun createPresenter(): BasePresenter<TodoContract.Action, TodoContract.ViewModel> {
        // toHexString gives the colour as ARGB hex without leading zeros: 0xFF2196F3 becomes
        // "ff2196f3", while 0x00123456 becomes "123456".
        val linkColor = Integer.toHexString(resources.getColor(R.color.colorPrimary, requireContext().theme))
        val resources = TodoPresentationResources(linkColor)

        return TodoPresenter(
                this,
                this::createNavigation,
                requireActivity(),
                this,
                resources)
    }
}
