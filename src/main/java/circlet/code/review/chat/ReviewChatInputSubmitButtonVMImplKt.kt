package circlet.code.review.chat
