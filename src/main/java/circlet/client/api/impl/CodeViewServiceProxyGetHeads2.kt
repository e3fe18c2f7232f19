/*
 * Runs getHeads2 through the proxy's decorator with null arguments and isRegex false, and casts
 * the result to Batch.
 */
package circlet.client.api.impl

import runtime.batch.Batch

suspend fun CodeViewServiceProxy.getHeads2(): Batch<*> {
    return decorator.decorate(CodeViewServiceProxyGetHeads2Result(this, null, false, null, null, null)) as Batch<*>
}
