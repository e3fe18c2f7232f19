/*
 * Shows dashboard absences in a RecyclerView, binding each item view model to an inflated absence
 * row and reporting taps by item id.
 */
package circlet.android.ui.dashboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.LifetimeVh
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewAbsenceOnDashboardBinding

/**
 * Items are diffed with AbsencesItemDiffCallback, so submitted lists update only the rows that
 * changed.
 */
class AbsencesAdapter(
    val onClick: (String) -> Unit
) : ListAdapter<AbsencesItemViewModel, RecyclerView.ViewHolder>(
    AbsencesItemDiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AbsenceViewHolder(parent.context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as AbsenceViewHolder).run {
            val vm = getItem(position)
            // Runs before bindAbsence, which is handed lifetimeSource with !!, so a null there
            // throws.
            bindLifetime(vm.lifetime)

            // The listener captures this item's id, and rebinding replaces it.
            binding.container.setOnClickListener { onClick(vm.id) }

            bindAbsence(binding.absence, vm, lifetimeSource!!)
        }

    class AbsenceViewHolder(context: Context) : LifetimeVh(inflateItemView(context)) {

        val binding: ViewAbsenceOnDashboardBinding

        companion object {
            /**
             * Called from the superclass constructor argument, before any instance state exists,
             * so it lives in the companion.
             */
            @JvmStatic
            private fun inflateItemView(context: Context): View =
                View.inflate(context, R.layout.view_absence_on_dashboard, null)
                    .apply {
                        // Inflating without a parent leaves no layout params; these make the row
                        // fill the list width and wrap its height.
                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
        }

        init {
            binding = ViewAbsenceOnDashboardBinding.bind(itemView)
        }
    }
}
