package circlet.platform.api

/**
 * The platform's own timing marker that a [Mark] creates. The JVM keeps no marks of its own, so
 * one records nothing here.
 */
class NativeMarker
