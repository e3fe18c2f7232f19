/*
 * Pairs an optional text range with optional text, and either may be null.
 */
package runtime.text

data class TextChange(
    val range:TextRange?,
    val text:String?
){

}
