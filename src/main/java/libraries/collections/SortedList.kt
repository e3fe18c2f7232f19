/*
 * Holds a mutable list of comparable elements; the public constructor starts it empty.
 */
package libraries.collections

public class SortedList<T : Comparable<T>> private constructor(val list: MutableList<T>) {
	public constructor() : this(mutableListOf<T>())
}
