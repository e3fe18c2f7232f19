package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryBundleUrl
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asLong
import runtime.json.asText
import runtime.json.getElement

/**
 * Each method wraps a RepositoryService call in decorator.call, so the decorator's handling
 * applies to every request this proxy makes.
 */
class RepositoryServiceProxy(private val service: ApiService, private val decorator: CallDecorator) {
    suspend fun getRepositoriesToAttach(project: ProjectKey?): List<Any?> = decorator.call {
        service.callNotNull("RepositoryService", "getRepositoriesToAttach", buildJsonObject {
            field("project") {
                obj {
                    // A null project still sends an empty object under "project" rather than
                    // leaving the field out.
                    if (project != null) serializeProjectKey(project, this, service.serializationRegistry)
                }
            }
        }, true) { json, callContext ->
            parseRepositories(json, callContext)
        }
    }

    suspend fun getRepositoryAliases(project: ProjectKey?, repository: String): List<Any?> = decorator.call {
        service.callNotNull("RepositoryService", "getRepositoryAliases", buildJsonObject {
            field("project") {
                obj {
                    if (project != null) serializeProjectKey(project, this, service.serializationRegistry)
                }
            }
            // The repository name is sent as given; an empty string is not rejected here.
            put("repository", repository)
        }, true) { json, _ ->
            parseAliases(json)
        }
    }

    suspend fun getRepositoryBundleUrl(project: ProjectKey?, repository: String): RepositoryBundleUrl = decorator.call {
        service.callNotNull("RepositoryService", "getRepositoryBundleUrl", buildJsonObject {
            field("project") {
                obj {
                    if (project != null) serializeProjectKey(project, this, service.serializationRegistry)
                }
            }
            put("repository", repository)
        }, true) { json, _ ->
            val map = json as JsonObject
            // The url field is required: if it is missing, !! throws, and a value that is not a
            // JsonValue fails the cast.
            val url = (getElement("url", map)!! as JsonValue).asText()
            // size is required in the response; date is optional
            val size = (getElement("size", map)!! as JsonValue).asLong()
            // If date is absent, it becomes null instead of throwing.
            val date = getElement("date", map)?.let { (it as JsonValue).asLong() }
            val retval: RepositoryBundleUrl = RepositoryBundleUrl(url = url)
            retval
        }
    }
}
