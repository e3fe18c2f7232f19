/*
 * Pairs a search area with the fixed label "Search in messages".
 */
package circlet.gotoEverything.providers

import circlet.gotoEverything.SearchAreaPresentation

class GotoFTSDescription(
    val area: SearchAreaPresentation
) {
    val text: String = "Search in messages"
}
