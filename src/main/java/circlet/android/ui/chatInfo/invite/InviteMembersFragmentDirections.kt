/*
 * Declares no navigation actions: it cannot be instantiated and its companion is empty.
 */
package circlet.android.ui.chatInfo.invite

class InviteMembersFragmentDirections private constructor() {
    companion object
}
