package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
public sealed class ES_ExternalPasswordAuthModuleSettings : ES_PasswordAuthModuleSettings() {
    // Carries no state of its own, so any two instances compare equal.
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ES_ExternalPasswordAuthModuleSettings
    }

    final override fun hashCode(): Int = false.hashCode()
}
