package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy but always shares the CodeViewServiceApiDecorators singleton.
 */
fun ApiService.toCodeViewService(): CodeViewService {
    return CodeViewServiceProxy(this, CodeViewServiceApiDecorators.instance)
}

// The same proxy under the names its callers use.
fun ApiService.codeView(): CodeViewService = toCodeViewService()

fun CodeViewService(apiService: ApiService): CodeViewService = apiService.toCodeViewService()
