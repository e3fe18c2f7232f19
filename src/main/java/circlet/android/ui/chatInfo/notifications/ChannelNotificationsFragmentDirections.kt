/*
 * Holds no navigation actions, and the private constructor prevents instances.
 */
package circlet.android.ui.chatInfo.notifications

class ChannelNotificationsFragmentDirections private constructor() {
    companion object {
    }
}
