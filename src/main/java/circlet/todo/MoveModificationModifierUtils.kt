/*
 * Rewrites a batch of to-do modifications made only of up/down moves into ChangePosition
 * modifications, one per run of consecutive moves on the same item, using the summed step as the
 * offset. Each run is applied to the open tree's anchor list first and, if the item is not found
 * there, to the done tree's list. Any other batch, and any call with an empty batch, a missing
 * model or a missing tree, returns the input unchanged.
 */
package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoModification

object MoveModificationModifierUtils {
    @JvmStatic
    fun modify(mods: List<TodoModification>, model: TodoFilteredTreeModel?): List<TodoModification> {
        if (mods.isEmpty() || model == null) {
            return mods
        }

        // Both trees are required; if either is null the input goes back unchanged.
        val openModel = model.openTree ?: return mods
        val doneModel = model.doneTree ?: return mods

        //collect anchors for model
        val openAnchors = collectAnchors(openModel)
        val doneAnchors = collectAnchors(doneModel)

        if (modifierLogger.isDebugEnabled) {
            modifierLogger.debug { "modify\nmods=$mods\nopenAnchors=$openAnchors\ndoneAnchors=$doneAnchors" }
        }

        return MoveModificationModifier().run {
            //filter modifications
            if (mods.isEmpty()) {
                return mods
            }

            //return modifications as is unless all of them are Up/Down
            for (mod in mods) {
                if (mod !is TodoModification.MoveItemUp && mod !is TodoModification.MoveItemDown) {
                    if (MoveModificationModifier.logger.isDebugEnabled) {
                        MoveModificationModifier.logger.debug { "Skip. unexpected modification $mod" }
                    }
                    return mods
                }
            }

            val result = ArrayList<TodoModification>()
            var prevItem: TodoAnchor? = null
            // prevItem and diff hold the current run: its item and its net step, where down counts
            // +1 and up counts -1.
            var diff = 0
            for (mod in mods) {
                when (mod) {
                    is TodoModification.MoveItemUp -> {
                        // A different item ends the previous run; a run whose steps cancel to zero
                        // emits nothing.
                        if (prevItem != null && prevItem != mod.id) {
                            if (diff != 0) {
                                // The open list is tried first; a run found in neither list is
                                // logged and dropped.
                                val changePosition = applyPosition(openAnchors, prevItem, diff) ?: doneAnchors.let { applyPosition(doneAnchors, prevItem, diff) }
                                if (changePosition != null) {
                                    result.add(changePosition)
                                } else {
                                    if (MoveModificationModifier.logger.isErrorEnabled) {
                                        MoveModificationModifier.logger.error { "error applyPosition" }
                                    }
                                }
                                diff = 0
                            }
                        }

                        prevItem = mod.id
                        diff--
                    }
                    is TodoModification.MoveItemDown -> {
                        // Mirrors the up branch; only the sign of the step differs.
                        if (prevItem != null && prevItem != mod.id) {
                            if (diff != 0) {
                                val changePosition = applyPosition(openAnchors, prevItem, diff) ?: doneAnchors.let { applyPosition(doneAnchors, prevItem, diff) }
                                if (changePosition != null) {
                                    result.add(changePosition)
                                } else {
                                    if (MoveModificationModifier.logger.isErrorEnabled) {
                                        MoveModificationModifier.logger.error { "error applyPosition" }
                                    }
                                }
                                diff = 0
                            }
                        }

                        prevItem = mod.id
                        diff++
                    }
                    else -> {}
                }
            }

            // Flushes the final run. Example: Up(A), Up(A), Down(B) gives A with diff -2, then B
            // with diff +1, and B's position is computed on the list already changed by A's move.
            if (prevItem != null && diff != 0) {
                val changePosition = applyPosition(openAnchors, prevItem, diff) ?: doneAnchors.let { applyPosition(doneAnchors, prevItem, diff) }
                if (changePosition != null) {
                    result.add(changePosition)
                } else {
                    if (MoveModificationModifier.logger.isErrorEnabled) {
                        MoveModificationModifier.logger.error { "error applyPosition" }
                    }
                }
            }

            if (MoveModificationModifier.logger.isTraceEnabled) {
                MoveModificationModifier.logger.trace { "Modify result. mods=$result" }
            }
            result
        }
    }
}
