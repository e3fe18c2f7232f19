/*
 * Checks how the absence editor keeps its date range in order and what save and delete return for
 * a new, incomplete absence. The client is given an Http whose every call throws, so nothing it
 * answers can come from a network. Each step sets one end of the range and then reads both ends
 * back. The lifetime is ended in a finally block, so whatever the client and view model subscribed
 * to ends even when an assertion fails.
 */
package circlet.absences

import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.ClientType
import circlet.platform.api.dateOf
import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.TokenSource
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource
import org.junit.Assert.assertEquals
import org.junit.Test
import runtime.net.Http
import runtime.net.WebSocket
import runtime.net.WebSocketListener
import runtime.net.XHResponse
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration

/** The absence editor's range and the checks made before anything is sent: no server is reached. */
class AlterAbsencesVMTest {
    /**
     * Each method throws IllegalStateException instead of answering, so the client has no
     * transport that returns a response.
     */
    private val noServer = object : Http {
        override suspend fun get(url: String, headers: Map<String, String>?): XHResponse = throw IllegalStateException("no server")
        override suspend fun post(url: String, form: Map<String, String?>, headers: Map<String, String>): XHResponse = throw IllegalStateException("no server")
        override fun connect(url: String, listener: WebSocketListener, headers: List<Pair<String, String>>): WebSocket = throw IllegalStateException("no server")
    }

    @Test
    fun theStartNeverFallsAfterTheEndAndANewAbsenceNeedsAReasonAndCannotBeDeleted() {
        val lifetime = LifetimeSource()
        try {
            val client = KCircletClient(
                lifetime, TokenSource.EMPTY_SOURCE, "https://team.example", InMemoryPersistence(), PersistenceConfiguration(),
                OpenSet.Specific(emptySet<ClientSupportFlag>()), ClientType.Other, null, noServer, null, null, null
            )
            val vm = AlterAbsencesVM(lifetime, client, "me", null)
            fun range() = vm.startDate.value to vm.endDate.value

            // With only the start set, the range reads 10 to 10.
            vm.startDate.value = dateOf(2100, 3, 10)
            assertEquals(dateOf(2100, 3, 10) to dateOf(2100, 3, 10), range())
            vm.endDate.value = dateOf(2100, 3, 12)
            assertEquals(dateOf(2100, 3, 10) to dateOf(2100, 3, 12), range())
            // An end of 5, before the start of 10, pulls the start back to 5.
            vm.endDate.value = dateOf(2100, 3, 5)
            assertEquals(dateOf(2100, 3, 5) to dateOf(2100, 3, 5), range())
            // A start of 7, after the end of 5, pushes the end forward to 7: the end set last wins
            // and the other end follows it.
            vm.startDate.value = dateOf(2100, 3, 7)
            assertEquals(dateOf(2100, 3, 7) to dateOf(2100, 3, 7), range())

            // No absence reason is chosen, so save returns that message with a null second field
            // and false.
            assertEquals(AlterAbsenceResult("Please select absence reason", null, false), runBlocking { vm.save() })
            assertEquals(AlterAbsenceResult("Can't find absence", null, false), runBlocking { vm.delete() })
        } finally {
            lifetime.terminate()
        }
    }
}
