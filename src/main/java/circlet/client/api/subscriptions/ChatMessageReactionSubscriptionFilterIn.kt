/*
 * Input counterpart of the reaction filter, implementing ChatSubscriptionFilterIn, where the emoji
 * list itself may be null.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ChatMessageReactionSubscriptionFilterIn(val emojis: List<String>?) : ChatSubscriptionFilterIn
