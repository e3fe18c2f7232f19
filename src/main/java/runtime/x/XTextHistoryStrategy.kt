/*
 * Interface with no members, implemented by XTextHistoryContinuationStrategy.
 */
package runtime.x

interface XTextHistoryStrategy
