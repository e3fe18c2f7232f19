/*
 * Which way to load: toward the previous items or toward the next ones.
 */
package circlet.client.api

public enum class LoadDirection {
    Prev,
    Next
}
