/*
 * Opens a live subscription for automation credit limits through the ApiService client.
 * getCreditsInfo gives client.subscribe, inside client.perform, an empty argument object, a parser
 * for the first snapshot and a decoder for later packets. Both paths yield
 * AutomationCreditsInfoDTO, so the caller gets an InitializedChannel that holds a starting value
 * and then updates. The subscription is bound to the given LifetimeSource.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.AutomationCreditsInfoDTO
import circlet.pipelines.api.AutomationCreditsService
import circlet.platform.api.CallContext
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.client.ApiService
import circlet.platform.client.packetDecoder
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.getElement
import runtime.json.json

internal class AutomationCreditsServiceProxy(private val client: ApiService) : AutomationCreditsService {
    override suspend fun getCreditsInfo(lifetime: LifetimeSource): InitializedChannel<AutomationCreditsInfoDTO, AutomationCreditsInfoDTO> {
        val result = client.perform {
            val args = json { }
            // trafficLimitReached, hardLimitReached and reserveLimitReached must be present as
            // JSON values, or the !! throws. warningLimitReached may be missing and then becomes
            // null, and when present it is read as an integer, not a boolean.
            val initial: suspend (JsonElement, CallContext) -> AutomationCreditsInfoDTO = { element, _ ->
                val obj = element as JsonObject
                val trafficLimitReached = (getElement("trafficLimitReached", obj)!! as JsonValue).asBoolean()
                val warningLimitReached = getElement("warningLimitReached", obj)?.let { (it as JsonValue).asInt() }
                val hardLimitReached = (getElement("hardLimitReached", obj)!! as JsonValue).asBoolean()
                val reserveLimitReached = (getElement("reserveLimitReached", obj)!! as JsonValue).asBoolean()
                AutomationCreditsInfoDTO(trafficLimitReached, warningLimitReached, hardLimitReached, reserveLimitReached)
            }
            // Later updates go through the client's generic packet decoder rather than this
            // field-by-field parsing.
            val channel: suspend (Packet) -> AutomationCreditsInfoDTO = { packet ->
                client.packetDecoder().decode(packet)
            }
            client.subscribe(lifetime, args, initial, channel)
        }
        return result
    }
}
