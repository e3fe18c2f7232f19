/*
 * Hands a freeze-result object, built with two null arguments, to the decorator and casts the
 * result to Boolean.
 */
package circlet.client.api.impl

suspend fun RepositoryServiceProxy.getRepositoryFreeze(): Boolean {
    return decorator.decorate(RepositoryServiceProxyGetRepositoryFreezeResult(this, null, null)) as Boolean
}
