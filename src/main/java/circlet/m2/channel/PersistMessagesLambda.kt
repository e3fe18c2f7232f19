/*
 * Writes every value of the captured message list into the container's persistence, and does
 * nothing when persistence is null.
 */
package circlet.m2.channel

private class PersistMessagesLambda(
    private val vm: M2ChannelMessagesReadonlyVmV2,
    private val messageList: M2MessageList
) {
    suspend operator fun invoke() {
        vm.messagesContainer.persistence?.insert(messageList.values)
    }
}
