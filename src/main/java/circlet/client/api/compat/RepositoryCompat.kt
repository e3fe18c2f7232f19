/*
 * Declares suspendable calls on one repository: read and set its read-only flag, fetch its URLs,
 * and write or read its settings. Each call names the repository by a string plus an optional
 * project key.
 */
package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi
import circlet.client.api.ProjectKey
import circlet.client.api.RepositorySettings
import circlet.client.api.RepositoryUrls

@HttpApi
@ApiExtended
@OldHttpApi
interface RepositoryCompat : Api {
    suspend fun getRepositoryReadonly(project: ProjectKey?, repository: String): Boolean

    suspend fun setRepositoryReadonly(project: ProjectKey?, repository: String, readOnly: Boolean)

    suspend fun repositoryUrl(project: ProjectKey?, repository: String): RepositoryUrls

    /**
     * Settings go in as a plain String, while getRepositorySettings returns a typed
     * RepositorySettings, so the two calls do not share a value type.
     */
    suspend fun setRepositorySettings(project: ProjectKey?, repository: String, settings: String)

    suspend fun getRepositorySettings(project: ProjectKey?, repository: String): RepositorySettings
}
