package circlet.m2.channel

import circlet.m2.contacts.drafts.NewChannelContact

class TestChannelVmBuilder : ChannelVmBuilder {

    /**
     * Flags the view model as both focused and visible, so code waiting on visibility proceeds
     * without a real screen driving it.
     */
    private fun M2ChannelVm.markReady() {
        visibility.isFocused.value = true
        visibility.isVisible.value = true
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
