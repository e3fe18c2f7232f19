/*
 * Coroutine context that runs on Dispatchers.Default with a CoroutineExceptionLogger built on the
 * default logger added.
 */
package circlet.platform.client

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import runtime.CoroutineExceptionLogger
import runtime.DefaultLogContainer

val backgroundContext: CoroutineContext = Dispatchers.Default + CoroutineExceptionLogger.create(DefaultLogContainer.logger)
