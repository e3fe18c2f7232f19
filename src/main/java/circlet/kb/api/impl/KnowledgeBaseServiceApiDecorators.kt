/*
 * Empty decorator collection for the knowledge base service API.
 */
package circlet.kb.api.impl

import circlet.platform.client.ApiDecoratorCollection

object KnowledgeBaseServiceApiDecorators : ApiDecoratorCollection()
