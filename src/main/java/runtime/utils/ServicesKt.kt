/*
 * Runs a block inside coroutineScope, which waits for its child coroutines before returning.
 */
@file:JvmName("ServicesKt")

package runtime.utils

import kotlinx.coroutines.coroutineScope

suspend fun <T> withOptionalServiceBackoff(block: suspend () -> T): T = coroutineScope { block() }
