/*
 * Extends the read-only message list view model with a reactive queue of pending chat
 * modifications, a way to add to it, and a nullable loading flag.
 */
package circlet.m2.channel

import circlet.client.api.ChatModification
import circlet.platform.client.modifications.ModificationQueueState
import runtime.reactive.Property

interface M2MessageListVm : M2MessageListReadonlyVm {
    val modificationQueue: Property<ModificationQueueState<ChatModification>>
    fun enqueueModification(modification: ChatModification, force: Boolean)
    val loading: Property<Boolean?>
}
