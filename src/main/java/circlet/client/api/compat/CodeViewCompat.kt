package circlet.client.api.compat

import circlet.client.api.GitCommitterProfile
import circlet.client.api.ProjectKey
import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi

@ApiExtended
@HttpApi
@OldHttpApi
interface CodeViewCompat : Api {
    /**
     * Deprecated without a replacement message; nullable result means callers must handle both
     * null and empty list.
     */
    @Deprecated("")
    suspend fun committers(project: ProjectKey, revision: String, query: String?): List<GitCommitterProfile>?
}
