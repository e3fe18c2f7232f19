/*
 * Tells a menu action which project and which issue it concerns; unlike IssueMenuActionContextIn,
 * it also carries the project.
 */
package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.apps.MenuActionContext
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueMenuActionContext(
    val projectIdentifier: ProjectIdentifier,
    val issueIdentifier: IssueIdentifier,
) : MenuActionContext
