package circlet.pipelines.api.impl

import circlet.pipelines.api.ManagedWorker
import circlet.pipelines.api.ManagedWorkerDetailsFullDTO
import circlet.pipelines.api.ManagedWorkerService
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class ManagedWorkerServiceProxy(private val service: ApiService) : ManagedWorkerService {

    /**
     * Builds one JSON request object from the arguments and sends it as
     * ManagedWorkerService.findAll; the reply is parsed into a Batch of ManagedWorker.
     */
    override suspend fun findAll(text: String?, archived: Boolean?, active: Boolean?, batchInfo: BatchInfo?): Batch<ManagedWorker> {
        val result = service.execute {
            // The API flag is checked inside the execute block, before any request JSON is built.
            requireApiFlag(ManagedWorkerService.Flags.Initial.INITIAL, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            // batchInfo is always written as an object, left empty when absent
            val batchInfoField = builder.field("batchInfo")
            // The nested node uses the field's own factory and mapper, so serialized batchInfo
            // properties land under the "batchInfo" key rather than at the top level.
            val batchInfoNode = ObjectNode(batchInfoField.factory)
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.mapper)
            if (batchInfo != null) {
                service.serialize(batchInfo, batchInfoBuilder)
            }
            batchInfoField.setter(batchInfoNode)
            // Null filters are left out of the request entirely instead of being sent as JSON
            // nulls.
            text?.let { textNonNull ->
                builder.put("text", textNonNull)
            }
            archived?.let { archivedNonNull ->
                builder.put("archived", archivedNonNull)
            }
            active?.let { activeNonNull ->
                builder.put("active", activeNonNull)
            }
            service.callNotNullDefaults("ManagedWorkerService", "findAll", JsonObjectWrapper(node), true) { element: JsonElement, context: CallContext ->
                element.parseBatch(context)
            }
        }
        return result
    }

    /**
     * Sends workerId as the only request field; the nullable return type lets the reply mean no
     * matching worker.
     */
    override suspend fun findWorker(workerId: String): ManagedWorkerDetailsFullDTO? {
        val result = service.execute {
            requireApiFlag(ManagedWorkerService.Flags.Initial.INITIAL, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).put("workerId", workerId)
            // Uses plain call here, unlike findAll, which uses callNotNullDefaults.
            service.call("ManagedWorkerService", "findWorker", JsonObjectWrapper(node)) { element: JsonElement, context: CallContext ->
                element.parseManagedWorkerDetailsFull(context)
            }
        }
        return result
    }
}
