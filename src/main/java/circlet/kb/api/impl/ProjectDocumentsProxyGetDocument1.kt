/*
 * Executes getDocument via the decorator with null arguments, casting to Ref<*>?.
 */
package circlet.kb.api.impl

import circlet.platform.api.Ref

public suspend fun ProjectDocumentsProxy.getDocument(): Ref<*>? {
    return (this.decorator.execute(ProjectDocumentsProxyGetDocumentResult1(this, null, null))) as Ref<*>?
}
