/*
 * Opens a new M2ThreadPanelVM as pendingTarget only when none is pending and either the contact is
 * the default one or the mode enables threads.
 */
package circlet.m2.channel

import circlet.m2.threads.M2ThreadPanelVM

internal class ThreadPanelOpener(private val owner: M2ChannelVm) : (ChatContactBridgeWrapper) -> Unit {

    override fun invoke(r: ChatContactBridgeWrapper) {
        with(owner) {
            if (pendingTarget.value == null) {
                // the thread panel is closed
                val isDefault = r.record.channelContactInfo?.isDefault ?: false
                if (isDefault || mode.threadsEnabled) {
                    pendingTarget.value = M2ThreadPanelVM(channels, lifetime, client, owner)
                }
            }
        }
    }

}
