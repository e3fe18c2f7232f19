/*
 * Runs one of two dashboard UI updates, picked by the constructor used. The first constructor
 * fixes kind 0 and stores the fragment and a view model. The second fixes kind 1 and stores an
 * adapter and a follow-up runnable. run() then reads only the fields its kind's constructor set.
 */
package circlet.android.ui.dashboard

import android.view.View
import circlet.android.ui.documents.folders.PathAdapter
import com.jetbrains.space.databinding.FragmentDashboardBinding

/**
 * Kind 0 updates the absences placeholder of the dashboard;
 * kind 1 runs after an adapter list commit.
 */
public class DashboardUpdateRunnable : Runnable {
    public val kind: Int
    public var viewModel: DashboardContract.ViewModel? = null
    public var fragment: DashboardFragment? = null
    public val updateStatuses: Boolean
    public var getter: PathAdapter? = null
    public var callback: Runnable? = null

    public constructor(fragment: DashboardFragment, updateStatuses: Boolean, viewModel: DashboardContract.ViewModel) {
        this.kind = 0
        this.fragment = fragment
        this.updateStatuses = updateStatuses
        this.viewModel = viewModel
    }

    public constructor(updateStatuses: Boolean, getter: PathAdapter, destination: Runnable?) {
        this.kind = 1
        this.updateStatuses = updateStatuses
        this.getter = getter
        callback = destination
    }

    override fun run() {
        when (kind) {
            0 -> {
                // The kind-0 constructor always sets fragment, so the assertion holds. binding is
                // null once the view is gone, and then nothing changes.
                val binding: FragmentDashboardBinding? = this.fragment!!.binding
                if (binding != null) {
                    // The placeholder shows only when updateStatuses is false and canAddAbsence is
                    // true.
                    binding.absencesPlaceholder.setVisibility(if (this.updateStatuses) {
                        View.GONE
                    } else {
                        // The cast requires a WidgetsData view model. Any other ViewModel throws
                        // ClassCastException here.
                        if ((this.viewModel as DashboardContract.ViewModel.WidgetsData).canAddAbsence) View.VISIBLE else View.GONE
                    })
                }
            }
            else -> {
                // With updateStatuses false the adapter is not refreshed, but the callback below
                // still runs.
                if (this.updateStatuses) {
                    this.getter!!.notifyDataSetChanged()
                }
                // A null callback is skipped. Otherwise it runs after any refresh, so it sees the
                // notified adapter.
                this.callback?.run()
            }
        }
    }
}
