/*
 * Has an invoke with an empty body, so calling it has no effect.
 */
package circlet.m2.channel

class M2ChannelMessagesReadonlyVmV2UpdateUnderLock2 {
    operator fun invoke() {
    }
}
