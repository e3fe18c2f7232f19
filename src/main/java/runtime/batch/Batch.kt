package runtime.batch

/**
 * Offset is nullable; emptyBatch uses offset 0 and an empty next.
 */
class Batch<T>(
    val offset: Int?,
    val next: String,
    val data: List<T>
)
