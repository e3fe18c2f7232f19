/*
 * An empty singleton object that declares no members.
 */
package circlet.client.api

object OldAbsenceRestResources
