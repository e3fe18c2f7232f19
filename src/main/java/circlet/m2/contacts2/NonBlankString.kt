package circlet.m2.contacts2

/**
 * A string that is never blank, such as the contact key of a [ContactStateRequest]; callers turn
 * a blank key into null before wrapping it.
 */
data class NonBlankString(val value: String) {
    init {
        require(value.isNotBlank()) { "NonBlankString must not be blank" }
    }

    override fun toString(): String = value
}
