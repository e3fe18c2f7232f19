/*
 * Runs getInlineDiffForStrings through the proxy's decorator with false and two nulls, and casts
 * the result to List.
 */
package circlet.client.api.impl

suspend fun CodeViewServiceProxy.getInlineDiffForStrings(): List<*> {
    return decorator.decorate(CodeViewServiceProxyGetInlineDiffForStringsResult(this, false, null, null)) as kotlin.collections.List<*>
}
