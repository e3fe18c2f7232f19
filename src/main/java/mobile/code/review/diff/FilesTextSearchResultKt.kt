package mobile.code.review.diff
