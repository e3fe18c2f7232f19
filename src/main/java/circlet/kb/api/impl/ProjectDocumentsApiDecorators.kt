/*
 * Declares an empty singleton ApiDecoratorCollection for project documents that adds no members of
 * its own.
 */
package circlet.kb.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ProjectDocumentsApiDecorators : ApiDecoratorCollection()
