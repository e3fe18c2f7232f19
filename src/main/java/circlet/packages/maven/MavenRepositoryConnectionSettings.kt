/*
 * Holds an optional Nexus staging profile as Maven-specific repository connection settings.
 * Equality and hash depend only on that profile, so two instances that both have none are equal.
 */
package circlet.packages.maven

import circlet.client.api.packages.PackageRepositoryConnectionSettings
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
class MavenRepositoryConnectionSettings(
    val nexusStagingProfile: NexusStagingProfile? = null
) : PackageRepositoryConnectionSettings() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MavenRepositoryConnectionSettings) return false

        if (nexusStagingProfile != other.nexusStagingProfile) return false

        return true
    }

    override fun hashCode(): Int {
        // A missing profile hashes to 0, which matches the equals rule that two profile-less
        // settings are equal.
        return nexusStagingProfile?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MavenRepositoryConnectionSettings(nexusStagingProfile=$nexusStagingProfile)"
    }
}
