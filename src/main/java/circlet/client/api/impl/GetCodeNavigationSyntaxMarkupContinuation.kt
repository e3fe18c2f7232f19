/*
 * Fetches code navigation syntax markup with all five arguments null, through the proxy's
 * decorator, casting the result to FileNavigationSyntaxMarkup.
 */
package circlet.client.api.impl

import circlet.client.api.FileNavigationSyntaxMarkup

internal class GetCodeNavigationSyntaxMarkupContinuation(
    private val proxy: CodeViewServiceProxy
) {
    suspend fun invokeSuspend(): FileNavigationSyntaxMarkup {
        return (proxy.decorator.decorate { GetCodeNavigationSyntaxMarkupResult(proxy, null, null, null, null, null).invokeSuspend() } as FileNavigationSyntaxMarkup)
    }
}
