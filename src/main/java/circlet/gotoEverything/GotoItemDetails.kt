package circlet.gotoEverything

/**
 * What a goto item leads to; the implementations carry their own data.
 */
interface GotoItemDetails
