/*
 * Builds the JSON body for the FindEverything findChannels call and sends it through the proxy's
 * service with the findChannels result parser. The body has a batchInfo object, the nullable query
 * and a settings object. Each nested object is built in its own node and sunk into its field
 * before the wrapper is made and the call is sent.
 */
package circlet.client.api.impl

import circlet.client.api.GoToChannelsQuerySettings
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json._Mapper
import circlet.stickers.api.impl.writeBatchInfo

internal class FindEverythingProxyFindChannelsRequest(
    private val proxy: FindEverythingProxy,
    private val query: String?,
    private val info: BatchInfo?,
    private val settings: GoToChannelsQuerySettings?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = JsonNodeFactory.instance
        val data = ObjectNode(factory)
        val builder = JsonBuilderContext(data, factory, _Mapper)
        val value = builder.field("batchInfo")
        val batchInfoFactory = value.factory
        val batchInfoNode = ObjectNode(batchInfoFactory)
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoFactory, value.mapper)
        if (info != null) {
            writeBatchInfo(info, batchInfoBuilder, proxy.service.serializationRegistry)
        }
        value.sink(batchInfoNode)
        // Here query is nullable and is handed to putString as is.
        builder.putString("query", query)
        val settingsValue = builder.field("settings")
        val settingsFactory = settingsValue.factory
        val settingsNode = ObjectNode(settingsFactory)
        val settingsBuilder = JsonBuilderContext(settingsNode, settingsFactory, settingsValue.mapper)
        // The local copy lets the compiler smart-cast the nullable property after the null check.
        val settings = settings
        // With null settings the settings node stays empty but is still sunk, so the body carries
        // settings as an empty object.
        if (settings != null) {
            // ignoreTrailingSpace is optional and only written when set
            val ignoreTrailingSpace = settings.ignoreTrailingSpace
            if (ignoreTrailingSpace != null) {
                settingsBuilder.putBoolean(ignoreTrailingSpace, "ignoreTrailingSpace")
            }
            // matchEmptyText and publicOnly are written whenever settings exists, unlike
            // ignoreTrailingSpace.
            settingsBuilder.putBoolean(settings.matchEmptyText, "matchEmptyText")
            settingsBuilder.putBoolean(settings.publicOnly, "publicOnly")
        }
        settingsValue.sink(settingsNode)
        val wrapper = JsonObjectWrapper(data)
        return proxy.service.callNotNull("FindEverything", "findChannels", wrapper, true, null, FindEverythingProxyFindChannelsResultParser())
    }
}
