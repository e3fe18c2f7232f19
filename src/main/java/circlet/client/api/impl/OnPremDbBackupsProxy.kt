/*
 * Implements the on-prem database backup API as a client proxy, where each method becomes a remote
 * request to the "OnPremDbBackups" service. Every method runs inside service.execute and packs its
 * arguments into a fresh JSON object. Listing and deleting make a single call. Dumping and
 * restoring open a subscription tied to the caller's lifetime and parse each incoming packet into
 * a progress event.
 */
package circlet.client.api.impl

import circlet.client.api.DbDump
import circlet.client.api.DbDumpProgress
import circlet.client.api.OnPremDbBackups
import circlet.client.api.RestoreProgress
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private class OnPremDbBackupsProxy(private val service: ApiService) : OnPremDbBackups {

    /**
     * Lists the database dumps.
     */
    override suspend fun listDbDumps(): List<DbDump> {
        return service.execute {
            // Each request builds its own node factory and object, so no argument state is shared
            // between calls.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            // Nothing is put into this builder, so listDbDumps always sends an empty argument
            // object.
            JsonBuilderContext(node, factory, objectMapper)
            val arguments = JsonObjectWrapper(node)

            // The response element is turned into the list by parseDbDumpList, using the context
            // the call supplies.
            service.call("OnPremDbBackups", "listDbDumps", arguments, true) { element, context ->
                parseDbDumpList(element, context)
            }
        }
    }

    /**
     * Starts a database dump and streams its events.
     */
    override suspend fun dumpDb(_lifetime: LifetimeSource, dumpName: String): ReceiveChannel<DbDumpProgress> {
        return service.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putValue("dumpName", dumpName)
            val arguments = JsonObjectWrapper(node)

            // The caller's lifetime is passed through, so the subscription is bound to it rather
            // than to this proxy.
            service.subscribe("OnPremDbBackups", "dumpDb", arguments, _lifetime) { packet ->
                val context = createCallContext(service)
                ParseResult(parse_DbDumpProgressDTO(packet.json, context), context, null)
            }
        }
    }

    /**
     * Starts a database restore and streams its events.
     */
    override suspend fun restoreDb(_lifetime: LifetimeSource, dumpName: String): ReceiveChannel<RestoreProgress> {
        return service.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putValue("dumpName", dumpName)
            val arguments = JsonObjectWrapper(node)

            service.subscribe("OnPremDbBackups", "restoreDb", arguments, _lifetime) { packet ->
                val context = createCallContext(service)
                ParseResult(parse_DbDumpProgressDTO(packet.json, context), context, null)
            }
        }
    }

    /**
     * Deletes the database dump with the given name.
     */
    override suspend fun deleteDbDump(name: String) {
        service.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putValue("name", name)
            val arguments = JsonObjectWrapper(node)

            // No parser is given and the call's result is not kept, so this method returns only
            // after the call completes.
            service.call("OnPremDbBackups", "deleteDbDump", arguments, true)
        }
    }
}
