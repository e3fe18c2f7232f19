/*
 * Takes a key and a value at construction but exposes no members.
 */
package circlet.planning

class IssueStatusDefinition(key: String, value: String)
