package circlet.teamdir

import circlet.client.api.PeopleArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.h
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.h
import runtime.b
import runtime.reactive.PropertyImpl

class TeamDirectoryVm(val client: KCircletClient, val lifetime: Lifetime) {
    /**
     * Stays null until the first emission arrives, so readers must handle the null value.
     */
    val profiles = PropertyImpl<List<*>?>(null)

    init {
        lifetime.h(b()) {
            // The second argument is true, and the arena is fetched before the loading wait below.
            val peopleArena = client.o.a(PeopleArena.b, true);
            // wait until the people arena has finished loading before subscribing to its records
            peopleArena.N();

            // Every emitted list replaces profiles wholesale and no merging is done, so listeners
            // always see the latest full snapshot.
            h(peopleArena, lifetime, false).b({ values ->
                profiles.value = values
            }, lifetime)
        }
    }
}
