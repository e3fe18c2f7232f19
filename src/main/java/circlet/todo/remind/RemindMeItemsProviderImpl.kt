/*
 * Implements the remind-me item provider marker with no members of its own.
 */
package circlet.todo.remind

class RemindMeItemsProviderImpl : RemindMeItemsProvider
