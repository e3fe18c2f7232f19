/*
 * Runs a deleteChecklist request, with a null checklistId, through the proxy's decorator.
 */
package circlet.planning.api.impl

public suspend fun ChecklistsProxy.deleteChecklist(): Unit {
    decorator.decorate { DeleteChecklistRequest(this@deleteChecklist).invoke() }
}
