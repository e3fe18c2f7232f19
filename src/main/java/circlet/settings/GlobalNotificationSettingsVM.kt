/*
 * Keeps a user's global notification settings as reactive properties and offers actions that
 * change them on the server. Most actions write the new value to their property first, so readers
 * see it at once. They then call updateNotificationSettings for the current profile with only that
 * one field set. Two derived properties combine the opt-in flag, the verified email list and the
 * chosen email. The properties are the same objects the constructor receives, so their state is
 * shared with whoever built the VM.
 */
package circlet.settings

import circlet.client.api.ChatSettings
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_ProfileEmail
import circlet.client.api.impl.createSettings
import circlet.platform.api.KOption
import circlet.platform.api.ofValue
import circlet.vm.ClientVMBase
import circlet.vm.ClientVMBase.Companion.newGlobalAction1
import circlet.vm.VMAction1
import circlet.workspaces.Workspace
import java.util.concurrent.CancellationException
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.VMCtx
import runtime.reactive.derived

class GlobalNotificationSettingsVM(
    workspace: Workspace,
    vmContext: VMCtx,
    mobilePushNotificationsEnabled: PropertyImpl<Boolean?>,
    notificationEmail: PropertyImpl<TD_ProfileEmail?>,
    emailNotificationsOptedIn: PropertyImpl<Boolean>,
    desktopInactivityTimeout: PropertyImpl<Int?>,
    profileVerifiedEmails: List<TD_ProfileEmail>
) : ClientVMBase(vmContext, workspace) {
    /**
     * The same object passed in, exposed as MutableProperty, so writes through it reach the
     * caller's PropertyImpl.
     */
    val mobilePushNotificationsEnabled: MutableProperty<Boolean?> = mobilePushNotificationsEnabled
    val notificationEmail: MutableProperty<TD_ProfileEmail?> = notificationEmail
    val emailNotificationsOptedIn: MutableProperty<Boolean> = emailNotificationsOptedIn
    val desktopInactivityTimeout: MutableProperty<Int?> = desktopInactivityTimeout

    /**
     * A plain list rather than a property, so the derived values below read it without tracking
     * any change to it.
     */
    val profileVerifiedEmails: List<TD_ProfileEmail> = profileVerifiedEmails

    /**
     * Needs both the opt-in flag and at least one verified email; opted in with zero verified
     * emails gives false.
     */
    val emailNotificationsPossible: Property<Boolean> =
        derived(false) { read(emailNotificationsOptedIn) && profileVerifiedEmails.isNotEmpty() }

    /**
     * Adds the need for a chosen email: opted in with two verified emails but a null
     * notificationEmail still gives false.
     */
    val emailNotificationsEnabled: Property<Boolean> =
        derived(false) { read(emailNotificationsPossible) && read(notificationEmail) != null }

    val enableMobilePushNotifications: VMAction1<Boolean, Unit> =
        newGlobalAction1<Boolean, Unit>(this) { enable ->
            val oldValue = mobilePushNotificationsEnabled.value
            mobilePushNotificationsEnabled.value = enable
            // the new value stays on cancellation and is restored on any other failure
            try {
                // Only the push flag is sent, so other notification settings are left out of this
                // request.
                workspace.client.api.createSettings()
                    .updateNotificationSettings(
                        ProfileIdentifier.Me,
                        pushNotificationEnabled = enable
                    )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                mobilePushNotificationsEnabled.value = oldValue
                throw e
            }
        }

    /**
     * Unlike the other actions, this sets a chat setting through workspace.profileSettings and
     * keeps no old value to restore.
     */
    val enableMentionEmailNotifications: VMAction1<Boolean, Unit> = newGlobalAction1<Boolean, Unit>(this) { enableEmails ->
        with(workspace.profileSettings) { ChatSettings.mentionEmails.set(enableEmails) }
    }

    val setNotificationEmail: VMAction1<TD_ProfileEmail, Unit> = newGlobalAction1<TD_ProfileEmail, Unit>(this) { email ->
        val oldValue = notificationEmail.value
        notificationEmail.value = email
        // the new value stays on cancellation and is restored on any other failure
        try {
            // The email's id, not the email object, is sent, wrapped in ofValue.
            workspace.client.api.createSettings().updateNotificationSettings(
                ProfileIdentifier.Me,
                notificationEmail = ofValue(email.id)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            notificationEmail.value = oldValue
            throw e
        }
    }

    val optInEmailNotifications: VMAction1<Boolean, Unit> = newGlobalAction1<Boolean, Unit>(this) { enable ->
        val oldValue = emailNotificationsOptedIn.value
        emailNotificationsOptedIn.value = enable
        // the new value stays on cancellation and is restored on any other failure
        try {
            // This server field follows the opt-in flag alone, while the derived
            // emailNotificationsEnabled property also needs a verified email and a chosen email.
            workspace.client.api.createSettings().updateNotificationSettings(
                ProfileIdentifier.Me, emailNotificationsEnabled = enable
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            emailNotificationsOptedIn.value = oldValue
            throw e
        }
    }

    /**
     * The timeout is sent as desktopInactivityTimeout; a failure other than cancellation restores the
     * previous value, which may be null.
     */
    val setDesktopInactivityTimeout: VMAction1<Int, Unit> = newGlobalAction1<Int, Unit>(this) { timeout ->
        val oldValue = desktopInactivityTimeout.value
        desktopInactivityTimeout.value = timeout
        // the new value stays on cancellation and is restored on any other failure
        try {
            workspace.client.api.createSettings().updateNotificationSettings(
                ProfileIdentifier.Me,
                desktopInactivityTimeout = ofValue(timeout)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            desktopInactivityTimeout.value = oldValue
            throw e
        }
    }

    /**
     * The choices begin with KOption.none(), which stands apart from KOption.of(0), and then list
     * values in ascending order.
     */
    val desktopInactivityOptions: List<KOption<Int>> = listOf(
        KOption.none(),
        KOption.of(0),
        KOption.of(1),
        KOption.of(5),
        KOption.of(10),
        KOption.of(30)
    )
}
