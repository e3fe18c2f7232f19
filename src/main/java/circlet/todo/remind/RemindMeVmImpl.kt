/*
 * Remind-me view model that owns its own item provider and a companion logger taken from KLogging.
 */
package circlet.todo.remind

import circlet.todo.TodoListVmImpl
import libraries.klogging.KLogging

class RemindMeVmImpl(todo: TodoListVmImpl) : RemindMeVm {
    private val itemsProvider = RemindMeItemsProviderImpl()

    companion object : KLogging(TodoListVmImpl::class)
}
