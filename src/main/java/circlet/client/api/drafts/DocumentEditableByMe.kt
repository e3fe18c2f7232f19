/*
 * Singleton visibility filter that can appear in both the Api and the In filter lists for document
 * menu items.
 */
package circlet.client.api.drafts

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object DocumentEditableByMe : DocumentMenuItemVisibilityFilterApi, DocumentMenuItemVisibilityFilterIn
