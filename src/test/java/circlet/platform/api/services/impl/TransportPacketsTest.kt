/*
 * Round-trips websocket transport packets through JSON. writeRequestPacket fills a Jackson
 * ObjectNode, which is serialized to text and read back by parseRequestPacket. parseResponsePacket
 * reads server replies with a call context built on the same fresh serialization registry.
 * parseTransportServiceMessage picks the message type from its className field.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.CallContextImpl
import circlet.platform.api.PacketMeta
import circlet.platform.api.RequestPacket
import circlet.platform.api.TransportServiceMessage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import runtime.FailureInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText
import runtime.json.asValue
import runtime.json.objectMapper
import runtime.json.parseObject
import runtime.json.serialize

/**
 * What the websocket transport sends and how it reads the server's replies and service messages.
 */
class TransportPacketsTest {
    /**
     * The writer and the call context share this one registry, so both see the same set of
     * serializers.
     */
    private val registry = ExtendableSerializationRegistry()
    private val context = CallContextImpl(registry, null)

    /**
     * Produces the exact text the transport would send for a packet; serialize() on the wrapped
     * node is required to return non-null.
     */
    private fun written(packet: RequestPacket): String {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        writeRequestPacket(packet, JsonBuilderContext(node, factory, objectMapper), registry)
        return JsonObjectWrapper(node).serialize()!!
    }

    @Test
    fun aRequestPacketGoesOutWithItsFluxMetaAndComesBackTheSame() = runBlocking {
        val payload = parseObject("""{"text":"hi","n":2}""")
        // Arguments: id 7, a path, the payload, flux meta "flux-1" with 3 packets ahead, and null
        // mid and mac.
        val text = written(RequestPacket(7, "M2.send", payload, PacketMeta("flux-1", 3), null, null))
        // Null mid and mac are left out of the text altogether. The check searches the whole text,
        // so neither the payload nor the meta may contain those letters either.
        assertTrue(text, "mid" !in text && "mac" !in text)
        val back = parseRequestPacket(parseObject(text))
        assertEquals(7 to "M2.send", back.id to back.path)
        assertEquals(payload.serialize(), back.payload.serialize())
        // Flux meta comes back with both its id and its packets-ahead count intact.
        assertEquals("flux-1" to 3, back.meta!!.fluxId to back.meta!!.fluxPacketsAhead)
        assertNull(back.mid)

        // Meta built from a name and a tags array rounds-trips as name plus tags, and set mid and
        // mac are written and read back.
        val named = parseRequestPacket(parseObject(written(RequestPacket(8, "p", payload, PacketMeta("call", arrayOf("a", "b")), "m1", "mac1"))))
        assertEquals(listOf("call", "a", "b", "m1", "mac1"), listOf(named.meta!!.name!!) + named.meta!!.tags!! + listOf(named.mid!!, named.mac!!))
        assertNull(named.meta!!.fluxId)
    }

    @Test
    fun aReplyCarriesItsFailureUpdatesEpochAndANullResult() = runBlocking {
        val reply = parseResponsePacket(parseObject(
            """{"id":5,"path":"Issues.get","payload":{},"epoch":12345678901,
               |"failure":{"requestError":"bad field","notFoundError":"gone"},
               |"updates":[{"arenaId":"Issues:p1","etag":"e2","records":[{"id":"1"}],"full":false}],
               |"extraRefs":["a/1"]}""".trimMargin()), context)
        // 12345678901 is above Int's maximum of 2147483647, so epoch has to be read as a Long to
        // survive.
        assertEquals(12345678901L, reply.epoch)
        // Each key of the failure object fills the FailureInfo field of the same name.
        assertEquals(FailureInfo(requestError = "bad field", notFoundError = "gone"), reply.failure)
        // The one update keeps its arena id and etag, and its records array of one object yields
        // one record.
        val update = reply.updates!!.single()
        assertEquals(listOf("Issues:p1", "e2"), listOf(update.arenaId, update.etag))
        assertEquals(1, update.records.size)
        assertEquals(listOf("a/1"), reply.extraRefs!!.toList())

        // A reply with no failure or updates keys gives nulls for both, and the payload may be an
        // array.
        val plain = parseResponsePacket(parseObject("""{"id":6,"path":"p","payload":[]}"""), context)
        assertNull(plain.failure)
        assertNull(plain.updates)
        // A reply without a path fails with a NullPointerException rather than yielding a packet.
        assertThrows(NullPointerException::class.java) { runBlocking { parseResponsePacket(parseObject("""{"id":6,"payload":{}}"""), context) } }
        // A call's null result (a lookup that finds nothing) comes as the JSON value null, which the call hands on as null.
        val none = parseResponsePacket(parseObject("""{"id":7,"path":"Blogs/articleByAlias","payload":null}"""), context)
        // The payload is a JSON null node, not a Kotlin null, so asText on it gives the text
        // "null".
        assertEquals("null", none.payload.asValue().asText())
        // An absent payload key fails, unlike a payload key that is present with value null.
        assertThrows(NullPointerException::class.java) { runBlocking { parseResponsePacket(parseObject("""{"id":8,"path":"p"}"""), context) } }
        // Ends the runBlocking block with Unit so that the test method returns void, which JUnit 4
        // requires.
        Unit
    }

    @Test
    fun serviceMessagesAreToldApartByClassName() {
        // The readOnly field of a DatabaseReadOnlyToggle becomes its enabled flag.
        val readOnly = parseTransportServiceMessage(parseObject("""{"className":"DatabaseReadOnlyToggle","readOnly":true}"""))
        assertTrue((readOnly as TransportServiceMessage.DatabaseReadOnlyToggle).enabled)
        val outdated = parseTransportServiceMessage(parseObject("""{"className":"TransportOutdated","service":"Chats"}"""))
        assertEquals("Chats", (outdated as TransportServiceMessage.TransportOutdated).service)
        // An unknown className and a missing one both throw IllegalStateException, with different
        // messages.
        assertEquals("Class name is not recognized",
            assertThrows(IllegalStateException::class.java) { parseTransportServiceMessage(parseObject("""{"className":"Other"}""")) }.message)
        assertEquals("Class name is not found",
            assertThrows(IllegalStateException::class.java) { parseTransportServiceMessage(parseObject("""{}""")) }.message)
    }
}
