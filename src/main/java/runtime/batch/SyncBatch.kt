/*
 * Wraps a list of items that arrives together with an etag string.
 */
package runtime.batch

class SyncBatch<T>(val data: List<T>, etag: String)
