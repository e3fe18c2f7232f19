/*
 * Stores the received key as the container's sourceKey, so a later saveOnServer skips looking it
 * up.
 */
package circlet.m2.channel

private class UpdateSourceKey(val container: M2DraftContainer) : Function1<String, Unit> {
    override fun invoke(key: String) {
        container.sourceKey.value = key
    }
}
