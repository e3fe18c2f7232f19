/*
 * Lists the four styles a message button can take.
 */
package circlet.client.api.mc

public enum class MessageButtonStyle {
    PRIMARY,
    REGULAR,
    DANGER,
    SECONDARY
}
