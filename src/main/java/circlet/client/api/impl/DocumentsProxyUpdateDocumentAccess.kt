/*
 * Calls updateDocumentAccessResult inside decorator.runWith with null, false and null.
 */
package circlet.client.api.impl

suspend fun DocumentsProxy.updateDocumentAccess() : Unit = decorator.runWith {
    updateDocumentAccessResult(this@updateDocumentAccess, null, false, null)
}
