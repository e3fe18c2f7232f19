/*
 * Sealed icon type whose only variant is a named icon.
 */
package circlet.client.api

sealed class UserStatusIcon {
    data class Icon(val name: String) : UserStatusIcon()
}
