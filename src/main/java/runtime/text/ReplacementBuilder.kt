/*
 * Generic holder whose only state is a private mutable map from any key to replacements.
 */
package runtime.text

class ReplacementBuilder<TReplacement> {

    private val instance = mutableMapOf<Any, TReplacement>()


}
