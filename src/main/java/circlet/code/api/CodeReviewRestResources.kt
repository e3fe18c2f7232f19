/*
 * This is an empty singleton that declares no members here.
 */
package circlet.code.api

object CodeReviewRestResources
