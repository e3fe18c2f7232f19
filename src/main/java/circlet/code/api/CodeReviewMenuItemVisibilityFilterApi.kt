package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Condition under which a code review menu item is shown.
 */
@ApiSerializable
interface CodeReviewMenuItemVisibilityFilterApi
