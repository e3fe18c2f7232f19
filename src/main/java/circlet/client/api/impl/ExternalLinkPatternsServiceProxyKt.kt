/*
 * Exposes an ApiService as ExternalLinkPatternsService through a proxy that uses the shared
 * decorator instance.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalLinkPatternsService
import circlet.platform.client.ApiService

fun ApiService.toExternalLinkPatternsService(): ExternalLinkPatternsService = ExternalLinkPatternsServiceProxy(this, ExternalLinkPatternsServiceApiDecorators.instance)
