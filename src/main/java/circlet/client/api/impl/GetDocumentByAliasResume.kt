/*
 * Calls getDocumentByAlias again with a null alias and null container info.
 */
package circlet.client.api.impl

suspend fun DocumentsProxy.getDocumentByAliasResume(): Any? = getDocumentByAlias(null, null)
