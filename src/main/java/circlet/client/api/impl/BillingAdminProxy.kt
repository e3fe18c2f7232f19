/*
 * Implements the BillingAdmin client by turning each call into a JSON request sent through the
 * shared ApiService under the API name "BillingAdmin" and parsing the reply. Every method follows
 * the same path inside decorator.decorate: it builds an ObjectNode holding the arguments, wraps it
 * in JsonObjectWrapper, then uses callNotNull with a parser when a value comes back, or call when
 * it does not. featuresUpdated is the one streaming method; it opens a flux channel, sends the
 * subscribing call, then ties the channel to the caller's lifetime.
 */
package circlet.client.api.impl

import circlet.client.api.BillingAdmin
import circlet.client.api.BillingReport
import circlet.client.api.Overdrafts
import circlet.client.api.Tier
import circlet.client.api.TierFeatureLimits
import circlet.client.api.TodayBillingReport
import circlet.platform.api.FluxId
import circlet.platform.api.KotlinXDate
import circlet.platform.api.PacketMeta
import circlet.platform.api.toDateString
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asInt
import runtime.json.getElement
import runtime.json.objectMapper

internal class BillingAdminProxy(
    private val service: ApiService,
    decorator: BillingAdminApiDecorators
) : BillingAdmin {
    /**
     * Stored under the ApiDecorator type so that every method wraps its body with the same
     * decorate call.
     */
    private val decorator: ApiDecorator = decorator

    init {
        // Registers the API name together with its hash on the transport
        service.transport.registerApiHash("BillingAdmin", "ec306e8515f1c83914f2f8cb9f76dd16f15cd5fb")
    }

    override suspend fun features(): TierFeatureLimits =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            service.callNotNull("BillingAdmin", "features",
                JsonObjectWrapper(node), true, null, ::parseTierFeatureLimits
            )
        }

    override suspend fun featuresUpdated(lifetime: LifetimeSource): ReceiveChannel<Unit> =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            val wrapper = JsonObjectWrapper(node)
            // The id joins the API and method name with a fresh value from service.nextId(), so
            // each subscription is separate; a value of 7 gives "BillingAdmin::featuresUpdated/7".
            val id = FluxId<Unit>("BillingAdmin::featuresUpdated/${service.nextId()}")
            // The channel is opened under this id before the subscribing call is sent, so it
            // already exists when the call's PacketMeta names it.
            val chan = id.openFluxChannel(service, lifetime) { packet ->
                val callContext = createCallContext(service)
                packet.json
                // Each packet becomes a plain Unit event, so subscribers learn only that the
                // features changed and get no payload.
                ParseResult(
                    Unit,
                    callContext,
                    null
                )
            }
            // Unlike the other calls, this goes to the "flux/BillingAdmin" target with false as
            // the fourth argument and a PacketMeta carrying the flux id.
            service.call(
                "flux/BillingAdmin", "featuresUpdated",
                wrapper, false, PacketMeta(id.fluxId, 1)
            )
            // Binding comes last, once the channel and subscription exist, and returns the channel
            // that delivers the events.
            id.bindFluxLifetime(service, lifetime)
            chan
        }

    suspend fun activateTrial(tier: Tier?) =
        decorator.decorate {
            // The flag check runs before any request is built, so a failing check means nothing is
            // sent.
            requireApiFlag(BillingAdmin.Flags.ActivateTrial, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val trialTierContext = JsonBuilderContext(node, factory, objectMapper).field("trialTier")
            // When tier is null, the "trialTier" field context is created but nothing is
            // serialized into it.
            if (tier != null) {
                serializeTier(tier, trialTierContext, service.serializationRegistry)
            }
            service.call("BillingAdmin", "activateTrial",
                JsonObjectWrapper(node), true)
        }

    suspend fun billingReport(billingPeriod: String?): BillingReport =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putString("billingPeriod", billingPeriod)
            service.callNotNull("BillingAdmin", "billingReport",
                JsonObjectWrapper(node), true, null, ::parseBillingReport
            )
        }

    suspend fun billingReportByDate(date: KotlinXDate): TodayBillingReport =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            // The date goes over the wire as the string produced by toDateString, not as a date
            // object.
            JsonBuilderContext(node, factory, objectMapper).putString("date", toDateString(date))
            service.callNotNull("BillingAdmin", "billingReportByDate",
                JsonObjectWrapper(node), true, null, ::parseTodayBillingReport
            )
        }

    suspend fun getOverdrafts(): Overdrafts =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            // The reply is parsed inline: it is cast to JsonObject, and the three int fields are
            // read into Overdrafts in the order storage, bandwidth, ciCredits.
            service.callNotNull("BillingAdmin", "getOverdrafts",
                JsonObjectWrapper(node), true, null, { res, _ ->
                    objectMapper.let {
                        val obj = res as JsonObject
                        // The !! and the cast throw if a field is missing or is not a JsonValue,
                        // so the parse fails as a whole rather than filling in a default.
                        val storage = (getElement("storage", obj)!! as JsonValue).asInt()
                        val bandwidth = (getElement("bandwidth", obj)!! as JsonValue).asInt()
                        val ciCredits = (getElement("ciCredits", obj)!! as JsonValue).asInt()

                        Overdrafts(storage, bandwidth, ciCredits)
                    }
                }
            )
        }

    suspend fun updateOverdrafts(storage: Int, bandwidth: Int, ciCredits: Int) =
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // putInt takes the value first and the field name second, the reverse of putString
            // above.
            context.putInt(storage, "storage")
            context.putInt(bandwidth, "bandwidth")
            context.putInt(ciCredits, "ciCredits")
            // No parser is passed because this call returns no result.
            service.call("BillingAdmin", "updateOverdrafts",
                JsonObjectWrapper(node), true
            )
        }
}
