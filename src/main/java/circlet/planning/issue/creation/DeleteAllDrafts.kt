/*
 * Entry point for deleting every draft; its body only logs.
 */
package circlet.planning.issue.creation

suspend fun IssueDraftsVMImpl.deleteAllDrafts() {
    IssueDraftsVMImpl.logger.debug { "deleting all drafts" }
}
