/*
 * Both properties refer to one list, so additions to updates appear in updateHistory.
 */
package circlet.android.ui.devtools

class UserArenaUpdateEventStorage {
    val updates = ArrayList<String>()
    val updateHistory: ArrayList<String> = updates
}
