/*
 * Wraps an ApiService as an Applications client with the shared decorator instance.
 */
package circlet.client.api.impl

import circlet.client.api.apps.Applications
import circlet.platform.client.ApiService

public fun ApiService.toApplications(): Applications = ApplicationsProxy(this, ApplicationsApiDecorators.instance)
