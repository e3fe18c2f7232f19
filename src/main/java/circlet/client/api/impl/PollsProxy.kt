/*
 * Implements the Polls client interface by turning each call into a remote request on a shared
 * ApiService. Every method runs inside the decorator's decorate block. There it builds a fresh
 * Jackson ObjectNode through a JsonBuilderContext, wraps it, and passes it under the service name
 * "Polls" with the method name to service.call or service.callNotNull. Methods that return data
 * parse the JSON reply in a lambda given to callNotNull. The constructor registers the "Polls"
 * name with the transport, so registration happens before any method can run on the instance.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.Polls
import circlet.platform.api.KDateTime
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText
import runtime.json.JsonArray
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import runtime.json.asValue
import runtime.json.objectMapper

internal class PollsProxy(service: ApiService, decorator: PollsApiDecorators) : Polls {
    val service: ApiService = service
    /**
     * Stored as a plain ApiDecorator, so the methods below use only its decorate wrapper.
     */
    val decorator: ApiDecorator = decorator
    init {
        // Registers the Polls API with the service's transport
        service.transport.register("Polls", "95ea12a8286c8df60cd3fc25baddfa4e97436ead")
    }
    override suspend fun switch(variant: Int, pollId: String) {
        decorator.decorate {
            // The string field "pollId" is written first. Then addIntFieldAndWrap receives the
            // variant int, the field name "variant" and the node, and returns the wrapper that is
            // sent. No reply is read.
            val wrapper = JsonNodeFactory(false).let { nodeFactory -> ObjectNode(nodeFactory).let { node -> JsonRequestWrapper.addIntFieldAndWrap(JsonBuilderContext(node, nodeFactory, objectMapper).apply { this.putString("pollId", pollId) }, variant, "variant", node) } }
            service.call("Polls", "switch", wrapper, true)
        }
    }

    override suspend fun getAllInfo(variant: Int, pollId: String): List<Pair<Int, Int>> {
        return decorator.decorate {
            val wrapper = JsonNodeFactory(false).let { nodeFactory -> ObjectNode(nodeFactory).let { node -> JsonRequestWrapper.addIntFieldAndWrap(JsonBuilderContext(node, nodeFactory, objectMapper).apply { this.putString("pollId", pollId) }, variant, "variant", node) } }
            // The parser casts the reply to JsonArray, so a non-array reply throws
            // ClassCastException instead of returning a list. For example,
            // [{"first":0,"second":3},{"first":1,"second":5}] becomes [(0, 3), (1, 5)], in array
            // order.
            service.callNotNull<List<Pair<Int, Int>>>("Polls", "getAllInfo", wrapper, true) { value, _ ->
                // Each pair comes as an object with "first" and "second".
                (value as JsonArray).elements().map { el ->
                    val pair = el.asObject()
                    // If an element lacks "first" or "second", !! throws, and the whole call fails
                    // rather than skipping that element.
                    getElement("first", pair)!!.asValue().asInt() to getElement("second", pair)!!.asValue().asInt()
                }
            }
        }
    }

    override suspend fun getPollCount(count: Int, user: String): List<Ref<TD_MemberProfile>> {
        return decorator.decorate {
            // Same shape as switch and getAllInfo: the poll id and the variant index.
            val wrapper = JsonNodeFactory(false).let { nodeFactory -> ObjectNode(nodeFactory).let { node -> JsonRequestWrapper.addIntFieldAndWrap(JsonBuilderContext(node, nodeFactory, objectMapper).apply { this.putString("pollId", user) }, count, "variant", node) } }
            // The user argument goes out under "pollId" and count under "variant". parseRefList
            // turns the reply into TD_MemberProfile refs and is given the call context.
            service.callNotNull("Polls", "getPollCount", wrapper, true) { value, callContext -> parseRefList<TD_MemberProfile>(value, callContext, "TD_MemberProfile") }
        }
    }

    override suspend fun createPoll(channelId: String?, question: String, variants: List<String>, anonymous: Boolean, closed: Boolean, extendable: Boolean, multiChoice: Boolean, time: KDateTime?): String {
        return decorator.decorate {
            // The keys channelId and expirationTime are added only when their arguments are
            // non-null. The variants array and all four booleans are always sent, so an empty list
            // still produces "variants": []. The time is written into its own ObjectNode by
            // serializeKDateTime with the service's serializationRegistry, then sunk into the
            // expirationTime field.
            val wrapper = JsonNodeFactory(false).let { nodeFactory -> ObjectNode(nodeFactory).let { node -> JsonBuilderContext(node, nodeFactory, objectMapper).apply { if(channelId != null) { this.putString("channelId", channelId) }; this.putString("question", question); this.addArray("variants") { for(x in variants) { addString(x) } }; this.putBoolean(anonymous, "anonymous"); this.putBoolean(closed, "closed"); this.putBoolean(extendable, "extendable"); this.putBoolean(multiChoice, "multiChoice"); if(time != null) { this.field("expirationTime").let { valueContext -> val timeNode = ObjectNode(valueContext.factory); serializeKDateTime(time, JsonBuilderContext(timeNode, valueContext.factory, valueContext.mapper), service.serializationRegistry); valueContext.sink(timeNode) } } }; JsonObjectWrapper(node) } }
            // The reply is a single JSON value read as text and returned directly.
            service.callNotNull<String>("Polls", "createPoll", wrapper, true) { value, _ -> value.asValue().asText() }
        }
    }

    override suspend fun newVariant(pollId: String, name: String) {
        decorator.decorate {
            val wrapper = JsonNodeFactory(false).let { nodeFactory -> ObjectNode(nodeFactory).let { node -> JsonBuilderContext(node, nodeFactory, objectMapper).apply { this.putString("pollId", pollId); this.putString("name", name) }; JsonObjectWrapper(node) } }
            service.call("Polls", "newVariant", wrapper, true)
        }
    }

    override suspend fun updatePoll(pollId: String, question: String?, newVariants: ArrayList<String>, anonymous: Boolean?, closed: Boolean?, multiChoice: Boolean?, extendable: Boolean?, expirable: Boolean?, time: KDateTime?) {
        decorator.decorate {
            // Only pollId and the newVariants array are always present, and an empty list is sent
            // as []. Each nullable argument omits its key when null, so the request carries only
            // the fields the caller supplied. A time value is serialized the same way as in
            // createPoll.
            val wrapper = JsonNodeFactory(false).let { nodeFactory -> ObjectNode(nodeFactory).let { node -> JsonBuilderContext(node, nodeFactory, objectMapper).apply { this.putString("pollId", pollId); if(question != null) { this.putString("question", question) }; this.addArray("newVariants") { for(x in newVariants) { addString(x) } }; if(anonymous != null) { this.putBoolean(anonymous, "anonymous") }; if(closed != null) { this.putBoolean(closed, "closed") }; if(multiChoice != null) { this.putBoolean(multiChoice, "multiChoice") }; if(extendable != null) { this.putBoolean(extendable, "extendable") }; if(expirable != null) { this.putBoolean(expirable, "expirable") }; if(time != null) { this.field("expirationTime").let { valueContext -> val timeNode = ObjectNode(valueContext.factory); serializeKDateTime(time, JsonBuilderContext(timeNode, valueContext.factory, valueContext.mapper), service.serializationRegistry); valueContext.sink(timeNode) } } }; JsonObjectWrapper(node) } }
            service.call("Polls", "updatePoll", wrapper, true)
        }
    }

    override suspend fun addVotes(pollId: String, variants: List<Int>) {
        decorator.decorate {
            // The flag check runs before the body is built, so no request is sent if it throws.
            requireApiFlag(Polls.Flags.AddVotes, service)
            // Variant indexes are sent as an int array in the given order. For example, listOf(0,
            // 2) becomes "variants": [0, 2].
            val wrapper = JsonNodeFactory(false).let { nodeFactory -> ObjectNode(nodeFactory).let { node -> JsonBuilderContext(node, nodeFactory, objectMapper).apply { this.putString("pollId", pollId); this.addArray("variants") { for(x in variants) { addInt(x) } } }; JsonObjectWrapper(node) } }
            service.call("Polls", "addVotes", wrapper, true)
        }
    }

    override suspend fun deleteAllVotes(pollId: String) {
        decorator.decorate {
            // The request body is only the poll id.
            val wrapper = JsonNodeFactory(false).let { nodeFactory -> ObjectNode(nodeFactory).let { node -> JsonBuilderContext(node, nodeFactory, objectMapper).apply { this.putString("pollId", pollId) }; JsonObjectWrapper(node) } }
            service.call("Polls", "deleteAllVotes", wrapper, true)
        }
    }

    /**
     * This is not an override, so it can be reached only through a PollsProxy reference and not
     * through Polls. The body has the same shape as switch.
     */
    suspend fun addVote(pollId: String, variant: Int) {
        decorator.decorate {
            val wrapper = JsonNodeFactory(false).let { nodeFactory -> ObjectNode(nodeFactory).let { node -> JsonRequestWrapper.addIntFieldAndWrap(JsonBuilderContext(node, nodeFactory, objectMapper).apply { this.putString("pollId", pollId) }, variant, "variant", node) } }
            service.call("Polls", "addVote", wrapper, true)
        }
    }

    suspend fun deleteVote(pollId: String, variant: Int) {
        decorator.decorate {
            // The body is identical to addVote's, and only the remote method name differs.
            val wrapper = JsonNodeFactory(false).let { nodeFactory -> ObjectNode(nodeFactory).let { node -> JsonRequestWrapper.addIntFieldAndWrap(JsonBuilderContext(node, nodeFactory, objectMapper).apply { this.putString("pollId", pollId) }, variant, "variant", node) } }
            service.call("Polls", "deleteVote", wrapper, true)
        }
    }

    /**
     * Not part of Polls. The reply is read as a single text value and returned as is.
     */
    suspend fun getCSV(pollId: String): String {
        return decorator.decorate {
            val wrapper = JsonNodeFactory(false).let { nodeFactory -> ObjectNode(nodeFactory).let { node -> JsonBuilderContext(node, nodeFactory, objectMapper).apply { this.putString("pollId", pollId) }; JsonObjectWrapper(node) } }
            service.callNotNull<String>("Polls", "getCSV", wrapper, true) { value, _ -> value.asValue().asText() }
        }
    }
}
