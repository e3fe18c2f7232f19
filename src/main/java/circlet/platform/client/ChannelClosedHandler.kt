/*
 * Logs channel closure at info level, including the cause's message.
 */
package circlet.platform.client

internal object ChannelClosedHandler : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        logger.info("received channel closed ${e?.message}")
    }
}
