package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ProfileSetting
import circlet.platform.api.CallContext

/**
 * Builds a placeholder ProfileSetting for an arena. The context is unused.
 */
internal object ProfileSettingTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The selector and setting are null, so no setting value is carried.
        return ProfileSetting(
            id = id,
            selector = null,
            setting = null,
            temporaryId = null,
            arenaId = arenaId
        )
    }
}
