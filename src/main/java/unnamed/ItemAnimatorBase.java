/*
 * Turns RecyclerView's ItemHolderInfo-based animation callbacks into coordinate-based animateAdd,
 * animateMove, animateChange and animateRemove calls, which subclasses implement. The overrides a,
 * c and d compare the a and b fields of the pre and post infos and choose between an add or remove
 * animation and a move. The dispatch*Starting methods only run the matching empty hook. The
 * dispatch*Finished methods run the hook and then pass the holder to h.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAnimatorBase extends RecyclerView.ItemAnimator {
    /**
     * When this is false, f returns true for every holder, whatever holder.t() reports.
     */
    public boolean supportsChangeAnimations = true;

    // Hooks for subclasses; the default implementations do nothing.
    public void onAddFinished(RecyclerView.ViewHolder holder) {
    }

    public void onAddStarting(RecyclerView.ViewHolder holder) {
    }

    public void onChangeFinished(RecyclerView.ViewHolder holder, boolean oldItem) {
    }

    public void onChangeStarting(RecyclerView.ViewHolder holder, boolean oldItem) {
    }

    public void onMoveFinished(RecyclerView.ViewHolder holder) {
    }

    public void onMoveStarting(RecyclerView.ViewHolder holder) {
    }

    public void onRemoveFinished(RecyclerView.ViewHolder holder) {
    }

    public void onRemoveStarting(RecyclerView.ViewHolder holder) {
    }

    /**
     * Coordinate overload that the ItemHolderInfo overload of animateChange below calls with its
     * chosen from and to values.
     */
    public abstract boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY);

    public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    public abstract boolean animateAdd(RecyclerView.ViewHolder holder);

    public abstract boolean animateRemove(RecyclerView.ViewHolder holder);

    @Override
    public boolean a(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        // A null preInfo, or equal a and b fields, is treated as an add. Example: pre (0,100) and
        // post (0,100) go to animateAdd, while post (0,200) goes to animateMove. postInfo is
        // dereferenced whenever preInfo is non-null, so it must not be null then.
        if (preInfo == null || (preInfo.a == postInfo.a && preInfo.b == postInfo.b)) {
            return animateAdd(holder);
        }
        return animateMove(holder, preInfo.a, preInfo.b, postInfo.a, postInfo.b);
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        int fromLeft = preInfo.a;
        int fromTop = preInfo.b;
        int toLeft;
        int toTop;
        // When newHolder.J() is true, the target equals the start, so the change is animated with
        // no displacement.
        if (newHolder.J()) {
            toLeft = preInfo.a;
            toTop = preInfo.b;
        } else {
            toLeft = postInfo.a;
            toTop = postInfo.b;
        }
        return animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
    }

    @Override
    public boolean c(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        int oldLeft = preInfo.a;
        int oldTop = preInfo.b;
        View view = holder.a;
        // postInfo may be null, in which case the view's current getLeft and getTop are used as
        // the target.
        int left = postInfo == null ? view.getLeft() : postInfo.a;
        int top = postInfo == null ? view.getTop() : postInfo.b;
        // A remove is chosen when holder.v() is true or the position is unchanged. Otherwise the
        // view is first laid out at the target with its size kept. Example: target (0,50) and
        // height 40 give layout(0, 50, width, 90). The move then animates from the old
        // coordinates.
        if (holder.v() || (oldLeft == left && oldTop == top)) {
            return animateRemove(holder);
        }
        view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
        return animateMove(holder, oldLeft, oldTop, left, top);
    }

    @Override
    public boolean d(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        // With no change in position, the move is reported finished at once and false is returned,
        // so no animation is started.
        if (preInfo.a == postInfo.a && preInfo.b == postInfo.b) {
            dispatchMoveFinished(holder);
            return false;
        }
        return animateMove(holder, preInfo.a, preInfo.b, postInfo.a, postInfo.b);
    }

    @Override
    public boolean f(RecyclerView.ViewHolder holder) {
        // f returns true when change animations are turned off or when holder.t() is true.
        return !this.supportsChangeAnimations || holder.t();
    }

    /**
     * Each Finished dispatcher runs the subclass hook before h(holder). The Starting dispatchers
     * call only the hook.
     */
    public final void dispatchAddFinished(RecyclerView.ViewHolder holder) {
        onAddFinished(holder);
        h(holder);
    }

    public final void dispatchAddStarting(RecyclerView.ViewHolder holder) {
        onAddStarting(holder);
    }

    public final void dispatchChangeFinished(RecyclerView.ViewHolder holder, boolean oldItem) {
        onChangeFinished(holder, oldItem);
        h(holder);
    }

    public final void dispatchChangeStarting(RecyclerView.ViewHolder holder, boolean oldItem) {
        onChangeStarting(holder, oldItem);
    }

    public final void dispatchRemoveFinished(RecyclerView.ViewHolder holder) {
        onRemoveFinished(holder);
        h(holder);
    }

    public final void dispatchRemoveStarting(RecyclerView.ViewHolder holder) {
        onRemoveStarting(holder);
    }

    public final void dispatchMoveFinished(RecyclerView.ViewHolder holder) {
        onMoveFinished(holder);
        h(holder);
    }

    public final void dispatchMoveStarting(RecyclerView.ViewHolder holder) {
        onMoveStarting(holder);
    }
}
