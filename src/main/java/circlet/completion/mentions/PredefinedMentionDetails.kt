package circlet.completion.mentions

import circlet.gotoEverything.GotoItemDetails

/**
 * Marks a completion item as one of the predefined mentions.
 */
class PredefinedMentionDetails : GotoItemDetails
