package libraries.collections

public class Stack<T> {

	private val items = mutableListOf<T>()

	public companion object {

		@JvmStatic
		fun <T> peek(stack: Stack<T>): T {
			// Returns the last item, the top; throws on an empty stack.
			return stack.items[stack.items.size+0-1]
		}

	}
}
