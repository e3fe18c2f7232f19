/*
 * Declares a singleton object whose body has no state or functions.
 */
package circlet.collab.model

object PmToMarkdown
