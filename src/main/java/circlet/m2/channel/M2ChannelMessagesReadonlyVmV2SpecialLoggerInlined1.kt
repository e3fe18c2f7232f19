/*
 * Returns the stored text unchanged on every call.
 */
package circlet.m2.channel

class M2ChannelMessagesReadonlyVmV2SpecialLoggerInlined1(private val text: String) {
    operator fun invoke(): String {
        return text
    }
}
