/*
 * Shows how long each installed app has been used, plus a watch list of apps that each have a time
 * limit. In onCreate the fragment binds to AppUsageService. Each connect or resume asks it for a
 * scan, and onScanCompleted fills the usage list, stores the result in staticAppsData and rebuilds
 * the watcher chart and gauge from it. Watched packages and their limits are read from
 * DBOperationsAppCards. Every add, remove or delete-all runs the same refresh in this order: the
 * bar chart, which also writes which apps reached their limit, then the icon grid, then the gauge
 * that counts those apps. The add button loads the installed apps on an AsyncTask into a
 * searchable dialog.
 */
package com.quatara.Quartun.Fragments;

import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatara.Quartun.AppUsage.AppUsageListAdapter;
import com.quatara.Quartun.AppUsage.AppUsageListItem;
import com.quatara.Quartun.AppUsage.AppUsageService;
import com.quatara.Quartun.AppUsage.AppWatcherAllListAdapter;
import com.quatara.Quartun.AppUsage.AppWatcherListAdapter;
import com.quatara.Quartun.AppUsage.AppWatcherListItem;
import com.quatara.Quartun.AppUsage.DividerDecoration;
import com.quatara.Quartun.AppUsage.RecyclerView;
import com.quatara.Quartun.DBOperationsAppCards;
import com.quatara.Quartun.DiscreteSlider.DiscreteSlider;
import com.quatara.Quartun.Gaugecircle;
import com.quatara.Quartun.MainActivity;
import com.quatara.Quartun.R;
import com.quatara.Quartun.charts.BarChart;
import com.quatara.Quartun.charts.PieChart;
import com.quatara.Quartun.components.Legend;
import com.quatara.Quartun.components.XAxis;
import com.quatara.Quartun.components.YAxis;
import com.quatara.Quartun.data.BarData;
import com.quatara.Quartun.data.BarDataSet;
import com.quatara.Quartun.data.BarEntry;
import com.quatara.Quartun.data.Entry;
import com.quatara.Quartun.formatter.ValueFormatter;
import com.quatara.Quartun.formatter.YAxisValueFormatter;
import com.quatara.Quartun.interfaces.datasets.IBarDataSet;
import com.quatara.Quartun.utils.ColorTemplate;
import com.quatara.Quartun.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link AppFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link AppFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AppFragment extends Fragment implements AppUsageService.OnActionListener, AppUsageListAdapter.OnActionListener, AppWatcherAllListAdapter.OnActionListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private boolean hasAppUsagePermission = false;
    RelativeLayout tickMarkLabelsRelativeLayout;
    /**
     * Filter text applied when a finished scan is loaded into the usage list; the empty string
     * applies no query.
     */
    private String mSearchQuery = "";
    TextView textview_applimit, textview_noapptext;
    ProgressBar appusage_progress;
    private TextView mEmptyView;
    private Toolbar toolbar;
    DiscreteSlider discreteSlider;
    ImageView imageview_warning;
    private TextView txtview_appmemusage;
    private LinearLayout memlist_header;
    private AppUsageService mAppUsageService;
    private AppUsageListAdapter mAppUsageListAdapter;
    private AppWatcherListAdapter mAppWatcherListAdapter;
    private AppWatcherAllListAdapter mAppWatchListAllAdapter;
    private LinearLayoutManager mLayoutManager;
    RecyclerView appusage_recyclerview, appwatcher_recyclerview, appwatcherpopup_recyclerview;
    /**
     * Installed-app list for the add dialog. It stays null until the first dialog opens, and once
     * filled it is reused by every later dialog and search in it.
     */
    List<AppUsageListItem> apps = null;
    /**
     * Kept in a field so onDestroy can cancel a dialog load that is still running.
     */
    FillandShowPopupAsync fillandShowPopUpAsync;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    protected String[] mParties = new String[] {
            "Apps", "Services"
    };


    Thread BackgroundThread, OTGThread;
    View FragView;
    Gaugecircle guage_exceededapps;
    Typeface tf;
    Button button_OpenUsageSettingButton;
    BarChart barchart_appwatcher;
    /**
     * Most recent scan result. It starts empty, so a watcher refresh before the first scan draws
     * every watched app with zero usage.
     */
    List<AppUsageListItem> staticAppsData = new ArrayList<>();
    PieChart piechart_appusage;
    /**
     * Created in InitializeAppWatcherData and read by the chart, grid, gauge and search callbacks,
     * so none of them may run before onCreateView.
     */
    DBOperationsAppCards appWatcherDBContext;

    public AppFragment() {
        // Required empty public constructor
    }

    public void InitializeAppWatcherData()
    {
        imageview_warning = (ImageView)FragView.findViewById(R.id.imageview_warning);
        ImageView imageview_reset = (ImageView) FragView.findViewById(R.id.imageview_reset);
        ImageView imageview_deleteall = (ImageView) FragView.findViewById(R.id.imageview_deleteall);
        ImageView imageview_add = (ImageView) FragView.findViewById(R.id.imageview_add);
        imageview_deleteall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(getContext())
                        .setTitle("")
                        .setMessage("Remove all apps from App Watcher?")
                        .setCancelable(false)
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears every watched package, then redraws the chart, grid and
                                // gauge from the emptied table using the last scan result.
                                appWatcherDBContext.RemoveAllPackages();
                                FetchAppWatcherBarchartData(staticAppsData);
                                SetWatcherData();
                                SetAppUsageGuageData();
                            }
                        }).show();
            }
        });
        imageview_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is built on every click because one AsyncTask instance can be
                // executed only once.
                fillandShowPopUpAsync = new FillandShowPopupAsync();
                fillandShowPopUpAsync.execute();
            }
        });
        guage_exceededapps = (Gaugecircle) FragView.findViewById(R.id.guage_exceededapps);
        textview_applimit = (TextView) FragView.findViewById(R.id.textview_applimit);
        textview_noapptext = (TextView) FragView.findViewById(R.id.textview_noapptext);
        // Must exist before SetWatcherData on the last lines of this method, which reads the
        // watched packages from it.
        appWatcherDBContext= new DBOperationsAppCards(getContext());
        barchart_appwatcher = (BarChart) FragView.findViewById(R.id.barchart_appwatcher);
        mAppWatcherListAdapter = new AppWatcherListAdapter();
        mAppWatchListAllAdapter = new AppWatcherAllListAdapter();
        mEmptyView = (TextView) FragView.findViewById(R.id.empty_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        appwatcher_recyclerview = (RecyclerView) FragView.findViewById(R.id.appwatcher_recyclerview);
        appwatcher_recyclerview.setLayoutManager(mLayoutManager);
        appwatcher_recyclerview.setAdapter(mAppWatcherListAdapter);
        // The recycler view shows textview_noapptext when it has no rows; SetWatcherData also
        // toggles both views directly.
        appwatcher_recyclerview.setEmptyView(textview_noapptext);
        InitializeBarChart(barchart_appwatcher);
        SetWatcherData();
        // Registers this fragment with both adapters, so add and remove actions in either list
        // reach the onPackage callbacks below.
        mAppUsageListAdapter.setOnActionListener(this);
        mAppWatchListAllAdapter.setOnActionListener(this);
    }

    /**
     * Synchronous form of the add dialog: it builds the app list on the calling thread, then shows
     * it in a full-width dialog.
     */
    public void FillandShowPopup()
    {
        // The installed-app scan runs only while apps is null; afterwards the cached list is shown
        // as it is.
        if(apps==null) {
            apps = new ArrayList<>();
            final PackageManager packageManager = getContext().getPackageManager();
            final List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            UsageStatsManager usageStatsManager = (UsageStatsManager)getContext().getSystemService(Context.USAGE_STATS_SERVICE);
            for (ApplicationInfo packageInfo : packages) {
                try {
                    // Each installed package becomes one item with its label and icon. A package
                    // whose icon lookup throws NameNotFoundException is left out and only its
                    // stack trace is printed.
                    apps.add(new AppUsageListItem(packageInfo.packageName,
                            packageManager.getApplicationLabel(packageInfo).toString(),
                            packageManager.getApplicationIcon(packageInfo.packageName),
                            -1,
                            0, true,!usageStatsManager.isAppInactive(packageInfo.packageName)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        final Dialog dialog=new Dialog(getContext());
        dialog.setContentView(R.layout.popup_list_appwatcher);
        appwatcherpopup_recyclerview = (RecyclerView) dialog.findViewById(R.id.appwatcherpopup_recyclerview);
        appwatcherpopup_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        appwatcherpopup_recyclerview.setAdapter(mAppWatchListAllAdapter);
        appwatcherpopup_recyclerview.setEmptyView(mEmptyView);
        appwatcherpopup_recyclerview.addItemDecoration(new DividerDecoration(getActivity()));
        // The currently watched packages are read from the database and passed in together with
        // the list, sorted by app name and with no filter.
        mAppWatchListAllAdapter.setItems(getContext(), apps, AppWatcherAllListAdapter.SortBy.APP_NAME, null,GetPopUp(),FragView,appWatcherDBContext.GetPackages());
        SearchView searchview_appwatcherpopup = (SearchView) dialog.findViewById(R.id.searchview_appwatcherpopup);
        searchview_appwatcherpopup.setQueryHint("Search for apps...");
        searchview_appwatcherpopup.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The watched packages are read from the database again on every query, so apps
                // added from this dialog are reflected in later filtering.
                mAppWatchListAllAdapter.setItems(getActivity(), apps, AppWatcherAllListAdapter.SortBy.APP_NAME, query, null, FragView, appWatcherDBContext.GetPackages());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mAppWatchListAllAdapter.setItems(getActivity(), apps, AppWatcherAllListAdapter.SortBy.APP_NAME, newText, null, FragView, appWatcherDBContext.GetPackages());
                return true;
            }
        });
        // Copies the dialog window's attributes, widens it to the screen width and lets its height
        // follow the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Percentage of watched apps that reached their limit, plus a used/total label. Example: 3
     * watched and 1 reached gives 1.0f*1/3*100 = 33.33, rounded to 33, and the label "1/3". With
     * nothing watched, 0/0 in float is NaN and Math.round returns 0, so the label reads "0/0".
     */
    private void SetAppUsageGuageData()
    {
        int totApps= appWatcherDBContext.GetPackages().size();
        int usedApps= appWatcherDBContext.GetUserNoticedApps().size();
        guage_exceededapps.setValue(Math.round(1.0f*usedApps / totApps * 100));
        guage_exceededapps.invalidate();
        textview_applimit.setText(usedApps+"/"+totApps);
    }

    /**
     * Rebuilds the icon grid of watched apps, with up to three app icons per row, and shows the
     * no-apps text when the table is empty.
     */
    private void SetWatcherData() {
        List<AppWatcherListItem> items = new ArrayList<>();
        List<String> packagesArray= appWatcherDBContext.GetPackages();
        if(packagesArray.size()>0)
        {
            textview_noapptext.setVisibility(View.GONE);
            appwatcher_recyclerview.setVisibility(View.VISIBLE);
        } else {
            textview_noapptext.setVisibility(View.VISIBLE);
            appwatcher_recyclerview.setVisibility(View.GONE);
        }
        // Each row shows up to three app icons
        for (int i=0;i<packagesArray.size();i++) {
            Drawable firstIcon=null,secondIcon=null,thirdIcon=null;
            try {
                firstIcon=getActivity().getPackageManager().getApplicationIcon(packagesArray.get(i));
                // The index is advanced inside the body as well as by the loop. With 5 packages
                // the first row takes indexes 0, 1 and 2; the loop step moves to 3; the second row
                // takes 3 and 4 and leaves the third icon null, because 5 is not below the size.
                i++;
                if(i<packagesArray.size()) secondIcon=getActivity().getPackageManager().getApplicationIcon(packagesArray.get(i));
                i++;
                if(i<packagesArray.size()) thirdIcon=getActivity().getPackageManager().getApplicationIcon(packagesArray.get(i));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            items.add(new AppWatcherListItem(firstIcon, secondIcon, thirdIcon));
        }
        // The old rows are replaced by the new list in a single setItems call.
        mAppWatcherListAdapter.setItems(getContext(), items, null, null);
    }

    /**
     * One-time styling for the watcher chart. Values are shown in hours by MyAxisValueFormatter,
     * and the right axis, x labels and legend are all turned off.
     */
    private void InitializeBarChart(BarChart barchart)
    {
        barchart.setDescription("");
        barchart.setMaxVisibleValueCount(40);
        barchart.setPinchZoom(false);
        barchart.setDrawGridBackground(false);
        barchart.setDrawBarShadow(false);
        barchart.setDrawValueAboveBar(false);
        barchart.setPinchZoom(false);
        barchart.setElevation(3);
        YAxis leftAxis = barchart.getAxisLeft();
        leftAxis.setValueFormatter(new MyAxisValueFormatter());
        leftAxis.setSpaceTop(20f);
        // Starts the hours axis at zero and leaves 20 percent headroom above the tallest bar.
        leftAxis.setStartAtZero(true);
        barchart.getAxisRight().setEnabled(false);
        XAxis xLabels = barchart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.TOP);
        xLabels.setDrawLabels(false);
        Legend l = barchart.getLegend();
        l.setFormSize(8f);
        l.setFormToTextSpace(4f);
        l.setXEntrySpace(6f);
        l.setEnabled(false);
    }

    /**
     * Builds one stacked bar per watched package. The lower part is hours used, taken from the
     * scan result; the upper part is hours left until the stored limit. As a side effect, every
     * package whose limit is used up is written back to the database.
     */
    private void FetchAppWatcherBarchartData(List<AppUsageListItem> apps){
        List<String> packagesArray= appWatcherDBContext.GetPackages();
        ArrayList<String> xVals = new ArrayList<>();
        for(String packageName:packagesArray) xVals.add(packageName);
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // Keyed by package name; if a package appears twice in the scan, the later item's usage
        // time overwrites the earlier one.
        Map<String, Long> usageStatsTree =  new TreeMap<>();
        for (AppUsageListItem item:apps)
        {
            usageStatsTree.put(item.getPackageName(),item.getUsageTime());
        }
        float val1,val2;
        List<String> userNoticedApps=new ArrayList<>();
        List<String> resetApps=new ArrayList<>();
        for (int i = 0; i <packagesArray.size(); i++) {
            val1 =0;
            // Usage and limit are divided by the same 3600000 to give hours. Example: 5400000 used
            // against a stored 7200000 gives val1 = 1.5 and val2 = 0.5. A package missing from the
            // scan counts as 0 used.
            if(usageStatsTree.containsKey(packagesArray.get(i))){val1=usageStatsTree.get(packagesArray.get(i))/ 3600000F;}
            val2= (appWatcherDBContext.GetPackageDurationLong(packagesArray.get(i))/3600000f)-val1;
            // A limit that is reached or passed, such as 10800000 used against 7200000 (val2 =
            // -1), is drawn with no remaining part and marked as noticed.
            if(val2<=0F){
                userNoticedApps.add(packagesArray.get(i));
                val2=0F;
            }
            else {
                resetApps.add(packagesArray.get(i));
            }
            yVals1.add(new BarEntry(new float[]{val1, val2}, i));
        }
        // Written before the callers run SetAppUsageGuageData, which reads GetUserNoticedApps; the
        // gauge counts depend on this update.
        appWatcherDBContext.UpdateUserNoticed(userNoticedApps);
        SetBarchartData(barchart_appwatcher,xVals,yVals1);
    }

    /**
     * Looks up one icon for each x value, at the same index as its bar. A missing package gets a
     * null icon so the array keeps lining up with the entries.
     */
    private void SetBarchartData(BarChart barChart, ArrayList<String> xVals,ArrayList<BarEntry> yVals) {

        PackageManager packageManager = getActivity().getPackageManager();
        Drawable[] drawables= new Drawable[xVals.size()];
        for (int i=0;i<xVals.size();i++)
        {
            try {
                drawables[i]= packageManager.getApplicationIcon(xVals.get(i));
            } catch (PackageManager.NameNotFoundException e) {
                drawables[i]=null;
                e.printStackTrace();
            }
        }
        BarDataSet set1 = new BarDataSet(yVals, "App watcher statistics");
        // One color per stack value, in the same order as the stack labels: used first, then
        // available.
        set1.setColors(getAppWatcherColors());
        set1.setStackLabels(new String[]{"Used", "Available"});
        set1.setIcons(drawables);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueFormatter(new MyValueFormatter());
        barChart.setData(data);
        barChart.invalidate();
        // Set after the data is attached. The viewport shows between 1.2 and 8.2 bars at once.
        barChart.setVisibleXRange(1.2f,8.2f);
    }

    /**
     * Index 0 colors the "Used" part of each bar and index 1 the "Available" part, matching the
     * two values in each BarEntry.
     */
    private int[] getAppWatcherColors(){

        int stacksize = 2;// have as many colors as stack-values per entry
        int[] colors = new int[stacksize];
        colors[0] = Color.parseColor("#E65100");
        colors[1] = Color.parseColor("#BDBDBD");
        return colors;
    }

    /**
     * All four add and remove callbacks refresh in the same order. The chart comes first because
     * it writes which apps reached their limit, and the gauge comes last because it reads that
     * list.
     */
    @Override
    public void onPackageAddedfromPopUp(Context context) {
        FetchAppWatcherBarchartData(staticAppsData);
        SetWatcherData();
        SetAppUsageGuageData();
    }

    @Override
    public void onPackageRemovedfromPopUp(Context context) {
        FetchAppWatcherBarchartData(staticAppsData);
        SetWatcherData();
        SetAppUsageGuageData();
    }

    @Override
    public void onPackageAdded(Context context) {
        FetchAppWatcherBarchartData(staticAppsData);
        SetWatcherData();
        SetAppUsageGuageData();
    }

    @Override
    public void onPackageRemoved(Context context) {
        FetchAppWatcherBarchartData(staticAppsData);
        SetWatcherData();
        SetAppUsageGuageData();
    }

    /**
     * Wires the usage list and its search box. It must run before InitializeAppWatcherData in
     * onCreateView, which reuses mEmptyView and mLayoutManager.
     */
    private void InitializeAppUsageData() {
        button_OpenUsageSettingButton = (Button) FragView.findViewById(R.id.button_OpenUsageSettingButton);
        appusage_progress = (ProgressBar) FragView.findViewById(R.id.appusage_progress);
        SearchView searchview_appusage = (SearchView) FragView.findViewById(R.id.searchview_appusage);
        searchview_appusage.setQueryHint("Search for apps...");
        searchview_appusage.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Searching filters the stored staticAppsData locally and does not start a new
                // scan.
                mAppUsageListAdapter.setItems(getActivity(), staticAppsData, getSortBy(), query, null,FragView,appWatcherDBContext.GetPackages());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mAppUsageListAdapter.setItems(getActivity(), staticAppsData, getSortBy(), newText, null,FragView,appWatcherDBContext.GetPackages());
                return true;
            }
        });
        mEmptyView = (TextView) FragView.findViewById(R.id.empty_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        appusage_recyclerview = (RecyclerView) FragView.findViewById(R.id.appusage_recyclerview);
        appusage_recyclerview.setLayoutManager(mLayoutManager);
        appusage_recyclerview.setAdapter(mAppUsageListAdapter);
        appusage_recyclerview.setEmptyView(mEmptyView);
        appusage_recyclerview.addItemDecoration(new DividerDecoration(getActivity()));
    }

    /**
     * Called from both onResume and onServiceConnected. Whichever of them finds the service bound
     * starts the scan, and a scan already in progress is not restarted.
     */
    private void ScanAppUsage() {
        if (mAppUsageService != null && !mAppUsageService.isScanning()) {
            mAppUsageService.scanAppUsage();
        }
    }

    /**
     * Returns CACHE_SIZE on both paths, so the usage list is always sorted that way.
     */
    private AppUsageListAdapter.SortBy getSortBy() {
        try {
            return AppUsageListAdapter.SortBy.CACHE_SIZE;
        } catch (ClassCastException e) {
            return AppUsageListAdapter.SortBy.CACHE_SIZE;
        }
    }

    /**
     * On the first scan the empty list and settings button are hidden behind the spinner. Later
     * scans keep showing the old list while the spinner runs.
     */
    @Override
    public void onScanStarted(Context context) {
        if (mAppUsageListAdapter.getItemCount() == 0) {
            appusage_recyclerview.setVisibility(View.GONE);
            appusage_progress.setVisibility(View.VISIBLE);
            button_OpenUsageSettingButton.setVisibility(View.GONE);
        } else {
            appusage_progress.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onScanProgressUpdated(Context context, long current, long max,long cacheScanned) {

    }
    @Override
    public void onScanCompleted(Context context, List<AppUsageListItem> apps,long totalUsageTime) {
        if(apps.size()==0) {
            if (apps.size() == 0)
            {
                Toast.makeText(getActivity(),getString(R.string.explanation_access_to_appusage_is_not_enabled), Toast.LENGTH_LONG).show();
                appusage_progress.setVisibility(View.GONE);
                button_OpenUsageSettingButton.setVisibility(View.VISIBLE);
                button_OpenUsageSettingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    }
                });
                // imageview_warning is looked up in InitializeAppWatcherData, so it is checked for
                // null before use.
                if(imageview_warning!=null)
                {
                    imageview_warning.setVisibility(View.VISIBLE);
                    imageview_warning.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(getContext())
                                    .setTitle("")
                                    .setMessage(getString(R.string.appwacher_usageaccess_popup))
                                    .setCancelable(false)
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                                        }
                                    }).show();
                        }
                    });
                }
            }
        } else if (imageview_warning!=null)
        {
            imageview_warning.setVisibility(View.GONE);
        }
        // Re-shows a list that onScanStarted hid on the first scan. On later scans the old items
        // are removed before the new result is set.
        if (mAppUsageListAdapter.getItemCount() == 0) {
            appusage_recyclerview.setVisibility(View.VISIBLE);
        } else {
            mAppUsageListAdapter.trashItems();
        }
        appusage_progress.setVisibility(View.GONE);
        mAppUsageListAdapter.setItems(getActivity(), apps, getSortBy(), mSearchQuery,GetPopUp(),FragView,appWatcherDBContext.GetPackages());
        // Stored so that later searches and watcher refreshes use this scan without scanning
        // again.
        staticAppsData = apps;
        // The chart is rebuilt before the gauge so the gauge counts the noticed apps just written.
        FetchAppWatcherBarchartData(apps);
        SetAppUsageGuageData();
    }

    private void MarkUserNoticed(List<AppUsageListItem> apps)
    {
    }

    @Override
    public void onInterrupted(Context context) {

    }

    /**
     * Returns a new PopupWindow on every call; it is never shared between the adapters.
     */
    private PopupWindow GetPopUp() {
        return new PopupWindow(getActivity());
    }

    /**
     * Installs the fragment's own toolbar as the activity's action bar; the hamburger icon opens
     * or closes the host's navigation drawer.
     */
    private void InitializeToolBar() {
        toolbar = (Toolbar) FragView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_hamburger);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AppFragment.
     */
    public static AppFragment newInstance(String param1, String param2) {
        // The two strings travel in the argument Bundle, so onCreate can read them back after the
        // fragment is recreated.
        AppFragment fragment = new AppFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        setHasOptionsMenu(true);
        // Created here rather than in onCreateView because InitializeAppWatcherData registers a
        // listener on it.
        mAppUsageListAdapter = new AppUsageListAdapter();
        // Bound through the application context; onDestroy unbinds through the same context, and
        // the two calls must stay paired.
        getActivity().getApplication().bindService(
                new Intent(getActivity(), AppUsageService.class),
                mAppServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragView = inflater.inflate(R.layout.appcards_home, container, false);
        FragView=fragView;
        // Order matters: the usage views, then the watcher views, which depend on the adapter and
        // shared fields, then the toolbar.
        InitializeFragmentData();
        InitializeAppUsageData();
        InitializeAppWatcherData();
        InitializeToolBar();
        // Colors the host's navigation header and items in this screen's scheme and marks the app
        // entry as checked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NavigationView navigationView = (NavigationView) getActivity().findViewById(R.id.nav_view);
            LinearLayout layout_nav_header = (LinearLayout) navigationView.getHeaderView(0).findViewById(R.id.layout_nav_header);
            if (layout_nav_header != null) {
                layout_nav_header.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.side_nav_bar_app));
                navigationView.setCheckedItem(R.id.nav_app);
                // The first matching state wins: checked and selected items get the primary dark
                // color, and the empty set matches any other item, which is drawn gray.
                int[][] state = new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                };
                int[] color = new int[]{
                        ColorTemplate.getColorPrimaryDark_Appcards(false),
                        ColorTemplate.getColorPrimaryDark_Appcards(false),
                        Color.GRAY
                };
                navigationView.setItemTextColor(new ColorStateList(state, color));
                navigationView.setItemIconTintList(new ColorStateList(state, color));
            }
        }
        return fragView;
    }



    /**
     * Forwards a Uri to the host activity if one is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Window window = getActivity().getWindow();
        // Status bar coloring needs Lollipop or later, so older versions keep the default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ColorTemplate.getColorPrimaryDark_Appcards(false));
        }
    }
    /**
     * Handle action bar item clicks here. The action bar will
     * automatically handle clicks on the Home/Up button, so long
     * as you specify a parent activity in AndroidManifest.xml.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id) {
            case R.id.action_shortcut:
                new AlertDialog.Builder(getContext())
                        .setTitle("")
                        .setMessage("Add  shortcut to homescreen?")
                        .setCancelable(false)
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((MainActivity)getActivity()).ShortcutIcon("App Cards", "app",
                                        R.drawable.ic_apps_brown_24dp);
                            }
                        }).show();
                return true;
            case R.id.action_feedback:
                ((MainActivity)getActivity()).InitiateSendEmail("Quartun-App Cards feedback");
                return true;
            case R.id.action_share:
                ((MainActivity)getActivity()).ShareApp();
                return true;
        }

        // Ids not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void InitializeFragmentData() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails immediately with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a scan on each resume once the service is bound; before binding,
        // onServiceConnected starts it instead.
        ScanAppUsage();

    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the bind in onCreate. The listener is cleared first, so a scan still running
        // reports to no destroyed fragment; a new fragment binds and registers again.
        if (mAppUsageService != null) {
            mAppUsageService.setOnActionListener(null);
        }
        getActivity().getApplication().unbindService(mAppServiceConnection);
        // A popup list still loading is dropped, so it does not fill a destroyed fragment.
        if (fillandShowPopUpAsync != null) {
            fillandShowPopUpAsync.cancel(false);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Formats an axis value in hours with thousands separators and one decimal. Example: 1234.56
     * becomes "1,234.6 h" and 1.5 becomes "1.5 h".
     */
    public class MyAxisValueFormatter implements YAxisValueFormatter {

        private DecimalFormat mFormat;

        public MyAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return mFormat.format(value) + " h";
        }
    }

    /**
     * Uses the same pattern as the axis formatter for values drawn on the bars, so both read as
     * hours with one decimal.
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0.0");
        }
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return  mFormat.format(value) + " h";
        }
    }

    /**
     * Links the bind in onCreate to the scan. On connect the fragment starts receiving scan
     * callbacks and asks for a scan right away.
     */
    private ServiceConnection mAppServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to AppUsageService.AppUsageServiceBinder to reach the service in
            // this process.
            mAppUsageService = ((AppUsageService.AppUsageServiceBinder) iBinder).getService();
            mAppUsageService.setOnActionListener(AppFragment.this);
            ScanAppUsage();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Removes the fragment as listener, then clears the service, so ScanAppUsage skips
            // scanning until a reconnect.
            mAppUsageService.setOnActionListener(null);
            mAppUsageService = null;
        }
    };

    /**
     * Loads the add dialog in three steps: onPreExecute shows the dialog with a spinner,
     * doInBackground reads the installed apps, and onPostExecute fills and reveals the list.
     */
    public class FillandShowPopupAsync extends AsyncTask<Void, Void, Boolean> {

        Dialog dialog;
        ProgressBar progress_appwatcherpopup;
        /**
         * Filled by doInBackground instead of apps, which the search box reads meanwhile on the UI
         * thread; onPostExecute hands it over there.
         */
        List<AppUsageListItem> loadedApps = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before loading. The list view stays hidden until onPostExecute
            // swaps the spinner for it.
            super.onPreExecute();
            // Created here on the UI thread; onPostExecute fills it once, and a list that is
            // already filled is kept.
            if (apps == null) {
                apps = new ArrayList<>();
            }
            dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.popup_list_appwatcher);
            progress_appwatcherpopup = (ProgressBar) dialog.findViewById(R.id.progress_appwatcherpopup);
            progress_appwatcherpopup.setVisibility(View.VISIBLE);
            appwatcherpopup_recyclerview = (RecyclerView) dialog.findViewById(R.id.appwatcherpopup_recyclerview);
            appwatcherpopup_recyclerview.setVisibility(View.GONE);
            appwatcherpopup_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
            appwatcherpopup_recyclerview.setAdapter(mAppWatchListAllAdapter);
            appwatcherpopup_recyclerview.setEmptyView(mEmptyView);
            appwatcherpopup_recyclerview.addItemDecoration(new DividerDecoration(getActivity()));
            SearchView searchview_appwatcherpopup = (SearchView) dialog.findViewById(R.id.searchview_appwatcherpopup);
            searchview_appwatcherpopup.setQueryHint("Search for apps...");
            searchview_appwatcherpopup.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    mAppWatchListAllAdapter.setItems(getActivity(), apps, AppWatcherAllListAdapter.SortBy.APP_NAME, query, null, FragView, appWatcherDBContext.GetPackages());
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    mAppWatchListAllAdapter.setItems(getActivity(), apps, AppWatcherAllListAdapter.SortBy.APP_NAME, newText, null, FragView, appWatcherDBContext.GetPackages());
                    return true;
                }
            });
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Apps are read only while the shared list is still empty. Once it is filled, later
            // dialogs skip straight to display.
            if (apps.size() == 0) {
                final PackageManager packageManager = getContext().getPackageManager();
                final List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                UsageStatsManager usageStatsManager = (UsageStatsManager) getContext().getSystemService(Context.USAGE_STATS_SERVICE);
                for (ApplicationInfo packageInfo : packages) {
                    try {
                        Boolean appActive = true;
                        // isAppInactive is called only on Android M and later; older versions
                        // count every app as active.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            appActive = !usageStatsManager.isAppInactive(packageInfo.packageName);
                        }
                        loadedApps.add(new AppUsageListItem(packageInfo.packageName,
                                packageManager.getApplicationLabel(packageInfo).toString(),
                                packageManager.getApplicationIcon(packageInfo.packageName),
                                -1,
                                0, true, appActive));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The result is always true and onPostExecute does not use it.
            return true;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread. A second task that loaded too adds nothing. The old items are
            // cleared before the loaded list is set.
            if (apps.size() == 0) {
                apps.addAll(loadedApps);
            }
            // Hides the spinner and shows the list before setting its items.
            progress_appwatcherpopup.setVisibility(View.GONE);
            appwatcherpopup_recyclerview.setVisibility(View.VISIBLE);
            mAppWatchListAllAdapter.trashItems();
            mAppWatchListAllAdapter.setItems(getContext(), apps, AppWatcherAllListAdapter.SortBy.APP_NAME, null, GetPopUp(), FragView, appWatcherDBContext.GetPackages());
            }
        }

}
