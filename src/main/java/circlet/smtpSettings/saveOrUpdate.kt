/*
 * Replaces the saved baseline with a new configuration view model tied to this lifetime.
 */
package circlet.smtpSettings

import circlet.client.api.SmtpConfiguration

internal fun SmtpSettingsVm.saveOrUpdate(configuration: SmtpConfiguration, password: String?) {
    this.existingConfigurationName =
        this.ExistingConfigurationVm(lifetime, configuration, password)
}
