/*
 * Implements M2 so that every method body runs inside decorator.decorate, which makes the
 * decorator the single wrapping point for all calls. Three methods build a Jackson JSON body
 * themselves and send it through service.call with the interface name "M2" and the method name.
 * Other methods hand their arguments to other calls on the service. The class keeps no state of
 * its own beyond the service and decorator it is given.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelActionsComplete
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.TotalUnread
import circlet.client.api.mc.ChatMessage
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Forwards M2 calls to the remote API service, each one wrapped by the decorator.
internal class M2Proxy(
    val service: ApiService,
    val decorator: ApiDecorator
) : M2 {
    override suspend fun startThread(messageId: String): Ref<M2ChannelRecord>? =
        decorator.decorate {
            // Each call makes a fresh factory and root node, so no JSON state carries over between
            // requests; for messageId "abc" the body holds one string field, messageId = "abc".
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.put("messageId", messageId)
            val body = JsonObjectWrapper(node)
            // The lambda turns the reply JSON into a reference to an M2ChannelRecord, and the
            // declared return type allows null.
            service.call("M2", "startThread", body, true) { json, _ -> json.toRef<M2ChannelRecord>() }
        }

    override suspend fun getChannel(id: ChannelIdentifier.Id) =
        decorator.decorate {
            service.getChannel(id)
        }

    override suspend fun labelSavedMessage(id: ChannelIdentifier.Id, messageId: ChatMessageIdentifier.InternalId, s: String) {
        decorator.decorate {
            // The service takes the label string first, ahead of the channel and message ids, so
            // the arguments are reordered here.
            service.labelSavedMessage(s, id, messageId)
        }
    }

    override suspend fun sendPostponedMessage(
        id: ChannelIdentifier.Id,
        text: ChatMessage.Text,
        list: List<*>,
        time: KotlinXDateTime
    ) = decorator.decorate {
        // The time goes first on the service side, unlike in this method's own parameter order.
        service.sendPostponedMessage(time, id, text, list)
    }

    override suspend fun checkDelivered(temporaryIds: List<String>): List<Boolean> =
        decorator.decorate {
            // The array node is created from the context's factory, and its items are then added
            // through a separate array context.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            val array = ArrayNode(arrayFactory)
            context.node.Y("temporaryIds", array)
            val arrayContext = JsonArrayBuilderContext(array, arrayFactory, context.mapper)
            // Items are added in input order, so a list such as ["t1", "t2"] yields an array of
            // two strings in that order.
            for (temporaryId in temporaryIds) {
                arrayContext.add(temporaryId)
            }
            val body = JsonObjectWrapper(node)
            // toBooleanList converts the reply into the returned list of Booleans.
            service.call("M2", "checkDelivered", body, true) { json, _ -> json.toBooleanList() }
        }

    override suspend fun channelActions(
        source: LifetimeSource,
        s: String
    ): InitializedChannel<ChannelActionsComplete, ChannelActionsComplete> =
        decorator.decorate {
            // The lifetime source and string are passed through unchanged.
            service.channelActions(source, s)
        }

    override suspend fun resetContactNotificationSettings(channels: List<String>) {
        decorator.decorate {
            // The server must support group chat notifications before the reset is sent
            requireApiFlag(M2.Flags.ChatGroupNotifications, service)
            // This builds the body the same way as checkDelivered, with the channel strings as the
            // array items.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            val array = ArrayNode(arrayFactory)
            context.node.Y("channels", array)
            val arrayContext = JsonArrayBuilderContext(array, arrayFactory, context.mapper)
            for (channel in channels) {
                arrayContext.add(channel)
            }
            val body = JsonObjectWrapper(node)
            // No reply mapper is passed, and nothing is returned from this method.
            service.call("M2", "resetContactNotificationSettings", body, true)
        }
    }

    override suspend fun getTotalUnread(s: String, time: KotlinXDateTime?): TotalUnread =
        decorator.decorate {
            // A null time is forwarded as null.
            service.getTotalUnread(s, time)
        }

    override suspend fun savedMessageLabels(s: String?, info: BatchInfo) =
        decorator.decorate {
            // The nullable string and the batch info are forwarded as they are.
            service.savedMessageLabels(s, info)
        }
}
