/*
 * Suspending counterpart of SearchExpressionVisitAcceptor: each visit may suspend and gets a
 * suspending callback to run on sub-expressions.
 */
package circlet.client.api.search

interface SearchExpressionVisitAcceptorAsync<out P> {
    suspend fun visitAnd(expression: IssueSearchExpression.And, callback: suspend (IssueSearchExpression) -> Unit)
    suspend fun visitOr(expression: IssueSearchExpression.Or, callback: suspend (IssueSearchExpression) -> Unit)
    suspend fun visitNot(expression: IssueSearchExpression.Not, callback: suspend (IssueSearchExpression) -> Unit)
}
