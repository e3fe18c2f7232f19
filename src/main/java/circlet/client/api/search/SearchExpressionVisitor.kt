/*
 * Walks an IssueSearchExpression tree depth-first, handing each composite node to an acceptor and
 * passing each leaf field filter to a callback. Recursion sits inside the lambda given to the
 * acceptor, so the acceptor decides which sub-expressions are visited and in what order. The
 * blocking and suspending versions share this shape.
 */
package circlet.client.api.search

/**
 * A leaf reaches notEmptyCallback only if the acceptor calls back at every node on its path; an
 * acceptor that never calls back from visitNot skips everything under a Not.
 */
fun <P> IssueSearchExpression.visitNotEmptySearchExpression(
    acceptor: SearchExpressionVisitAcceptor<P>,
    notEmptyCallback: (SearchExpressionVisitAcceptor<P>, IssueFieldFilter) -> Unit
) {
    // Composite expressions are handed to the acceptor, which calls back for each sub-expression
    when (this) {
        is IssueSearchExpression.Or -> acceptor.visitOr(this) { it.visitNotEmptySearchExpression(acceptor, notEmptyCallback) }
        is IssueSearchExpression.And -> acceptor.visitAnd(this) { it.visitNotEmptySearchExpression(acceptor, notEmptyCallback) }
        is IssueSearchExpression.Not -> acceptor.visitNot(this) { it.visitNotEmptySearchExpression(acceptor, notEmptyCallback) }
        is IssueSearchExpression.FieldFilter -> notEmptyCallback(acceptor, fieldFilter)
    }
}

/**
 * Same traversal as the blocking version, but the acceptor and callback may suspend between nodes.
 */
suspend fun <P> IssueSearchExpression.visitNotEmptySearchExpressionAsync(
    acceptor: SearchExpressionVisitAcceptorAsync<P>,
    notEmptyCallback: suspend (SearchExpressionVisitAcceptorAsync<P>, IssueFieldFilter) -> Unit
) {
    when (this) {
        is IssueSearchExpression.Or -> acceptor.visitOr(this) { it.visitNotEmptySearchExpressionAsync(acceptor, notEmptyCallback) }
        is IssueSearchExpression.And -> acceptor.visitAnd(this) { it.visitNotEmptySearchExpressionAsync(acceptor, notEmptyCallback) }
        is IssueSearchExpression.Not -> acceptor.visitNot(this) { it.visitNotEmptySearchExpressionAsync(acceptor, notEmptyCallback) }
        is IssueSearchExpression.FieldFilter -> notEmptyCallback(acceptor, fieldFilter)
    }
}
