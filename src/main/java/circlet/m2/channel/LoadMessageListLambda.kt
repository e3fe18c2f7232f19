package circlet.m2.channel

private class LoadMessageListLambda(private val vm: M2ChannelMessagesReadonlyVmV2) {
    suspend operator fun invoke(): M2MessageList? {
        // Builds the list from the server in batches of the channel mode's server batch size.
        return vm.listInitializer.createMessageList(vm.channelId, vm.listProvider, vm.channelMode.serverBatchSize, vm.messagesContainer)
    }
}
