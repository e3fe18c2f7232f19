/*
 * Holds create-issue defaults per project; it starts empty when no list is given.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CreateIssueDefaults(
    val byProject: List<ProjectCreateIssueDefaults> = listOf()
)
