/*
 * A single Runnable type that uses a fixed index to pick one of three attachment actions, casting
 * the target to the type that action expects.
 */
package circlet.android.runtime.utils.attachments;

import com.jetbrains.space.databinding.ViewExistingAttachmentBinding;

public final class AttachmentRunnable implements Runnable {

    public final int index;
    public final Object target;

    public AttachmentRunnable(Object object, int i) {
        index = i;
        this.target = object;
    }

    public final void run() {
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                ExistingAttachmentView.resetProgress((ViewExistingAttachmentBinding) obj);
                return;
            case 1:
                NewFileAttachmentView.onPosted((NewFileAttachmentView) obj);
                return;
            // Any index other than 0 or 1 lands here, so the target must be a
            // NewImageAttachmentView or the cast throws ClassCastException.
            default:
                NewImageAttachmentView.onPosted((NewImageAttachmentView) obj);
        }
    }
}
