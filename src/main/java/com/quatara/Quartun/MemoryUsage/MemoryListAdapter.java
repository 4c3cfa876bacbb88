/*
 * Feeds a RecyclerView with one row per app's memory use. The full list of MemoryListItem objects
 * is kept in mItems, and the list actually shown is a separate list, mFilteredItems. Item count,
 * view type, item id and binding all read mFilteredItems by position. setItems replaces the full
 * list and runs sortAndFilter, which re-sorts only when the sort key changes and then rebuilds the
 * shown list from a text filter on the application name. A null entry in the shown list stands for
 * a header row, so getItemViewType and the per-item loops treat null as the header.
 */
package com.quatara.Quartun.MemoryUsage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatara.Quartun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MemoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the views of one app row. The constructor looks up the icon, name, type, PSS text,
     * progress bar and check box, and registers the holder as the row's own click listener.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mIcon;
        private TextView mName;
        private TextView mPackageType;
        private String mPackageName;
        private TextView mTotalPss;
        private TextView mSize;
        private TextView mIntCacheSize;
        private TextView mTotalSharedClean;
        private TextView mTotalSharedDirty;
        private TextView mTotalPrivateClean;
        private TextView mTotalPrivateDirty;
        private TextView mTotalSwappablePss;
        private ProgressBar progressbar_cacheitemsize;
        private CheckBox cleanerlist_checkbox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.app_icon);
            mName = (TextView) itemView.findViewById(R.id.app_name);
            mPackageType = (TextView) itemView.findViewById(R.id.textview_apptype);
            mTotalPss = (TextView) itemView.findViewById(R.id.textview_totpss);
            progressbar_cacheitemsize = (ProgressBar) itemView.findViewById(R.id.progressbar_cacheitemsize);
            cleanerlist_checkbox = (CheckBox) itemView.findViewById(R.id.cleanerlist_checkbox);
            itemView.setOnClickListener(this);
        }

        public void setIcon(Drawable drawable) {
            mIcon.setImageDrawable(drawable);
        }

        public void setCheckBox(Boolean checked) {
            cleanerlist_checkbox.setChecked(checked);
        }

        public void setName(String name) {
            mName.setText(name);
        }

        public void setPackageType(String type) {
            mPackageType.setText(type);
        }

        public void setPackageName(String packageName) {
            mPackageName = packageName;
        }

        public void setSize(long size) {
            mSize.setText("Ext Cache: " + Formatter.formatShortFileSize(mSize.getContext(), size));
        }

        public void setTotalPrivateClean(long size) {
            mTotalPrivateClean.setText("Tot Private Clean: " + Formatter.formatShortFileSize(mTotalPrivateClean.getContext(), size));
        }

        public void setTotalPrivateDirty(long size) {
            mTotalPrivateDirty.setText("Tot Private Dirty: " + Formatter.formatShortFileSize(mTotalPrivateDirty.getContext(), size));
        }

        public void setTotalSharedClean(long size) {
            mTotalSharedClean.setText("Tot Shared Clean: " + Formatter.formatShortFileSize(mTotalSharedClean.getContext(), size));
        }

        public void setTotalSharedDirty(long size) {
            mTotalSharedDirty.setText("Tot Shared Dirty: " + Formatter.formatShortFileSize(mTotalSharedDirty.getContext(), size));
        }

        public void setTotalSwappablePss(long size) {
            mTotalSwappablePss.setText("Tot Swappable Pss: " + Formatter.formatShortFileSize(mTotalSwappablePss.getContext(), size));
        }

        /**
         * Shows the byte count in the platform's short size format with no label, unlike the other
         * size setters.
         */
        public void setTotalPss(long size) {
            mTotalPss.setText(Formatter.formatShortFileSize(mTotalPss.getContext(), size));
        }

        public void setIntCacheSize(long size) {
            if (size > 0) {
                mIntCacheSize.setText("Int Cache: " + Formatter.formatShortFileSize(mIntCacheSize.getContext(), size));
            } else {
                mIntCacheSize.setVisibility(View.GONE);
            }
        }

        /**
         * Takes a percentage; both callers in the adapter pass a value already capped at 100.
         */
        public void setCacheProgress(Integer progress) {
            progressbar_cacheitemsize.setProgress(progress);
        }


        @Override
        public void onClick(View v) {

        }

    }


    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView mCacheSizeText;
        private TextView mSystemSizeText;
        private TextView mFreeSizeText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        public void updateStorageUsage(long totalMemory, long lowMemory, long medMemory, long highMemory) {

        }
    }

    /**
     * The last values given to updateStorageUsage, passed on to a header holder when one is bound.
     */
    private long mTotalMemory;
    private long mLowMemory;
    private long mMedMemory;
    private long mHighMemory;

    public enum SortBy {APP_NAME, CACHE_SIZE}

    /**
     * getItemViewType returns HEADER for a null slot in the shown list and ITEM for any other
     * slot.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    /**
     * mItems is the full list in its current sort order; mFilteredItems is what the RecyclerView
     * shows.
     */
    private List<MemoryListItem> mItems = new ArrayList<MemoryListItem>();
    private List<MemoryListItem> mFilteredItems = new ArrayList<MemoryListItem>();

    /**
     * The sort key behind the current mItems order; null makes the next sortAndFilter sort again.
     */
    private SortBy mLastSortBy;
    private boolean mShowHeaderView = true;
    private long mCurrentCache = 0;

    public MemoryListAdapter() {
        // Stable ids come from getItemId, which lets the view match rows across
        // notifyDataSetChanged.
        setHasStableIds(true);
    }

    public List<MemoryListItem> GetFilteredItems() {
        return mFilteredItems;
    }

    /**
     * Collects the package names of checked rows from the shown list only, so a checked row hidden
     * by a filter is not returned. Null header slots are skipped.
     */
    public List<String> GetFilteredItemsPackageName() {
        List<String> retVal = new ArrayList<>();
        for (MemoryListItem item : mFilteredItems) {
            if (item != null) {
                if (item.isChecked()) {
                    retVal.add(item.getPackageName());
                }
            }
        }
        return retVal;
    }

    /**
     * Sums getCacheSize over every shown row, checked or not, skipping null slots; an empty list
     * gives 0.
     */
    public long GetFilteredItemsCache() {
        long size = 0;
        for (MemoryListItem item : mFilteredItems) {
            if (item != null) {
                size += item.getCacheSize();
            }
        }
        return size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Only VIEW_TYPE_ITEM has a layout to inflate here.
        switch (viewType) {
            case MemoryListAdapter.VIEW_TYPE_ITEM:
                holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.memorylist_item, parent, false));
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // The base method forwards to the two-argument onBindViewHolder, so the full bind runs
        // first and the payload then overwrites part of the row.
        super.onBindViewHolder(holder, position, payloads);

        if (payloads.size() > 0 && holder instanceof ItemViewHolder) {
            // The payload is the MemoryListItem passed by UpdateItem. Only its PSS and progress
            // reach the row; the rest comes from the item still stored at this position.
            MemoryListItem item = (MemoryListItem) payloads.get(0);
            ((ItemViewHolder) holder).setTotalPss(item.getTotalPss());
            // Progress is scaled against a 60 MB reference size
            int cacheProgress = (int) (item.getTotalPss() / (60 * 1024 * 1024 * 1.0f) * 100);
            // Example: 30 MB of PSS gives 31457280 / 62914560 * 100 = 50, while 90 MB gives 150
            // and is capped here at 100.
            if (cacheProgress > 100)
                cacheProgress = 100;
            ((ItemViewHolder) holder).setCacheProgress(cacheProgress);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            // The listeners below capture this item, so after each rebind they act on the row's
            // current item.
            final MemoryListItem item = mFilteredItems.get(position);
            ((ItemViewHolder) holder).setIcon(item.getApplicationIcon());
            ((ItemViewHolder) holder).setName(item.getApplicationName());
            ((ItemViewHolder) holder).setPackageType(item.getPackageType());
            ((ItemViewHolder) holder).setPackageName(item.getPackageName());
            ((ItemViewHolder) holder).setCacheProgress(item.getCacheProgress());
            ((ItemViewHolder) holder).setTotalPss(item.getTotalPss());
            ((ItemViewHolder) holder).mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system app-details screen through a "package:" URI; a null package
                    // name makes the tap do nothing.
                    if (item.getPackageName() != null) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + item.getPackageName());
                        intent.setData(uri);
                        v.getContext().startActivity(intent);
                    }
                }
                });
            // The recycled row's listener still holds its previous item: drop it before the box
            // is set, so that item keeps its own state.
            ((ItemViewHolder) holder).cleanerlist_checkbox.setOnCheckedChangeListener(null);
            ((ItemViewHolder) holder).setCheckBox(item.isChecked());
            ((ItemViewHolder) holder).cleanerlist_checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writes the box state straight into the item, so
                        // GetFilteredItemsPackageName sees it without any notify.
                        if (isChecked){
                            item.setChecked(true);
                        } else {
                            item.setChecked(false);
                        }
                    }
                }
            );
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).updateStorageUsage(mTotalMemory, mLowMemory, mMedMemory, mHighMemory);
        }
    }

    @Override
    public long getItemId(int i) {

        // MemoryListItem does not override hashCode, so the id is the object's identity hash and
        // stays the same only while that object stays in the list. A null slot gets id 0.
        MemoryListItem item = mFilteredItems.get(i);
        return (item != null) ? item.hashCode() : 0;
    }

    @Override
    public int getItemCount() {

        return mFilteredItems.size();
    }

    /**
     * Puts a null header at index 0 of the given list and announces an insert at 0, but only when
     * headers are on and the list is not empty.
     */
    private void insertHeaderView(List<MemoryListItem> items) {

        if (mShowHeaderView && (items.size() > 0)) {
            items.add(0, null);
            notifyItemInserted(0);
        }
    }

    /**
     * Clearing the last sort key makes sortAndFilter always sort the new list. An empty list skips
     * that and shows an empty copy.
     */
    public void setItems(Context context, List<MemoryListItem> items, SortBy sortBy, String filter) {
        mItems = items;
        mLastSortBy = null;
        if (mItems.size() > 0) {
            sortAndFilter(context, sortBy, filter);
        } else {
            mFilteredItems = new ArrayList<MemoryListItem>(mItems);
            notifyDataSetChanged();
        }
    }

    public void sortAndFilter(Context context, final SortBy sortBy, String filter) {
        // Sorting is skipped when the key is unchanged, so a call that only changes the filter
        // reuses the current order. The sort works on a copy, leaving the list passed to setItems
        // unsorted.
        if (sortBy != mLastSortBy) {
            mLastSortBy = sortBy;
            ArrayList<MemoryListItem> items = new ArrayList<>(mItems);
            Collections.sort(items, new Comparator<MemoryListItem>() {
                @Override
                public int compare(MemoryListItem lhs, MemoryListItem rhs) {
                    int result = 0;
                    switch (sortBy) {
                        case APP_NAME:
                            // Alphabetical order, ignoring case.
                            result = lhs.getApplicationName().compareToIgnoreCase(rhs.getApplicationName());
                            break;
                        case CACHE_SIZE:
                            // The arguments are swapped for descending order, so a 5 MB cache
                            // comes before a 2 MB one.
                            result = Long.compare(rhs.getCacheSize(), lhs.getCacheSize());
                            break;
                    }
                    return result;
                }
            });
            mItems = items;
        }

        if ((filter != null) && !filter.equals("")) {
            List<MemoryListItem> filteredItems = new ArrayList<>();

            Locale current;
            // A context without resources or a configuration throws NullPointerException here, and
            // the catch falls back to the default locale.
            try {
                current = context.getResources().getConfiguration().locale;
            } catch (NullPointerException e) {
                current = Locale.getDefault();
            }
            for (MemoryListItem item : mItems) {
                // A case-insensitive substring match in that locale: the filter "mail" keeps
                // "Webmail".
                if (item.getApplicationName().toLowerCase(current).contains(filter.toLowerCase(current))) {
                    filteredItems.add(item);
                }
            }
            mFilteredItems = filteredItems;
        } else {
            // A null or empty filter shows a copy of every item in the current order.
            mFilteredItems = new ArrayList<MemoryListItem>(mItems);
        }

        notifyDataSetChanged();
    }

    public void RemoveItemByPackageName(String packageName) {
        // Builds the shown list from the shown items and the full list from all items, so the
        // apps a filter hides stay. Null entries and the matching package are dropped.
        List<MemoryListItem> modList = new ArrayList<>();
        for (MemoryListItem item : mFilteredItems) {
            if (item != null) {
                // Drops every row with this package name, not only the first.
                if (!item.getPackageName().equals(packageName)) {
                    modList.add(item);
                }
            }
        }
        List<MemoryListItem> allList = new ArrayList<>();
        for (MemoryListItem item : mItems) {
            if (item != null && !item.getPackageName().equals(packageName)) {
                allList.add(item);
            }
        }
        mItems = allList;
        mFilteredItems = modList;
        notifyDataSetChanged();
    }

    /**
     * A package already in the shown list is not replaced; the new item only travels as the
     * payload of notifyItemChanged, which refreshes PSS and progress. A package not shown is
     * appended to the shown list but not to mItems, so a later sort, filter or clearFilter leaves
     * it out.
     */
    public void UpdateItem(MemoryListItem memListItem) {
        boolean itemUpdated = false;
        if (memListItem != null) {
            for (MemoryListItem item : mFilteredItems) {
                if (item != null) {
                    if (item.getPackageName().equals(memListItem.getPackageName())) {
                        int pos = mFilteredItems.indexOf(item);
                        notifyItemChanged(pos, memListItem);
                        itemUpdated = true;
                        break;
                    }
                }
            }
            if (!itemUpdated) {
                mFilteredItems.add(memListItem);
                // The new item was just appended, so this announces an insert at the last
                // position.
                notifyItemInserted(mFilteredItems.indexOf(memListItem));
            }
        }
    }

    /**
     * Resets the shown list to a copy of the full list in its current sort order.
     */
    public void clearFilter() {
        mFilteredItems = new ArrayList<MemoryListItem>(mItems);

        notifyDataSetChanged();
    }

    /**
     * Stores the four values for a header row and rebinds every visible row, not only the header.
     */
    public void updateStorageUsage(long totalMemory, long lowMemory, long medMemory, long highMemory) {
        mTotalMemory = totalMemory;
        mLowMemory = lowMemory;
        mMedMemory = medMemory;
        mHighMemory = highMemory;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return (mFilteredItems.get(position) == null) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    public void setShowHeaderView(boolean show) {
        boolean oldShow = mShowHeaderView;
        mShowHeaderView = show;

        // Only a change from shown to hidden removes position 0, and only when it holds the null
        // header. Turning the header on inserts nothing here.
        if (!show && oldShow) {
            if (mFilteredItems.size() > 0 && mFilteredItems.get(0) == null) {
                mFilteredItems.remove(0);
                notifyItemRemoved(0);
            }
        }
    }

    /**
     * Replaces both lists with new empty ones. mLastSortBy is kept, so a later sortAndFilter with
     * the same key does not sort.
     */
    public void trashItems() {
        mItems = new ArrayList<MemoryListItem>();
        mFilteredItems = new ArrayList<MemoryListItem>();

        notifyDataSetChanged();
    }
}
