/*
 * Suspending API that returns app install information for an optional preset.
 */
package circlet.client.api.apps

import circlet.platform.api.Api
import circlet.client.api.AppPreset

interface ApplicationInstall : Api {
    suspend fun appInstallInfo(preset: AppPreset?): AppInstallInfo
}
