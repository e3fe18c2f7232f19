/*
 * Decorates an editors2 call with null document id, casting to List.
 */
package circlet.client.api.impl

internal suspend fun editors2(proxy: DocumentsProxy): List<*> {
  return proxy.decorator.decorate { editors2Result(proxy, null) } as List<*>
}
