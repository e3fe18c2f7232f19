/*
 * Runs removeIssueFromBoard through the decorator with both identifiers null and discards the
 * result.
 */
package circlet.planning.api.impl

public suspend fun BoardsProxy.removeIssueFromBoard() {
    decorator.execute(BoardsProxyRemoveIssueFromBoardResult(this, null, null))
}
