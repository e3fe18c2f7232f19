/*
 * Builds and sends the getWidgetSettings request of WidgetSettings and parses its reply. invoke
 * checks the Initial flag and creates a root object with a widget field. The nested widget node
 * gets no content before it is handed to the field's consumer. The root is then wrapped and sent
 * with a parser that yields a nullable Ref. The extension getWidgetSettings creates an instance
 * with a null identifier, never invokes it, and always throws NullPointerException.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.WidgetSettings
import circlet.client.api.WidgetSettingsIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class WidgetSettingsProxyGetWidgetSettingsResult(
    private val proxy: WidgetSettingsProxy,
    private val identifier: WidgetSettingsIdentifier?
)  {
    /**
     * A non-null identifier throws; otherwise the parsed reply is returned.
     */
    suspend operator fun invoke() : Ref<*>? {
        requireApiFlag(WidgetSettings.Flags.Initial, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The root builder context is used only to obtain the widget field. The context built over
        // widgetNode is discarded, so nothing is written into widgetNode.
        val widgetValue = JsonBuilderContext(node, factory, objectMapper).field("widget")
        val widgetFactory = widgetValue.factory
        val widgetNode = CommonHelpers.newObjectNode(widgetFactory, widgetFactory)
        JsonBuilderContext(widgetNode, widgetFactory, widgetValue.mapper)
        if (identifier != null) {
            throw NullPointerException()
        }
        widgetValue.consumer.invoke(widgetNode)
        val wrapper = JsonObjectWrapper(node)
        // The parser maps the reply to a nullable reference, which is returned.
        return ApiService.callWithParserDefaults(
            proxy.service,
            "WidgetSettings",
            "getWidgetSettings",
            wrapper,
        ) { json, context ->
            parse_RefNullable_WidgetSettingsRecord(json, context)
        }
    }
}

internal suspend fun WidgetSettingsProxy.getWidgetSettings(): Ref<*>? {
    // The request is built but never sent here
    WidgetSettingsProxyGetWidgetSettingsResult(this, null)
    throw NullPointerException()
}
