/*
 * Pairs a lines-expansion action type with a callback for drag start, compared by value.
 */
package circlet.code

data class ActionOnExpandableLinesRange(val action: LinesExpansionActionType, val onDragStart: () -> Unit)
