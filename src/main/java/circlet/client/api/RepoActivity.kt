package circlet.client.api

import circlet.platform.api.KotlinXDate

/**
 * Commits of a repository by day: each pair is a date and the number of commits on it, in the given order.
 */
class RepoActivity(
    val days: List<Pair<KotlinXDate, Int>>
)
