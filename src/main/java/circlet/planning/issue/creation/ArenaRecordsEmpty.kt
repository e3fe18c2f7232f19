/*
 * Supplies an immutable reactive value holding an empty draft list.
 */
package circlet.planning.issue.creation

import runtime.reactive.immutable

suspend fun IssueDraftsVMImpl.emptyArenaRecords() =
    immutable(emptyList<IssueDraftVM>())
