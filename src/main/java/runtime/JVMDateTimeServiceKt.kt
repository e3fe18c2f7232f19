/*
 * Exposes the single JVM time service as instance, and as two TimeService-typed getters that both
 * return that object.
 */
package runtime

val instance: JVMDateTimeService = JVMDateTimeService

val dateTimeService: TimeService get() = instance

val jvmDateTimeService: TimeService get() = instance
