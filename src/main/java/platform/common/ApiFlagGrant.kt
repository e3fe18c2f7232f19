/*
 * Wraps one ApiFlag as a grant and keeps the flag's concrete type.
 */
package platform.common

class ApiFlagGrant<TFlag: ApiFlag>(override val feature: TFlag): ApiFlagGrantBase {
}
