/*
 * Three choices for who has an app's UI enabled: nobody, everybody, or profiles and teams.
 */
package circlet.client.api.apps

enum class UsersWithEnabledAppUiOption {
    NOBODY,
    EVERYBODY,
    PROFILES_AND_TEAMS
}
