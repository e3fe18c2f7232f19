/*
 * An XTextHistoryStrategy whose only content is the nested four-value HistoryContinuation enum.
 */
package runtime.x

class XTextHistoryContinuationStrategy : XTextHistoryStrategy {
    enum class HistoryContinuation {
        Forward,

        Backward,

        Broken,

        None,
    }
}
