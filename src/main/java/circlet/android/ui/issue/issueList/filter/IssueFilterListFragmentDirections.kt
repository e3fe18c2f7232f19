/*
 * Offers no navigation actions; the private constructor blocks creating instances.
 */
package circlet.android.ui.issue.issueList.filter

class IssueFilterListFragmentDirections private constructor() {
    companion object {
    }
}
