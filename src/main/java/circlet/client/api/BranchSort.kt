/*
 * Sort orders for branch lists: default, by name, or by date.
 */
package circlet.client.api

enum class BranchSort { Default, Name, Date }
