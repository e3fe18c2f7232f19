/*
 * Marker interface for widget settings payloads passed through API serialization.
 */
package circlet.client.api.dashboard

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable()
interface WidgetSettingsDTO
