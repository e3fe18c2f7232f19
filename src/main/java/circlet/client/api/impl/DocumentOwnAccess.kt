/*
 * Decorates a documentOwnAccess call with null document id, cast to DocumentAccess.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentAccess

internal suspend fun documentOwnAccess(proxy: DocumentsProxy): DocumentAccess {
  return proxy.decorator.decorate { documentOwnAccessResult(proxy, null) } as DocumentAccess
}
