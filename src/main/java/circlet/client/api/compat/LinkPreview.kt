/*
 * Declares a deprecated sealed interface that combines LinkIdentity and Attachment and adds no
 * members.
 */
package circlet.client.api.compat

import circlet.client.api.Attachment
import circlet.client.api.LinkIdentity

@Deprecated("Pbuk-based interfaces are about to be deleted. Do not use them here/anywhere else in the client/server/platform code")
sealed interface LinkPreview : LinkIdentity, Attachment {

}
