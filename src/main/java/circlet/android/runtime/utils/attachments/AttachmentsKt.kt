package circlet.android.runtime.utils.attachments
