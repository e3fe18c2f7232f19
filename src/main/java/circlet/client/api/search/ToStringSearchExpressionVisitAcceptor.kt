package circlet.client.api.search

/**
 * Visitor acceptor that renders to a String; it forwards single operands, and every operand of an And
 * made of field filters, to the callback and rejects other combined expressions.
 */
class ToStringSearchExpressionVisitAcceptor : SearchExpressionVisitAcceptor<String> {
    /**
     * An And with exactly one operand passes the check whatever that operand's kind, and an empty
     * And calls nothing.
     */
    override fun visitAnd(and: IssueSearchExpression.And, function: (IssueSearchExpression) -> Unit) {

        val expressions = and.subExpressions

        // several operands are only accepted when each one is a field filter or a negated field filter
        if (expressions.size != 1 && !expressions.all {
                it is IssueSearchExpression.FieldFilter ||
                        ((it is IssueSearchExpression.Not) && (it.operand is IssueSearchExpression.FieldFilter))
            }) {
            error("expression ${and.name()} not not supported")
        }

        // Every operand reaches the callback.
        expressions.forEach { expression ->
            function(expression)
        }
    }

    /**
     * An empty Or calls nothing, one operand is forwarded, and two or more raise an error.
     */
    override fun visitOr(or: IssueSearchExpression.Or, function: (IssueSearchExpression) -> Unit) {
        val expressions = or.subExpressions
        if (expressions.size == 1) {
            function(expressions.first())
        } else if (expressions.isNotEmpty()) {
            error("expression ${or.name()} not not supported")
        }
    }

    override fun visitNot(not: IssueSearchExpression.Not, function: (IssueSearchExpression) -> Unit) {
        // The operand of a Not is expected to be a field filter before it is forwarded.
        not.operand.expectCast<IssueSearchExpression.FieldFilter>()
            .let { function(it) }
    }
}
