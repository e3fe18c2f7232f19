/*
 * One page of results, where the nullable next value may be absent on a page.
 */
package circlet.packages.container.registry.model

data class ContainerPaginationPage<T>(val data: T, val next: String?)
