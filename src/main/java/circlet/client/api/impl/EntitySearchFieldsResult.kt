/*
 * Passes the BasicAdvancedSearchFilters API flag and the service to requireApiFlag. It then sends
 * an empty JSON request to FullTextSearch's entitySearchFields method, and
 * entitySearchFieldsResultParser decodes the reply as a record list.
 */
package circlet.client.api.impl

import circlet.client.api.FullTextSearch
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * The request is built inside let, so it is sent only after requireApiFlag returns; the value that
 * check returns goes unused.
 */
internal suspend fun entitySearchFieldsResult(thiz: FullTextSearchProxy): Any? =
    requireApiFlag(FullTextSearch.Flags.BasicAdvancedSearchFilters, thiz.service).let {
        // the request carries no parameters, so the JSON object stays empty
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        thiz.service.callNotNull( "FullTextSearch", "entitySearchFields", JsonObjectWrapper(node), true, null, ::entitySearchFieldsResultParser)
    }
