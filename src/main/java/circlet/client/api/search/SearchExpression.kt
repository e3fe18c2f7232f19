/*
 * Models a boolean search query as a tree: And/Or combine sub-expression lists, Not negates one,
 * Operand pairs a field with a filter.
 */
package circlet.client.api.search

sealed class SearchExpression {
    data class And(val subExpressions: List<SearchExpression>) : SearchExpression()
    data class Or(val subExpressions: List<SearchExpression>) : SearchExpression()
    data class Not(val operand: SearchExpression) : SearchExpression()
    data class Operand(val searchField: SearchField, val filter: FieldFilter) : SearchExpression()

    companion object {
        /**
         * An And with no sub-expressions, so it holds no field filters at all.
         */
        val EMPTY = And(emptyList())
    }
}
