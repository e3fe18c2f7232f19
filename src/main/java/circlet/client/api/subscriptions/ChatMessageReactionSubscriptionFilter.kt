/*
 * Serializable, API-flagged SubscriptionFilter holding a non-null list of emoji strings, which the
 * type still allows to be empty.
 */
package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilter
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ChatMessageReactionSubscriptionFilter(val emojis: List<String>) : SubscriptionFilter
