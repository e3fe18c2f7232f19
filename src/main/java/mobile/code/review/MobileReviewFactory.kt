/*
 * Declares an empty interface, so implementers take on no required members.
 */
package mobile.code.review

interface MobileReviewFactory
