/*
 * Builds a key from membership id and number pairs, so ids a and b with numbers 1 and 2 give
 * a_1-b_2.
 */
package circlet.client.api

import circlet.platform.api.Ref

class TD_MergedEvent(events: Array<Pair<TD_Membership, Int>>, profile: Ref<TD_MemberProfile>) {
    init {
        val key = events.joinToString(separator = "-") { "${it.first.id}_${it.second}" }
    }
}
