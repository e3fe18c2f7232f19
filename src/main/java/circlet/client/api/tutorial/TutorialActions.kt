/*
 * Two values, DEFAULT and CUSTOM, naming the kind of tutorial actions.
 */
package circlet.client.api.tutorial

enum class TutorialActions {
    DEFAULT,
    CUSTOM,
}
