/*
 * Declares a private suspend function that receives a TimeTrackingItemDraftVM to save.
 */
package circlet.planning.timetracking

private suspend fun saveDraft(vm: TimeTrackingItemDraftVM) {
    TODO()
}
