/*
 * One text error: its chain of causes and its parts.
 */
package runtime.logging

data class TextError(val causChain: List<String>, val parts: TextErrorParts)
