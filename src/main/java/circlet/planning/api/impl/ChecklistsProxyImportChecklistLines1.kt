/*
 * Passes an importChecklistLines request with four null arguments to the decorator.
 */
package circlet.planning.api.impl

suspend fun ChecklistsProxy.importChecklistLines() {
    decorator.decorate(ChecklistsProxyImportChecklistLinesResult1(this, null, null, null, null))
}
