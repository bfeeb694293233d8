/*
 * A clickable text span that, when tapped, asks an accessibility node to perform a stored action.
 * The node is told which span was used through a Bundle holding the span id.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * The span id and action are fixed at construction; the handler node receives both on every click,
 * and the clicked view itself is ignored.
 */
public final class AccessibilitySpan extends ClickableSpan {

    public final int spanId;
    public final int action;
    public final AccessibilityNodeInfoCompat handler;

    public AccessibilitySpan(final int spanId, final AccessibilityNodeInfoCompat handler,
            final int action) {
        this.spanId = spanId;
        this.handler = handler;
        this.action = action;
    }

    @Override
    public void onClick(final View view) {
        final Bundle arguments = new Bundle();
        // The key is a fixed string, so the receiving action must look up this exact name to find
        // the span id.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.handler.performAction(this.action, arguments);
    }
}
