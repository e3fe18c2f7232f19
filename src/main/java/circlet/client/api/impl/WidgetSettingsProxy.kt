package circlet.client.api.impl

import circlet.client.api.WidgetSettings

/**
 * Declares no members or service, so its calls cannot reach a server.
 */
internal class WidgetSettingsProxy : WidgetSettings
