package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe handling for a list: items are not moved by dragging; a swipe is handed to the listener
 * with its direction (ItemTouchHelper.LEFT 4, RIGHT 8) and the item's position.
 */
public final class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    public interface Listener {
        void onViewHolderAction(RecyclerView.ViewHolder viewHolder, int dir, int itemIndex);
    }

    public final Listener listener;

    public SwipeCallback(int dragDirs, int swipeDirs, Listener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onViewHolderAction(viewHolder, direction, viewHolder.getAdapterPosition());
    }
}
