/*
 * Click listener that remembers an item position when it is created. On each click it passes that
 * position and the clicked view to an OnItemClickCallback.
 */
package unnamed;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

        final OnItemClickCallback callback;
        /**
         * Fixed when the listener is created; if items later move, clicks still report this
         * original position.
         */
        final int position;

        public PositionClickListener(final OnItemClickCallback callback, final int position) {
            this.callback = callback;
            this.position = position;
        }

        @Override
        public void onClick(final View view) {
            callback.onItemClick(position, view);
        }


    public interface OnItemClickCallback {
        void onItemClick(final int position, final View view);
    }
}
