/*
 * Forwards StorageBlobs lookups to a remote service. The checksum and its algorithm are written
 * into a JSON object under the keys algorithm and value. They are sent as the StorageBlobs
 * getBlobByChecksum call, and the reply is read back as text.
 */
package circlet.client.api.impl

import circlet.client.api.storage.StorageBlobs
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.objectMapper

internal class StorageBlobsProxy(val service: ApiService) : StorageBlobs {
    override suspend fun getBlobByChecksum(algorithm: String, checksum: String) : String? {
        val factory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        val builder = JsonBuilderContext(node, factory, objectMapper)
        builder.putString("algorithm", algorithm)
        builder.putString("value", checksum)
        val _params = JsonObjectWrapper(node)
        // The parser lambda turns the reply node into text and does not use its second argument.
        val _callResult = service.callWithParserDefaults("StorageBlobs", "getBlobByChecksum", _params) { _resultNode, _ ->
            _resultNode.asValue().asText2()
        }
        return _callResult
    }
}
