/*
 * Private no-op callback with the () -> Unit shape of a load-failure handler.
 */
package circlet.common.entity

private val defaultHandler: () -> Unit = {}
