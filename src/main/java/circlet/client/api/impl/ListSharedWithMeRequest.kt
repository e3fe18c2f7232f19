/*
 * Builds the JSON body for the PersonalDocuments listSharedWithMe call and sends it through the
 * proxy's service. The constructor only stores the profile, filter, sort and paging inputs, and
 * nothing is sent until execute runs. execute first checks an API flag. It then writes the inputs
 * into a Jackson ObjectNode through a JsonBuilderContext and hands the reply to
 * ListSharedWithMeParser.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.x.ColumnSortOrder
import runtime.json.serialize

class ListSharedWithMeRequest(
    val proxy: PersonalDocumentsProxy,
    val query: String?,
    val sortBy: String?,
    val order: ColumnSortOrder?,
    val profile: ProfileIdentifier?,
    val batchInfo: BatchInfo?
) {

    suspend fun execute(): List<DocumentSharedWithMe> {
        // The GranularPermissions flag is checked against the service first, ahead of building the
        // body and making the call.
        requireApiFlag(DocumentApiCommonFlags.GranularPermissions, proxy.service)
        // Passing false leaves Jackson's exact BigDecimal handling off for numbers this factory
        // creates.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)

        // A missing profile is still sent, as an empty object
        val profileValue = builder.field("profile")
        // The nested node gets its own builder from the field's factory and mapper, so the proxy
        // writes the profile into it and not into the top-level body.
        val profileNode = ObjectNode(profileValue.factory)
        val profileBuilder = JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
        if (profile != null) {
            proxy.serialize(profile, profileBuilder)
        }
        profileValue.sink(profileNode)

        // query and sortBy are left out when null, unlike profile and batchInfo: with only query
        // set to "a", the body holds profile {}, query "a" and batchInfo {}.
        if (query != null) {
            builder.putValue("query", query)
        }
        if (sortBy != null) {
            builder.putValue("sortBy", sortBy)
        }
        // The order field is only requested when order is set, so a null order adds no order key.
        if (order != null) {
            val orderValue = builder.field("order")
            proxy.serialize(order, orderValue)
        }

        // batchInfo follows the same rule as profile and becomes an empty object when it is null.
        val batchInfoValue = builder.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoValue.factory)
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
        if (batchInfo != null) {
            proxy.serialize(batchInfo, batchInfoBuilder)
        }
        batchInfoValue.sink(batchInfoNode)

        return this.proxy.service.call(
            "PersonalDocuments",
            "listSharedWithMe",
            JsonObjectWrapper(node),
            true,
            null, ListSharedWithMeParser()
        )
    }
}
