/*
 * Two goto activation methods: mouse or keyboard.
 */
package circlet.client.api.metrics

enum class GotoActivationMethod {
    Mouse,
    Keyboard
}
