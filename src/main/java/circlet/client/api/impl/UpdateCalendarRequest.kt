/*
 * Builds a flat JSON body of id, name and location, sends it as PublicHolidays.updateCalendar, and
 * reads the reply with UpdateCalendarResultParser.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Passes the call to proxy.service and awaits for result.
 */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class UpdateCalendarRequest(private val proxy: PublicHolidaysProxy, 
    private val id: String?, 
    private val name: String?, 
    private val location: String?) {
    suspend operator fun invoke(): Ref<*> {
        val nodeFactory = JsonNodeFactory(false)
        val node = ObjectNode(nodeFactory)
        val payload = JsonBuilderContext(node, nodeFactory, objectMapper)
        
        
        // All three fields are written unconditionally, so a null argument goes to putValue as it
        // is. UpdateHolidayRequest differs: it skips null optional fields.
        payload.putValue("id", id)
        
        
        payload.putValue("name", name)
        
        
        payload.putValue("location", location)
        
        // The parser may return null, while this method returns a non-null Ref taken from
        // callNotNull's result.
        return proxy.service.callNotNull("PublicHolidays", "updateCalendar", JsonObjectWrapper(node), true, null, UpdateCalendarResultParser()::invoke)
    }
}
