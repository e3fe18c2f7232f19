/*
 * Names a pair of a Boolean flag and a BatchResult; being private, the alias is visible only in
 * this file.
 */
package circlet.platform.client

private typealias BatchResultWithFilter<T> = Pair<Boolean, BatchResult<T>>
