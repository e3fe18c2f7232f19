package circlet.planning.api.impl

import circlet.planning.PlanningModification
import circlet.planning.PlanningModificationService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject

/**
 * Client-side proxy that turns each PlanningModificationService call into a JSON request sent
 * through the given ApiService.
 */
internal class PlanningModificationServiceProxy(
    private val service: ApiService,
    decorator: PlanningModificationServiceApiDecorators
) : PlanningModificationService {
    private val decorator: ApiDecorator = decorator

    init {
        // The API is registered with the transport once per proxy instance, before any call is
        // made, under the same name used in callDefaults.
        service.transport.registerApi("PlanningModificationService", "0999e0c5652a1803aab786a7a1ed94a073d8bbd2")
    }
    /**
     * An empty list still sends a request, carrying an empty "modifications" array.
     */
    override suspend fun applyModifications(modifications: List<PlanningModification>): Unit = decorator.decorate {
        val p0: JsonObjectWrapper = jsonObject {
            putArray("modifications") {
                // Each list element is written as its own JSON object, in list order, by the
                // writer that the service's serialization registry holds for its class.
                modifications.forEach { modification ->
                    addObject { service.serializationRegistry.serialize(modification, modification::class, this) }
                }
            }
        }
        service.callDefaults("PlanningModificationService", "applyModifications", p0, true)
    }
}
