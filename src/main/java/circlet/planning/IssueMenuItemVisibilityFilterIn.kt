package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * Condition under which an issue menu item is shown.
 */
@ApiSerializable
interface IssueMenuItemVisibilityFilterIn
