/*
 * Does the same as repositoryInfo, but takes a ProjectIdentifier instead of a ProjectKey and calls
 * the repositoryInfo2 endpoint. It first checks the extended repository API flag on the service,
 * and the reply goes through the same parseRepositoryInfo.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.jsonObjectOrDefault

@Suppress("UNCHECKED_CAST", "USELESS_CAST", "ABSTRACT_MEMBER_NOT_IMPLEMENTED")
public suspend fun RepositoryServiceProxy.repositoryInfo2(repositoryName: String?, projectIdentifier: ProjectIdentifier?): PR_RepositoryInfo {
    return decorator.decorate {
        // The server has to support the extended repository API
        requireApiFlag(RepositoryService.Flags.MoreApi, service)
        // The flag check sits ahead of building the body, so the body is built and the call made
        // only after that check returns.
        val body = jsonObjectOrDefault {
            "project" jsonSubobjectOrDefault {
                if (projectIdentifier != null) serializeProjectIdentifier(projectIdentifier, this, service.serializationRegistry)
            }
            put("repository", repositoryName)
        }
        service.callNotNull( "RepositoryService", "repositoryInfo2", body, true) { element, ctx -> parseRepositoryInfo(element, ctx) }
    }
}
