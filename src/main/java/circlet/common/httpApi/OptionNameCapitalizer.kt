/*
 * A function object that upper-cases the first character of a string, so "name" becomes "Name".
 */
package circlet.common.httpApi

private class OptionNameCapitalizer : (String) -> String {
    override fun invoke(value: String): String {
        // An empty string is returned unchanged because it has no first character to index.
        if (value.isNotEmpty()) {
            return value[0].uppercaseChar().toString() + value.substring(1)
        }
        return value
    }
}
