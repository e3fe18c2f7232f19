/*
 * An empty object that declares no members.
 */
package circlet.planning

object MediaTypes {
}
