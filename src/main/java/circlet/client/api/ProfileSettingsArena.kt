/*
 * Cacheable arena that holds ProfileSetting records under its own prefix.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ProfileSettingsArena : Arena<ProfileSetting> {
    override val prefix: String = "v2-profile-settings"
    override val cacheable: Boolean = true
}
