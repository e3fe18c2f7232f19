/*
 * Multi-value issue filter over board values, keyed "boards" and labelled "Board".
 */
package circlet.planning.filters

import libraries.coroutines.extra.Lifetime

class BoardsIssueFilterVm(
    lifetime: Lifetime,
    initialValue: Set<BoardsFilterValue>
): MultiValueIssueFilterVm<BoardsFilterValue>(
    lifetime     = lifetime,
    key          = "boards",
    displayName  = "Board",
    initialValue = initialValue
) {

    companion object {
        /**
         * Turns empty strings and "not-set" into null and keeps the others. For example, {"",
         * "not-set", "b1"} becomes {null, "b1"}, because the set collapses the duplicate nulls.
         */
        fun normalizeValues(values: Set<String>): Set<String?> =
            values.mapTo(mutableSetOf()) { value -> value.takeIf { value.isNotEmpty() && value != "not-set" } }
    }
}
