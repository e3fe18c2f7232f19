package circlet.m2.channel

import circlet.m2.contacts.drafts.NewChannelContact

/**
 * Builds a channel view model for a new channel contact.
 */
internal interface ChannelVmBuilder {
    /**
     * Returns null when no view model can be built for the contact.
     */
    suspend fun buildVm(contact: NewChannelContact): M2ChannelVm?
}
