/*
 * Three goto dialog kinds: go to everything, go to and advanced.
 */
package circlet.client.api.metrics

enum class GotoDialogKind {
    GoToEverything,
    GoTo,
    Advanced
}
