/*
 * Runs a deletePersonalChecklist request, with checklistId and profile both null, through the
 * proxy's decorator.
 */
package circlet.planning.api.impl

public suspend fun ChecklistsProxy.deletePersonalChecklist(): Unit {
    decorator.decorate { DeletePersonalChecklistRequest(this@deletePersonalChecklist).invoke() }
}
