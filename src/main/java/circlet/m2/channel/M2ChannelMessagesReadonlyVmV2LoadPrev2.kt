/*
 * Predicate for loading older messages: true while the list has a previous page.
 */
package circlet.m2.channel

class M2ChannelMessagesReadonlyVmV2LoadPrev2 {
    operator fun invoke(x: M2MessageList): Boolean {
        return x.hasPrev
    }
}
