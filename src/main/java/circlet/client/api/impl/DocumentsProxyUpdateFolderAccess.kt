/*
 * Calls updateFolderAccessResult inside decorator.runWith with null, false and null.
 */
package circlet.client.api.impl


suspend fun DocumentsProxy.updateFolderAccess() : Unit = decorator.runWith {
    updateFolderAccessResult(this@updateFolderAccess, null, false, null)
}
