package circlet.code.review
