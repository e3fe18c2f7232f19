/*
 * Wraps this API service in a Documents proxy that uses the shared Documents decorator collection.
 */
package circlet.client.api.impl

import circlet.client.api.Documents
import circlet.platform.client.ApiService

fun ApiService.createDocumentsProxy(): Documents = DocumentsProxy(this, DocumentsApiDecorators)
