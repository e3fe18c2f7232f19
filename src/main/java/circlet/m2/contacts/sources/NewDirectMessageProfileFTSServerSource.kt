/*
 * Builds the full-text profile search for new direct messages by taking the parent's expression
 * and adding a member-only condition, flattening a top-level And so that all terms stay at one
 * level.
 */
package circlet.m2.contacts.sources

import circlet.client.api.search.BooleanFilter
import circlet.client.api.search.BooleanFilterValue
import circlet.client.api.search.BooleanSearchField
import circlet.client.api.search.SearchExpression
import circlet.gotoEverything.providers.gotoProfile.GotoProfileFTSServerSource

internal class NewDirectMessageProfileFTSServerSource : GotoProfileFTSServerSource(
    null!!, null!!, null!!, null!!, null!!, null, null, false, false, false, null!!, false, false, false, null!!
) {
    override suspend fun buildSearchExpression(): SearchExpression? {
        val exp = super.buildSearchExpression()

        // A null parent gives no terms; an And gives its sub-expressions, or itself if those are
        // null; any other expression becomes one term.
        val existingExpressions: List<SearchExpression> = if (exp == null) {
            emptyList()
        } else {
            val and = (exp as? SearchExpression.And)
            if (and != null) {
                and.subExpressions ?: listOf(exp)
            } else {
                listOf(exp)
            }
        }

        // Restrict the search to profiles that are members
        val notAMember = listOf(
            SearchExpression.Operand(BooleanSearchField("notAMember", "", "", ""), BooleanFilter(BooleanFilterValue(false)))
        )

        val allExpressions = existingExpressions + notAMember
        // For example, a null parent leaves only the member operand, which is returned bare, while
        // a parent And(a, b) becomes And(a, b, member operand).
        if (allExpressions.size == 1) return allExpressions[0]

        return SearchExpression.And(allExpressions)
    }
}
