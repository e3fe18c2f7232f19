/*
 * Input form of the document menu action context, holding only the document id.
 */
package circlet.client.api.drafts

import circlet.client.api.apps.MenuActionContextIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentMenuActionContextIn(val documentId: String) : MenuActionContextIn
