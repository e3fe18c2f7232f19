/*
 * Settings descriptor "Onboarding" with one boolean field, firstImpressionsAnswered, which
 * defaults to false.
 */
package circlet.client.api

object OnboardingProfileSettings : SettingsDescriptor("Onboarding") {
    val firstImpressionsAnswered = booleanField("firstImpressionsAnswered", false)
}
