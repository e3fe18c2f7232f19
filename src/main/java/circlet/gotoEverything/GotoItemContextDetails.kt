/*
 * Open base for item details built from a context presentation.
 */
package circlet.gotoEverything

import circlet.gotoEverything.providers.GotoContextPresentation

open class GotoItemContextDetails(presentation: GotoContextPresentation) : GotoContextDetails
