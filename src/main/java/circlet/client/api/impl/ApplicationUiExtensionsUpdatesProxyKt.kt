package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUiExtensionsUpdates
import circlet.platform.client.ApiService

/**
 * Builds the proxy over this service, passing ApplicationUiExtensionsUpdatesApiDecorators as its
 * decorator.
 */
public fun ApiService.createApplicationUiExtensionsUpdates(): ApplicationUiExtensionsUpdates =
    ApplicationUiExtensionsUpdatesProxy(this, ApplicationUiExtensionsUpdatesApiDecorators)
