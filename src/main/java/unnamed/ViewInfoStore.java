package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

/**
 * Stores layout information about ViewHolders, keyed by holder, and holders keyed by a change id.
 */
public class ViewInfoStore {

    /**
     * One InfoRecord per holder. Records come from the shared pool and are recycled when removed
     * by pop, process or removeViewHolder.
     */
    public final SimpleArrayMap<RecyclerView.ViewHolder, InfoRecord> infoMap
            = new SimpleArrayMap<>();
    /**
     * Maps a change id to its holder. removeViewHolder searches it by value.
     */
    public final LongSparseArray<RecyclerView.ViewHolder> changedHolders
            = new LongSparseArray<>();

    /**
     * Marks the holder as disappeared and stores its pre-layout information.
     *
     * @param holder the ViewHolder whose information is being saved
     * @param info   the information about it.
     */
    public void addDisappearedInfo(RecyclerView.ViewHolder holder,
                            RecyclerView.ItemAnimator.ItemHolderInfo info) {
        // The holder's existing record is reused, so flags from earlier calls accumulate.
        InfoRecord record = infoMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(holder, record);
        }
        // preInfo is stored as in addPreInfo, but FLAG_PRE is not set.
        record.flags |= InfoRecord.FLAG_DISAPPEARED;
        record.preInfo = info;
    }

    /**
     * Marks the given ViewHolder as appeared in pre layout.
     *
     * @param holder The ViewHolder that is being tracked.
     */
    public void addAppearedInPreLayoutHolder(RecyclerView.ViewHolder holder) {
        InfoRecord record = infoMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(holder, record);
        }
        record.flags |= InfoRecord.FLAG_APPEAR;
    }

    public void putChangedHolder(long key, RecyclerView.ViewHolder holder) {
        changedHolders.put(key, holder);
    }

    /**
     * Adds the item information to the post layout list
     *
     * @param holder the ViewHolder whose information is being saved
     * @param info   the information about it.
     */
    public void addPostInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(holder, record);
        }
        record.postInfo = info;
        // FLAG_POST records that post info was given, even when info is null.
        record.flags |= InfoRecord.FLAG_POST;
    }

    /**
     * Adds the item information to the prelayout list
     *
     * @param holder the ViewHolder whose information is being saved
     * @param info   the information about it.
     */
    public void addPreInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoMap.put(holder, record);
        }
        record.preInfo = info;
        // FLAG_PRE records that pre info was given, even when info is null.
        record.flags |= InfoRecord.FLAG_PRE;
    }

    public void clear() {
        // Records are dropped here without being returned to the pool.
        infoMap.clear();
        changedHolders.clear();
    }

    public RecyclerView.ViewHolder getChangedHolder(long key) {
        return changedHolders.get(key);
    }

    /**
     * Checks whether the provided ViewHolder is marked as appeared in pre-layout.
     *
     * @param holder An existing ViewHolder.
     * @return true if the holder is marked, false otherwise.
     */
    public boolean isInPreLayout(RecyclerView.ViewHolder holder) {
        final InfoRecord record = infoMap.get(holder);
        // Tests FLAG_APPEAR only.
        return record != null && (record.flags & InfoRecord.FLAG_APPEAR) != 0;
    }

    /**
     * Returns true if the ViewHolder is marked as disappeared.
     *
     * @param viewHolder the ViewHolder to test.
     * @return true if the ViewHolder has the disappeared flag set.
     */
    public boolean isDisappearing(RecyclerView.ViewHolder viewHolder) {
        final InfoRecord record = infoMap.get(viewHolder);
        // True whenever FLAG_DISAPPEARED is set, whether or not FLAG_PRE is.
        return record != null && (record.flags & InfoRecord.FLAG_DISAPPEARED) != 0;
    }

    public void clearPools() {
        // The pool is static, so this affects every ViewInfoStore.
        InfoRecord.clearPool();
    }

    /**
     * Removes the appeared-in-pre-layout mark of a recycled ViewHolder.
     *
     * @param holder the recycled ViewHolder.
     */
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        removeFromAppearedInPreLayout(holder);
    }

    /**
     * step must be FLAG_PRE or FLAG_POST. Returns null when the holder has no record or the bit is
     * not set; an invalid step throws only if its bit is set. Example: flags PRE|POST; popping PRE
     * leaves POST, then popping POST removes and recycles the record.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popFromStep(
            RecyclerView.ViewHolder vh, int step) {
        // The index lets removeAt drop the entry without a second lookup.
        final int index = infoMap.indexOfKey(vh);
        if (index < 0) {
            return null;
        }
        final InfoRecord record = infoMap.valueAt(index);
        if (record != null && (record.flags & step) != 0) {
            record.flags &= ~step;
            final RecyclerView.ItemAnimator.ItemHolderInfo info;
            if (step == InfoRecord.FLAG_PRE) {
                info = record.preInfo;
            } else if (step == InfoRecord.FLAG_POST) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if not pre-post flag left, clear.
            if ((record.flags & (InfoRecord.FLAG_PRE | InfoRecord.FLAG_POST)) == 0) {
                infoMap.removeAt(index);
                // info was read above; recycle nulls preInfo and postInfo.
                InfoRecord.recycle(record);
            }
            return info;
        }
        return null;
    }

    /**
     * Removes and returns the post-layout information of the ViewHolder.
     *
     * @return the stored post-layout information, or null if there is none.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo popPostInfo(RecyclerView.ViewHolder vh) {
        return popFromStep(vh, InfoRecord.FLAG_POST);
    }

    /**
     * Removes and returns the {@link InfoRecord#preInfo} of the ViewHolder.
     *
     * @param holder key
     * @return {@link InfoRecord#preInfo}
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo popPreInfo(RecyclerView.ViewHolder holder) {
        return popFromStep(holder, InfoRecord.FLAG_PRE);
    }

    /**
     * Processes the infoMap to resolve conflicts between the ViewHolder and the information object
     * @param callback interface implemented by the RecyclerView
     */
    public void process(ProcessCallback callback) {
        // Iterates backwards because removeAt shifts later entries.
        for (int index = infoMap.size() - 1; index >= 0; index--) {
            final RecyclerView.ViewHolder holder = infoMap.keyAt(index);
            final InfoRecord record = infoMap.removeAt(index);
            // The first matching branch wins. A holder both appeared in pre-layout and disappeared
            // is reported unused.
            if ((record.flags & (InfoRecord.FLAG_APPEAR | InfoRecord.FLAG_DISAPPEARED)) ==
                    (InfoRecord.FLAG_APPEAR | InfoRecord.FLAG_DISAPPEARED)) {
                callback.unused(holder);
            } else if ((record.flags & InfoRecord.FLAG_DISAPPEARED) != 0) {
                // Disappeared but without pre info, there is nothing to animate from.
                if (record.preInfo == null) {
                    callback.unused(holder);
                } else {
                    callback.processDisappeared(holder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & (InfoRecord.FLAG_APPEAR | InfoRecord.FLAG_PERSISTENT)) ==
                    (InfoRecord.FLAG_APPEAR | InfoRecord.FLAG_PERSISTENT)) {
                // Appeared in pre-layout and seen in both pre and post layout is reported as appeared.
                callback.processAppeared(holder, record.preInfo, record.postInfo);
            } else if ((record.flags & InfoRecord.FLAG_PERSISTENT) == InfoRecord.FLAG_PERSISTENT) {
                // FLAG_PERSISTENT is PRE|POST, so both bits must be set.
                callback.processPersistent(holder, record.preInfo, record.postInfo);
            } else if ((record.flags & InfoRecord.FLAG_PRE) != 0) {
                // Only pre info exists, so post info is passed as null.
                callback.processDisappeared(holder, record.preInfo, null);
            } else if ((record.flags & InfoRecord.FLAG_POST) != 0) {
                callback.processAppeared(holder, record.preInfo, record.postInfo);
            }
            // Every record is recycled, including ones no branch matched, such as APPEAR
            // alone.
            InfoRecord.recycle(record);
        }
    }

    /**
     * Removes the appeared-in-pre-layout mark of the provided ViewHolder.
     *
     * @param holder The holder that should be removed from the appeared list.
     */
    public void removeFromAppearedInPreLayout(RecyclerView.ViewHolder holder) {
        final InfoRecord record = infoMap.get(holder);
        if (record == null) {
            return;
        }
        // Only FLAG_APPEAR is cleared; the record stays even if its flags become 0.
        record.flags &= ~InfoRecord.FLAG_APPEAR;
    }

    /**
     * Removes the provided ViewHolder from the changed holders and from the info map.
     *
     * @param holder The ViewHolder to be removed.
     */
    public void removeViewHolder(RecyclerView.ViewHolder holder) {
        // Only the first entry holding this holder is removed.
        for (int i = changedHolders.size() - 1; i >= 0; i--) {
            if (holder == changedHolders.valueAt(i)) {
                changedHolders.removeAt(i);
                break;
            }
        }
        InfoRecord record = infoMap.remove(holder);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }

    /**
     * Flag bits: APPEAR 1, DISAPPEARED 2, PRE 4, POST 8; PERSISTENT is 4|8 = 12.
     */
    public static class InfoRecord {

        // disappearing list
        static final int FLAG_DISAPPEARED = 1 << 1;

        // appear in pre layout list
        static final int FLAG_APPEAR = 1;

        // pre layout, this is necessary to distinguish null item info
        static final int FLAG_PRE = 1 << 2;

        // post layout, this is necessary to distinguish null item info
        static final int FLAG_POST = 1 << 3;

        static final int FLAG_PERSISTENT = FLAG_PRE | FLAG_POST;

        public int flags;

        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

        /**
         * Static, so it is shared by all stores on all threads that use this class.
         */
        public static Pools.Pool<InfoRecord> pool =
                new Pools.SimplePool<>(20);

        public static void clearPool() {
            // Drains the pool by acquiring until it is empty; the acquired records are discarded.
            while (pool.acquire() != null) {
            }
        }

        public static InfoRecord obtain() {
            InfoRecord record = pool.acquire();
            return (record == null) ? new InfoRecord() : record;
        }

        public static void recycle(InfoRecord record) {
            // Reset before release so a reused record starts with no flags and no infos.
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            pool.release(record);
        }
    }

    /**
     * process calls exactly one of these per record, or none when no flag combination matches.
     */
    public interface ProcessCallback {
        void processDisappeared(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info,
                                RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
        void processAppeared(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
        void processPersistent(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
        void unused(RecyclerView.ViewHolder holder);
    }
}
