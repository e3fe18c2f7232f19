package circlet.platform.client

import kotlinx.coroutines.channels.Channel
import runtime.async.ExceptionHandler

// closes the channel with the error when the filter does not handle it
internal class ChannelExceptionHandler(private val filter: ((Throwable, Int) -> Boolean)?, private val channel: Channel<*>) : ExceptionHandler {
    /**
     * Without a filter every error counts as handled; a refused error closes the channel with that
     * error.
     */
    override fun shouldHandle(i: Int, e: Throwable): Boolean {
        return filter?.let {
            val handled = it(e, i)
            if (!handled)
                channel.close(e)
            handled
        } ?: true
    }
}
