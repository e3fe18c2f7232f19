package circlet.platform.client

import circlet.platform.api.ResponsePacket
import libraries.klogging.reportExceptionsAsWarnings
import java.util.concurrent.CancellationException

/**
 * Catches failures from onMessage so a bad packet is logged instead of ending the caller.
 */
internal class MessageErrorHandler(private val transport: WebSocketTransport) {
    suspend operator fun invoke(packet: ResponsePacket) {
        try {
            transport.onMessage(packet)
        }
        catch (e: InterruptedException) {
            // interruption and cancellation are passed on without logging
            throw e
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: Throwable) {
            // The level comes from reportExceptionsAsWarnings(); either way the error is swallowed after
            // logging.
            if (reportExceptionsAsWarnings()) {
                if (logger.isWarnEnabled()) {
                    logger.warn(ErrorMessageLabel(), e)
                }
            }
            else if (logger.isErrorEnabled()) {
                logger.error(ErrorMessageLabel(), e)
            }
        }
    }
}
