/*
 * Obtains a client arena for a meeting and suspends until that arena has loaded.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting
import circlet.platform.client.ClientArena

internal class RoomRsvpArena(
    private val viewModel: MeetingInstanceViewModel,
)  {
    suspend operator fun invoke(meeting: DTO_Meeting): ClientArena {
        val arena: ClientArena = TODO()
        // The caller gets the arena only after awaitLoaded completes.
        arena.awaitLoaded()
        return arena
    }
}
