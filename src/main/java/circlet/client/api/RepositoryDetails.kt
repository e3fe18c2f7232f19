/*
 * Data class of project key, repository string and starred flag, compared by value.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiDoc

data class RepositoryDetails(
    val projectKey: String,
    val repository: String,
    @HttpApiDoc val starred: Boolean
)
