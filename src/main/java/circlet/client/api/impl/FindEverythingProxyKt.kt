/*
 * Wraps an ApiService as a FindEverything proxy that uses the shared FindEverythingApiDecorators
 * instance.
 */
package circlet.client.api.impl

import circlet.client.api.FindEverything
import circlet.platform.client.ApiService

fun ApiService.toFindEverything() : FindEverything = FindEverythingProxy(
    this,
    FindEverythingApiDecorators.instance
)
