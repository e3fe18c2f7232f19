/*
 * Holds the logger and retry policy used by RepeatableExecutor's retry loop.
 */
@file:JvmName("RepeatableExecutorKt")

package runtime.utils

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger: KLogger = KLoggers.logger { "runtime/RepeatableExecutor.kt" }
internal val retryPolicy: RetryPolicy = RetryPolicyImpl()
