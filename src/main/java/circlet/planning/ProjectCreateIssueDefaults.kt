/*
 * Issue-creation defaults for one project: an optional external issue prefix and an
 * external-by-default flag.
 */
package circlet.planning

import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProjectCreateIssueDefaults(
    val projectKey: ProjectKey,
    val externalIssuePrefix: String?,
    val externalIssueByDefault: Boolean
)
