/*
 * Shows the project dashboard widget settings as a reorderable list and reports the user's changes
 * to the presenter. The presenter drives rendering through renderViewModel, which shows a loading
 * state or fills the adapter with settings. Toggle clicks go back as OnToggleClick actions.
 * Reordering runs through an ItemTouchHelper: onMove shifts rows on screen, onMoved stores the
 * latest target position in the holder's extraId, and clearView sends one ElementChangedPlace from
 * widgetId to that position. The binding exists only between onCreateView and onDestroyView, so
 * every binding!! outside that window throws.
 */
package circlet.android.ui.projects.dashboardSettings

import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentProjectDashboardSettingsBinding
import com.jetbrains.space.databinding.ViewProjectSettingBinding

class ProjectDashboardSettingsFragment :
    BaseFragment<ProjectDashboardSettingsContract.Action, ProjectDashboardSettingsContract.ViewModel>(),
    ProjectDashboardSettingsContract.View {

    private var binding: FragmentProjectDashboardSettingsBinding? = null
    /**
     * Created on the first Settings render and then reused for every later list submission.
     */
    private var adapter: ProjectDashboardSettingsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProjectDashboardSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbarDefaults(binding!!.toolbarLayout.toolbar, null)
        binding!!.toolbarLayout.titleText.text = getString(R.string.project_issues_customize_dashboard)
        binding!!.settings.setupRecyclerView()

        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val binding = ViewProjectSettingBinding.bind(viewHolder.itemView)
                // Only rows whose widgetLayout is visible can be moved, and only up or down. Other
                // rows get zero flags, so they can never be picked up.
                return if (binding.widgetLayout.isVisible) {
                    makeMovementFlags(
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    )
                } else {
                    makeMovementFlags(0, 0)
                }
            }

            // A long press never starts a drag; ItemTouchHelper then begins drags only through
            // startDrag.
            override fun isLongPressDragEnabled(): Boolean = false

            override fun onMoved(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                fromPos: Int,
                target: RecyclerView.ViewHolder,
                toPos: Int,
                x: Int,
                y: Int
            ) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
                viewHolder as ProjectDashboardSettingsAdapter.ProjectWidgetSettingsViewHolder
                // This is overwritten on every step, so it ends up holding the final position. For
                // example, dragging from 1 past 2 to 3 sets extraId to 2 and then to 3.
                viewHolder.extraId = toPos
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Only the on-screen order changes here. Returning true tells ItemTouchHelper that
                // the move happened, so onMoved runs next; the presenter learns of the reorder
                // only in clearView.
                adapter?.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            // Swipes are ignored.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun onChildDraw(
                canvas: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                val width = recyclerView.width
                val itemView = viewHolder.itemView
                val left = itemView.left
                val right = itemView.right

                // Clamps the offset so the row never leaves the list's horizontal bounds. With
                // left=0 and dX=-30 the first branch gives 30-30=0; with right=width=1080 and
                // dX=20 the second branch gives 20-20=0.
                val horizontalShift = when {
                    (0f - (left + dX)) > 0 -> 0f - (left + dX) + dX
                    (dX + right - width) > 0 -> dX - (dX + right - width)
                    else -> dX
                }

                val height = recyclerView.height
                val top = itemView.top
                val bottom = itemView.bottom

                // Same clamp vertically. With top=100 and dY=-150 the first branch yields
                // 50-150=-100, which puts the row's top exactly at 0.
                val verticalShift = when {
                    (0f - (top + dY)) > 0 -> 0f - (top + dY) + dY
                    (dY + bottom - height) > 0 -> dY - (dY + bottom - height)
                    else -> dY
                }
                super.onChildDraw(
                    canvas,
                    recyclerView,
                    viewHolder,
                    horizontalShift,
                    verticalShift,
                    actionState,
                    isCurrentlyActive
                )
            }

            // Lifts the picked-up row with a ripple foreground and a raised elevation. When
            // selection ends, viewHolder is null and this block is skipped.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                (viewHolder?.itemView as? ProjectWidgetSettingsView)?.let { itemView ->
                    val binding = ViewProjectSettingBinding.bind(itemView)
                    with(binding.widgetLayout) {
                        foreground = ContextCompat.getDrawable(context, R.drawable.drawable_background_ripple)
                        requireContext().resources.getDimensionPixelSize(R.dimen.project_dashboard_setting_lift_elevation).let {
                            elevation = it.toFloat()
                        }
                    }
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                (viewHolder.itemView as? ProjectWidgetSettingsView)?.let { itemView ->
                    val binding = ViewProjectSettingBinding.bind(itemView)
                    // Undoes the lift from onSelectedChanged by clearing the foreground and
                    // restoring the default elevation.
                    with(binding.widgetLayout) {
                        foreground = null
                        requireContext().resources.getDimensionPixelSize(R.dimen.project_dashboard_setting_default_elevation).let {
                            elevation = it.toFloat()
                        }
                    }
                }
                viewHolder as ProjectDashboardSettingsAdapter.ProjectWidgetSettingsViewHolder
                // Throws if widgetId was never set, so the adapter must record it before any
                // drag begins.
                val startPosition = viewHolder.widgetId!!
                // Report the move from the drag start to the last position reached (or no move at all)
                dispatchAction(
                    ProjectDashboardSettingsContract.Action.ElementChangedPlace(
                        startPosition,
                        viewHolder.extraId ?: startPosition
                    )
                )
                // Cleared so the next drag without any move reports start equal to end, through
                // the fallback above.
                viewHolder.extraId = null
                super.clearView(recyclerView, viewHolder)
            }
        }).attachToRecyclerView(binding!!.settings)
    }

    override fun renderViewModel(viewModel: ProjectDashboardSettingsContract.ViewModel) {
        // Loading shows the initial loading indicator; Settings hides it and shows the list.
        when (viewModel) {
            is ProjectDashboardSettingsContract.ViewModel.Loading -> {
                binding!!.connectivityView.startInitialLoading()
            }
            is ProjectDashboardSettingsContract.ViewModel.Settings -> {
                binding!!.connectivityView.finishInitialLoading()
                // Guarded so the layout manager and adapter are built once per view; later renders
                // only submit new lists.
                if (binding!!.settings.adapter == null) {
                    binding!!.apply {
                        settings.layoutManager = LinearLayoutManager(context)
                        adapter = ProjectDashboardSettingsAdapter(onWidgetToggled = { type, isChecked ->
                            dispatchAction(ProjectDashboardSettingsContract.Action.OnToggleClick(type, isChecked))
                        })
                        settings.adapter = adapter
                    }
                }
                // The new list replaces the adapter's current contents.
                adapter?.submitList(viewModel.settings)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding when the view is destroyed, so nothing reaches the views after
        // this point.
        binding = null
    }

    override fun createPresenter(): BasePresenter<ProjectDashboardSettingsContract.Action, ProjectDashboardSettingsContract.ViewModel> {
        // The presenter gets this fragment as its view, a navigation factory and the host
        // activity.
        return ProjectDashboardSettingsPresenter(this, this::createNavigation, requireActivity())
    }

}
