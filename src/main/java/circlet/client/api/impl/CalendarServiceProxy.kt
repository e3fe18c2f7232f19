package circlet.client.api.impl

import circlet.client.api.CalendarOptions
import circlet.client.api.CalendarService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Client-side CalendarService that turns each call into a JSON argument object and sends it
 * through apiService, wrapped by the decorator collection.
 */
internal class CalendarServiceProxy(
    private val apiService: ApiService,
    decorators: CalendarServiceApiDecorators
) : CalendarService {
    private val decorator: ApiDecorator = decorators

    override suspend fun updateCalendar(circletId: String, calendarName: String?, newOptions: CalendarOptions?): Unit {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val paramx_0 = ObjectNode(factory)
            val paramx_1 = JsonBuilderContext(paramx_0, factory, objectMapper)
            paramx_1.addField("calendarId", circletId)
            // A null name is left out of the request rather than sent as JSON null.
            if (calendarName != null) {
                paramx_1.addField("name", calendarName)
            }
            // Options are written into a nested "options" object; when null the field is absent.
            if (newOptions != null) {
                val paramxx_0 = paramx_1.addObject("options")
                val optionsNode = ObjectNode(paramxx_0.factory)
                val paramxx_1 = JsonBuilderContext(optionsNode, paramxx_0.factory, paramxx_0.mapper)
                newOptions.writeOptions(paramxx_1, apiService.serializationRegistry)
                // The nested node is attached only after writeOptions has filled it.
                paramxx_0.complete(optionsNode)
            }
            val wrapper = JsonObjectWrapper(paramx_0)
            // The call is marked long and expects no result value.
            apiService.callDefaults<Unit>(service = "CalendarService", name = "updateCalendar", arg_ = wrapper, long = true)
        }
    }
}
