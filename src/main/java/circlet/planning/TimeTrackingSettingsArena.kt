/*
 * Extension arena under ProjectArena, so each TimeTrackingSettings record extends a project rather
 * than an issue.
 */
package circlet.planning

import circlet.client.api.ProjectArena
import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object TimeTrackingSettingsArena : ExtArena<TimeTrackingSettings> {
    override val parent: Arena<*> get() = ProjectArena
    override val prefix: String = "tt-settings_"
}
