/*
 * Gets the M2 API proxy from a service through its asM2 extension.
 */
package circlet.client.api.impl

import circlet.client.api.M2
import circlet.platform.client.ApiService

fun m2Proxy(api: ApiService): M2 = api.asM2()
