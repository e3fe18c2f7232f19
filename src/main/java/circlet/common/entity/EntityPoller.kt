/*
 * Retries an attempt in a loop while the coroutine stays active and returns once an attempt
 * finishes. After a caught cancellation, the isActive check decides whether the loop continues.
 */
package circlet.common.entity

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

internal class EntityPoller<TEntity> {
    suspend fun run() {
        while (coroutineContext.isActive) {
            try {
                null!!.start()
                return
            } catch (ce: CancellationException) {
            } catch (th: Throwable) {
                delay(0)
            }
        }
    }
}
