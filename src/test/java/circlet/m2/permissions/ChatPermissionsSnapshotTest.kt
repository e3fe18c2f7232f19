/*
 * Builds a ChatPermissionsSnapshot from action descriptions and checks checkPermission, which
 * looks an action up by name and by whether the query is about a thread.
 */
package circlet.m2.permissions

import circlet.client.api.ChannelAction
import circlet.client.api.ChannelActionDescription
import org.junit.Assert.assertEquals
import org.junit.Test

class ChatPermissionsSnapshotTest {
    /**
     * Two entries for one action: the open snapshot answers a non-thread query from the first and
     * a thread query from the second.
     */
    private val actions = listOf(
        ChannelActionDescription(ChannelAction.SendMessages.name, null, true, false),
        ChannelActionDescription(ChannelAction.SendMessages.name, null, false, true),
    )

    @Test
    fun actionsAreLookedUpByNameAndThreadVariant() {
        val open = ChatPermissionsSnapshot(actions, restricted = false)
        assertEquals(ChannelActionStatus.Permitted, open.checkPermission(ChannelAction.SendMessages, false))
        assertEquals(ChannelActionStatus.PermissionDenied, open.checkPermission(ChannelAction.SendMessages, true))
        // An action with no entry is NotSupported rather than denied.
        assertEquals(ChannelActionStatus.NotSupported, open.checkPermission(ChannelAction.AddReactions, false))
    }

    @Test
    fun aRestrictedSnapshotAnswersFromTheThreadVariantAndRefusesThreadQueries() {
        val restricted = ChatPermissionsSnapshot(actions, restricted = true)
        assertEquals(ChannelActionStatus.PermissionDenied, restricted.checkPermission(ChannelAction.SendMessages, false))
        // Restricted, the non-thread query gets the second entry's answer, and a thread query is
        // not supported.
        assertEquals(ChannelActionStatus.NotSupported, restricted.checkPermission(ChannelAction.SendMessages, true))
    }
}
