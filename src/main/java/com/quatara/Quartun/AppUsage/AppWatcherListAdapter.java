/*
 * Shows rows of three app icons each in a RecyclerView, in the order the list reaches setItems.
 * The item count, item IDs, view types and binding all read mFilteredItems, where a null entry
 * marks a header row. clearFilter and trashItems replace that list with a copy of mItems or an
 * empty list.
 */
package com.quatara.Quartun.AppUsage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatara.Quartun.R;

import java.util.ArrayList;
import java.util.List;

public class AppWatcherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * After setItems with a non-empty list, this and mFilteredItems are the same object as the
     * caller's list.
     */
    private List<AppWatcherListItem> mItems=new ArrayList<AppWatcherListItem>();
    private List<AppWatcherListItem> mFilteredItems=new ArrayList<AppWatcherListItem>();
    private boolean mShowHeaderView=true;
    private SortBy mLastSortBy;
    private long mTotalMemory;
    private long mLowMemory,mMedMemory,mHighMemory;
    private long mCurrentCache=0;

    public enum SortBy{
        APP_NAME,
        CACHE_SIZE
    }

    public static final int VIEW_TYPE_HEADER=0;
    public static final int VIEW_TYPE_ITEM=1;
    /**
     * Stable IDs come from getItemId: each item's hashCode, or 0 for a null entry.
     */
    public AppWatcherListAdapter() {
    setHasStableIds(true);
    }
    public List<String> GetFilteredItemsPackageName(){
        List<String> packageNames=new ArrayList<String>();
        for(AppWatcherListItem item : mFilteredItems)
        {
        }
        return packageNames;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case VIEW_TYPE_ITEM:{
                // The row layout is inflated without attaching it, because RecyclerView adds the
                // view itself.
                holder=new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appwatcherlist_item,viewGroup,false));
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof ItemViewHolder){
            // Binding sets only the row's three icons.
            final AppWatcherListItem item = mFilteredItems.get(position);
            ((ItemViewHolder) viewHolder).setIcons(item.getApplicationIcons());
            ((ItemViewHolder) viewHolder).mIcon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } else if (viewHolder instanceof HeaderViewHolder){
        }
    }

    @Override
    public long getItemId(int i) {
        AppWatcherListItem item = mFilteredItems.get(i);
    return item!=null?item.hashCode():0;
    }

    @Override
    public int getItemCount() {
        return mFilteredItems.size();
    }

  /**
   * A non-empty list is used as it is, not copied, so later changes to it or to the shown rows
   * affect both. An empty list is replaced by a new empty copy.
   */
  public void setItems(Context context,List<AppWatcherListItem> items, SortBy sortBy,String filter) {
      mItems=items;
      mLastSortBy=null;
      if(mItems.size()>0)
      {
          mFilteredItems=mItems;
          notifyDataSetChanged();
      }else
      {
        mFilteredItems=new ArrayList<AppWatcherListItem>(mItems);
        notifyDataSetChanged();
      }
  }

    /**
     * Replaces the shown list with a copy of mItems, which also ends any sharing set up by
     * setItems.
     */
    public void clearFilter() {
        mFilteredItems=new ArrayList<AppWatcherListItem>(mItems);
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position){
        // A null entry is a header row.
        return mFilteredItems.get(position)==null? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    /**
     * Removes position 0 only when switching the header off and it holds the null header. This can
     * change the caller's list when setItems did not copy it.
     */
    public void setShowHeaderView(boolean showHeaderView) {
        boolean oldShowHeaderView=mShowHeaderView;
        mShowHeaderView= showHeaderView;
        if (!mShowHeaderView&&oldShowHeaderView&&mFilteredItems.size()>0&&mFilteredItems.get(0)==null){
            mFilteredItems.remove(0);
            notifyItemRemoved(0);
        }
    }

    /**
     * New empty lists rather than clear(), so the caller's list from setItems is left intact.
     */
    public void trashItems(){
       mItems=new ArrayList<AppWatcherListItem>();
        mFilteredItems=new ArrayList<AppWatcherListItem>();
        notifyDataSetChanged();
    }
    /**
     * Holds the three icon views of one row, looked up once when the holder is built.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mIcon1;
        private ImageView mIcon2;
        private ImageView mIcon3;
        public ItemViewHolder(View itemView) {
            super(itemView);
            mIcon1=(ImageView)itemView.findViewById(R.id.app_icon1);
            mIcon2=(ImageView)itemView.findViewById(R.id.app_icon2);
            mIcon3=(ImageView)itemView.findViewById(R.id.app_icon3);
        }

        /**
         * Reads indexes 0 to 2, so the array needs at least three drawables; getApplicationIcons
         * supplies exactly three, in order.
         */
        public void setIcons(Drawable[] icons) {
            mIcon1.setImageDrawable(icons[0]);
            mIcon2.setImageDrawable(icons[1]);
            mIcon3.setImageDrawable(icons[2]);
        }
        @Override
        public void onClick(View view) {
        }
    }
    public static class HeaderViewHolder extends RecyclerView.ViewHolder{

        private TextView mCacheSizeText;
        private TextView mFreeSizeText;
        private TextView mSystemSizeText;
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        public void updateStorageUsage(long totalMemory, long lowMemory, long medMemory, long highMemory) {
        }


    }
}
