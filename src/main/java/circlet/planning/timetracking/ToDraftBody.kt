/*
 * Declares a private suspend function that receives a TimeTrackingItemVM and returns Unit.
 */
package circlet.planning.timetracking

private suspend fun toDraftBody(vm: TimeTrackingItemVM) {
    TODO()
}
