/*
 * Holds lastActivity as a list of pairs, each a KotlinXDate and an Int.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate

class RepositoryActivity(
    val lastActivity: List<Pair<KotlinXDate, Int>>
)
