/*
 * Helpers for planning boards: one builds a planning modification sender from a client, one
 * formats a sprint's display name, and one compares two lists by string key. The sender is given
 * the client's planning modification service, a persistence factory that uses the default
 * serialization registry, and a constant true property.
 */
package circlet.planning.board

import circlet.planning.PlanningModificationPersistenceFactoryImpl
import circlet.planning.PlanningModificationSenderImpl
import circlet.planning.SprintRecord
import circlet.planning.api.impl.toPlanningModificationService
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.immutable

fun createSender(
    lifetime: LifetimeSource,
    client: KCircletClient
) = PlanningModificationSenderImpl(
    lifetime, PlanningModificationPersistenceFactoryImpl(client, ExtendableSerializationRegistry.defaultInstance),
    client.apiService.toPlanningModificationService(), immutable(true)
)

/**
 * Scheduled sprints show only the board name; unscheduled ones add their own name, giving "Board /
 * Sprint".
 */
fun SprintRecord.sprintFullName() = buildString {
    append(board.resolveOrThrow().name)
    if (!scheduled) append(" / $name")
}

// Reports the target items whose keys are missing in source, then the source items whose keys are missing in target.
fun <T1, T2> diffLists(source: List<T1>, target: List<T2>, getKeySource: (T1) -> String, getKeyTarget: (T2) -> String,
    onLeftExtra: (List<T1>) -> Unit,
    onRightExtra: (List<T2>) -> Unit
) {
    // associateBy keeps the last item for a repeated key, so duplicates in one list collapse and
    // are reported at most once. With source keys [a, b] and target keys [b, c], onRightExtra gets
    // [c] and onLeftExtra gets [a].
    val leftMap = source.associateBy(getKeySource)
    val rightMap = target.associateBy(getKeyTarget)
    onRightExtra(rightMap.filterKeys { k -> k !in leftMap }.values.toList())
    onLeftExtra(leftMap.filterKeys { k -> k !in rightMap }.values.toList())
}
