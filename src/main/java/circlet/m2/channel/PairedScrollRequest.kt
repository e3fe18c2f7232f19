/*
 * Holds two scroll requests together: the arena request is required, and the second one may be
 * null.
 */
package circlet.m2.channel

internal class PairedScrollRequest(
    val arenaScrollRequest: ChatMessagesScrollRequest,
    val scrollRequest: ChatMessagesScrollRequest?
)
