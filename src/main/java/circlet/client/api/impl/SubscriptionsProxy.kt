package circlet.client.api.impl

import circlet.client.api.Subscriptions
import circlet.platform.client.ApiService
import androidx.profileinstaller.newNodeFactory
import androidx.profileinstaller.newObjectNode
import androidx.profileinstaller.putBooleanValue
import androidx.profileinstaller.putObjectWrapper
import circlet.client.api.ChatChannel
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.PrivateFeed
import circlet.client.api.PrivateFeedColor
import circlet.client.api.ProfileIdentifier
import circlet.client.api.SubscriptionDTO
import circlet.client.api.subscriptions.PersonalSubscriptionSettings
import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each proxy shares the single SubscriptionsApiDecorators instance rather than creating its own.
 */
fun ApiService.createSubscriptions(): Subscriptions {
    return SubscriptionsProxy(this, SubscriptionsApiDecorators )
}

@Suppress("DuplicatedCode", "ClassName")
class SubscriptionsProxy(
    val service: ApiService,
    decorator: SubscriptionsApiDecorators
) : Subscriptions {
    /**
     * The constructor argument is kept as the general ApiDecorator, and every call is passed
     * through it.
     */
    val decorator: ApiDecorator = decorator

    init {
        // The proxy registers itself with the transport under "Subscriptions" when it is
        // constructed, with a fixed class hash. Every call below uses the same service name.
        service.transport.register(name = "Subscriptions",
            classHash = "acb18423b499f6212c9ea3d30da3908a955dbfe5")
    }
    override suspend fun allPersonalSubscriptionTargets(): List<PersonalSubscriptionTarget> {
        return decorator.decorate() {
            val factory = newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            // The builder context is created but nothing is added, so the call goes out with an
            // empty parameter object.
            JsonBuilderContext(node, factory, objectMapper)
            val params = JsonObjectWrapper(node)
            // callNotNullDefaults is used because the declared result type is a non-null list. The
            // parser turns the response into PersonalSubscriptionTarget values.
            return@decorate service.callNotNull("Subscriptions",
                "allPersonalSubscriptionTargets", params, true, null, { json, context -> parseRecordList<PersonalSubscriptionTarget>(json, context, "PersonalSubscriptionTarget") })
        }
    }
    override suspend fun allSubscriptionSubjects(): List<EventSubjectInfoDTO> {
        return decorator.decorate() {
            val factory = newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            val params = JsonObjectWrapper(node)
            return@decorate service.callNotNull("Subscriptions",
                "allSubscriptionSubjects", params, true, null, { json, context -> parseRecordList<EventSubjectInfoDTO>(json, context, "EventSubjectInfoDTO") })
        }
    }
    suspend fun channelSubscriptions(id: ChatChannel.FromId): List<SubscriptionDTO> {
        // This wrapper and those like it hand the work to a top-level *Result helper and only add
        // the decorator. The request building happens in those helpers.
        return decorator.decorate(channelSubscriptionsResult(this, id))
    }
    suspend fun createChannelSubscription(
        id: ChatChannel.FromId,
        subjectCode: String,
        subscription: CustomGenericSubscriptionIn
    ): SubscriptionDTO {
        return decorator.decorate(createChannelSubscriptionResult(this, subjectCode, id, subscription))
    }
    suspend fun createPersonalCustomSubscription(
        id: ProfileIdentifier.Id,
        name: String,
        feed: String,
        subscription: CustomGenericSubscriptionIn
    ): SubscriptionDTO {
        return decorator.decorate(createPersonalCustomSubscriptionResult(this, name, feed, id,
            subscription))
    }
    suspend fun deleteChannelSubscription(id: String): Unit {
        decorator.decorate() {
            val factory = newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            // The only parameter is "id". putObjectWrapper writes it into the node and returns the
            // wrapper that is sent as the call's parameters.
            val params = putObjectWrapper(JsonBuilderContext(node, factory, objectMapper), "id", id, node)
            return@decorate service.call("Subscriptions", "deleteChannelSubscription", params, true)
        }
    }
    suspend fun deletePersonalCustomSubscription(id: String): Unit {
        decorator.decorate() {
            val factory = newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            val params = putObjectWrapper(JsonBuilderContext(node, factory, objectMapper), "id", id, node)
            return@decorate service.call("Subscriptions", "deletePersonalCustomSubscription", params, true)
        }
    }
    override suspend fun getSubscription(
        id: ProfileIdentifier.Id,
        feed: String
    ): PersonalSubscriptionSettings? {
        return decorator.decorate(personalSubscriptionSettingsResult(this, feed, id))
    }
    override suspend fun listProfileSubscriptions(id: ProfileIdentifier.Id): List<SubscriptionDTO> {
        return decorator.decorate(privateFeedsResult(this, id))
    }
    override suspend fun setSubscriptionEnabled(
        id: ProfileIdentifier.Id,
        subjectCode: String,
        feed: String,
        enabled: Boolean
    ): Unit {
        // The result is discarded because the method returns Unit. Only completion, or a thrown
        // failure, is passed back to the caller.
        decorator.decorate(updatePersonalSubscriptionSubjectResult(this, subjectCode, feed, enabled, id))
    }
    override suspend fun getProfileSubscriptionSettings(id: ProfileIdentifier.Id): List<SubscriptionDTO> {
        return decorator.decorate(personalCustomSubscriptionsResult(this, id))
    }
    override suspend fun updateCustomSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        subscription: CustomGenericSubscriptionIn?
    ): SubscriptionDTO {
        return decorator.decorate() {
            val factory = newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", id)
            // Optional arguments that are null are left out of the request, not written as JSON
            // null. A field that is absent is then kept distinct from one that is explicitly
            // cleared, and only the fields given are sent.
            if (name !== null) {
                context.putString("name", name)
            }
            if (enabled !== null) {
                putBooleanValue(enabled, context, "enabled")
            }
            if (subscription !== null) {
                // The nested object is built in its own node from the field's factory and mapper.
                // It is attached to the parent only when the callback runs, so serializeInto has
                // to finish before the callback is invoked.
                val subscriptionField = context.field("subscription")
                val subscriptionFactory = subscriptionField.factory
                val subscriptionNode = newObjectNode(subscriptionFactory, subscriptionFactory)
                serializeInto(subscription, JsonBuilderContext(subscriptionNode, subscriptionFactory,
                    subscriptionField.mapper), service.serializationRegistry)
                // Until this callback runs, "subscription" is not part of the request, so removing
                // this call silently drops the nested object.
                subscriptionField.sink.invoke(subscriptionNode)
            }
            val params = JsonObjectWrapper(node)

            // This method sends to the remote method "updateChannelSubscription", while the method
            // name here is updateCustomSubscription. Any change to either name has to keep the
            // call matched to what the service registers.
            val result = service.callNotNull("Subscriptions", "updateChannelSubscription", params, true, null,
                updateChannelSubscriptionParser())
            return@decorate result
        }
    }
    override suspend fun updatePersonalCustomSubscription(
        id: String,
        name: String?,
        enabled: Boolean?,
        feed: String?,
        subscription: CustomGenericSubscriptionIn?
    ): SubscriptionDTO {
        return decorator.decorate() {
            val factory = newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", id)
            if (name !== null) {
                context.putString("name", name)
            }
            if (enabled !== null) {
                putBooleanValue(enabled, context, "enabled")
            }
            if (feed !== null) {
                context.putString("feed", feed)
            }
            // Same layout as in updateCustomSubscription. The nested node is filled by the
            // serialization registry first and only then attached under "subscription".
            if (subscription !== null) {
                val subscriptionField = context.field("subscription")
                val subscriptionFactory = subscriptionField.factory
                val subscriptionNode = newObjectNode(subscriptionFactory, subscriptionFactory)
                serializeInto(subscription, JsonBuilderContext(subscriptionNode, subscriptionFactory,
                    subscriptionField.mapper), service.serializationRegistry)
                subscriptionField.sink.invoke(subscriptionNode)
            }
            val params = JsonObjectWrapper(node)

            val result = service.callNotNull("Subscriptions", "updatePersonalCustomSubscription", params, true, null,
                updatePersonalCustomSubscriptionParser())
            return@decorate result
        }
    }
    suspend fun updatePrivateFeed(
        name: String?,
        icon: String?,
        color: PrivateFeedColor?
    ): PrivateFeed {
        // The first argument is passed as null, so this call never supplies that value to
        // updatePrivateFeedResult.
        return decorator.decorate(updatePrivateFeedResult(this, null, name, icon, color))
    }
    override suspend fun addSubscriptionTargets(
        id: ProfileIdentifier.Id,
        targetCode: String,
        feed: String,
        eventCodes: ArrayList<*>
    ): Unit {
        // eventCodes is an untyped ArrayList, and it is passed to the helper without being checked
        // here.
        decorator.decorate(updatePersonalSubscriptionTargetResult(this, targetCode, feed, id, eventCodes))
    }
}
