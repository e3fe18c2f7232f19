/*
 * Implements ApplicationInstall with a no-argument constructor and no ApiService; appInstallInfo
 * is its single member.
 */
package circlet.client.api.impl

import circlet.client.api.AppPreset
import circlet.client.api.apps.AppInstallInfo
import circlet.client.api.apps.ApplicationInstall

internal class ApplicationInstallProxy() : ApplicationInstall {
    override suspend fun appInstallInfo(preset: AppPreset?): AppInstallInfo {
        TODO("Not yet implemented")
    }

}
