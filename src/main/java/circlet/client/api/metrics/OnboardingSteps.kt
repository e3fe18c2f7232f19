/*
 * Step names whose constant names become the allowed stepName values.
 */
package circlet.client.api.metrics

enum class OnboardingSteps {
    TELL_ABOUT_YOURSELF,
    CREATE_PROJECT,
    INVITE_TEAMMATES,
    SETUP_ON_PREM,
}
