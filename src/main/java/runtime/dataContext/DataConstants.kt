/*
 * Holds two typed DataConstant keys, each delegating to a fresh DataConstant instance.
 */
package runtime.dataContext

object DataConstants {
    val BaseLocation: DataConstant<String> by DataConstant<String>()
    val EnabledFeatureFlags: DataConstant<List<String>> by DataConstant<List<String>>()
}
