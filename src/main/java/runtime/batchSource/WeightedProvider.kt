/*
 * Marker interface without members, which WeightedBatchSourceProvider extends.
 */
package runtime.batchSource

interface WeightedProvider
