/*
 * Checks that the stored sign-in state survives being written and read back: the known workspaces
 * in their order, each one's token fields, and which workspace is active. It also checks that an
 * active address absent from the known list is read back as no active workspace, and that text
 * written by the legacy serializer still loads with the current one. Equality of whole states
 * carries most of the checks.
 */
package circlet.android.domain.workspace

import circlet.android.domain.push.ParcelableTokenInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The stored sign-in state: known workspaces with their tokens, the active one, and the older
 * stored layout that is still read.
 */
class WorkspacesStateSerializationTest {
    /**
     * Every optional field is filled in, so a field dropped by the round trip would break the
     * equality check.
     */
    private val signedIn = WorkspaceInfo(
        "https://a.example.test",
        LoggedWorkspaceInfo("org1", "user1", "logo1", "Team A", "slogan", ParcelableTokenInfo("access", "2026-01-05T10:00:00Z", "refresh", "https://a.example.test/logout"))
    )
    private val signedOut = WorkspaceInfo("https://b.example.test", null)
    /**
     * The active workspace is listed second, so reading it back also has to keep the list's order.
     */
    private val state = WorkspacesState(listOf(signedOut, signedIn), signedIn)

    @Test
    fun theStateComesBackWithItsTokensAndActiveWorkspace() = runBlocking {
        val serialization = WorkspacesStateSerialization()
        val back = serialization.loadEntity(serialization.serialize(state))
        assertEquals(state, back)
        // The refresh token is checked by name as well as through the state's equality.
        assertEquals("refresh", back.activeWorkspace!!.loggedWorkspaceInfo!!.tokenInfo.refreshToken)
        // a workspace without logo, slogan, expiry or refresh token keeps them absent
        val bare = WorkspaceInfo(
            "https://c.example.test",
            LoggedWorkspaceInfo("org2", "user2", null, "Team C", null, ParcelableTokenInfo("access2", null, null, "https://c.example.test/logout"))
        )
        val bareState = WorkspacesState(listOf(bare), bare)
        assertEquals(bareState, serialization.loadEntity(serialization.serialize(bareState)))
    }

    @Test
    fun anActiveAddressThatIsNotKnownLeavesNoActiveWorkspace() = runBlocking {
        val serialization = WorkspacesStateSerialization()
        // The active address is not among the known ones, so it is read back as null while the
        // known list stays whole.
        val text = serialization.serialize(state.copy(activeWorkspace = WorkspaceInfo("https://gone.example.test", null)))
        val back = serialization.loadEntity(text)
        assertEquals(listOf(signedOut, signedIn), back.knownWorkspaces)
        assertNull(back.activeWorkspace)
        assertNull(serialization.loadEntity(serialization.serialize(WorkspacesState(emptyList(), null))).activeWorkspace)
    }

    @Test
    fun theOlderStoredLayoutIsStillRead() = runBlocking {
        // The legacy serializer writes the text and the current one reads it.
        val legacy = LegacyWorkspacesStateSerialization().serialize(state)
        assertEquals(state, WorkspacesStateSerialization().loadEntity(legacy))
    }
}
