/*
 * Maps a possibly null sprint to its filters view model, giving null when no sprint is given.
 */
package circlet.android.ui.issue.issueBoard

import circlet.planning.board.SprintVm
import libraries.coroutines.extra.Lifetimed

private object FiltersVmMapper : Function2<Lifetimed, SprintVm?, Any?> {
    override fun invoke(lifetimed: Lifetimed, vm: SprintVm?): Any? {
        return vm?.filterVm?.filtersVm
    }
}
