package circlet.m2.channel

/**
 * Loads the next page of messages once the channel view is enabled.
 */
internal suspend fun loadNextAfterEnable(vm: M2ChannelVm) {
    // todo: document and redesign this mess

    vm.messageListVm.value.loadNext()

}
