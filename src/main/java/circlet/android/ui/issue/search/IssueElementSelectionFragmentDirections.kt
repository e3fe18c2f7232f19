/*
 * Declares no navigation actions, and the private constructor prevents any instances.
 */
package circlet.android.ui.issue.search

class IssueElementSelectionFragmentDirections private constructor() {
    companion object {
    }
}
