/*
 * Empty class with no members, state or logic.
 */
package circlet.todo

class TodoPostponeDateCalculator
