/*
 * Returns the logical negation of its Boolean input.
 */
package mobile.meetings

private class ShowRecurrenceDialogNegate : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean = !value
}
