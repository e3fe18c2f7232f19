/*
 * Declares the suspend API for feature flags: reading the caller's own flags, watching for
 * changes, and reading or updating each flag's settings for everybody, teams and profiles.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApiExclude
import circlet.platform.api.annotations.OldHttpApi
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

@OldHttpApi
interface FeatureFlags : Api {
    /**
     * By default this just calls myEnabledFeatureFlagNames, so implementers need not override it.
     */
    suspend fun getFlagNames(): List<String> = myEnabledFeatureFlagNames()
    suspend fun isEditable(): Boolean

    /**
     * Kept out of the HTTP API, and by default it forwards to flagsUpdated, whose channel signals
     * a change with a bare Unit.
     */
    @HttpApiExclude
    suspend fun watchChanges(lifetime: LifetimeSource): ReceiveChannel<Unit> = flagsUpdated(lifetime)

    suspend fun updateMyFeatureFlag(flagName: String, enabled: Boolean)

    suspend fun hasFeatureFlagsSupport(): Boolean

    suspend fun myEnabledFeatureFlagNames(): List<String>

    suspend fun flagsUpdated(lifetime: LifetimeSource): ReceiveChannel<Unit>

    suspend fun featureFlagSettings(): List<FeatureFlagSetting>

    suspend fun hasClientFeature(featureName: String): Boolean

    suspend fun myFeatureFlags(): List<FeatureFlagSetting>

    /**
     * Teams and profiles come in as plain strings, while the returned setting holds them as Ref
     * values.
     */
    suspend fun updateFlagSettings(
        flagName: String,
        enabledForEverybody: Boolean,
        selfEditable: Boolean,
        enabledForTeams: List<String>,
        enabledForProfiles: List<String>,
    ): FeatureFlagSetting
}
