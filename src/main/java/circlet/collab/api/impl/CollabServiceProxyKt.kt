/*
 * Wraps an ApiService as a CollabService through CollabServiceProxy, using
 * CollabServiceApiDecorators.
 */
package circlet.collab.api.impl

import circlet.collab.api.CollabService
import circlet.platform.client.ApiService

fun ApiService.toCollabService(): CollabService = CollabServiceProxy(this, CollabServiceApiDecorators)
