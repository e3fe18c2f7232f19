/*
 * A deprecated branch filter that holds its pattern list together with how those patterns are
 * matched.
 */
package circlet.client.api

@Deprecated("")
data class GitBranchFilter(val patterns: List<String>, val type: GitBranchFilterType) {
    /**
     * A single pattern becomes a one-item wildcard list with the prefix "+:", so All holds
     * ["+:*"].
     */
    constructor(pattern: String) : this(listOf("+:$pattern"), GitBranchFilterType.WildCard)

    companion object {
        val All = GitBranchFilter("*")
        val AllBranches = GitBranchFilter("refs/heads/*")
    }
}
