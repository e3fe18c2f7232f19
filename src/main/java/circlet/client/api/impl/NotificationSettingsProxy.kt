/*
 * Implements NotificationSettings on the client by turning each method call into a JSON request
 * sent through an ApiService under the "NotificationSettings" name. Every method runs inside the
 * decorator's decorate block. Each method builds a Jackson ObjectNode with JsonBuilderContext,
 * writes its arguments into named fields, wraps the node in a JsonObjectWrapper and passes it to
 * the service. Nested values get their own object node, which is attached to the parent through
 * the field's sink, while nullable scalar arguments are simply left out of the body. Methods with
 * a result parse the reply in a callback given to callNotNull.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.NotificationDefaultsContext
import circlet.client.api.NotificationFilter
import circlet.client.api.NotificationSettings
import circlet.client.api.SettingGeneric
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Keeps only the service, used for transport and serialization, and the decorators applied around
 * every call; nothing else is stored between calls.
 */
internal class NotificationSettingsProxy(private val __service: ApiService, private val __decorator: NotificationSettingsApiDecorators) :
    NotificationSettings {
    init {
        // Registration runs once per instance, at construction, so it is done before any method
        // can send a request.
        __service.transport.register("NotificationSettings", "13a737dd8226eb198468357c6fbbfe79663b49d9")
    }

    /**
     * Sends channelType as a string field and context as a nested object, then parses the non-null
     * reply into ChannelSpecificDefaults.
     */
    override suspend fun notificationDefaults(channelType: String, context: NotificationDefaultsContext): ChannelSpecificDefaults {
        return __decorator.decorate {  ->
            // node factory for the request body
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            builder.putValue("channelType", channelType)
            // field("context") only reserves the key; the nested node built next becomes part of
            // the body once the sink is invoked below.
            val contextField = builder.field("context")
            val contextNode = CommonHelpers.newObjectNode(contextField.factory, contextField.factory)
            val contextBuilder = JsonBuilderContext(contextNode, contextField.factory, contextField.mapper)
            // A null context writes nothing into the nested object, but the "context" field is
            // still attached as an empty object below.
            context?.let { serializeNotificationDefaultsContext(it, contextBuilder, __service.serializationRegistry) }
            contextField.sink.invoke(contextNode)
            val wrapper = JsonObjectWrapper(node)
            // The callback receives the response and the client and parses them with
            // parseChannelSpecificDefaults, and that value is what the method returns.
            __service.callNotNull<ChannelSpecificDefaults>("NotificationSettings", "notificationDefaults", wrapper, true) { result, client -> parseChannelSpecificDefaults(result, client) }
        }
    }

    /**
     * There is no result to parse here, so plain call is used instead of callNotNull.
     */
    override suspend fun alterSetting(profile: String, update: SettingGeneric<*>) {
        return __decorator.decorate {  ->
            // node factory for the request body
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            builder.putValue("profile", profile)
            val updateField = builder.field("update")
            val updateNode = CommonHelpers.newObjectNode(updateField.factory, updateField.factory)
            val updateBuilder = JsonBuilderContext(updateNode, updateField.factory, updateField.mapper)
            // serializePolymorphic writes the update into its own nested object using the
            // service's serialization registry, and that object is then attached under "update".
            update?.let { serializePolymorphic(it, updateBuilder, __service.serializationRegistry) }
            updateField.sink.invoke(updateNode)
            val wrapper = JsonObjectWrapper(node)
            __service.call("NotificationSettings", "alterSetting", wrapper, true)
        }
    }

    /**
     * Only channelId is always sent; each other argument becomes a field only when it is non-null,
     * so passing just push = false yields a body holding channelId and push and nothing else.
     */
    override suspend fun alterChannelPreferences2(channelId: String, subscribed: Boolean?, push: Boolean?, email: Boolean?, filter: NotificationFilter?, threadsSubscribed: Boolean?) {
        return __decorator.decorate {  ->
            // node factory for the request body
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            builder.putValue("channelId", channelId)
            subscribed?.let { CommonHelpers.putBooleanField(it, builder, "subscribed") }
            push?.let { CommonHelpers.putBooleanField(it, builder, "push") }
            email?.let { CommonHelpers.putBooleanField(it, builder, "email") }
            // Unlike the nested objects elsewhere, the filter is serialized straight into the
            // field's context, so a null filter leaves no "filter" key at all.
            filter?.let { serializeNotificationFilter(it, builder.field("filter"), __service.serializationRegistry) }
            threadsSubscribed?.let { CommonHelpers.putBooleanField(it, builder, "threadsSubscribed") }
            val wrapper = JsonObjectWrapper(node)
            __service.call("NotificationSettings", "alterChannelPreferences2", wrapper, true)
        }
    }

    override suspend fun alterChannelPreferences(target: String, subscribed: Boolean?, push: Boolean?, email: Boolean?, filter: NotificationFilter?, ignoreSystemEvents: Boolean?, channelType: ChannelType?) {
        return __decorator.decorate {  ->
            // node factory for the request body
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            // channelType follows the same pattern as context: the key is always attached, and a
            // null channelType leaves it as an empty object.
            val channelTypeField = builder.field("channelType")
            val channelTypeNode = CommonHelpers.newObjectNode(channelTypeField.factory, channelTypeField.factory)
            val channelTypeBuilder = JsonBuilderContext(channelTypeNode, channelTypeField.factory, channelTypeField.mapper)
            channelType?.let { serializeChannelType(it, channelTypeBuilder, __service.serializationRegistry) }
            channelTypeField.sink.invoke(channelTypeNode)
            builder.putValue("target", target)
            // The remaining fields follow the same omit-when-null rule as
            // alterChannelPreferences2, with ignoreSystemEvents in place of threadsSubscribed.
            subscribed?.let { CommonHelpers.putBooleanField(it, builder, "subscribed") }
            push?.let { CommonHelpers.putBooleanField(it, builder, "push") }
            email?.let { CommonHelpers.putBooleanField(it, builder, "email") }
            filter?.let { serializeNotificationFilter(it, builder.field("filter"), __service.serializationRegistry) }
            ignoreSystemEvents?.let { CommonHelpers.putBooleanField(it, builder, "ignoreSystemEvents") }
            val wrapper = JsonObjectWrapper(node)
            __service.call("NotificationSettings", "alterChannelPreferences", wrapper, true)
        }
    }

    override suspend fun virtuallySubscribed(target: String, channelType: ChannelType?): Boolean {
        return __decorator.decorate {  ->
            // node factory for the request body
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            val channelTypeField = builder.field("channelType")
            val channelTypeNode = CommonHelpers.newObjectNode(channelTypeField.factory, channelTypeField.factory)
            val channelTypeBuilder = JsonBuilderContext(channelTypeNode, channelTypeField.factory, channelTypeField.mapper)
            channelType?.let { serializeChannelType(it, channelTypeBuilder, __service.serializationRegistry) }
            channelTypeField.sink.invoke(channelTypeNode)
            // addStringFieldAndWrap adds target to the builder and returns the wrapper for the
            // root node in one step.
            val wrapper = CommonHelpers.addStringFieldAndWrap(builder, "target", target, node)
            // The reply is read as a boolean by JsonRequestWrapper.getBooleanValue.
            __service.callNotNull<Boolean>("NotificationSettings", "virtuallySubscribed", wrapper, true) { result, client ->  JsonRequestWrapper.getBooleanValue(result)  }
        }
    }
}
