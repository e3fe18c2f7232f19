/*
 * Gives the open-review-in-IDE button the online IDE list interface, adding no members.
 */
package circlet.code.review.ide

import circlet.code.ide.OnlineIdesVM

interface OpenReviewInIdeButtonVM : OnlineIdesVM
