/*
 * Identifiers for the available tutorials: organization setup, navigation, personalization, trial
 * and mobile guides, feedback widgets, and project and team guides.
 */
package circlet.client.api.tutorial

enum class TutorialId {
    SETUP_ORG,

    TELL_ABOUT_YOURSELF,
    SINGLE_PROJECT_NAVIGATION_FOR_EXISTING_USERS,
    SINGLE_PROJECT_NAVIGATION_FOR_NEW_USERS,
    PERSONALIZE_YOUR_SPACE,
    SETUP_APPEARANCE,
    SETUP_DEMO_PROJECT,
    WHAT_IS_SPACE,
    TRIAL,
    MOBILE_APPS,

    // Widgets
    CSAT_WIDGET,
    NPS_WIDGET,

    PROJECT_FOR_ADMINS,
    PROJECT_FOR_USERS,
    TEAMS,
}
