/*
 * Holds editable SMTP form fields as mutable properties and, once a saved configuration is
 * attached, derives reset actions that restore each field to its saved value. A field's reset
 * function exists only while that field differs from the saved value, so the set of non-null
 * functions also signals unsaved edits. The password is tracked apart through passwordReset and
 * dummyPassword, and canSaveChanges combines field and password differences.
 */
package circlet.smtpSettings

import circlet.client.api.EmailProtocolEncryption
import circlet.client.api.SmtpConfiguration
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.mutableProperty

internal class SmtpSettingsVm(ctx: VMCtx) : VMBase(ctx) {
    companion object {
        const val defaultIndex = 0
    }

    // The edited fields start from the default configuration; saveOrUpdate sets the saved baseline.
    val host: MutableProperty<String> = mutableProperty(defaultConfiguration.host)
    val username: MutableProperty<String> = mutableProperty(defaultConfiguration.username)
    val portAsStr: MutableProperty<String> = mutableProperty(defaultConfiguration.port.toString())
    val encryption: MutableProperty<EmailProtocolEncryption> = mutableProperty(defaultConfiguration.encryption)
    val senderEmail: MutableProperty<String> = mutableProperty(defaultConfiguration.fromAddress)
    val dummyPassword: MutableProperty<String> = mutableProperty("")

    // The saved configuration the fields are compared with; null until one is saved or loaded.
    var existingConfigurationName: ExistingConfigurationVm? = null

    inner class ExistingConfigurationVm(
        override val lifetime: Lifetime,
        val configuration: SmtpConfiguration,
        val savedPassword: String?
    ) : Lifetimed {

        /**
         * Starts true; disable sets it to false.
         */
        val enabled: PropertyImpl<Boolean> = PropertyImpl(true)

        // Offers a function restoring this property to the saved configuration's value, or null while it still matches.
        fun <T> MutableProperty<T>.derivedResetFn(lifetimed: Lifetimed, getter: (SmtpConfiguration) -> T): Property<(() -> Unit)?> {
            // Re-evaluates when the field changes because read subscribes to it; e.g. a saved port
            // 25 with portAsStr "587" yields a function setting it back to "25".
            return derived(lifetimed, false) {
                val value = getter(configuration)
                // Captures the saved value from this evaluation, so the reset writes that value.
                val resetAction: () -> Unit = { this@derivedResetFn.value = value }
                if (read(this@derivedResetFn) != value) resetAction else null
            }
        }

        val resetHostFn = host.derivedResetFn(this, SmtpConfiguration::host)
        val resetUsernameFn = username.derivedResetFn(this, SmtpConfiguration::username)
        val resetPortAsStrFn = portAsStr.derivedResetFn(this, { it.port.toString() })
        val resetEncryptionFn = encryption.derivedResetFn(this, SmtpConfiguration::encryption)
        val resetSenderEmailFn = senderEmail.derivedResetFn(this, SmtpConfiguration::fromAddress)

        val passwordReset: PropertyImpl<Boolean> = PropertyImpl(true)
        val resetPasswordFn = derived(this, false) {
            // A missing saved password is compared as an empty string.
            val password = savedPassword ?: ""
            val resetAction: () -> Unit = {
                passwordReset.value = true
                dummyPassword.value = password
            }

            // Active when passwordReset is false or the field text differs from the saved
            // password.
            if (!read(passwordReset) || read(dummyPassword) != password) resetAction else null
        }

        val resetProperties = listOf(resetHostFn, resetUsernameFn, resetPortAsStrFn, resetEncryptionFn, resetSenderEmailFn)
        /**
         * Keeps only the non-null reset functions; an empty list means all five fields match the
         * saved configuration.
         */
        val resetChangesActiveFunctions = derived(this, false) { resetProperties.mapNotNull { read(it) } }
        /**
         * Runs every active field reset, then restores the password state even if no field
         * differed.
         */
        val resetConfigurationAndPassword: () -> Unit = {
            for (reset in resetChangesActiveFunctions.value)
                reset()
            passwordReset.value = true
            dummyPassword.value = savedPassword ?: ""
        }
        /**
         * While passwordReset is true the password counts as unchanged; otherwise it is changed if
         * none was saved or the field differs, e.g. saved "a" with field "a" gives false.
         */
        val isPasswordChanged = derived(this, false) { if (read(passwordReset)) false else savedPassword == null || savedPassword != read(dummyPassword) }
        val canSaveChanges = derived(this, false) { read(resetChangesActiveFunctions).isNotEmpty() || read(isPasswordChanged) }
    }
}
