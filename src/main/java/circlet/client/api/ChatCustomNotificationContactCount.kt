/*
 * A serializable pair of a contact id and an integer count for that contact.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ChatCustomNotificationContactCount(val contactId: String, val count: Int)
