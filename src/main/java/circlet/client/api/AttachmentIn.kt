/*
 * Serializable interface that extends Attachment without adding any members.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface AttachmentIn : Attachment {

}
