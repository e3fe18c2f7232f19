/*
 * Serializable goto context that names a project by key and can narrow it to a repository and
 * commit.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProjectGoToContext(val projectKey: ProjectKey, val repository: String? = null, val commit: String? = null) : GotoContext {
    /**
     * Set once at construction: "repo" when a repository is given, otherwise "project"; the commit
     * does not affect it.
     */
    val contextType: String = if (repository != null) "repo" else "project"
    override val name: String get() = contextType
}
