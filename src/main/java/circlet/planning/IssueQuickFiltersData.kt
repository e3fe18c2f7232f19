package circlet.planning

/**
 * Issues quick filters data that represent filter types
 */
data class IssueQuickFiltersData(
    val unresolved: Int,
    val resolved: Int,
    val forMe: Int,
    val forMeAndUnresolved: Int
)
