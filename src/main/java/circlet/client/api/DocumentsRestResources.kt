/*
 * Declares an empty singleton object with no members or state.
 */
package circlet.client.api

object DocumentsRestResources
