/*
 * Accepts a message list only while it reports later messages.
 */
package circlet.m2.channel

private object LoadNextSelector : (M2MessageList) -> Boolean {
    override fun invoke(list: M2MessageList): Boolean = list.hasNext
}
