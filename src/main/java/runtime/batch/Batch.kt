package runtime.batch

/**
 * Offset is nullable; emptyBatch uses offset 0 and an empty next.
 */
class Batch<out T>(
    val offset: Int?,
    val next: String,
    val data: List<T>
) {
    /** The batch's items, as [data]. */
    val items: List<T> get() = data

    /** The total count of the whole list when the server knows it, held in [offset]. */
    val totalCount: Int? get() = offset
}
