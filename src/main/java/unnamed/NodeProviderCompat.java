package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Compatibility for {@link android.view.accessibility.AccessibilityNodeProvider}.
 *
 * This class allows the backward compatibility when using
 * {@link android.view.accessibility.AccessibilityNodeProvider}.
 * To use it, extend it and override the methods that have a correspondence
 * in {@link android.view.accessibility.AccessibilityNodeProvider},
 * according to your needs
 */
public class NodeProviderCompat {

    /**
     * The Object created depending on the application API level.
     */
    public final Object provider;

    /**
     * Wrapper Api16
     */
    public static class Api16Provider extends AccessibilityNodeProvider {

        /**
         * The compat object the calls are forwarded to
         */
        public final NodeProviderCompat host;

        /**
         * Initialized the object
         * @param ParentHost the compat object the calls are forwarded to
         */
        public Api16Provider(NodeProviderCompat ParentHost) {
            super();
            host = ParentHost;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            // A null from the host means there is no node for this virtual id, and null goes back
            // to the framework.
            AccessibilityNodeInfoCompat Helper = host.createNodeInfo(virtualViewId);
            if (Helper == null) {
                return null;
            }
            return Helper.unwrap();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text,
                                                                            int virtualViewId) {
            // A null result is passed through as null, not as an empty list.
            List<AccessibilityNodeInfoCompat> Nodes = host.findNodesByText(text, virtualViewId);
            if (Nodes == null) {
                return null;
            }
            List<AccessibilityNodeInfo> AccessibilityNodes = new ArrayList<AccessibilityNodeInfo>();
            for (int i = 0, h = Nodes.size(); i < h; i += 1) {
                // Every entry must be non-null, since getNodeInfo is called on each one.
                AccessibilityNodes.add(Nodes.get(i).unwrap());
            }
            return AccessibilityNodes;
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            // The base implementation returns false, so no action is handled unless a subclass
            // overrides it.
            return host.performNodeAction(virtualViewId, action, arguments);
        }

    }

    /**
     * Api19 Wrapper. It is a subclass of the Api16 Wrapper with one additional method.
     */
    public static class Api19Provider extends Api16Provider {
        /**
         * Initialize the object.
         * @param ParentHost the compat object the calls are forwarded to
         */
        public Api19Provider(NodeProviderCompat ParentHost) {
            super(ParentHost);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            // findFocus is only overridden in this API 19 wrapper. Below API 19 the framework's
            // own behaviour applies.
            AccessibilityNodeInfoCompat Helper = host.findFocusNode(focus);
            if (Helper == null) {
                return null;
            }
            return Helper.unwrap();
        }
    }

    /**
     * Constructor for the class.
     */
    public NodeProviderCompat() {
        // API 19 and up gets Api19Provider and API 16 to 18 gets Api16Provider. Below 16 provider
        // is null, and callers must check for that.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // The wrappers only store this reference while being constructed, so subclass fields
            // that are not yet initialised are not read here.
            provider = new Api19Provider(this);
        } else if (android.os.Build.VERSION.SDK_INT >= 16) {
            provider = new Api16Provider(this);
        } else {
            provider = null;
        }
    }

    /**
     * Constructor for the class when the provider object is already created.
     */
    public NodeProviderCompat(Object provider) {
        // The given object is stored as is, without any type check.
        this.provider = provider;
    }

    /**
     * Getter of the provider object.
     *
     * @return The object previously initialized.
     */
    public Object getProvider() {
        // Callers must cast the result and handle null on API levels below 16.
        return provider;
    }

    /**
     * Method to override if you want to change the way the child node of
     * the View are created.
     *
     * @param VirtualViewId The virtual view id
     *
     * @return The nodes created for the view associated at the provider.
     * @see android.view.accessibility.AccessibilityNodeProvider
     */
    public AccessibilityNodeInfoCompat createNodeInfo(int VirtualViewId) {
        // The base implementation provides no nodes.
        return null;
    }

    /**
     * Method associated to API 16 to override if you want to change
     * the way a given text is searched.
     *
     * @param SearchedText The searched text.
     * @param VirtualViewId The view to query for the search
     *
     * @return A list of the requested query
     * @see android.view.accessibility.AccessibilityNodeProvider
     */
    public List<AccessibilityNodeInfoCompat> findNodesByText(String SearchedText,
                                                      int VirtualViewId) {
        return null;
    }
    /**
     * Method associated to API 19 to override if you want to change
     * the way a a predefined focus is searched.
     *
     * @param AccessibilityFocus The type of focus to be found.
     *
     * @return the node containing the focus.
     * @see android.view.accessibility.AccessibilityNodeProvider
     */
    public AccessibilityNodeInfoCompat findFocusNode(int AccessibilityFocus) {
        return null;
    }

    /**
     * Method to override if you want to add some custom actions to nodes.
     *
     * @param VirtualViewId The virtual view id
     * @param action The action to perform
     * @param arguments The arguments for the action
     *
     * @return True if the action was performed.
     * @see android.view.accessibility.AccessibilityNodeProvider
     */
    public boolean performNodeAction(int VirtualViewId, int action, Bundle arguments) {
        return false;
    }
}
