/*
 * Accepts a message list only while it reports earlier messages.
 */
package circlet.m2.channel

private object LoadPrevSelector : (M2MessageList) -> Boolean {
    override fun invoke(list: M2MessageList): Boolean = list.hasPrev
}
