/*
 * Serializable API view of an external tracker project, with its nullable URL and the Space
 * projects linked to it.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExternalIssueTrackerProjectApi(
    val id: String,
    val name: String,
    val issuePrefix: String,
    val linkReplacement: String,
    /**
     * Project base url. It can be null.
     */
    val url: String?,
    val spaceProjectLinks: List<ExternalIssueTrackerProjectLink>
)
