/*
 * Enumerates navigation tags, each carrying the string that RoutingEvents.Navigate records through
 * its it.value mapping rather than the constant name.
 */
package circlet.client.api.metrics

public enum class NavigationTag(val value: String) {
    BLOGS_BLANK("blogs-blank"),
    BLOGS_HEADER("blogs-header"),
    LANDING("landing-page"),
    TODO("todo-onboarding"),

    //emails
    em_p_welcome("em_p_welcome"),
    em_g_welcome("em_g_welcome"),
    em_p_trial("em_p_trial"),
    em_g_trial("em_g_trial"),
    em_reactivation1("em_reactivation1"),
    em_reactivation2("em_reactivation2"),
    em_reactivation3("em_reactivation3"),
    em_p_reactivation1("em_p_reactivation1"),
    em_p_reactivation2("em_p_reactivation2"),

    //onboarding areas
    em_p_devfeatures("em_p_devfeatures"),
    em_g_devfeatures("em_g_devfeatures"),
    em_p_invite("em_p_invite"),
    em_g_invite("em_g_invite"),
    em_p_help("em_p_help"),
    em_p_project("em_p_project"),
    em_g_project("em_g_project"),
    em_p_permissions("em_p_permissions"),
    em_g_permissions("em_g_permissions"),
    em_p_repo("em_p_repo"),
    em_g_repo("em_g_repo"),
    em_p_codereview("em_p_codereview"),
    em_g_codereview("em_g_codereview"),
    em_p_teams("em_p_teams"),
    em_g_teams("em_g_teams"),
    em_p_docs("em_p_docs"),
    em_g_docs("em_g_docs");

    /**
     * The empty companion object gives code a receiver for extension functions declared on
     * NavigationTag.Companion.
     */
    companion object
}
