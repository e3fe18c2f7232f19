/*
 * Sends a repository name, an optional project key and a list of ids to the remote
 * RepositoryService getQualityGateJobsByIds call, wrapped by the proxy's decorator, and returns
 * the parsed reply.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import runtime.json.JsonObjectWrapper
import runtime.json.buildJsonObject

public suspend fun RepositoryServiceProxy.getQualityGateJobsByIds(
    repository: String,
    projectKey: ProjectKey?,
    ids: List<String>
): Any {
    val result = decorator.decorate {
        val request = JsonObjectWrapper(buildJsonObject {
            value("project") {
                buildJsonObject {
                    // With a null projectKey the "project" field is still sent, but as an empty
                    // object.
                    if (projectKey != null) {
                        serializeProjectKey(projectKey, this@buildJsonObject, service.serializationRegistry)
                    }
                }
            }
            put("repository", repository)
            putArray("ids") {
                for (el in ids) {
                    addString(el)
                }
            }
        })
        return@decorate service.callNotNull("RepositoryService", "getQualityGateJobsByIds", request, true) { element, _ -> parseRepositoryUrls(element) }
    }
    return result
}
