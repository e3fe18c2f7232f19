/*
 * Builds the PublicHolidays.updateHoliday body from the holiday fields and reads the reply with
 * UpdateHolidayResultParser. Only id is always written; every other field appears only when its
 * argument is non-null.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoDateString
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Passes the call to proxy.service and awaits for result.
 */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
internal class UpdateHolidayRequest(private val proxy: PublicHolidaysProxy, 
    private val id: String?, 
    private val calendar: String?, 
    private val name: String?, 
    private val date: KotlinXDate?, 
    private val workingDay: Boolean?, 
    private val halfDay: Boolean?) {
    suspend operator fun invoke(): PublicHoliday {
        val nodeFactory = JsonNodeFactory(false)
        val node = ObjectNode(nodeFactory)
        val payload = JsonBuilderContext(node, nodeFactory, objectMapper)
        
        
        // id is written even when null, unlike the fields below.
        payload.putValue("id", id)
        
        
        calendar?.let {
            payload.putValue("calendar", calendar)
        }
        
        
        name?.let {
            payload.putValue("name", name)
        }
        
        
        date?.let {
            // The date is sent as an ISO date string from toIsoDateString, while relatedHolidays
            // sends its dates through toIsoString.
            payload.putValue("date", date.toIsoDateString())
        }
        
        
        // The flags are skipped only when null, so false is still sent. For example, workingDay =
        // false with halfDay = null puts only "workingDay" in the body.
        workingDay?.let {
            payload.putValue("workingDay", workingDay)
        }
        
        
        halfDay?.let {
            payload.putValue("halfDay", halfDay)
        }
        
        return proxy.service.callNotNull("PublicHolidays", "updateHoliday", JsonObjectWrapper(node), true, null, UpdateHolidayResultParser()::invoke)
    }
}
