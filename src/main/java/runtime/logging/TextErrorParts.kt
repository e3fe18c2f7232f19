/*
 * Message, optional type and nested errors of a text error.
 */
package runtime.logging

data class TextErrorParts(
      val message: String,
      val type: String? = null,
      val innerErrors: List<TextError> = ArrayList()
)
