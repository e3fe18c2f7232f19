/*
 * Defines no navigation actions from this screen; its companion is empty.
 */
package circlet.android.ui.issue.issueList.filterValue

class IssueFilterValueCustomSelectionFragmentDirections private constructor() {
    companion object {
    }
}
