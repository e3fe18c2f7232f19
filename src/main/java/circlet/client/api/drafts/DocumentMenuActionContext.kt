/*
 * Menu action context for a single document, given by its string id, with an optional project
 * identifier.
 */
package circlet.client.api.drafts

import circlet.client.api.ProjectIdentifier
import circlet.client.api.apps.MenuActionContext
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentMenuActionContext(
    val projectIdentifier: ProjectIdentifier?,
    val documentId: String
) : MenuActionContext
