/*
 * Reset carries no data; More carries items and an optional total.
 */
package circlet.platform.client

sealed class BatchResult<T> {

    class Reset<T> : BatchResult<T>()

    class More<T>(val totalCount: Int?, val items: List<T>) : BatchResult<T>()
}
