/*
 * Input form of an issue menu action context, which names only the issue and not its project.
 */
package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.apps.MenuActionContextIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueMenuActionContextIn(
    val issueIdentifier: IssueIdentifier
) : MenuActionContextIn
