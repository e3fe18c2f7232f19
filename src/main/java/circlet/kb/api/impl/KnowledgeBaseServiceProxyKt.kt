/*
 * Creates a KnowledgeBaseService by wrapping this ApiService in KnowledgeBaseServiceProxy with
 * KnowledgeBaseServiceApiDecorators.
 */
package circlet.kb.api.impl

import circlet.kb.KnowledgeBaseService
import circlet.platform.client.ApiService

fun ApiService.createKnowledgeBaseService(): KnowledgeBaseService =
    KnowledgeBaseServiceProxy(this, KnowledgeBaseServiceApiDecorators)
