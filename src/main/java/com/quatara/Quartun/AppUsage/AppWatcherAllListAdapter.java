/*
 * Binds a list of app usage entries to a RecyclerView and lets the user add an app to, or remove
 * it from, a stored package list through the row's checkbox. setItems supplies the context, the
 * entries and the caller's package list, then sortAndFilter orders a copy of the entries and picks
 * the rows to show. Every position, item ID and view type is read from that shown list, where a
 * null entry stands for a header. Checking a box opens a dialog whose slider value is written to
 * the database on OK, and unchecking asks for confirmation and deletes the package on Yes. Either
 * change updates the package list and reports to the OnActionListener; Cancel or No put the box
 * back with its listener detached, so no second dialog opens.
 */
package com.quatara.Quartun.AppUsage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatara.Quartun.DBOperationsAppCards;
import com.quatara.Quartun.DiscreteSlider.DiscreteSlider;
import com.quatara.Quartun.R;
import com.quatara.Quartun.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * mItems holds every entry in the last applied order and is where filtering and removal start; row
 * positions from RecyclerView always index mFilteredItems instead.
 */
@SuppressWarnings("ResourceType")
public class AppWatcherAllListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null entry in the shown list is reported as VIEW_TYPE_HEADER, and any other entry as
     * VIEW_TYPE_ITEM.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    PopupWindow popUpWindow;
    View mainView;
    /**
     * Every entry in the last applied sort order. setItems stores the caller's list itself, while
     * sorting, removal and trashItems swap in new lists.
     */
    private List<AppUsageListItem> mItems = new ArrayList<AppUsageListItem>();
    /**
     * The rows on screen, kept as a separate list from mItems so that filtering never changes
     * mItems.
     */
    private List<AppUsageListItem> mFilteredItems = new ArrayList<AppUsageListItem>();
    /**
     * Whether a null header entry may sit at position 0 of the shown list.
     */
    private boolean mShowHeaderView = true;
    /**
     * The order mItems was last sorted by. sortAndFilter sorts again only for a different order,
     * and setItems sets this to null to force a fresh sort.
     */
    private SortBy mLastSortBy;
    /**
     * Storage figures kept for the header row, set together by updateStorageUsage.
     */
    private long mTotalMemory;
    private long mLowMemory, mMedMemory, mHighMemory;
    /**
     * The context from setItems. The checkbox dialogs and database helpers are built from it, so
     * setItems must run before any row is toggled.
     */
    private Context mContext;
    private long mCurrentCache = 0;
    /**
     * Receives add and remove notices from the checkbox dialogs; set through setOnActionListener.
     */
    private OnActionListener mOnActionListener;

    /**
     * Package names whose rows show a checked box. This is the list the caller passed to setItems,
     * not a copy, so OK adds to and Yes removes from the caller's own list.
     */
    List<String> packagesArray = null;
    /**
     * Shared by every row and every dialog. It holds the last position the open dialog's slider
     * reported, and is reset to the slider's starting position 0 when a dialog opens.
     */
    int sliderPosition = 0;

    public enum SortBy {
        APP_NAME,
        CACHE_SIZE
    }

    /**
     * With stable IDs, RecyclerView keys rows by getItemId, which comes from each entry's
     * hashCode.
     */
    public AppWatcherAllListAdapter() {
        setHasStableIds(true);
    }

    public List<AppUsageListItem> GetFilteredItems() {
        return mFilteredItems;
    }

    /**
     * Only checked rows among those shown are counted, so an entry hidden by the filter is left
     * out even when it is checked. Null header entries are skipped.
     */
    public List<String> GetFilteredItemsPackageName() {
        List<String> packageNames = new ArrayList<String>();
        for (AppUsageListItem item : mFilteredItems) {
            if (item != null && item.isChecked())
                packageNames.add(item.getPackageName());

        }
        return packageNames;
    }

    /**
     * Sums getUsageTime over the shown non-null entries, leaving out entries hidden by the filter.
     * Two rows with 1000 and 2500 give 3500.
     */
    public long GetFilteredItemsCache() {
        long cache = 0;
        for (AppUsageListItem item : mFilteredItems) {
            if (item != null)
                cache = cache + item.getUsageTime();
        }
        return cache;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER: {
                break;
            }
            case VIEW_TYPE_ITEM: {
                // The row layout is inflated without attaching it, because RecyclerView adds the
                // view itself.
                holder = new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appusagelist_item, viewGroup, false));
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            // Final so that the click and dialog handlers created in this bind keep this row's
            // entry.
            final AppUsageListItem item = mFilteredItems.get(position);
            ((ItemViewHolder) viewHolder).appusagelist_checkbox.setOnClickListener(null);


            ((ItemViewHolder) viewHolder).setIcon(item.getApplicationIcon());
            ((ItemViewHolder) viewHolder).setName(item.getApplicationName());
            ((ItemViewHolder) viewHolder).setPackageName(item.getPackageName());
            ((ItemViewHolder) viewHolder).setUsageTime(item.getUsageTime());
            ((ItemViewHolder) viewHolder).setCacheProgress(item.getCacheProgress());
            ((ItemViewHolder) viewHolder).setDeleteAction(item.getCacheProgress());
            ((ItemViewHolder) viewHolder).setActive(item.isActive());


            ((ItemViewHolder) viewHolder).mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system app-details settings screen through a package: URI for the
                    // row's package. A row without a package name does nothing.
                    if (item.getPackageName() != null) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + item.getPackageName()));
                        v.getContext().startActivity(intent);
                    }

                }
            });
            ((ItemViewHolder) viewHolder).appusagelist_checkbox.setOnCheckedChangeListener(null);
            // The old listener was cleared just before, so setting the box from packagesArray
            // cannot fire a listener from an earlier bind of this recycled holder and open a
            // dialog for another row.
            if (packagesArray != null)
                ((ItemViewHolder) viewHolder).appusagelist_checkbox.setChecked(packagesArray.contains(item.getPackageName()));
            ((ItemViewHolder) viewHolder).onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        // The entry is marked checked at once, and stays checked after OK; only
                        // Cancel or a later uncheck clears it.
                        item.setChecked(true);
                        final Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.popup_timer_appwatcher);
                        // Outside touches and the Back key are ignored so the dialog only closes
                        // through OK or Cancel.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);

                        // Copies the dialog window's current attributes before setting full width
                        // and content height, so the window's other settings are kept.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        Window window = dialog.getWindow();
                        lp.copyFrom(window.getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(lp);


                        // One helper serves the whole dialog and is used again by the OK handler.
                        final DBOperationsAppCards dbContext = new DBOperationsAppCards(mContext);
                        dbContext.GetPackageDuration(item.getPackageName());

                        ImageView dialog_icon = dialog.findViewById(R.id.dialog_icon);
                        dialog_icon.setImageDrawable(item.getApplicationIcon());

                        DiscreteSlider discreteSlider = dialog.findViewById(R.id.discrete_slider);
                        sliderPosition = 0;
                        discreteSlider.setOnDiscreteSliderChangeListener(new DiscreteSlider.OnDiscreteSliderChangeListener() {
                            @Override
                            public void onPositionChanged(int position) {
                                sliderPosition = position;
                            }
                        });


                        Button ok_button = dialog.findViewById(R.id.ok_button);
                        Button cancel_button = dialog.findViewById(R.id.cancel_button);
                        ok_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Saves the package with the last slider index held in
                                // sliderPosition, and with the usage time divided by 1000 and
                                // truncated to int, so 125,678 is stored as 125.
                                dbContext.InsertPackage(item.getPackageName(), sliderPosition, (int) (item.getUsageTime() / 1000));
                                // Keeps the caller's package list in step with the database, so a
                                // later rebind shows this box checked.
                                packagesArray.add(item.getPackageName());
                                if (mOnActionListener != null) {
                                    mOnActionListener.onPackageAddedfromPopUp(mContext);
                                }
                                dialog.dismiss();
                            }
                        });
                        cancel_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Detaching first stops setChecked(false) from reaching this
                                // listener's unchecked branch and opening the removal prompt. The
                                // listener goes back on afterwards.
                                RemoveCheckboxListner();
                                ((ItemViewHolder) viewHolder).appusagelist_checkbox.setChecked(false);
                                item.setChecked(false);
                                AddCheckboxListner();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Unchecking clears the entry's flag at once. No restores it and Yes
                        // leaves it cleared.
                        item.setChecked(false);
                        new AlertDialog.Builder(mContext)
                                .setTitle("Remove from App Watcher")
                                .setMessage("Do you want to remove?")
                                .setCancelable(false)
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The same detach and reattach as Cancel, so restoring the
                                        // tick does not open the add dialog again.
                                        RemoveCheckboxListner();
                                        ((ItemViewHolder) viewHolder).appusagelist_checkbox.setChecked(true);
                                        item.setChecked(true);
                                        dialog.dismiss();
                                        AddCheckboxListner();
                                        return;
                                    }
                                })
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletes the package from the database and from the
                                        // caller's package list, then tells the listener.
                                        DBOperationsAppCards dbop = new DBOperationsAppCards(mContext);
                                        dbop.RemovePackage(item.getPackageName());
                                        packagesArray.remove(item.getPackageName());
                                        mOnActionListener.onPackageRemovedfromPopUp(mContext);
                                    }
                                })
                                .show();
                    }
                }

                // Detach/reattach so checkbox state can be reverted without re-entering this listener
                private void AddCheckboxListner() {
                    if (((ItemViewHolder) viewHolder).onCheckedChangeListener != null) {
                        ((ItemViewHolder) viewHolder).appusagelist_checkbox.setOnCheckedChangeListener(((ItemViewHolder) viewHolder).onCheckedChangeListener);
                    }
                }

                private void RemoveCheckboxListner() {
                    ((ItemViewHolder) viewHolder).appusagelist_checkbox.setOnCheckedChangeListener(null);
                }
            };

            ((ItemViewHolder) viewHolder).appusagelist_checkbox.setOnCheckedChangeListener(((ItemViewHolder) viewHolder).onCheckedChangeListener);

        } else if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).updateStorageUsage(mTotalMemory, mLowMemory, mMedMemory, mHighMemory);
        }
    }

    @Override
    public long getItemId(int i) {
        // A null header entry gets ID 0 and every other entry uses hashCode, so two entries with
        // equal hash codes share an ID.
        AppUsageListItem item = mFilteredItems.get(i);
        return item != null ? item.hashCode() : 0;
    }

    @Override
    public int getItemCount() {
        return mFilteredItems.size();
    }

    private void insertHeaderView(List<AppUsageListItem> data) {
        if (mShowHeaderView && data.size() > 0) {
            data.add(0, null);
            notifyItemInserted(0);
        }
    }

    /**
     * Nulling mLastSortBy makes sortAndFilter sort the new entries even when sortBy matches the
     * previous call. An empty list skips sorting and is shown as an empty copy.
     */
    public void setItems(Context context, List<AppUsageListItem> items, SortBy sortBy, String filter, PopupWindow wind, View main, List<String> packagesData) {
        mainView = main;
        popUpWindow = wind;
        mContext = context;
        mItems = items;
        packagesArray = packagesData;
        mLastSortBy = null;
        if (mItems.size() > 0) {
            sortAndFilter(context, sortBy, filter);
        } else {
            mFilteredItems = new ArrayList<AppUsageListItem>(mItems);
            notifyDataSetChanged();
        }

    }

    public void sortAndFilter(Context context, final SortBy sortBy, String filter) {
        // Sorting is skipped when the order has not changed, so a change to the filter alone
        // reuses the already sorted mItems.
        if (sortBy != mLastSortBy) {
            mLastSortBy = sortBy;
            // Sorts a copy and then swaps it in, leaving the list given to setItems in its own
            // order.
            ArrayList<AppUsageListItem> tempItems = new ArrayList<AppUsageListItem>(mItems);
            Collections.sort(tempItems, new Comparator<AppUsageListItem>() {

                @Override
                public int compare(AppUsageListItem lhs, AppUsageListItem rhs) {
                    int comparisonValue = 0;
                    switch (sortBy) {
                        case APP_NAME:
                            // Case-insensitive, so apple sorts before Banana.
                            comparisonValue = lhs.getApplicationName().compareToIgnoreCase(rhs.getApplicationName());
                            break;
                        case CACHE_SIZE:
                            // Descending by usage time. With lhs 200 and rhs 500 the result is
                            // positive, so the larger value comes first.
                            comparisonValue = Long.compare(rhs.getUsageTime(), lhs.getUsageTime());
                            break;
                    }
                    return comparisonValue;
                }
            });
            mItems = tempItems;
        }
        // A prefix test after both sides are lowercased in the same locale: the filter ch keeps
        // Chrome but not Google Chrome. A null or empty filter shows every entry.
        if (filter != null && !filter.equals("")) {
            List<AppUsageListItem> data = new ArrayList<AppUsageListItem>();
            Locale current;
            // Uses the locale from the context's configuration, or the default locale when a null
            // along that chain throws.
            try {
                current = context.getResources().getConfiguration().locale;
            } catch (NullPointerException e) {
                current = Locale.getDefault();
            }
            for (AppUsageListItem item : mItems) {
                if (item.getApplicationName().toLowerCase(current).startsWith(filter.toLowerCase(current))) {
                    data.add(item);
                }
            }
            mFilteredItems = data;
        } else {
            // A copy, so later changes to the shown rows leave mItems alone.
            mFilteredItems = new ArrayList<AppUsageListItem>(mItems);
        }
        // A full refresh, because both order and membership may have changed.
        notifyDataSetChanged();
    }

    /**
     * Builds the new list from mItems, so rows hidden by the filter are kept; the shown rows keep
     * only those still in it. The null header is dropped from both lists.
     */
    public void RemoveItemByPackageName(String pkgname) {
        List<AppUsageListItem> modList = new ArrayList<AppUsageListItem>();
        for (AppUsageListItem item : mItems) {
            if (item == null)
                continue;
            if (!item.getPackageName().equals(pkgname)) {
                modList.add(item);
            }
        }
        mItems = modList;
        // retainAll keeps each shown entry that equals one left in modList, so the shown rows keep
        // their order.
        mFilteredItems.retainAll(modList);
        notifyDataSetChanged();
    }

    /**
     * Shows every entry of mItems in its current order. mLastSortBy is left alone, so the next
     * sortAndFilter call with the same order does not sort again.
     */
    public void clearFilter() {
        mFilteredItems = new ArrayList<AppUsageListItem>(mItems);
        notifyDataSetChanged();
    }

    /**
     * freeBytes goes into mLowMemory, intCacheSize into mMedMemory and extCacheSize into
     * mHighMemory, the order in which header binding passes them on. Every row is then redrawn.
     */
    public void updateStorageUsage(long totalMemoryUsage, long freeBytes, long intCacheSize, long extCacheSize) {
        mTotalMemory = totalMemoryUsage;
        mLowMemory = freeBytes;
        mMedMemory = intCacheSize;
        mHighMemory = extCacheSize;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mFilteredItems.get(position) == null ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    /**
     * Turning the header off removes position 0 when it holds the null header. Turning it back on
     * inserts nothing here.
     */
    public void setShowHeaderView(boolean showHeaderView) {
        boolean oldShowHeaderView = mShowHeaderView;
        mShowHeaderView = showHeaderView;
        if (!mShowHeaderView && oldShowHeaderView && mFilteredItems.size() > 0 && mFilteredItems.get(0) == null) {
            mFilteredItems.remove(0);
            notifyItemRemoved(0);
        }
    }

    /**
     * Swaps in new empty lists instead of clearing them, so the list the caller passed to setItems
     * is not emptied.
     */
    public void trashItems() {
        mItems = new ArrayList<AppUsageListItem>();
        mFilteredItems = new ArrayList<AppUsageListItem>();
        notifyDataSetChanged();
    }

    /**
     * Looks up the views of one app row once in the constructor, so binding only sets values.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mIcon;
        private TextView mName;
        private TextView mSize;
        private TextView mActive;
        private ProgressBar progressbar_cacheitemsize;
        private String mPackageName;
        private CheckBox appusagelist_checkbox;
        private ImageView imageview_delintcache;
        private TextView mIntCacheSize;

        /**
         * The listener from the latest bind, which the revert helpers reattach after changing the
         * box in code.
         */
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.app_icon);
            mName = (TextView) itemView.findViewById(R.id.app_name);
            mSize = (TextView) itemView.findViewById(R.id.app_size);
            mActive = (TextView) itemView.findViewById(R.id.app_active);
            mIntCacheSize = (TextView) itemView.findViewById(R.id.app_intcachesize);
            progressbar_cacheitemsize = (ProgressBar) itemView.findViewById(R.id.progressbar_cacheitemsize);
            appusagelist_checkbox = (CheckBox) itemView.findViewById(R.id.appusagelist_checkbox);
            itemView.setOnClickListener(this);
        }

        public void setIcon(Drawable icon) {
            mIcon.setImageDrawable(icon);
        }

        public void setCheckBox(Boolean value) {

        }

        public void setName(String name) {
            mName.setText(name);
        }

        public void setPackageName(String packagename) {
            this.mPackageName = packagename;
        }

        /**
         * A negative usage time hides the text and leaves the old text in place; any other shows it.
         */
        public void setUsageTime(long usageTime) {
            if (usageTime < 0) {
                mSize.setVisibility(View.GONE);
            } else {
                mSize.setText("Total Usage: " + Utility.FormatTime(usageTime));
                mSize.setVisibility(View.VISIBLE);
            }
        }

        public void setActive(boolean isActive) {

            if (isActive) {
                mActive.setText("Active");
            } else
                mActive.setText("InActive");
        }

        /**
         * Positive byte counts are shown through Formatter.formatShortFileSize; zero or less hides
         * the view.
         */
        public void setIntCacheSize(long intCacheSize) {
            if (intCacheSize > 0) {
                mIntCacheSize.setText("Int Cache: " + Formatter.formatShortFileSize(mIntCacheSize.getContext(), intCacheSize));
            } else {
                mIntCacheSize.setVisibility(View.GONE);
            }
        }


        /**
         * The value is ignored, and the progress bar is hidden for every row.
         */
        public void setCacheProgress(Integer progressValue) {
            progressbar_cacheitemsize.setVisibility(View.GONE);
        }

        public void setDeleteAction(Integer progressValue) {
        }

        @Override
        public void onClick(View view) {

        }

    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView mCacheSizeText;
        private TextView mFreeSizeText;
        private TextView mSystemSizeText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        public void updateStorageUsage(long totalMemory, long lowMemory, long medMemory, long highMemory) {
        }


    }

    /**
     * Called with the adapter's context after a package is saved through OK, or removed after Yes.
     */
    public interface OnActionListener {
        void onPackageRemovedfromPopUp(Context context);

        void onPackageAddedfromPopUp(Context context);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }
}
