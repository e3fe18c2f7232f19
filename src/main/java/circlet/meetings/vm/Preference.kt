/*
 * Pairs a display name with an enum value exposed as T.
 */
package circlet.meetings.vm

class Preference<T>(val name: String, value: Enum<*>) {
    /**
     * An unchecked cast: a wrong T fails where the value is used, not here.
     */
    val value = value as T

    override fun toString(): String = name
}
