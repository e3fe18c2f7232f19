/*
 * Defines no navigation actions: the private constructor blocks instances and the companion object
 * is empty.
 */
package circlet.android.ui.repositories.commitList

class CommitListFragmentDirections private constructor() {
    companion object
}
