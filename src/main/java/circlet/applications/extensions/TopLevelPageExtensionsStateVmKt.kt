/*
 * Turns toggle states into extension enabled states by splitting each key; a null list gives an
 * empty list.
 */
package circlet.applications.extensions

import circlet.client.api.ToggleState

// Keys have the form "<extensionId>-<typeName>".
internal fun List<ToggleState>?.toExtensionEnabledStates() = this?.map { toggleState ->
    val extensionId = toggleState.key.substringBefore("-")
    // The split is at the first hyphen, so "a-b-c" gives id "a" and type "b-c".
    val extensionTypeName = toggleState.key.substringAfter("-")
    ExtensionEnabledState(toggleState.key, extensionId, extensionTypeName, toggleState.isEnabled)
}.orEmpty()
