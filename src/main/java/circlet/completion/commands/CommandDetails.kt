package circlet.completion.commands

import circlet.gotoEverything.GotoItemDetails

/**
 * Marks a completion item as a command.
 */
class CommandDetails : GotoItemDetails
