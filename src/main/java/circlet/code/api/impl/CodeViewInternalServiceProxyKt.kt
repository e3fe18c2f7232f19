package circlet.code.api.impl

import circlet.code.api.CodeViewInternalService
import circlet.platform.client.ApiService

/**
 * Wraps this service in a proxy that applies the shared code view decorators.
 */
internal fun ApiService.toCodeViewInternalService(): CodeViewInternalService = CodeViewInternalServiceProxy(this, CodeViewInternalServiceApiDecorators.instance)

// The same proxy under the name its callers use.
internal fun codeViewInternalProxy(apiService: ApiService): CodeViewInternalService = apiService.toCodeViewInternalService()
