/*
 * Three text sizes; TextContainer and TextBuilder take one for each text element.
 */
package circlet.client.api.mc

enum class MessageTextSize {
    LARGE,
    REGULAR,
    SMALL
}
