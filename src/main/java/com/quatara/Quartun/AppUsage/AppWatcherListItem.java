/*
 * Holds the three icons shown in one row of the three-icon list and hands them out together.
 */
package com.quatara.Quartun.AppUsage;

import android.graphics.drawable.Drawable;

public class AppWatcherListItem {
    private Drawable mIcon1;
    private Drawable mIcon2;
    private Drawable mIcon3;
    private Boolean mIsChecked;
    public AppWatcherListItem(Drawable icon1, Drawable icon2, Drawable icon3){

        mIcon1=icon1;
        mIcon2=icon2;
        mIcon3=icon3;
    }
    public Drawable[] getApplicationIcons(){

        // Returns a new array on each call, always of length three, in the order icon1, icon2,
        // icon3.
        return new Drawable[]{mIcon1,mIcon2,mIcon3};
    }

    public Boolean getIsChecked() {
        return mIsChecked;
    }

}
