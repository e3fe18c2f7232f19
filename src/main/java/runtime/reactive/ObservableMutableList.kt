package runtime.reactive

/**
 * A list that is both an [ObservableList] and mutable; its items are kept in [items].
 */
class ObservableMutableList<T>(private val items: MutableList<T> = ArrayList()) : ObservableList<T>, MutableList<T> by items
