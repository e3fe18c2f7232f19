/*
 * Runs boardIssuesResult through decorator.call and returns whatever batch that call yields.
 */
package circlet.planning.api.impl

import circlet.planning.BoardIdentifier

import runtime.batch.Batch
import runtime.batch.BatchInfo

internal suspend fun BoardsProxy.boardIssues(board: BoardIdentifier?, batchInfo: BatchInfo?): Batch<*> {
    return decorator.call {
        boardIssuesResult(board, batchInfo)
    }
}
