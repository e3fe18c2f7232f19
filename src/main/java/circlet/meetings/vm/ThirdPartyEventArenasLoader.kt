/*
 * Resolves the arenas referenced by third-party event declarations through the client's arena
 * manager. Each distinct arena is resolved once.
 */
package circlet.meetings.vm

import circlet.client.api.CalendarEventDeclaration
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed

internal suspend fun ProfileCalendarVM.loadThirdPartyEventArenas(
    lifetimed: Lifetimed,
    thirdPartyEvents: List<CalendarEventDeclaration>,
    client: KCircletClient
): List<ClientArena> {
    // Duplicate arena ids are dropped first, so each arena is resolved only once. Resolution runs
    // one arena after another, in order of first appearance.
    val arenaIds = thirdPartyEvents.map { it.ref.arenaId }.distinct()
    return arenaIds.map { client.arenaManager.resolveArena(it) }
}
