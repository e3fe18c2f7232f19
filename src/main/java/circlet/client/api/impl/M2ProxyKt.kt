package circlet.client.api.impl

import circlet.client.api.M2
import circlet.platform.client.ApiService

fun ApiService.asM2(): M2 {
  // Each call builds a new proxy that uses the shared M2ApiDecorators.
  return M2Proxy(this, M2ApiDecorators)
}

/**
 * The same proxy, for the callers that read it as a property.
 */
val ApiService.asM2: M2 get() = asM2()
