/*
 * Predicate for loading newer messages: true while the list has a next page.
 */
package circlet.m2.channel

class M2ChannelMessagesReadonlyVmV2LoadNext2 {
    operator fun invoke(x: M2MessageList): Boolean {
        return x.hasNext
    }
}
