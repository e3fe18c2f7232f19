/*
 * Reactive effect that, when re-entry after deletion is not blocked and the channel is ready,
 * cancels pending sends by queuing a DeleteMessage for every NewMessage in the message list's
 * modification queue.
 */
package circlet.m2.channel

import circlet.client.api.DeleteMessage
import circlet.client.api.NewMessage
import runtime.reactive.XTrackableLifetimed

internal class DeleteNewMessagesEffect(private val owner: M2ChannelVm) : (XTrackableLifetimed) -> Unit {

    override fun invoke(trackable: XTrackableLifetimed) {
        with(owner) {
            // Nothing is queued while blockReEnteringAfterDeletion reads true or isReady reads
            // false.
            if (!trackable.read(blockReEnteringAfterDeletion)) {
                if (trackable.read(isReady)) {
                    val messageListVm = trackable.read(messageListVm)
                    val modifications = trackable.read(messageListVm.modificationQueue)

                    // delete "new" messages
                    val newMessages = modifications.modifications.filterIsInstance<NewMessage>()

                    if (newMessages.isNotEmpty()) {
                        for (newM in newMessages) {
                            // Each deletion reuses the NewMessage id, so three queued messages
                            // yield three deletions.
                            messageListVm.enqueueModification(DeleteMessage(newM.id), true)
                        }
                    }
                }
            }
        }
    }
}
