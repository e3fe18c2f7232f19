/*
 * A sealed scope for document fields; its only case refers to a project by reference.
 */
package circlet.kb.api

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class DocumentCFScope {
    data class Project(val project: Ref<PR_Project>) : DocumentCFScope()
}
