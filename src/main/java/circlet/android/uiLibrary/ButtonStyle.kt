/*
 * Lists the four styles from which MButton picks its text, background and border colours.
 */
package circlet.android.uiLibrary

enum class ButtonStyle {
    MC_PRIMARY,
    MC_REGULAR,
    MC_DANGER,
    MC_SECONDARY
}
