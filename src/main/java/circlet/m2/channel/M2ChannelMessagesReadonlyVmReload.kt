/*
 * Builds a fresh message list from the contact's current value and the mode, then passes it to
 * initFromServerImpl with true.
 */
package circlet.m2.channel

internal suspend fun M2ChannelMessagesReadonlyVm.reload() {
    val messageList = M2MessageListInitializer.create(contact.value, mode)
    initFromServerImpl(messageList, true)
}
