/*
 * Interface for anything with a text range; implementers pass their own type as T.
 */
package runtime.code

import runtime.text.TextRange

interface SyntaxMarkupBase<T : SyntaxMarkupBase<T>> {
    val range: TextRange
}
