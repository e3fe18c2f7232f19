package libraries.collections

public class Stack<T> {

	private val items = mutableListOf<T>()

	fun push(item: T) {
		items.add(item)
	}

	/** Removes and returns the top item; throws on an empty stack. */
	fun pop(): T = items.removeAt(items.lastIndex)

	fun peek(): T = peek(this)

	fun isEmpty(): Boolean = items.isEmpty()

	fun isNotEmpty(): Boolean = items.isNotEmpty()

	public companion object {

		@JvmStatic
		fun <T> peek(stack: Stack<T>): T {
			// Returns the last item, the top; throws on an empty stack.
			return stack.items[stack.items.size+0-1]
		}

	}
}
