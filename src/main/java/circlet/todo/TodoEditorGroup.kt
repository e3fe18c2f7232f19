/*
 * Defines to-do editor groups: six fixed singletons with set priorities, plus Custom for any name
 * and priority.
 */
package circlet.todo

sealed class TodoEditorGroup(name: String, val priority: Int) {

    object Today : TodoEditorGroup("Today", 10)

    object Tomorrow : TodoEditorGroup("Tomorrow", 20)

    object Completed : TodoEditorGroup("Done", 20)

    object Future : TodoEditorGroup("Future", 30)

    /**
     * Overdue and Plain share priority 0.
     */
    object Overdue : TodoEditorGroup("Overdue", 0)

    object Plain : TodoEditorGroup("Plain (to hide)", 0)

    class Custom(name: String, priority: Int) : TodoEditorGroup(name, priority)
}
