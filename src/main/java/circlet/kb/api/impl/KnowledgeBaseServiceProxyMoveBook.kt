/*
 * Runs moveBookResult through the decorator and casts the decoded reply to Ref.
 */
package circlet.kb.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref

suspend fun KnowledgeBaseServiceProxy.moveBook(bookTid: String, project: ProjectIdentifier?): Ref<*> = decorator.execute { moveBookResult(bookTid, project) } as Ref<*>
