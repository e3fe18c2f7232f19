/*
 * Serializable input describing an issue view: its name, its search expression and an optional
 * project.
 */
package circlet.client.api

import circlet.client.api.search.IssueSearchExpression
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class IssueViewIn(
    public val name: String,
    public val searchExpression: IssueSearchExpression,
    public val project: ProjectIdentifier?
)
