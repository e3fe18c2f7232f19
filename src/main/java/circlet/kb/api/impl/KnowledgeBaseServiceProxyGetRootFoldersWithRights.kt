/*
 * Runs getRootFoldersWithRightsResult through the decorator and casts the outcome to List.
 */
package circlet.kb.api.impl

suspend fun KnowledgeBaseServiceProxy.getRootFoldersWithRights(rightCodes: List<String>): List<*> = decorator.execute { getRootFoldersWithRightsResult(rightCodes) } as List<*>
