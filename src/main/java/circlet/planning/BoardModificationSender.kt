/*
 * Contract for dispatching a single client planning board modification.
 */
package circlet.planning

interface BoardModificationSender {
    fun sendModification(modification: ClientPlanningModification.BoardModification)
}
