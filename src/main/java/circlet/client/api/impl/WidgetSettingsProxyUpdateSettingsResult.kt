/*
 * Builds and sends the updateSettings request of WidgetSettings. invoke checks the Initial flag,
 * then fills a root object with two fields in order, widget and settings. Each field gets a fresh
 * empty object node through its consumer, and the wrapped root is sent with callDefaults. Only a
 * null identifier and a null dto reach the send. The extension updateSettings creates an instance
 * with both null, does not invoke it, and always throws NullPointerException.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.WidgetSettings
import circlet.client.api.WidgetSettingsIdentifier
import circlet.client.api.dashboard.WidgetSettingsDTO
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class WidgetSettingsProxyUpdateSettingsResult(
    private val proxy: WidgetSettingsProxy,
    private val identifier: WidgetSettingsIdentifier?,
    private val dto: WidgetSettingsDTO?
)  {
    /**
     * A non-null identifier or dto throws; otherwise the call is sent and completes.
     */
    suspend operator fun invoke() : Unit {
        requireApiFlag(WidgetSettings.Flags.Initial, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val widgetValue = context.field("widget")
        val widgetFactory = widgetValue.factory
        val widgetNode = CommonHelpers.newObjectNode(widgetFactory, widgetFactory)
        // The context over widgetNode is built but not kept, so widgetNode is still empty when it
        // reaches the consumer.
        JsonBuilderContext(widgetNode, widgetFactory, widgetValue.mapper)
        if (identifier != null) {
            throw NullPointerException()
        }
        widgetValue.consumer.invoke(widgetNode)

        // This reuses the same root context, so settings sits beside widget in one object.
        val settingsValue = context.field("settings")
        val settingsFactory = settingsValue.factory
        val settingsNode = CommonHelpers.newObjectNode(settingsFactory, settingsFactory)
        JsonBuilderContext(settingsNode, settingsFactory, settingsValue.mapper)
        if (dto != null) {
            throw NullPointerException()
        }
        settingsValue.consumer.invoke(settingsNode)
        val wrapper = JsonObjectWrapper(node)
        // Sent with the proxy's service and the flag set to true.
        ApiService.callDefaults(
            proxy.service,
            "WidgetSettings",
            "updateSettings",
            wrapper,
            true
        )
    }
}

internal suspend fun WidgetSettingsProxy.updateSettings() {
    // The request is built but never sent here
    WidgetSettingsProxyUpdateSettingsResult(this, null, null)
    throw NullPointerException()
}
