/*
 * Plain OR of the two flags. The receiver lifetime is not used.
 */
package circlet.meetings.vm

import libraries.coroutines.extra.Lifetimed

suspend fun Lifetimed.hasRoomConflicts(
    hasRoomConflicts: Boolean,
    hasOtherConflicts: Boolean
): Boolean {
    return hasRoomConflicts || hasOtherConflicts
}
