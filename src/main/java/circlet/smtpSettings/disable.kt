/*
 * Marks a saved configuration disabled and discards unsaved edits in one reaction.
 */
package circlet.smtpSettings

import runtime.reactive.runReaction

internal suspend fun SmtpSettingsVm.ExistingConfigurationVm.disable() {
    runReaction {
        this.enabled.value = false
        resetConfigurationAndPassword()
    }
}
