package circlet.code.review.discussions
