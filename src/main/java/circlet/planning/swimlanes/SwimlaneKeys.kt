/*
 * Declares the SwimlaneKeys singleton object, which has no members.
 */
package circlet.planning.swimlanes

public object SwimlaneKeys {
}
