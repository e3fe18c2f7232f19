package libraries.async

import java.util.concurrent.CompletionStage
import kotlinx.coroutines.future.asDeferred

/**
 * The throwable argument is ignored; the result comes only from the stage.
 */
private class SuspendAwareAwait(private val stage: CompletionStage<Any?>) : suspend (Throwable) -> Any? {
  override suspend fun invoke(throwable: Throwable): Any? {
    // This puts us to sleep amongst coroutines and wakes us when our async work is done.
    return stage.asDeferred().await()
  }
}
