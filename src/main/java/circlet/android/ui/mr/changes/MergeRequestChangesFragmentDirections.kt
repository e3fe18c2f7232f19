/*
 * Declares no navigation actions; it has only an empty companion.
 */
package circlet.android.ui.mr.changes

class MergeRequestChangesFragmentDirections private constructor() {
    companion object
}
