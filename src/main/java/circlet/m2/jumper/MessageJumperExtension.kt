package circlet.m2.jumper

/**
 * A contract for supplying prioritized jumper providers whose items are Strings.
 */
interface MessageJumperExtension {
    val providers: List<JumperProvider.WithPriority<String>>
}
