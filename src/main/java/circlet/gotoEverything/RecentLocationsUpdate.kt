/*
 * Records a newly visited goto item as a recent location. It builds a RecentLocation from the
 * item's key and details, stamped with the given time, and merges it into the view model's list.
 * It then replaces the view model's cache with the result, serializes the whole list to JSON and
 * stores it in client persistence under the key the view model reads.
 */
package circlet.gotoEverything

import circlet.client.api.RecentLocation
import circlet.client.api.impl.serializeRecentLocation
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

class RecentLocationsUpdate(val details: GotoItemDetails, val time: Long, val vm: RecentLocationsVm) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException for details that are not GotoItemSerializableDetails.
        val details = details as GotoItemSerializableDetails
        val newLocation = RecentLocation(details.key, time, details.details)
        val added = listOf(newLocation)
        // Replace any older entry with the same key and keep the ten newest locations
        val locations = ((vm.cachedLocations ?: vm.ensureLoaded()).filter { it.key != newLocation.key } + added)
            .sortedByDescending { it.etag }
            .take(10)
        vm.cacheLocations(locations)

        val client = vm.client
        val factory = JsonNodeFactory(false)
        val array = ArrayNode(factory)
        locations.forEach {
            val item = ObjectNode(factory)
            serializeRecentLocation(it, JsonBuilderContext(item, factory, objectMapper), client.apiService.serializationRegistry)
            array.add(item)
        }
        client.persistence.putJson("Client_Recent_Locations", JsonArrayWrapper(array))
    }
}
