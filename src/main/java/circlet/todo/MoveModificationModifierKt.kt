/*
 * Converts net up/down moves into position changes over a flat anchor list. applyPosition edits
 * that list in place, so each later call sees the earlier moves.
 */
@file:JvmName("MoveModificationModifierKt")

package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoModification

import libraries.klogging.logger

val modifierLogger = logger<MoveModificationModifier>()

fun collectAnchors(model: TodoListVmTreeModel): ArrayList<TodoAnchor> {
    val anchors = ArrayList<TodoAnchor>()
    for (group in model.groups) {
        for (item in group.value) {
            anchors.add(item.anchor)
        }
    }
    return anchors
}

/**
 * Returns null if item is absent. Otherwise the anchor is the entry the item now follows, or null
 * when the item went first or a zero diff left it in place. In [A,B,C,D], C with diff -1 yields
 * [A,C,B,D] and anchor A.
 */
fun applyPosition(anchors: ArrayList<TodoAnchor>, item: TodoAnchor, diff: Int): TodoModification.ChangePosition? {
    var changePosition: TodoModification.ChangePosition? = null
    val index = anchors.indexOf(item)
    if (index >= 0) {
        val newPosition = index + diff

        if (modifierLogger.isTraceEnabled) {
            modifierLogger.trace { "applyPosition done. item=$item, index=$index, diff=$diff, newPosition=$newPosition" }
        }

        var anchor: TodoAnchor? = null
        when {
            newPosition <= 0 -> {
                anchors.removeAt(index)
                anchors.add(0, item)
            }
            newPosition > anchors.size - 1 -> {
                anchors.removeAt(index)
                // Read after removing item, so the anchor is the last entry other than item.
                anchor = anchors.lastOrNull()
                anchors.add(item)
            }
            else -> {
                if (diff != 0) {
                    anchors.removeAt(index)
                    anchors.add(newPosition, item)
                    anchor = anchors[newPosition - 1]
                }
            }
        }

        changePosition = TodoModification.ChangePosition(item, anchor)
    }
    return changePosition
}
