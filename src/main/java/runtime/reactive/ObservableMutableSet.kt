/*
 * Declares a MutableSet that is also an ObservableSet, together with an inner MutableIterator
 * type.
 */
package runtime.reactive

class ObservableMutableSet<T>: ObservableSet<T>, MutableSet<T> {

    inner class MyIterator: MutableIterator<T> {
        override fun hasNext(): Boolean {
            TODO()
        }

        override fun next(): T {
            TODO()
        }

        override fun remove() {
            TODO()
        }
    }

    override fun add(element: T): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * Passes each element to add, then reports whether the collected set of changes is non-empty.
     */
    override fun addAll(elements: Collection<T>): Boolean {
        var added = hashSetOf<ObservableSet.Change<T>>()
        for (e in elements) {
            add(e)
        }
        for (c in added) {
            TODO()
        }
        return added.isNotEmpty()
    }

    override fun clear() {
        for (i in this) {
            TODO()
        }
        TODO("Not yet implemented")
    }

    override val size: Int
        get() = TODO("Not yet implemented")

    override fun isEmpty(): Boolean {
        TODO("Not yet implemented")
    }

    override fun contains(element: T): Boolean {
        TODO("Not yet implemented")
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        TODO("Not yet implemented")
    }

    override fun iterator(): MutableIterator<T> {
        TODO("Not yet implemented")
    }

    override fun remove(element: T): Boolean {
        TODO("Not yet implemented")
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        var removed = mutableListOf<T>()
        // Converting to a set first means each distinct element is visited once, however often it
        // repeats.
        for (i in elements.toSet()) {
            TODO()
        }
        return removed.isNotEmpty()
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        var removed = mutableListOf<T>()
        for (i in elements.toSet()) {
            TODO()
        }
        return removed.isNotEmpty()
    }
}
