/*
 * Declares no navigation actions, and its private constructor stops instances being created.
 */
package circlet.android.ui.chatInfo.subscribers

class ChannelMembersFragmentDirections private constructor() {
    companion object
}
