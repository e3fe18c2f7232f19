/*
 * Declares an empty interface that shared-content interactions implement; it has no members.
 */
package circlet.telekom

interface SharedContentInteraction {
}
