/*
 * Has no navigation actions: the constructor is private and the companion declares nothing.
 */
package circlet.android.ui.issue.issueBoard

class BoardSelectionFragmentDirections private constructor() {
    companion object {
    }
}
