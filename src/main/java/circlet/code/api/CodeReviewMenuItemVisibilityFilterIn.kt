package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Condition under which a code review menu item is shown, as sent by an application.
 */
@ApiSerializable
interface CodeReviewMenuItemVisibilityFilterIn
