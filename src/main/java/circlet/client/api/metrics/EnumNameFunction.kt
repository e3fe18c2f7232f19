/*
 * Maps an enum constant to its declared name; TutorialEvents passes it to enumColumn.
 */
package circlet.client.api.metrics

internal object EnumNameFunction : Function1<Enum<*>, String> {
    override fun invoke(e: Enum<*>): String = e.name
}
