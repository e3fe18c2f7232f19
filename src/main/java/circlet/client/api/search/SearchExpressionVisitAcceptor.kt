/*
 * Lets an implementation choose how each composite issue expression is walked, calling the
 * callback for the sub-expressions it wants visited.
 */
package circlet.client.api.search

interface SearchExpressionVisitAcceptor<out P> {
    fun visitAnd(expression: IssueSearchExpression.And, callback: (IssueSearchExpression) -> Unit)
    fun visitOr(expression: IssueSearchExpression.Or, callback: (IssueSearchExpression) -> Unit)
    fun visitNot(expression: IssueSearchExpression.Not, callback: (IssueSearchExpression) -> Unit)
}
