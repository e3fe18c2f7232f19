/*
 * Resetting the limit does nothing more than call loadPrevImpl on the view model.
 */
package circlet.m2.channel

internal suspend fun M2ChannelMessagesReadonlyVm.resetLimit() {
    loadPrevImpl()
}
