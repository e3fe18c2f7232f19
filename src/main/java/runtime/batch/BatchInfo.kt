/*
 * Describes one batch request by a nullable offset string and a batch size.
 */
package runtime.batch

data class BatchInfo(val offset: String?, val batchSize: Int)
