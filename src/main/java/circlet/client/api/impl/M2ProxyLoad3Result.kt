package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ChannelIdentifier
import circlet.client.api.LoadDirection
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serializeDateTime
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class M2ProxyLoad3Result(
    private val proxy: M2Proxy,
    private val time: KotlinXDateTime?,
    private val limit: Int,
    private val channel: ChannelIdentifier?,
    private val direction: LoadDirection?
) {
    suspend operator fun invoke(o: Any?): Any? {
        val nodeFactory = CommonHelpers.newNodeFactory(o, 0)
        val root = ObjectNode(nodeFactory)
        val jRoot = JsonBuilderContext(root, nodeFactory, objectMapper)
        run {
            val f = jRoot.field("channel")
            val n = f.nodeFactory
            val root = CommonHelpers.newObjectNode(n, n)
            val jRoot = JsonBuilderContext(root, n, f.mapper)
            run {
                channel?.let { serializeChannelIdentifier(it, jRoot, proxy.apiService.serializationRegistry) }
            }
            f.sink(root)
        }
        run {
            time?.let { jRoot.putValue("from", serializeDateTime(it)) }
            jRoot.putInt(limit, "limit")
            val f = jRoot.field("direction")
            run {
                direction?.let { f.addString(it.name) }
            }
        }
        val params = JsonObjectWrapper(root)
        return proxy.apiService
            .callNotNull("M2", "load3", params, true, null, M2ProxyLoad3Callback())
    }
}
