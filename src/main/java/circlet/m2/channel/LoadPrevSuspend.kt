/*
 * Loads the previous batch by delegating to the view model's loadPrevImpl.
 */
package circlet.m2.channel

private class LoadPrevSuspend(private val vm: M2ChannelMessagesReadonlyVm) {
    suspend fun invoke() { vm.loadPrevImpl() }
}
