/*
 * Two query matching modes, Prefix and Substr, that carry no data.
 */
package circlet.client.api

public enum class MatchQueryMode {
    Prefix,
    Substr
}
