/*
 * Pairs a channel-type key with its extension constructor; null marks the fallback.
 */
package circlet.m2.headers.new_

class ChannelHeaderVMExtFactory(
    val typeKey: String?,
    val createExtension: (ChannelHeaderVMExtContext) -> ChannelHeaderVMExt
)
