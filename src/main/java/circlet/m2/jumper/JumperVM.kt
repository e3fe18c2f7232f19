package circlet.m2.jumper

import circlet.chats.ChannelsNavigator
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.coroutineDispatcher
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes

interface JumperVM<TItem> : Lifetimed {
    val isActive: Property<Boolean>
    val selectedIndex: MutableProperty<Int>
    val currentProvider: MutableProperty<JumperProvider<TItem>?>
    val providers: List<JumperProvider.WithPriority<TItem>>
    val loadingValue: Property<LoadingValue<Any>>
    val hasItems: Property<Boolean>
    val lifetimes: SequentialLifetimes

    fun activate(navigator: ChannelsNavigator) {
        // Calling next() ends the previous jump's lifetime, so a newer activate or deactivate
        // cancels any jump still running.
        lifetimes.next().launch(coroutineDispatcher) {
            jump(true, navigator)
        }
    }

    fun deactivate(navigator: ChannelsNavigator) {
        lifetimes.next().launch(coroutineDispatcher) {
            jump(false, navigator)
        }
    }

    /**
     * True moves to the next item, false to the previous; called only from the launched coroutine.
     */
    suspend fun jump(toNext: Boolean, navigator: ChannelsNavigator)
}
