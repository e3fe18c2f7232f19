/*
 * Serializable singleton that implements both menu item visibility filter interfaces.
 */
package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object CodeReviewEditableByMe : CodeReviewMenuItemVisibilityFilterApi, CodeReviewMenuItemVisibilityFilterIn
