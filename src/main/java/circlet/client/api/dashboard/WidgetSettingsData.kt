/*
 * Marker interface for widget settings data stored through database serialization.
 */
package circlet.client.api.dashboard

import platform.db.annotations.DbSerializable

@DbSerializable
interface WidgetSettingsData
