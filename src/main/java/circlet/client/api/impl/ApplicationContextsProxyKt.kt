/*
 * Extension that wraps an ApiService in an application contexts proxy with its decorator
 * collection.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationContexts
import circlet.platform.client.ApiService

fun ApiService.toApplicationContexts(): ApplicationContexts = ApplicationContextsProxy(this, ApplicationContextsApiDecorators)
