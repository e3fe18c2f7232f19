/*
 * Keeps an invite view model and a filtered set of strings. On invoke it calls
 * createProfileSources with the given lifetime before producing an untyped result.
 */
package circlet.m2.headers

import circlet.m2.contacts.sources.createProfileSources
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher

internal class InviteSourcesBuilder(
    private val vm: InviteMembersToConversationVM,
    private val filtered: Set<String>
) {
    suspend fun invoke(lifetime: Lifetime, selectedFilters: PatternMatcher): Any {
        createProfileSources(lifetime, null!!, null)
        TODO()
    }
}
