package com.quatara.Quartun.AppUsage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Today's app usage list. Its rows are those of the App Watcher popup (same row layout, same
 * watched checkbox with the time limit and remove dialogs, same sorting and search), so every call
 * is handed on to an AppWatcherAllListAdapter, whose changes this adapter passes on to its list.
 * The list given to setItems is never changed: sorting and filtering work on copies.
 */
public class AppUsageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AppWatcherAllListAdapter mRowsAdapter = new AppWatcherAllListAdapter();
    private OnActionListener mOnActionListener;

    /**
     * CACHE_SIZE sorts by usage time, longest first.
     */
    public enum SortBy {
        APP_NAME,
        CACHE_SIZE
    }

    public AppUsageListAdapter() {
        setHasStableIds(true);
        mRowsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
        // The row dialogs report to the popup's listener; the usage list reports the same events
        // under its own names.
        mRowsAdapter.setOnActionListener(new AppWatcherAllListAdapter.OnActionListener() {
            @Override
            public void onPackageRemovedfromPopUp(Context context) {
                mOnActionListener.onPackageRemoved(context);
            }

            @Override
            public void onPackageAddedfromPopUp(Context context) {
                mOnActionListener.onPackageAdded(context);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return mRowsAdapter.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        mRowsAdapter.onBindViewHolder(viewHolder, position);
    }

    @Override
    public long getItemId(int i) {
        return mRowsAdapter.getItemId(i);
    }

    @Override
    public int getItemViewType(int position) {
        return mRowsAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mRowsAdapter.getItemCount();
    }

    public void setItems(Context context, List<AppUsageListItem> items, SortBy sortBy, String filter, PopupWindow wind, View main, List<String> packagesData) {
        mRowsAdapter.setItems(context, items, AppWatcherAllListAdapter.SortBy.valueOf(sortBy.name()), filter, wind, main, packagesData);
    }

    public void trashItems() {
        mRowsAdapter.trashItems();
    }

    /**
     * Called from the row dialogs after a package is stored or removed.
     */
    public interface OnActionListener {
        void onPackageAdded(Context context);

        void onPackageRemoved(Context context);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }
}
