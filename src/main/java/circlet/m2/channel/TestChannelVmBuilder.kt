package circlet.m2.channel

import circlet.m2.contacts.drafts.NewChannelContact
import runtime.reactive.isLoaded

class TestChannelVmBuilder : ChannelVmBuilder {

    /**
     * Flags the view model as both loaded and shown, so code waiting on visibility proceeds
     * without a real screen driving it.
     */
    private fun M2ChannelVm.markReady() {
        visibility.isLoaded.value = true
        visibility.isShown.value = true
    }

    override suspend fun buildVm(contact: NewChannelContact): M2ChannelVm =
        TODO()
            .apply { markReady() }

    private suspend fun createDraftVM(): M2ChannelVm =
        TODO()
            .apply { markReady() }

    private suspend fun createChannelVM(): M2ChannelVm =
        TODO()
            .apply { markReady() }

    private suspend fun createMessageLinkVM(): M2ChannelVm =
        TODO()
            .apply { markReady() }
    
}
