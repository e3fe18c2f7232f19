/*
 * Declares no navigation actions; the private constructor and empty companion allow no instances.
 */
package circlet.android.ui.repositories.branchSelection

class BranchSelectionFragmentDirections private constructor() {
    companion object {
    }
}
