/*
 * A List with Add, Remove and Update change markers carrying no data.
 */
package runtime.reactive

interface ObservableList<T> : List<T> {
	sealed class Change<T> {
		class Add<T> : Change<T>()
		class Remove<T> : Change<T>()
		class Update<T> : Change<T>()
	}

	companion object
}
