/*
 * Defines the schema of a metrics event: each instance keeps a registry of named columns, and each
 * column carries its value type, flags, value pattern and a conversion from the value a caller
 * sets to the value stored. The column helpers on the instance forward to companion functions that
 * build a Column, register it through addColumn and return it, so subclasses can declare columns
 * as delegated properties. The init block registers the shared base columns before any subclass
 * column. MetricsEventBuilder later reads the registry to prefill defaults and to check every
 * value it is given.
 */
package circlet.platform.metrics.product

import kotlin.math.abs
import kotlin.math.sign
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@Suppress("MemberVisibilityCanBePrivate")
abstract class MetricsEvent(
    val group: MetricsEventGroup,
    val name: String,
    description: String,
    type: MetricsEventGroup.Type = group.type,
    presentationTemplate: String = description
) {
    /**
     * One column of an event schema: T is the type a caller sets and C the type stored after
     * conversion runs, for example an enum constant converted to its name. As a data class, two
     * columns are equal only when every field matches, including the conversion function instance,
     * and MetricsEventBuilder.set relies on that equality.
     */
    data class Column<T : Any, out C : Any>(
            val name: String,
            val description: String,
            val type: KClass<T>,
            val optional: Boolean,
            val identity: Boolean,
            val transient: Boolean,
            val pattern: ColumnValuePattern<C>,
            val conversion: T.() -> C,
            val defaultValue: T?,
            /** Statistics are computed over this column (the team and profile ids of their events). */
            val stats: Boolean = false
    ) {
        /**
         * Lets an event declare a column as a delegated property.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Column<T, C> = this
    }

    /**
     * Registers a Long column stored unchanged; transientFlag becomes the column's transient flag
     * and stats marks it for statistics.
     */
    fun longColumn(name: String, description: String, optional: Boolean = false, identity: Boolean = false,
                   transientFlag: Boolean = false, stats: Boolean = false): Column<Long, Long> =
        longColumn(this, name, description, optional, identity, transientFlag, stats)

    /**
     * Int column stored as given; it is never identity or transient and has no default.
     */
    fun intColumn(name: String, description: String, optional: Boolean = false): Column<Int, Int> =
        intColumn(this, name, description, optional)

    /**
     * String column stored unchanged and checked against the plain string pattern.
     */
    fun stringColumn(name: String, description: String, optional: Boolean = false, identity: Boolean = false,
                     transientFlag: Boolean = false): Column<String, String> =
        stringColumn(this, name, description, optional, identity, transientFlag)

    /**
     * Boolean column; a non-null defaultValue is converted and placed in every new
     * MetricsEventBuilder for this event before any set call.
     */
    fun booleanColumn(name: String, description: String, optional: Boolean = false, transientFlag: Boolean = false,
                      defaultValue: Boolean? = null): Column<Boolean, Boolean> =
        booleanColumn(this, name, description, optional, transientFlag, defaultValue)

    /**
     * Registers a column of KClass values stored by their simple name; an anonymous class makes
     * the default conversion throw.
     */
    fun classNameColumn(name: String, description: String, isOptional: Boolean = false) =
        classNameColumn(this, name, description, isOptional)

    /**
     * Entity-id column; the companion builder always marks it as an identity column, so callers
     * cannot turn that off.
     */
    fun entityIdColumn(name: String, description: String, optional: Boolean = false,
                       transientFlag: Boolean = false): Column<MetricsEntityId, MetricsEntityId> =
        entityIdColumn(this, name, description, optional, transientFlag)

    /** A column declared [notNull] is never optional. */
    fun stringColumnWithPattern(name: String, description: String, pattern: ColumnValuePattern<String>, optional: Boolean = false,
                                identity: Boolean = false, transientFlag: Boolean = false, notNull: Boolean = false): Column<String, String> =
        stringColumnWithPattern(this, name, description, pattern, optional && !notNull, identity, transientFlag)

    /**
     * Int counter whose stored value is rounded to a power of two by the companion
     * intCounterColumn; it is always a required column.
     */
    fun intCounterColumn(name: String, description: String): Column<Int, Int> = intCounterColumn(this, name, description)

    /**
     * An enum column stores the constant's name.
     */
    fun <T : Enum<T>> enumColumn(name: String, description: String, type: KClass<T>, optional: Boolean = false): Column<T, String> =
        enumColumn(type, name, description, optional) { this.name }

    /**
     * An enum column; events declare it either [optional] or not [required].
     */
    inline fun <reified E : Enum<E>> enum(name: String, description: String, optional: Boolean = false,
                                          required: Boolean = !optional): Column<E, String> =
        enumColumn(name, description, E::class, !required)

    /**
     * A boolean column that an event may leave out unless it is [required].
     */
    fun boolean(name: String, description: String, required: Boolean = false): Column<Boolean, Boolean> =
        booleanColumn(name, description, optional = !required)

    /**
     * Enum column whose stored string comes from the caller's conversion instead of the constant
     * name; the same function also builds the column's value pattern.
     */
    fun <E : Enum<E>> enumProperty(type: KClass<E>, name: String, description: String, optional: Boolean = false,
                                   conversion: (E) -> String): Column<E, String> =
        enumColumn(type, name, description, optional) { conversion(this) }

    /**
     * Reified form of enumProperty: the enum class is taken from E, so callers pass only the name,
     * description and conversion.
     */
    inline fun <reified E : Enum<E>> enumColumn(name: String, description: String, optional: Boolean = false,
                                                noinline conversion: (E) -> String): Column<E, String> =
        enumProperty(E::class, name, description, optional, conversion)

    /**
     * Required boolean column with no default and no transient flag.
     */
    fun booleanProperty(name: String, description: String): Column<Boolean, Boolean> = booleanColumn(name, description)

    /**
     * Required Long column that is not identity, not transient and not used for statistics.
     */
    fun numberProperty(name: String, description: String): Column<Long, Long> = longColumn(name, description)

    /**
     * Registry of this event's columns by name, filled only through addColumn. It is declared
     * above the init block so that it already exists when init registers the base columns; placed
     * below it, those calls would hit a null map.
     */
    val columns = mutableMapOf<String, Column<*, *>>()

    /**
     * Holds the sessionId column registered in init, so code can reach it without looking it up by
     * name in columns.
     */
    val sessionIdColumn: Column<String, String>

    /**
     * Builds an enum column that is never identity or transient and has no default; the pattern is
     * a KotlinEnumerationValuePattern over type, driven by the same conversion that produces the
     * stored string.
     */
    fun <T : Enum<T>> enumColumn(type: KClass<T>, name: String, description: String, optional: Boolean,
                                 conversion: T.() -> String): Column<T, String> {
        @Suppress("UNCHECKED_CAST")
        val column = Column(name, description, type, optional, false, false, KotlinEnumerationValuePattern(type, conversion),
                conversion, null)
        // Registering before returning makes a duplicate or badly named column throw at
        // declaration time rather than when a value is set.
        addColumn(column)
        return column
    }

    /**
     * Every column factory ends here. Each check throws IllegalArgumentException: one for a
     * repeated name, such as a subclass declaring its own userId, and one for a name outside
     * namePattern, such as "client type" with its space.
     */
    fun addColumn(column: Column<*, *>) {
        require(!columns.containsKey(column.name)) { "Column with name `${column.name}` is already registered in `$name` event" }
        require(namePattern.matches(column.name)) { "Column name `${column.name}` doesn't match the regular expression /${namePattern.pattern}/" }
        columns[column.name] = column
    }

    /**
     * Runs before any subclass property initializer, so these base columns take their names first
     * in every event. All of them are optional and transient, and only orgId and userId are
     * identity columns.
     */
    init {
        longColumn(this, "orgId", "Organisation unique ID", optional = true, identity = true, transientFlag = true)
        stringColumn(this, "orgDomain", "Organisation domain name", optional = true, transientFlag = true)
        longColumn(this, "userId", "User ID", optional = true, identity = true, transientFlag = true)
        sessionIdColumn = stringColumn(this, "sessionId", "User session ID", optional = true, transientFlag = true)
        stringColumn(this, "actionCookie", "Action cookie", optional = true, transientFlag = true)

        // Client environment columns, all optional transient strings.
        stringColumn(this, "clientType", "Client type", optional = true, transientFlag = true)
        stringColumn(this, "clientVersion", "Client version", optional = true, transientFlag = true)
        stringColumn(this, "clientOS", "Client OS", optional = true, transientFlag = true)
        stringColumn(this, "clientOSVersion", "Client OS version", optional = true, transientFlag = true)
        stringColumn(this, "clientBrowser", "Client browser", optional = true, transientFlag = true)
        stringColumn(this, "clientBrowserVersion", "Client browser version", optional = true, transientFlag = true)
        stringColumn(this, "clientIDE", "Client IDE", optional = true, transientFlag = true)
        stringColumn(this, "clientIDEVersion", "Client IDE version", optional = true, transientFlag = true)
        stringColumn(this, "clientDeviceType", "Client device type", optional = true, transientFlag = true)
        stringColumn(this, "clientTimezone", "Client timezone", optional = true, transientFlag = true)
        stringColumn(this, "clientCountry", "Client country", optional = true, transientFlag = true)

        // The conflation and uniqueness keys come first. They are followed by nine boolean
        // uniqueness flags, at org, client and user level, each for day, week and month.
        stringColumn(this, "conflatingKey", "A key used to conflate events. Subsequent occurrences of an event with the same key are ignored", optional = true, transientFlag = true)
        stringColumn(this, "uniqueKey", "Unique key used to distinguish unique user events and set unique* and orgUnique* flags", optional = true, transientFlag = true)
        booleanColumn(this, "orgUniqueDay", "Whether the event is unique for the day for entire org", optional = true, transientFlag = true)
        booleanColumn(this, "orgUniqueWeek", "Whether the event is unique for the week for entire org", optional = true, transientFlag = true)
        booleanColumn(this, "orgUniqueMonth", "Whether the event is unique for the month for entire org", optional = true, transientFlag = true)
        booleanColumn(this, "clientUniqueDay", "Whether the event is unique for the day for a user and client type", optional = true, transientFlag = true)
        booleanColumn(this, "clientUniqueWeek", "Whether the event is unique for the week for a user and client type", optional = true, transientFlag = true)
        booleanColumn(this, "clientUniqueMonth", "Whether the event is unique for the month for a user and client type", optional = true, transientFlag = true)
        booleanColumn(this, "uniqueDay", "Whether the event is unique for the day for a user", optional = true, transientFlag = true)
        booleanColumn(this, "uniqueWeek", "Whether the event is unique for the week for a user", optional = true, transientFlag = true)
        booleanColumn(this, "uniqueMonth", "Whether the event is unique for the month for a user", optional = true, transientFlag = true)
    }

    companion object {
        /**
         * Allowed column names: one or more ASCII letters, digits, underscores or hyphens.
         * addColumn uses matches, so the whole name must fit and an empty name fails.
         */
        val namePattern = Regex("[_a-zA-Z0-9-]+")

        /**
         * Wraps a component class as a column pattern; unlike the reified overload, T need not be
         * String.
         */
        fun <C : ColumnValuePatternComponent<T>, T> componentPattern(type: KClass<C>) = ComponentColumnValuePattern<C, T>(type)

        /** The pattern of a string column whose values come from the component [C]. */
        inline fun <reified C : ColumnValuePatternComponent<String>> componentPattern(): ComponentColumnValuePattern<C, String> =
            ComponentColumnValuePattern<C, String>(C::class)

        /**
         * Pattern that accepts a fixed set of string values, copied from the varargs into a new
         * array.
         */
        fun constantEnumerationPattern(vararg value: String) = ConstantEnumerationValuePattern(arrayOf(*value))

        /**
         * The companion builders take the event explicitly, so the init block and the instance
         * helpers share them; each one constructs the Column, registers it on the event and
         * returns it. Here the conversion is identity.
         */
        fun longColumn(event: MetricsEvent, name: String, description: String, optional: Boolean = false,
                       identity: Boolean = false, transientFlag: Boolean = false, stats: Boolean = false): Column<Long, Long> {
            val column = Column(name, description, Long::class, optional, identity, transientFlag, PrimitiveValuePattern.LONG.pattern, { this }, null, stats)
            event.addColumn(column)
            return column
        }

        /**
         * Plain Int column with identity conversion; the identity and transient flags are always
         * false.
         */
        fun intColumn(event: MetricsEvent, name: String, description: String, optional: Boolean = false): Column<Int, Int> {
            val column = Column(name, description, Int::class, optional, false, false, PrimitiveValuePattern.INT.pattern, { this }, null)
            event.addColumn(column)
            return column
        }

        /**
         * String column with the primitive string pattern and identity conversion.
         */
        fun stringColumn(event: MetricsEvent, name: String, description: String, optional: Boolean = false,
                         identity: Boolean = false, transientFlag: Boolean = false): Column<String, String> {
            val column = Column(name, description, String::class, optional, identity, transientFlag, PrimitiveValuePattern.STRING.pattern, { this }, null)
            event.addColumn(column)
            return column
        }

        /**
         * Unlike the other builders, this one accepts a conversion. The default uses the simple
         * class name, which is null for anonymous classes, so the default throws for them.
         */
        fun classNameColumn(
                event: MetricsEvent,
                name: String,
                description: String,
                optional: Boolean = false,
                conversion: (KClass<*>) -> String = { it.simpleName ?: error("Anonymous classes are not supported") }
        ) {
            val pattern = NamedValuePattern.ClassNameValuePattern()
            val column = Column(name, description, KClass::class, optional, false, false, pattern, conversion, null)
            event.addColumn(column)
        }

        /**
         * Identity is fixed to true here, and the stored value is the entity id itself.
         */
        fun entityIdColumn(event: MetricsEvent, name: String, description: String, optional: Boolean = false, transientFlag: Boolean = false): Column<MetricsEntityId, MetricsEntityId> {
            @Suppress("UNCHECKED_CAST")
            val column = Column(name, description, MetricsEntityId::class, optional, true, transientFlag, PrimitiveValuePattern.ENTITY_ID.pattern, { this }, null)
            event.addColumn(column)
            return column
        }

        /**
         * The caller's pattern replaces the plain string pattern; the conversion is still
         * identity.
         */
        fun stringColumnWithPattern(event: MetricsEvent, name: String, description: String,
                                    pattern: ColumnValuePattern<String>,
                                    optional: Boolean = false, identity: Boolean = false, transientFlag: Boolean = false): Column<String, String> {
            val column = Column(name, description, String::class, optional, identity, transientFlag, pattern, { this }, null)
            event.addColumn(column)
            return column
        }

        /**
         * Never optional, identity or transient. The conversion rounds the magnitude to the nearer
         * power of two and then restores the sign.
         */
        fun intCounterColumn(event: MetricsEvent, name: String, description: String): Column<Int, Int> {
            val column = Column(name, description, Int::class, false, false, false, PrimitiveValuePattern.INT.pattern, {
                // bucketStart is the highest set bit of the magnitude; if the next lower bit is
                // also set, the value is at least 1.5 times bucketStart and rounds up. For
                // example, 5 (101) gives 4, 6 (110) gives 8, -7 gives -8, and 0 stays 0 because
                // its sign is 0.
                val absValue = abs(this)
                val bucketStart = Integer.highestOneBit(absValue)
                (sign) * if (absValue and (bucketStart shr 1) != 0) {
                    bucketStart shl 1
                } else {
                    bucketStart
                }
            }, null)
            event.addColumn(column)
            return column
        }

        /**
         * The only builder here that forwards a defaultValue; MetricsEventBuilder converts and
         * stores that default when it is created.
         */
        fun booleanColumn(event: MetricsEvent, name: String, description: String, optional: Boolean = false,
                          transientFlag: Boolean = false, defaultValue: Boolean? = null): Column<Boolean, Boolean>{
            val column = Column(name, description, Boolean::class, optional, false, transientFlag, PrimitiveValuePattern.BOOLEAN.pattern, { this }, defaultValue)
            event.addColumn(column)
            return column
        }
    }
}
