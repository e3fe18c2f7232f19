/*
 * Provides preset BatchInfo requests, one item or nearly unbounded, and an empty Batch.
 */
@file:JvmName("BatchKt")

package runtime.batch

val SINGLE_ITEM = BatchInfo(null, 1)
val LARGE_BATCH = BatchInfo(null, Int.MAX_VALUE - 2)

fun <T> emptyBatch(): Batch<T> = Batch(0, "", emptyList())
