/*
 * Describes edits to plan items as a sealed set of commands that name the items they touch by id.
 * replaceTempId lets a caller rewrite a pending command once a temporary id gets a permanent one:
 * each subclass compares its id fields with tempId in a fixed order and returns a rebuilt command,
 * or null when no field matches.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public sealed class PlanModification {
    public class ToggleItemDone(public val id: String, public val done: Boolean) : PlanModification() {
        /**
         * The done flag is carried over unchanged; only id is rewritten.
         */
        override fun replaceTempId(tempId: String, newId: String): PlanModification? = when (id) {
            tempId -> ToggleItemDone(newId, done)
            else -> null
        }
    }

    public data class AddNewItem(
        public val temporaryId: String,
        public val targetParentId: String,
        public val afterItemId: String?,
        public val text: String
    ) : PlanModification() {
        /**
         * Throws IllegalStateException when tempId is this command's own temporaryId, so that id
         * must not be passed here. Branches run in order and only the first match changes: with
         * targetParentId and afterItemId both t1, replaceTempId(t1, n1) rewrites targetParentId
         * alone.
         */
        override fun replaceTempId(tempId: String, newId: String): PlanModification? = when {
            temporaryId == tempId -> throw IllegalStateException()
            targetParentId == tempId -> copy(targetParentId = newId)
            afterItemId == tempId -> copy(afterItemId = newId)
            else -> null
        }
    }

    public class UndoDeleteItem(public val id: String) : PlanModification() {
        override fun replaceTempId(tempId: String, newId: String): PlanModification? = when (id) {
            tempId -> UndoDeleteItem(newId)
            else -> null
        }
    }

    public class EditItemText(public val id: String, public val text: String) : PlanModification() {
        override fun replaceTempId(tempId: String, newId: String): PlanModification? = when (id) {
            tempId -> EditItemText(newId, text)
            else -> null
        }
    }

    public class DeleteItem(public val id: String) : PlanModification() {
        override fun replaceTempId(tempId: String, newId: String): PlanModification? = when (id) {
            tempId -> DeleteItem(newId)
            else -> null
        }
    }

    public class MoveItem(
        public val id: String,
        public val parentId: String,
        public val afterItemId: String?
    ) : PlanModification() {
        /**
         * A null afterItemId never equals the non-null tempId and falls through to null; only the
         * first matching field among id, parentId and afterItemId is rewritten.
         */
        override fun replaceTempId(tempId: String, newId: String): PlanModification? = when {
            id == tempId -> MoveItem(newId, parentId, afterItemId)
            parentId == tempId -> MoveItem(id, newId, afterItemId)
            afterItemId == tempId -> MoveItem(id, parentId, newId)
            else -> null
        }
    }

    public class MoveItemUp(public val id: String, public val targetParentId: String) : PlanModification() {
        override fun replaceTempId(tempId: String, newId: String): PlanModification? = when {
            id == tempId -> MoveItemUp(newId, targetParentId)
            targetParentId == tempId -> MoveItemUp(id, newId)
            else -> null
        }
    }

    public class MoveItemDown(public val id: String, public val targetParentId: String) : PlanModification() {
        override fun replaceTempId(tempId: String, newId: String): PlanModification? = when {
            id == tempId -> MoveItemDown(newId, targetParentId)
            targetParentId == tempId -> MoveItemDown(id, newId)
            else -> null
        }
    }

    public class MoveItemLeft(public val id: String, public val afterItemId: String) : PlanModification() {
        override fun replaceTempId(tempId: String, newId: String): PlanModification? = when {
            id == tempId -> MoveItemLeft(newId, afterItemId)
            afterItemId == tempId -> MoveItemLeft(id, newId)
            else -> null
        }
    }

    public class MoveItemRight(public val id: String) : PlanModification() {
        override fun replaceTempId(tempId: String, newId: String): PlanModification? = when (id) {
            tempId -> MoveItemRight(newId)
            else -> null
        }
    }

    /**
     * Null means the command names tempId nowhere, so callers can tell untouched commands from
     * rebuilt ones.
     */
    public abstract fun replaceTempId(tempId: String, newId: String): PlanModification?
}
