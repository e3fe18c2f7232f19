package circlet.teams

/**
 * Holds a private no-argument lambda that throws NullPointerException when invoked.
 */
private val firstUndoLifetimeCallback = {
    throw NullPointerException()
}
