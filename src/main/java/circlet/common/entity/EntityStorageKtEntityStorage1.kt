/*
 * Private no-op callback matching the () -> Unit shape of load-failure handlers.
 */
package circlet.common.entity

private val entityStorageDefaultHandler: () -> Unit = {}
