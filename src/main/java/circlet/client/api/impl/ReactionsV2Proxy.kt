/*
 * Client proxy for the ReactionsV2 service: each method builds a JSON body from its arguments and
 * sends it through ApiService under its own method name, inside decorator.decorate. A body is a
 * root ObjectNode plus a nested object node, which a serializer fills from the ReactionsGroup or
 * ReactionItemIdentifier argument. The group methods and getReactions give both nodes and the
 * field's sink to JsonRequestWrapper.buildJsonObjectWrapper. addReaction and getReactedPrincipals2
 * attach the nested node themselves and pass emoji to putAndWrap. Methods with a result use
 * callNotNull with a parser; the add and remove calls use call with no parser.
 */
package circlet.client.api.impl

import circlet.client.api.ReactionsV2
import circlet.platform.client.ApiService
import androidx.profileinstaller.ProfileHelpers.newNodeFactory
import androidx.profileinstaller.ProfileHelpers.newObjectNode
import androidx.profileinstaller.ProfileHelpers.putAndWrap
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CPrincipal
import circlet.client.api.ReactionItemIdentifier
import circlet.client.api.ReactionsGroup
import circlet.platform.api.CallContext
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.objectMapper

/**
 * Each call creates a new proxy and so registers the API again through its init block.
 */
@Suppress("EXTERNAL_DELEGATION")
fun ApiService.createReactionsV2(): ReactionsV2 = ReactionsV2Proxy(this, ReactionsV2ApiDecorators)

internal class ReactionsV2Proxy(service : ApiService, decorator : ReactionsV2ApiDecorators) : ReactionsV2 {
    // Registers the API name with the service transport, together with a fixed identifier string,
    // as soon as the proxy is built and before any method can send a call.
    init { service.transport.registerApi("ReactionsV2", "b2f8b62b90c43085f756424a87e8bb6862566d76") }

    @JvmField val service : ApiService = service
    // Typed as ApiDecorator, so methods only use decorate, and every method here runs its request
    // inside it.
    @JvmField val decorator : ApiDecorator = decorator

    // jc0 writes itemTid and emoji as strings. field("group") gives a child context jc0_, whose
    // factory and mapper build the nested node np1, and serializeReactionsGroup fills np1 through
    // jc1.
    override suspend fun getReactedPrincipals(itemTid : String, emoji : String, group : ReactionsGroup) : List<CPrincipal> = decorator.decorate {
        var npe0 = newNodeFactory(Unit, 0)
        var np0  = ObjectNode(npe0)
        var jc0  = JsonBuilderContext(np0, npe0, objectMapper)
        jc0.putString("itemTid", itemTid)
        jc0.putString("emoji", emoji)
        var jc0_ = jc0.field("group")
        var npe1 = jc0_.factory
        var np1  = newObjectNode(npe1, npe1)
        var jc1  = JsonBuilderContext(np1, npe1, jc0_.mapper)
        group?.let { serializeReactionsGroup(it, jc1, service.serializationRegistry)}
        // The field's sink goes to the wrapper along with the nested and root nodes, so "group" is
        // not attached by an explicit sink call here.
        service.callNotNull("ReactionsV2", "getReactedPrincipals", JsonRequestWrapper.buildJsonObjectWrapper(jc0_.sink, np1, np0), true, null, {
            jt : JsonElement, cc : CallContext -> parseCPrincipalList(jt, cc)
        })
    }

    // Sends the same body as getReactedPrincipals, through call, which takes no reply parser.
    override suspend fun removeReactionFromItem(itemTid : String, emoji : String, group : ReactionsGroup) = decorator.decorate {
        var npe0 = newNodeFactory(Unit, 0)
        var np0  = ObjectNode(npe0)
        var jc0  = JsonBuilderContext(np0, npe0, objectMapper)
        jc0.putString("itemTid", itemTid)
        jc0.putString("emoji", emoji)
        var jc0_ = jc0.field("group")
        var npe1 = jc0_.factory
        var np1  = newObjectNode(npe1, npe1)
        var jc1  = JsonBuilderContext(np1, npe1, jc0_.mapper)
        group?.let { serializeReactionsGroup(it, jc1, service.serializationRegistry)}
        service.call("ReactionsV2", "removeReactionFromItem", JsonRequestWrapper.buildJsonObjectWrapper(jc0_.sink, np1, np0), true)
    }

    // The three group methods build identical bodies, so any change to the body layout has to be
    // made in all three.
    override suspend fun addReactionToItem(itemTid : String, emoji : String, group : ReactionsGroup) = decorator.decorate {
        var npe0 = newNodeFactory(Unit, 0)
        var np0  = ObjectNode(npe0)
        var jc0  = JsonBuilderContext(np0, npe0, objectMapper)
        jc0.putString("itemTid", itemTid)
        jc0.putString("emoji", emoji)
        var jc0_ = jc0.field("group")
        var npe1 = jc0_.factory
        var np1  = newObjectNode(npe1, npe1)
        var jc1  = JsonBuilderContext(np1, npe1, jc0_.mapper)
        group?.let { serializeReactionsGroup(it, jc1, service.serializationRegistry)}
        service.call("ReactionsV2", "addReactionToItem", JsonRequestWrapper.buildJsonObjectWrapper(jc0_.sink, np1, np0), true)
    }

    // Not an override. The item is serialized into np1 and attached to "item" by jc0_.sink before
    // emoji and the root node go to putAndWrap.
    suspend fun addReaction(emoji : String, item : ReactionItemIdentifier) = decorator.decorate {
        var npe0 = newNodeFactory(Unit, 0)
        var np0  = ObjectNode(npe0)
        var jc0  = JsonBuilderContext(np0, npe0, objectMapper)
        var jc0_ = jc0.field("item")
        var npe1 = jc0_.factory
        var np1  = newObjectNode(npe1, npe1)
        var jc1  = JsonBuilderContext(np1, npe1, jc0_.mapper)
        item?.let { serializeReactionItemIdentifier(it, jc1, service.serializationRegistry)}
        jc0_.sink(np1)
        service.call("ReactionsV2", "addReaction", putAndWrap(jc0, "emoji", emoji, np0), true)
    }

    // Builds the same body as addReaction but expects a reply, which is parsed into a list of
    // CPrincipal.
    suspend fun getReactedPrincipals2(emoji : String, item : ReactionItemIdentifier) : List<CPrincipal> = decorator.decorate {
        var npe0 = newNodeFactory(Unit, 0)
        var np0  = ObjectNode(npe0)
        var jc0  = JsonBuilderContext(np0, npe0, objectMapper)
        var jc0_ = jc0.field("item")
        var npe1 = jc0_.factory
        var np1  = newObjectNode(npe1, npe1)
        var jc1  = JsonBuilderContext(np1, npe1, jc0_.mapper)
        item?.let { serializeReactionItemIdentifier(it, jc1, service.serializationRegistry)}
        jc0_.sink(np1)
        service.callNotNull("ReactionsV2", "getReactedPrincipals2", putAndWrap(jc0, "emoji", emoji, np0), true, null, {
            jt : JsonElement, cc : CallContext -> parseCPrincipalList(jt, cc)
        })
    }

    // The body holds only the "item" object; no emoji is sent.
    suspend fun getReactions(item : ReactionItemIdentifier) : List<Any> = decorator.decorate {
        var npe0 = newNodeFactory(Unit, 0)
        var np0  = ObjectNode(npe0)
        var jc0  = JsonBuilderContext(np0, npe0, objectMapper)
        var jc0_ = jc0.field("item")
        var npe1 = jc0_.factory
        var np1  = newObjectNode(npe1, npe1)
        var jc1  = JsonBuilderContext(np1, npe1, jc0_.mapper)
        item?.let { serializeReactionItemIdentifier(it, jc1, service.serializationRegistry)}
        // As with the group methods, the wrapper attaches "item" itself; the result is parsed with
        // parseRecordList, each item named by its own className.
        service.callNotNull("ReactionsV2", "getReactions", JsonRequestWrapper.buildJsonObjectWrapper(jc0_.sink, np1, np0), true, null, {
            jt : JsonElement, cc : CallContext -> parseRecordList<Any>(jt, cc, null)
        })
    }
}
