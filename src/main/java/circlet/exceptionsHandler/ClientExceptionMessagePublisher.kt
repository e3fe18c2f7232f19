/*
 * Turns client exceptions into JSON object nodes through serializeClientException and the global
 * serialization registry. It adds each node to the collector's exception cache, which
 * ClientChangeHandler later replays. If there is no cache, the list is dropped.
 */
package circlet.exceptionsHandler

import circlet.client.api.ClientException
import circlet.client.api.impl.serializeClientException
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.CancellationException
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

class ClientExceptionMessagePublisher(private val collector: ClientExceptionCollector) {

    suspend fun publish(list: List<ClientException>) {
        try {
            val cache = collector.exceptionCache()
            cache?.let {
                list.forEach { exception ->
                    val factory = JsonNodeFactory(false)
                    val node = ObjectNode(factory)
                    val context = JsonBuilderContext(node, factory, objectMapper)
                    serializeClientException(exception, context, ExtendableSerializationRegistry.global)
                    it.add(node)
                }
            }

        } catch (exc: CancellationException) {
            throw exc
        } catch (exc: Throwable) {
            exc.printStackTrace()
        }
    }

}
