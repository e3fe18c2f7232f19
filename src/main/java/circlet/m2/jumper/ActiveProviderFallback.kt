/*
 * Chooses the highest-priority provider whose isLoaded is true, and when none is loaded falls back
 * to the first listed provider.
 */
package circlet.m2.jumper

private class ActiveProviderFallback(
    private val vm: JumperVM<Any>
) : (Boolean) -> JumperProvider<Any> {
    override fun invoke(xx: Boolean): JumperProvider<Any> {
        return vm.providers
            .sortedByDescending { it.priority }
            .map { it.provider }
            .firstOrNull { it.isLoaded.value } ?: vm.providers.first().provider
    }
}
