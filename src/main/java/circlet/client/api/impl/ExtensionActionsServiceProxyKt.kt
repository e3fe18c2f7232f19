/*
 * Exposes an ApiService as ExtensionActionsService through a proxy that uses the shared decorator
 * instance.
 */
package circlet.client.api.impl

import circlet.client.api.ExtensionActionsService
import circlet.platform.client.ApiService

fun ApiService.toExtensionActionsService(): ExtensionActionsService = ExtensionActionsServiceProxy(this, ExtensionActionsServiceApiDecorators.instance)
