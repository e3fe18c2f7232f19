/*
 * Wraps an ApiService in a RefServiceProxy using the shared RefServiceApiDecorators.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.services.RefService
import circlet.platform.client.ApiService

fun createRefService(service: ApiService): RefService = RefServiceProxy(service, RefServiceApiDecorators)
