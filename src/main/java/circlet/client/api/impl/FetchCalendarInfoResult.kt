package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Each call posts a body holding only the one url field to
 * CalendarService.fetchCalendarInfo, parsed by fetchCalendarInfoParser.
 */
internal class FetchCalendarInfoResult(private val serviceProxy: CalendarServiceProxy, private val externalUrl: String) {
    suspend operator fun invoke(e: Any?): Any? {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(e, 0)
        val node = ObjectNode(factory)
        val r = serviceProxy.apiService.callWithParserDefaults("CalendarService",  "fetchCalendarInfo", CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "url", externalUrl, node), ::fetchCalendarInfoParser)
        return r
    }
}
