/*
 * Exposes an ApiService as a CollabTestService through CollabTestServiceProxy, with no decorator
 * collection.
 */
package circlet.collab.api.impl

import circlet.collab.api.CollabTestService
import circlet.platform.client.ApiService

fun ApiService.toCollabTestService(): CollabTestService = CollabTestServiceProxy(this)
