/*
 * Builds keys in the thread/<parentId>/<messageId> form that M2ContactThreadResolver parses.
 */
package circlet.m2.contacts.type

fun threadKey(parentId : String, messageId: String) : String = "thread/$parentId/$messageId"
