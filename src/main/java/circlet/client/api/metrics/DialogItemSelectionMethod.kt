/*
 * Item selection methods whose constant names become NavigateToItem's selectedWith values.
 */
package circlet.client.api.metrics

enum class DialogItemSelectionMethod {
    Keyboard, Mouse
}
