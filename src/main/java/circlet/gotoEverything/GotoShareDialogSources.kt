/*
 * An empty class with no members and no constructor parameters.
 */
package circlet.gotoEverything

class GotoShareDialogSources
