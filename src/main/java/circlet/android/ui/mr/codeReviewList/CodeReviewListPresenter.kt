package circlet.android.ui.mr.codeReviewList
