/*
 * Returns a book's permissions by delegating to getBookPermissionsResult inside
 * decorator.decorate.
 */
package circlet.kb.api.impl

import circlet.kb.KbBookPermissions

internal suspend fun KnowledgeBaseServiceProxy.getBookPermissions(book: kotlin.String): KbBookPermissions = decorator.decorate {
    val rpcResult = `getBookPermissionsResult`(book)
    rpcResult
}
