/*
 * Closed set of inline error kinds; inaccessible fields is the only one.
 */
package circlet.platform.api.httpApi

sealed class HA_InlineError {
    class InaccessibleFields : HA_InlineError()
}
