/*
 * Suspends while the client subscribes to calendar info updates; the view model itself is not
 * used.
 */
package circlet.meetings.vm

import circlet.platform.client.KCircletClient

suspend fun ProfileCalendarVM.subscribeCalendarInfo(
    client: KCircletClient
) {
    client.subscribeToCalendarInfoUpdates()
}
