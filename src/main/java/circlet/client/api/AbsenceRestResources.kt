/*
 * An empty singleton object that declares no members or state.
 */
package circlet.client.api

public object AbsenceRestResources
