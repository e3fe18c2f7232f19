/*
 * Interface with no members, so implementing it adds no behaviour.
 */
package circlet.planning.filters

interface IssueQuickFiltersVm {
}
