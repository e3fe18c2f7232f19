/*
 * Marker interface for the by-category item views; it declares no members.
 */
package circlet.todo

interface TodoListItemsByCategories
