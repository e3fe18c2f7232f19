/*
 * Empty abstract base class that the repository commits and heads filter view models extend.
 */
package circlet.code.subscriptions

abstract class RepoChangedSubscriptionBaseVm
