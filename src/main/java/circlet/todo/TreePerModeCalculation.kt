package circlet.todo

import circlet.client.api.TodoStatus
import circlet.platform.api.KotlinXDate
import circlet.platform.api.currentDate
import circlet.platform.api.dateOf
import circlet.platform.api.toDate
import circlet.platform.api.dayOf
import circlet.platform.api.formatDate
import circlet.platform.api.monthOf
import circlet.platform.api.plusDays
import circlet.platform.api.yearOf

fun groupByStatus(list: List<TodoListItemVm>, today: KotlinXDate, showCompleted: Boolean): TodoListVmTreeModel {
    val data = LinkedHashMap<TodoEditorGroup, MutableList<TodoListItemVm>>()
    list.forEach { vm ->
        run {
            val r = vm.record
            // A missing due date counts as today, so open undated items land in Plain.
            val dueDate = r.dueDate ?: today
            val createdDateDate = r.created.toDate()
            // Statuses other than Open and Closed add nothing to the tree.
            when (r.todoStatus) {
                TodoStatus.Open -> {
                    if (dueDate < today || dueDate == today) {
                        data.getOrPut(TodoEditorGroup.Plain) { arrayListOf() }.add(vm)
                    }
                }

                TodoStatus.Closed -> {
                    // Closed items are matched by their creation day, not their due date, and only
                    // when showCompleted is set.
                    if (createdDateDate == today && showCompleted) {
                        data.getOrPut(TodoEditorGroup.Completed) { arrayListOf() }.add(vm)
                    }
                }

                else -> {
                }
            }
        }
    }
    return TodoListVmTreeModel(data)
}

fun groupPlannedByDate(today: KotlinXDate, list: List<TodoListItemVm>): TodoListVmTreeModel {
    val data = LinkedHashMap<TodoEditorGroup, MutableList<TodoListItemVm>>()
    // Tomorrow is taken from the today argument, so the two always agree
    // across midnight.
    val tomorrow = today.plusDays(1)
    // Keeps one group object per day key, so repeated days reuse the same group.
    val customMap = mutableMapOf<Int, TodoEditorGroup>()
    list.forEach { vm ->
        run {
            val record = vm.record
            // An undated item becomes today, which is neither tomorrow nor later, so it gets no
            // group.
            val dueDate = record.dueDate ?: today
            val day = dayOf(dueDate)
            val month = monthOf(dueDate)
            val year = yearOf(dueDate)
            when (record.todoStatus) {
                TodoStatus.Open -> {
                    // Items due today or earlier match neither branch and are dropped.
                    val grouping = when {
                        dueDate == tomorrow -> TodoEditorGroup.Tomorrow
                        dueDate > tomorrow -> {
                            // Packs the date into a sortable number: year Y, month 3, day 5 gives
                            // Y*10000+305.
                            val customKey = year * 10000 + month * 100 + day
                            customMap.getOrPut(customKey) { TodoEditorGroup.Custom(dueDate.formatDate(), customKey) }
                        }
                        else -> null
                    }
                    grouping?.let {
                        data.getOrPut(it) { arrayListOf() }.add(vm)
                    }
                }

                TodoStatus.Closed -> {

                }

                else -> {
                }
            }
        }
    }
    return TodoListVmTreeModel(data)
}

fun groupOverdueByDate(today: KotlinXDate, list: List<TodoListItemVm>): TodoListVmTreeModel {
    val data = LinkedHashMap<TodoEditorGroup, MutableList<TodoListItemVm>>()
    // Yesterday uses Int.MIN_VALUE as its key, which is below every negated day key used for older
    // days.
    val yesterdayGrouping = TodoEditorGroup.Custom("Yesterday", Int.MIN_VALUE)
    val customMap = mutableMapOf<Int, TodoEditorGroup>()
    val yesterday = today.plusDays(-1)
    list.forEach { vm ->
        run {
            val record = vm.record
            // Here dueDate holds the record's creation day, not its due date.
            val dueDate = record.created.toDate()
            val day = dayOf(dueDate)
            val month = monthOf(dueDate)
            val year = yearOf(dueDate)
            when (record.todoStatus) {
                // Open items are not shown in this mode.
                TodoStatus.Open -> {
                }

                TodoStatus.Closed -> {
                    val grouping = when {
                        // Items created today or later are skipped.
                        dueDate >= today -> null
                        dueDate == yesterday -> yesterdayGrouping
                        else -> {
                            // Negating the packed date gives more recent days smaller keys, so a
                            // day later in the same month is one lower.
                            val customKey = -(year * 10000 + month * 100 + day)
                            customMap.getOrPut(customKey) { TodoEditorGroup.Custom(dueDate.formatDate(), customKey) }
                        }
                    }
                    grouping?.let {
                        data.getOrPut(it) { arrayListOf() }.add(vm)
                    }
                }

                else -> {
                }
            }

        }
    }
    return TodoListVmTreeModel(data)
}
