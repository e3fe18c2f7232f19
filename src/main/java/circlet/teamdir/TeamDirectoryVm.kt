/*
 * Exposes team member profiles as an observable property. A coroutine on the UI dispatcher
 * resolves the people arena and waits for it to load. It then writes every emitted record list
 * into the property.
 */
package circlet.teamdir

import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.PropertyImpl
import runtime.reactive.forEach

class TeamDirectoryVm(val client: KCircletClient, val lifetime: Lifetime) {
    /**
     * Stays null until the first list arrives; each later emission replaces the whole list.
     */
    val profiles = PropertyImpl<List<*>?>(null)

    init {
        lifetime.launch(Ui) {
            val peopleArena = client.arenaManager.resolveArena(PeopleArena.prefix, true)
            // wait until the people arena has finished loading before subscribing to its records
            peopleArena.awaitLoaded()

            // Both the record stream and its listener are bound to the view model's lifetime.
            peopleArena.recordsLive<TD_MemberProfile>(lifetime, false).forEach(lifetime) { _, values ->
                profiles.value = values
            }
        }
    }
}
