/*
 * Models an issue search as a boolean expression tree. And, Or and Not nodes nest other
 * expressions, and FieldFilter leaves each hold one field filter.
 */
package circlet.client.api.search

import platform.common.GeneratePublicJsonifyFunction

@GeneratePublicJsonifyFunction
abstract class IssueSearchExpression {
    companion object {
        /**
         * This is a shared And with no sub-expressions; because And is a data class, any
         * And(emptyList()) equals it.
         */
        val empty = And(emptyList())
    }

    data class And(val subExpressions: List<IssueSearchExpression>) : IssueSearchExpression()

    data class Or(val subExpressions: List<IssueSearchExpression>) : IssueSearchExpression()

    data class Not(val operand: IssueSearchExpression) : IssueSearchExpression()

    data class FieldFilter(val fieldFilter: IssueFieldFilter) : IssueSearchExpression()
}
