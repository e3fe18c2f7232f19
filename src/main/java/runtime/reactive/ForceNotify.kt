/*
 * Delivers a freshly provided value to one sink and swallows any throwable. Interruption and
 * cancellation go to the debug log only; anything else is logged as a warning.
 */
package runtime.reactive

import java.util.concurrent.CancellationException

class ForceNotify(val valueProvider: () -> Any?) : ((Any?) -> Unit) -> Unit {
    override open operator fun invoke(sink: (Any?) -> Unit) {
        try {
            // The provider runs on every invoke, so each sink gets its own evaluation of the
            // value.
            sink(valueProvider())
        } catch (e: Throwable) {
            if (e is InterruptedException || e is CancellationException) {
                if (log.isDebugEnabled()) {
                    log.debug(Throwable("Exception caught in catchWithCancellationSuppress", e))
                }
            } else {
                log.warn(e)
            }
        }
    }
}
