/*
 * Stateless serializable singleton that acts as both the input and API form of an issue menu item
 * visibility filter.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object IssueEditableByMe : IssueMenuItemVisibilityFilterIn, IssueMenuItemVisibilityFilterApi
