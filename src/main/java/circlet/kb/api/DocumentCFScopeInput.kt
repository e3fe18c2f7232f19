/*
 * Input counterpart of the scope, naming the project by a plain string id.
 */
package circlet.kb.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class DocumentCFScopeInput {
    data class Project(
        val projectId: String // PR_Project id
    ) : DocumentCFScopeInput()
}
