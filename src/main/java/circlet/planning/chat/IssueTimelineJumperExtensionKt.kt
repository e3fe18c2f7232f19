/*
 * Pairs each planning message filter with its jumper provider class; since the when is an
 * expression, adding an enum value will not compile until it is mapped here.
 */
package circlet.planning.chat

import circlet.planning.PlanningMessageFilter
import kotlin.reflect.KClass

// Jumper provider class for each planning message filter
private val map = mutableMapOf<PlanningMessageFilter, KClass<*>>().apply {
    PlanningMessageFilter.values().forEach { item ->
        put(
            item, when (item) {
                PlanningMessageFilter.ALL -> AllMessagesJumperProvider::class
                PlanningMessageFilter.COMMENTS -> IssueCommentsJumperProvider::class
                PlanningMessageFilter.PINNED -> IssuePinnedMessageJumperProvider::class
            }
        )
    }
}
