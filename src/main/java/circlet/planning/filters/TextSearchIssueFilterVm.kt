/*
 * Defines a single-value issue filter holding optional search text, stored under key
 * "text-search".
 */
package circlet.planning.filters

import libraries.coroutines.extra.Lifetime

class TextSearchIssueFilterVm(initialValue: String?, lifetime: Lifetime) : SingleValueIssueFilterVm<String>(
    lifetime = lifetime,
    key = "text-search",
    displayName = "Filter by summary or ID",
    initialValue = initialValue
)
