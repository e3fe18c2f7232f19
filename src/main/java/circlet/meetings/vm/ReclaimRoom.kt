/*
 * Suspending action on the meeting view model that takes a room id.
 */
package circlet.meetings.vm

internal class ReclaimRoom(
    private val viewModel: MeetingInstanceViewModel
)  {
    suspend operator fun invoke(roomId: String) {
        TODO()
    }
}
