package com.quatara.Quartun.JunkCleaner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatara.Quartun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the junk list. mItems holds the sorted full list and mFilteredItems the rows shown;
 * positions and counts come from mFilteredItems only.
 */
public class CleanerListAdapter extends RecyclerView.Adapter<CleanerListAdapter.ViewHolder> {

    public enum SortBy {APP_NAME, CACHE_SIZE}

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon;
        private TextView mName;
        private TextView mSize;

        public ViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.app_icon);
            mName = (TextView) itemView.findViewById(R.id.app_name);
            mSize = (TextView) itemView.findViewById(R.id.app_size);
        }
    }

    private List<CleanerListItem> mItems = new ArrayList<CleanerListItem>();
    private List<CleanerListItem> mFilteredItems = new ArrayList<CleanerListItem>();

    /**
     * Sorts a copy of items by sortBy (largest cache first for CACHE_SIZE) and shows those whose
     * name contains filter, ignoring case. A null or empty filter shows all. context may be null.
     */
    public void setItems(Context context, List<CleanerListItem> items, final SortBy sortBy, String filter) {
        mItems = new ArrayList<CleanerListItem>(items);
        Collections.sort(mItems, new Comparator<CleanerListItem>() {
            @Override
            public int compare(CleanerListItem lhs, CleanerListItem rhs) {
                if (sortBy == SortBy.APP_NAME) {
                    return lhs.getApplicationName().compareToIgnoreCase(rhs.getApplicationName());
                }
                return Long.compare(rhs.getCacheSize(), lhs.getCacheSize());
            }
        });

        if ((filter != null) && !filter.equals("")) {
            mFilteredItems = new ArrayList<CleanerListItem>();
            for (CleanerListItem item : mItems) {
                if (item.getApplicationName().toLowerCase(Locale.getDefault()).contains(filter.toLowerCase(Locale.getDefault()))) {
                    mFilteredItems.add(item);
                }
            }
        } else {
            mFilteredItems = new ArrayList<CleanerListItem>(mItems);
        }
        notifyDataSetChanged();
    }

    /**
     * A new list of the package names of the rows shown, in row order.
     */
    public List<String> GetFilteredItemsPackageName() {
        List<String> retVal = new ArrayList<>();
        for (CleanerListItem item : mFilteredItems) {
            retVal.add(item.getPackageName());
        }
        return retVal;
    }

    /**
     * Drops the package from the full and the shown list.
     */
    public void RemoveItemByPackageName(String packageName) {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i).getPackageName().equals(packageName)) {
                mItems.remove(i);
            }
        }
        for (int i = mFilteredItems.size() - 1; i >= 0; i--) {
            if (mFilteredItems.get(i).getPackageName().equals(packageName)) {
                mFilteredItems.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Empties both lists; notify tells the list view to redraw.
     */
    public void RemoveAllPackages(boolean notify) {
        mItems.clear();
        mFilteredItems.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void trashItems() {
        RemoveAllPackages(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cleaner_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CleanerListItem item = mFilteredItems.get(position);
        holder.mIcon.setImageDrawable(item.getApplicationIcon());
        holder.mName.setText(item.getApplicationName());
        holder.mSize.setText(Formatter.formatShortFileSize(holder.mSize.getContext(), item.getCacheSize()));
    }

    @Override
    public int getItemCount() {
        return mFilteredItems.size();
    }
}
