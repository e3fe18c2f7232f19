/*
 * Sprint filter over SprintsFilterValue selections, with a helper that splits raw strings into
 * pairs.
 */
package circlet.planning.filters

import libraries.coroutines.extra.Lifetime
import kotlin.text.substringAfter
import kotlin.text.substringBefore

class SprintsIssueFilterVm(
        lifetime: Lifetime,
        initialValue: Set<SprintsFilterValue>
) : MultiValueIssueFilterVm<SprintsFilterValue>(lifetime, "sprints", "Sprint", initialValue) {

    companion object {
        /**
         * Splits each string at its first hyphen: "12-abc-d" gives ("12", "abc-d"), and a string
         * without a hyphen gives itself twice. Empty strings and "not-set" map to null, and
         * because the result is a set, they collapse into a single null entry.
         */
        fun parse(set: Set<String>): MutableSet<Pair<String, String>?> {
            return set.mapTo(mutableSetOf()) { toolboxProjectRecordFilterRefValue ->
                if (toolboxProjectRecordFilterRefValue.isNotEmpty() && toolboxProjectRecordFilterRefValue != "not-set") {
                    val sprintId = toolboxProjectRecordFilterRefValue.substringBefore("-", toolboxProjectRecordFilterRefValue)
                    val className = toolboxProjectRecordFilterRefValue.substringAfter("-", toolboxProjectRecordFilterRefValue)
                    Pair(sprintId, className)
                } else null
            }
        }
    }
}
