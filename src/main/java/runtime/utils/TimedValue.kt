/*
 * Pairs a value with a Duration using data-class equality.
 */
package runtime.utils

import kotlin.time.Duration

data class TimedValue<T>(val duration: Duration, val value: T)
