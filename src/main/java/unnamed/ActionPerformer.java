/*
 * Declares a callback that performs a gesture action on a view and returns a boolean result, plus
 * a base action type and seven final gesture subclasses that add nothing to it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public interface ActionPerformer {
    public boolean perform(View receiver, BaseAction action);

    public static abstract class BaseAction {

        /**
         * Empty by default, and no subclass shown overrides it, so each action ignores the bundle
         * it receives.
         */
        public void applyBundle(Bundle bundle) {

        }
    }

    public static final class TapAction extends BaseAction {

    }

    public static final class LongPressAction extends BaseAction {

    }

    public static final class SwipeAction extends BaseAction {

    }

    public static final class DragAction extends BaseAction {

    }

    public static final class ScrollAction extends BaseAction {

    }

    public static final class FlingAction extends BaseAction {

    }

    public static final class ZoomAction extends BaseAction {

    }

}
