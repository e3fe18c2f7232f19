/*
 * Pairs sprint issue filters with a tag model; only filters are kept.
 */
package circlet.planning.board

import circlet.planning.filters.RegularIssuesFiltersVm

class SprintFilterVm(
    val filtersVm: RegularIssuesFiltersVm, filteringTagVm: FilteringTagVm
) {
}
