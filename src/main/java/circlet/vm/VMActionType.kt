/*
 * Selects whether a run lives under the client's lifetime or the screen's.
 */
package circlet.vm

enum class VMActionType {
    GlobalAction,
    ScreenAction
}
