package circlet.gotoEverything

/**
 * store additional info about goto context
 */
interface GotoContextDetails : GotoItemDetails
