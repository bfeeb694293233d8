/*
 * List view for detected infections that keeps its RecyclerView, count text and remove-all button
 * in step with scan results. While attached to a window, it runs a ScanCoordinator with itself as
 * listener and registers with InfectionUploader. The infection found, changed and removed
 * callbacks post refreshTask to a Handler, and refresh reads the current infections from Ikarus to
 * set the button visibility, the count text and the view's own visibility. Swiping a row
 * uninstalls or toggle-ignores that entry through the adapter. A static ItemFactory shared by all
 * instances decides whether the constructor refreshes and receives the infections after a
 * confirmed remove-all.
 */
package com.telnolin.android.guicomponents;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.AppScanInfo;
import unnamed.ConnectivityChecker;
import unnamed.DialogUtils;
import unnamed.DividerItemDecoration;
import unnamed.FlaggedPair;
import unnamed.IdResources;
import unnamed.Ikarus;
import unnamed.InfectionAdapter;
import unnamed.InfectionItemWrapper;
import unnamed.InfectionUploader;
import unnamed.LayoutResources;
import unnamed.ScanCoordinator;
import unnamed.ScanEventListener;
import unnamed.StringResources;
import unnamed.SwipeCallback;

public final class InfectionList extends LinearLayout implements ScanEventListener,
        InfectionUploader.UploadListener, SwipeCallback.Listener {

    /**
     * Allows clients to create custom layout items for the list.
     */
    public static abstract class ItemFactory {
        /**
         * Allows the client to wrap an AppScanInfo in their own item layout.
         *
         * @param context          The Android context, from the view.
         * @param appScan          The infection to display.
         * @return An item wrapper.
         */
        public abstract InfectionItemWrapper buildItem(Context context, AppScanInfo appScan);

        public InfectionItemWrapper createItem(Context context, AppScanInfo appScan) {
            return buildItem(context, appScan);
        }

        /**
         * Override to be notified when the user removes all infections from the list.
         * @param items the infections.
         */
        public void onItemsChanged(List<AppScanInfo> items) {}
    }

    /**
     * Shared by all instances. The constructor refreshes only when it is set, and the remove-all
     * confirmation reports to it only when it is set.
     */
    public static ItemFactory itemFactory = null;

    /**
     * Receives this as listener at field initialisation; it is started in onAttachedToWindow and
     * stopped in onDetachedFromWindow.
     */
    public final ScanCoordinator observer = new ScanCoordinator(this);

    public InfectionAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the view. Scan
     * callbacks post to it so that refresh runs on that thread rather than the caller's.
     */
    public final Handler handler = new Handler();
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public InfectionList(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutResources.infection_list, this);

        this.recyclerView = (RecyclerView) findViewById(IdResources.recycler_view);

        this.adapter = new InfectionAdapter(context);
        // The adapter's lifecycle spans construction to detach: onStart is called here and onStop
        // in onDetachedFromWindow.
        this.adapter.onStart();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        // swipe directions: left (4) | right (8)
        SwipeCallback swipeCallback = new SwipeCallback(0, 12, this);
        ItemTouchHelper swipeHelper = new ItemTouchHelper(swipeCallback);
        swipeHelper.attachToRecyclerView(recyclerView);

        Button button = getButtonRemoveAllInfections();
        // The remove-all button is looked up by ID and may be absent from this layout, hence the
        // null check before attaching the listener.
        if(button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmRemoveAll();
                }
            });
        }

        // Without a factory, the first refresh waits for an infection callback.
        if(itemFactory != null)
            refresh();
    }

    public static ItemFactory getStaticItemFactory() {
        return itemFactory;
    }

    /**
     * @param factory Allows the subscriber to create its own item layout.
     * @see ItemFactory
     */
    public static void setItemFactory(ItemFactory factory) {
        InfectionList.itemFactory = factory;
    }

    @Override
    public final void onScanStarted(FlaggedPair application) {
        /* ignore */
    }

    @Override
    public void onEventStarted(Context context, AppScanInfo appScan) {
        /* ignore */
    }

    @Override
    public final void onInfectionChanged(FlaggedPair application) {
        // Each event posts its own refresh, so a burst of events can queue several refreshes, each
        // reading the current state.
        handler.post(refreshTask);
    }

    @Override
    public final void onInfectionRemoved(FlaggedPair application) {
        handler.post(refreshTask);
    }

    @Override
    public final void onScanProgress(FlaggedPair application) {
        /* ignore */
    }

    @Override
    public final void onScanFinished(FlaggedPair application) {
        /* ignore */
    }

    @Override
    public final void onInfectionFound(FlaggedPair application) {
        handler.post(refreshTask);
    }

    @Override
    public void onViewHolderAction(RecyclerView.ViewHolder viewHolder, int dir, int itemIndex) {
        // Only adapter rows react. The position comes from the holder's current adapter position
        // rather than itemIndex, and any direction other than 4 or 8 is ignored.
        if (viewHolder instanceof InfectionAdapter.ViewHolder) {
            switch (dir) {
                case 4: // swiped left
                    adapter.uninstall(viewHolder.getAdapterPosition());
                    break;
                case 8: // swiped right
                    adapter.toggleIgnore(viewHolder.getAdapterPosition());
                    break;
            }
        }
    }

    @Override
    public final void onEventDeferred(Context context, AppScanInfo application) {
        /* ignore */
    }

    @Override
    public final void onEventCanceled(Context context, AppScanInfo application) {
        /* ignore */
    }

    /**
     * Returns false as soon as one infection is neither secondary nor enabled; secondary entries
     * never block. An empty list returns true, which makes refresh hide the remove-all button.
     */
    public final boolean allResolved() {
        List<AppScanInfo> infections = Ikarus.getInfections();

        for(AppScanInfo appScan : infections) {
            if(!appScan.isSecondary() && !appScan.isEnabled())
                return false;
        }

        return true;
    }

    private Button getButtonRemoveAllInfections() {
        return (Button) findViewById(IdResources.buttonRemoveAllInfections);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        observer.start();
        InfectionUploader.addListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Pending refreshes are removed first, so none runs after the observer and the uploader
        // listener are gone.
        handler.removeCallbacks(refreshTask);
        observer.stop();
        adapter.onStop();
        InfectionUploader.removeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Confirming hides the button, passes the current infection list to the factory if one is set,
     * and then starts a device scan.
     */
    public final void confirmRemoveAll() {
        DialogUtils.showDialogWithCancel(getContext(), null, getContext().getString(StringResources.menu_delete), true, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                getButtonRemoveAllInfections().setVisibility(View.GONE);
                if(itemFactory != null)
                    itemFactory.onItemsChanged(Ikarus.getInfections());
                Ikarus.scanDevice();
            }
        }, getContext().getString(android.R.string.ok));
    }

    public void refresh() {
        if (allResolved()) {
            getButtonRemoveAllInfections().setVisibility(View.GONE);
        }
        else {
            getButtonRemoveAllInfections().setVisibility(View.VISIBLE);
        }
        List<AppScanInfo> viruses = Ikarus.getInfections();
        setInfectionCountText(Ikarus.getInfectionCount());
        this.invalidate();
        // The view's own visibility changes only while connectivity is reported. Offline, it keeps
        // its previous visibility even when the list is empty.
        if (ConnectivityChecker.isAvailable(getContext())) {
            if (viruses.isEmpty()) {
                this.setVisibility(View.GONE);
            } else {
                this.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A count of 0 picks the no-viruses text and 1 the singular text. Any other value fills the
     * plural pattern with the count as a string, so 3 inserts "3".
     */
    public final void setInfectionCountText(int infectionCount) {
        String countText;

        TextView viewInfectionCount = (TextView) findViewById(IdResources.textViewInfectionCount);
        if(infectionCount == 0) {
            countText = getContext().getString(StringResources.main_menu_virus_list_no_viruses);
        } else if(infectionCount == 1) {
            countText = getContext().getString(StringResources.infection_count_1);
        } else {
            countText = String.format(getContext().getString(StringResources.infection_count), String.valueOf(infectionCount));
        }
        viewInfectionCount.setText(countText);
    }

}
