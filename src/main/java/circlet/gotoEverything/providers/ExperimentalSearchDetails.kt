/*
 * Declares a details type that carries no data or members.
 */
package circlet.gotoEverything.providers

import circlet.gotoEverything.GotoItemDetails

class ExperimentalSearchDetails() : GotoItemDetails
