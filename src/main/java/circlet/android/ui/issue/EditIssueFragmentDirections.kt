/*
 * Declares no navigation actions, and its private constructor stops any instance from being made.
 */
package circlet.android.ui.issue

class EditIssueFragmentDirections private constructor() {
    companion object
}
