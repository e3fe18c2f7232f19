/*
 * Defines no navigation actions, and the private constructor with an empty companion leaves
 * nothing to call.
 */
package circlet.android.ui.mr.reviewerSelection

class ReviewerSelectionFragmentDirections private constructor() {
    companion object {
    }
}
