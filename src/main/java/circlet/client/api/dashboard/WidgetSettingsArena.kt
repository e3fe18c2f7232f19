/*
 * Describes the personal arena that holds WidgetSettingsRecord entries, with a fixed value
 * returned by each property.
 */
package circlet.client.api.dashboard

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.PersonalArena

object WidgetSettingsArena : PersonalArena<WidgetSettingsRecord> {
    override val isSingle: Boolean get() = false
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
    override val prefix: String = "widgets_settings"
}
