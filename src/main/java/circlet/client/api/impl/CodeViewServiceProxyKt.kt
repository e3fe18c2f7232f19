package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy but always shares the CodeViewServiceApiDecorators singleton.
 */
fun ApiService.toCodeViewService(): CodeViewService {
    return CodeViewServiceProxy(this, CodeViewServiceApiDecorators.instance)
}
