/*
 * Recognizes strings that start with a word character and don't end in a space, e.g. "a-b".
 */
package runtime.yaml

private val plainScalarPattern = Regex("^(?:\\w|(?:\\w[\\w\\- ]*[\\w\\-]))$")
