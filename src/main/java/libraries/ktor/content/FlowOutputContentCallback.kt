/*
 * Supplies one shared, lazily created (count, size) callback that ignores both values; the private
 * constructor leaves instance as the only access.
 */
package libraries.ktor.content

internal class FlowOutputContentCallback private constructor() : (Long, Long) -> Unit {
	
	override fun invoke(count: Long, size: Long) {
	}
	
	companion object {
		
		val instance by lazy {
			FlowOutputContentCallback()
		}
	}
}
