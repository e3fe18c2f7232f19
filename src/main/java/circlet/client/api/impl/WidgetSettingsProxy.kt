package circlet.client.api.impl

import circlet.client.api.WidgetSettings
import circlet.platform.client.ApiService

/**
 * Declares no members; holds the ApiService its call helpers use.
 */
internal class WidgetSettingsProxy(val service: ApiService) : WidgetSettings
