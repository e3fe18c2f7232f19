/*
 * Subtype of ElementContainer that adds no members of its own.
 */
package circlet.client.api.mc

interface GroupContainer : ElementContainer
