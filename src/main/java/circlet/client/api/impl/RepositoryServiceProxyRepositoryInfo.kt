/*
 * Fetches repository information by name from the remote RepositoryService. It builds a JSON body
 * with a project object and the repository name, makes the call inside the proxy's decorator, and
 * parses the reply with parseRepositoryInfo.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiService
import runtime.json.jsonObjectOrDefault

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "ABSTRACT_MEMBER_NOT_IMPLEMENTED")
public suspend fun RepositoryServiceProxy.repositoryInfo(repositoryName: String?, projectKey: ProjectKey?): PR_RepositoryInfo {
    return decorator.decorate {
        val body = jsonObjectOrDefault {
            "project" jsonSubobjectOrDefault {
                // When projectKey is null this lambda writes nothing, so the project object gets
                // no serialized fields.
                if (projectKey != null) serializeProjectKey(projectKey, this, service.serializationRegistry)
            }
            put("repository", repositoryName)
        }
        service.callNotNull( "RepositoryService", "repositoryInfo", body, true) { element, ctx -> parseRepositoryInfo(element, ctx) }
    }
}
