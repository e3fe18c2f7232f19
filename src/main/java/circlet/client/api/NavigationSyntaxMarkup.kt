/*
 * Markup that ties a text range to the symbol definition location it points to.
 */
package circlet.client.api

import runtime.code.SymbolDefinitionLocation
import runtime.code.SyntaxMarkupBase
import runtime.text.TextRange

data class NavigationSyntaxMarkup(override val range: TextRange,
                                  val location: SymbolDefinitionLocation) : SyntaxMarkupBase<NavigationSyntaxMarkup>
