/*
 * Shows device memory use on an animated gauge, a pie chart and a list that splits running apps
 * from services, and offers a button that kills background apps. onCreate creates the list adapter
 * and binds AppMemoryUsageService. Once the service connects, this fragment becomes its listener
 * and the scan callbacks fill the list, chart and header. onCreateView wires the views, and
 * onResume starts two self-reposting Handler polls: the gauge every 3 s and a scan request every 2
 * s. onPause stops both polls and interrupts the gauge thread, and onDestroy unbinds the service.
 * MemoryCleanerAsync pauses polling while it kills apps, then shows the reclaimed amount, resumes
 * polling and rescans.
 */
package com.quatara.Quartun.Fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatara.Quartun.Gaugecircle;
import com.quatara.Quartun.HardwareStats;
import com.quatara.Quartun.MainActivity;
import com.quatara.Quartun.MemoryUsage.AppMemoryUsageService;
import com.quatara.Quartun.AppUsage.DividerDecoration;
import com.quatara.Quartun.MemoryUsage.MemoryListAdapter;
import com.quatara.Quartun.MemoryUsage.MemoryListItem;
import com.quatara.Quartun.AppUsage.RecyclerView;
import com.quatara.Quartun.NotificationBuilder;
import com.quatara.Quartun.R;
import com.quatara.Quartun.Utility;
import com.quatara.Quartun.animation.Easing;
import com.quatara.Quartun.batterystatsinfo;
import com.quatara.Quartun.charts.PieChart;
import com.quatara.Quartun.components.Legend;
import com.quatara.Quartun.data.Entry;
import com.quatara.Quartun.data.PieData;
import com.quatara.Quartun.data.PieDataSet;
import com.quatara.Quartun.formatter.PercentFormatter;
import com.quatara.Quartun.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the listener callbacks, only the three scan callbacks act; the clean and interrupt callbacks
 * are empty.
 */
public class MemoryFragment extends Fragment implements AppMemoryUsageService.OnActionListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    //Memory related fields
    ProgressBar memorycleaner_progress, memoryusage_progress;
    TextView textview_memoryusage, textview_memorypercentage, textview_memorydetails1, textview_memoryreclaimed, textview_memorydetails2; //Memory Data
    ImageButton memory_cleaner;   //Memory cleaner icon
    ImageView image_hamburger;
    View FragView;

    RecyclerView appmemusage_recyclerview;
    private LinearLayoutManager mLayoutManager;

    private Toolbar toolbar;


    ////APP MEMORY USAGE
    private AppMemoryUsageService mAppMemoryUsageService;
    private MemoryListAdapter mMemoryListAdapter;
    private TextView mEmptyView;
    private LinearLayout memlist_header;    //Application Type - Memory
    private TextView txtview_appmemusage;
    private String mSearchQuery = "";
    /**
     * Milliseconds between scan requests. ScanMemory drops a request while a scan or clean is
     * running.
     */
    int appMemoryUsage_pollinterval = 2000;
    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so the posted poll
     * tasks run on that thread.
     */
    Handler mAppMemoryUsageHandler = new Handler();

    //Chart
    PieChart piechart_memusage;
    /**
     * Legend labels in slice order. setData takes the first count of them, so a count above 2
     * indexes past the end of the array.
     */
    protected String[] mParties = new String[]{
            "Apps", "Services",
    };

    private Gaugecircle mem_gauge = null;
    /**
     * Milliseconds between gauge refreshes by mMemoryPollTask.
     */
    private int memory_pollinterval = 3000;
    private Handler mMemoryHandler = new Handler();
    /**
     * Animation step shared by the gauge thread and the UI runnables it posts. Each runnable reads
     * the field when it runs, not when it was posted, so a drawn step may show a later value.
     */
    int iMem = 0;
    /**
     * Assigned in InitializePieChart before its first setData call, which applies it to the slice
     * value text.
     */
    Typeface tf;


    private String mParam1;
    private String mParam2;


    private OnFragmentInteractionListener mListener;


    /**
     * Reposts itself after each run, so it forms a chain that only removeCallbacks in
     * StopMemoryMetering breaks.
     */
    private Runnable mAppMemoryUsagePollTask = new Runnable() {
        @Override
        public void run() {
            ScanMemory();
            mAppMemoryUsageHandler.postDelayed(mAppMemoryUsagePollTask, appMemoryUsage_pollinterval);
        }
    };

    /**
     * Receives the service bound in onCreate. The field is non-null only between these two
     * callbacks, and ScanMemory checks for null to cover the time before the connection.
     */
    private ServiceConnection mMemoryServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAppMemoryUsageService = ((AppMemoryUsageService.AppMemoryUsageServiceBinder) service).getService();
            mAppMemoryUsageService.setOnActionListener(MemoryFragment.this);
            // Starts the first scan as soon as the service connects, without waiting for the first
            // poll.
            ScanMemory();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the connection is lost unexpectedly. Clearing the field makes
            // ScanMemory skip every request until onServiceConnected runs again.
            mAppMemoryUsageService.setOnActionListener(null);
            mAppMemoryUsageService = null;
        }
    };
    /**
     * Reposts itself every memory_pollinterval ms until StopMemoryMetering removes it.
     */
    private Runnable mMemoryPollTask = new Runnable() {

        @Override
        public void run() {

            // Passing true refreshes the text, the notification and the gauge, which is set without
            // the animation. The gauge animation runs only for false.
            MemoryFragment.this.UpdateGuage(true);
            mMemoryHandler.postDelayed(mMemoryPollTask, memory_pollinterval);

        }
    };
    Thread BackgroundThread;

    public MemoryFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MemoryFragment.
     */
    public static MemoryFragment newInstance(String param1, String param2) {
        MemoryFragment fragment = new MemoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // onCreate reads these arguments back into mParam1 and mParam2.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs FragView to be set and the host to be an AppCompatActivity, since the cast fails
     * otherwise.
     */
    private void InitializeToolBar() {
        toolbar = (Toolbar) FragView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_hamburger);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looked up in the activity's layout on each click, not in the fragment's. A tap
                // closes an open drawer and opens a closed one.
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
     * Configures the chart and draws an equal two-slice split until the first scan completes.
     */
    private void InitializePieChart() {
        piechart_memusage = (PieChart) FragView.findViewById(R.id.piechart_memusage);

        piechart_memusage.setUsePercentValues(true);
        piechart_memusage.setDescription("");
        piechart_memusage.setExtraOffsets(5, 10, 5, 5);
        piechart_memusage.setDrawHoleEnabled(true);
        piechart_memusage.setHoleColor(ColorTemplate.getDeepOrangeRed());
        piechart_memusage.setHoleColor(ColorTemplate.getTomatoOrange());
        piechart_memusage.setNoDataTextDescription("NA");
        piechart_memusage.setDragDecelerationFrictionCoef(0.95f);


        // Must be assigned before setData below, which passes tf to the value text.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

        //   typeface of the text in the center of the pie chart
        piechart_memusage.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf"));

        piechart_memusage.setDrawHoleEnabled(true);
        piechart_memusage.setHoleColorTransparent(true);
        piechart_memusage.setTransparentCircleColor(Color.WHITE);
        piechart_memusage.setTransparentCircleAlpha(110);
        piechart_memusage.setHoleRadius(4f);
        piechart_memusage.setTransparentCircleRadius(7f);
        piechart_memusage.setRotationAngle(0);
        piechart_memusage.setRotationEnabled(false);
        piechart_memusage.setHighlightPerTapEnabled(false);


        ArrayList<Entry> yVals1 = new ArrayList<>();

        // 0.5 and 0.5 pass setData's check for a value above zero, so the chart draws before any
        // scan result arrives.
        yVals1.add(new Entry(0.5f, 0));
        yVals1.add(new Entry(0.5f, 1));
        setData(yVals1, 2);

        piechart_memusage.animateY(1400, Easing.EasingOption.EaseInOutQuad);


        Legend l = piechart_memusage.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

    }

    /**
     * Replaces the chart data only when at least one value is above 0. An all-zero list, or one of
     * NaNs (NaN > 0 is false), leaves the earlier data on screen.
     */
    private void setData(ArrayList<Entry> yVals1, int count) {

        boolean emptyDataSet = true;
        for (int i = 0; i < yVals1.size(); i++) {
            if (yVals1.get(i).getVal() > 0.0) {
                emptyDataSet = false;
                break;
            }
        }
        if (!emptyDataSet) {


            ArrayList<String> xVals = new ArrayList<String>();

            for (int i = 0; i < count; i++)
                xVals.add(mParties[i]);

            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setSliceSpace(2f);
            dataSet.setSelectionShift(5f);


            // One fixed color per slice, taken from COLORFUL_COLORS indices 2 and 3 in the order
            // apps, services.
            ArrayList<Integer> colors = new ArrayList<Integer>();
            colors.add(ColorTemplate.COLORFUL_COLORS[2]);
            colors.add(ColorTemplate.COLORFUL_COLORS[3]);
            dataSet.setColors(colors);


            PieData data = new PieData(xVals, dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(0f);
            data.setValueTextColor(Color.GRAY);
            data.setValueTypeface(tf);
            piechart_memusage.setData(data);

            // undo all highlights
            piechart_memusage.highlightValues(null);

            piechart_memusage.invalidate();
        }
    }

    /**
     * Attaches the adapter created in onCreate, so onCreate must have run before this. Needs
     * FragView to be set.
     */
    private void InitializeAppMemoryUsageData() {
        InitializePieChart();
        memlist_header = (LinearLayout) FragView.findViewById(R.id.memlist_header);
        txtview_appmemusage = (TextView) FragView.findViewById(R.id.txtview_appmemusage);    //Application Type - Memory
        memoryusage_progress = (ProgressBar) FragView.findViewById(R.id.memoryusage_progress);
        mEmptyView = (TextView) FragView.findViewById(R.id.empty_view);

        mLayoutManager = new LinearLayoutManager(getActivity());
        appmemusage_recyclerview = (RecyclerView) FragView.findViewById(R.id.appmemusage_recyclerview);
        appmemusage_recyclerview.setLayoutManager(mLayoutManager);
        appmemusage_recyclerview.setAdapter(mMemoryListAdapter);
        appmemusage_recyclerview.setEmptyView(mEmptyView);
        appmemusage_recyclerview.addItemDecoration(new com.quatara.Quartun.AppUsage.DividerDecoration(getActivity()));
    }

    /**
     * Requests a scan only when the service is bound and neither scanning nor cleaning. Otherwise
     * the request is dropped, not queued, and the next poll tries again.
     */
    private void ScanMemory() {
        if (mAppMemoryUsageService != null && !mAppMemoryUsageService.isCleaning() && !mAppMemoryUsageService.isScanning())
            mAppMemoryUsageService.scanCache();
    }

    /**
     * Both branches assign CACHE_SIZE, so every call returns CACHE_SIZE.
     */
    private MemoryListAdapter.SortBy getSortBy() {
        MemoryListAdapter.SortBy sortBy;
        try {
            sortBy = MemoryListAdapter.SortBy.CACHE_SIZE;
        } catch (ClassCastException e) {
            sortBy = MemoryListAdapter.SortBy.CACHE_SIZE;
        }
        return sortBy;
    }


    @Override
    public void onScanStarted(Context context) {
        // Only while the list is still empty, as on the first scan, are the list and header
        // swapped for the progress bar. Later scans keep the current list visible.
        if (mMemoryListAdapter.getItemCount() == 0) {
            appmemusage_recyclerview.setVisibility(View.GONE);
            memlist_header.setVisibility(View.GONE);
            memoryusage_progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScanProgressUpdated(Context context, int current, int max, int cacheScanned, MemoryListItem memoryListItem) {

        // Row updates apply only once the list has items. During the first scan they are ignored,
        // and the full list arrives in onScanCompleted.
        if (mMemoryListAdapter.getItemCount() > 0) {
            mMemoryListAdapter.UpdateItem(memoryListItem);
        }
    }

    @Override
    public void onScanCompleted(Context context, List<MemoryListItem> apps, int appCount, int serviceCount) {
        // Fills the list only while it is empty. After that, a completed scan changes only the
        // chart and header text, and rows change through onScanProgressUpdated.
        if (mMemoryListAdapter.getItemCount() == 0) {
            appmemusage_recyclerview.setVisibility(View.VISIBLE);
            memlist_header.setVisibility(View.VISIBLE);
            memoryusage_progress.setVisibility(View.GONE);
            mMemoryListAdapter.setItems(getActivity(), apps, getSortBy(), mSearchQuery);
        }

        ArrayList<Entry> yVals1 = new ArrayList<>();
        // Each slice is a fraction of the total count: 30 apps and 10 services give 0.75 and 0.25.
        // With both counts at 0, 0/0f is NaN, so setData leaves the chart unchanged.
        yVals1.add(new Entry(appCount * 1.0F / (appCount + serviceCount), 0));
        yVals1.add(new Entry(serviceCount * 1.0F / (appCount + serviceCount), 1));


        setData(yVals1, 2);

        txtview_appmemusage.setText(Utility.FormatAppUsageHeaderText(appCount, serviceCount));
    }

    //not implemented methods

    @Override
    public void onCleanStarted(Context context) {
    }

    @Override
    public void onCleanProgressUpdated(Context context, String cleaningPackageName, String cacheSize) {
    }

    @Override
    public void onCleanCompleted(Context context, boolean hasCleanedSystemCache) {
    }

    @Override
    public void onInterrupted(Context context) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only asks the VM to collect garbage; the VM may ignore the request.
        System.gc();

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        // Created before the service is bound and before onCreateView, so the scan callbacks and
        // the list setup both find an adapter.
        mMemoryListAdapter = new MemoryListAdapter();
        // Bound through the Application context, and onDestroy unbinds through the same context.
        // BIND_AUTO_CREATE creates the service if it is not running.
        getActivity().getApplication().bindService(new Intent(getActivity(), AppMemoryUsageService.class),
                mMemoryServiceConnection, Context.BIND_AUTO_CREATE);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragView = inflater.inflate(R.layout.memorycards_home, container, false);
        FragView = fragView;

        // InitializeFragmentData must run first: it ends with UpdateGuage(false), which writes to
        // the text views it looks up.
        InitializeFragmentData();
        InitializeAppMemoryUsageData();
        InitializeToolBar();

        //Side Nav Bar Changes
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

            NavigationView navigationView = (NavigationView) getActivity().findViewById(R.id.nav_view);
            LinearLayout layout_nav_header = (LinearLayout) navigationView.getHeaderView(0).findViewById(R.id.layout_nav_header);
            // A missing header returns early, which also skips checking the drawer item and
            // setting its colors.
            if (layout_nav_header == null) return fragView;

            layout_nav_header.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.side_nav_bar_memory));
            navigationView.setCheckedItem(R.id.nav_memory);

            // ColorStateList takes the first state set that matches. The empty set matches every
            // state, so it must stay last: checked and selected items get the memory color, all
            // others gray.
            int[][] state = new int[][]{
                    new int[]{android.R.attr.state_checked}, // enabled
                    new int[]{android.R.attr.state_selected}, // enabled
                    new int[]{}  // default
            };

            int[] color = new int[]{
                    ColorTemplate.getColorPrimaryDark_Memorycards(false),
                    ColorTemplate.getColorPrimaryDark_Memorycards(false),
                    Color.GRAY
            };

            navigationView.setItemTextColor(new ColorStateList(state, color));
            navigationView.setItemIconTintList(new ColorStateList(state, color));

        }


        return fragView;
    }



    /**
     * Forwards to the host, and does nothing after onDetach has cleared mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // On API 21 and later, setStatusBarColor takes effect only with FLAG_TRANSLUCENT_STATUS
        // cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence the order below.
        Window window = getActivity().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


            // finally change the color
            window.setStatusBarColor(ColorTemplate.getColorPrimaryDark_Memorycards(true));

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled action casts the host to MainActivity, so these items need that host.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_feedback:
                ((MainActivity) getActivity()).InitiateSendEmail("Quartun-Memory Cards feedback");
                return true;
            case R.id.action_share:
                ((MainActivity) getActivity()).ShareApp();
                return true;
            case R.id.action_shortcut:

                // The shortcut is created only after "Yes". Because the dialog can't be cancelled,
                // back and outside taps don't dismiss it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("")
                        .setMessage("Add  shortcut to homescreen?")
                        .setCancelable(false)
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                })
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ((MainActivity) getActivity()).ShortcutIcon("Memory Cards", "memory", R.drawable.ic_ram_green_24dp);
                                    }
                                }).show();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Refuses to attach to a host without the interface, so mListener is never left unset
        // while attached.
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
    public void onPause() {
        super.onPause();
        // Stops both polls and interrupts the gauge thread, so nothing keeps updating while the
        // screen is hidden.
        StopMemoryMetering();
        if (BackgroundThread != null) {
            BackgroundThread.interrupt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts both polls. The first gauge refresh comes one full interval later, after the
        // value drawn in onCreateView.
        StartMemoryMetering();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the binding in onCreate. Unbinding calls no onServiceDisconnected, so the
        // listener is detached here.
        if (mAppMemoryUsageService != null) {
            mAppMemoryUsageService.setOnActionListener(null);
        }
        // Every onCreate binding is matched here by an unbind of the same connection.
        getActivity().getApplication().unbindService(mMemoryServiceConnection);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Needs FragView to be set. It finishes by starting the gauge animation from 0.
     */
    private void InitializeFragmentData() {
        memory_cleaner = (ImageButton) FragView.findViewById(R.id.memory_cleaner);
        memorycleaner_progress = (ProgressBar) FragView.findViewById(R.id.memorycleaner_progress);

        textview_memoryusage = (TextView) FragView.findViewById(R.id.textview_memoryusage);
        textview_memorypercentage = (TextView) FragView.findViewById(R.id.textview_memorypercentage);
        textview_memorydetails1 = (TextView) FragView.findViewById(R.id.textview_memorydetails1);
        textview_memoryreclaimed = (TextView) FragView.findViewById(R.id.textview_memoryreclaimed);

        memory_cleaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hiding the button blocks repeated cleans until onPostExecute shows it again.
                memory_cleaner.setVisibility(View.GONE);
                memorycleaner_progress.setVisibility(View.VISIBLE);
                new MemoryCleanerAsync().execute();

            }
        });
        UpdateGuage(false);
    }

    /**
     * Removes the pending posts of both tasks first, so a call never starts a second chain.
     * StopMemoryMetering removes every pending post of both tasks.
     */
    private void StartMemoryMetering() {
        StopMemoryMetering();
        mMemoryHandler.postDelayed(mMemoryPollTask, memory_pollinterval);
        mAppMemoryUsageHandler.postDelayed(mAppMemoryUsagePollTask, appMemoryUsage_pollinterval);
    }

    /**
     * Removing a task that has no pending post does nothing, so onPause and StartMemoryMetering
     * can call this at any time.
     */
    private void StopMemoryMetering() {
        mMemoryHandler.removeCallbacks(mMemoryPollTask);
        mAppMemoryUsageHandler.removeCallbacks(mAppMemoryUsagePollTask);
    }

    /**
     * Updates the data on guage
     *
     * @param refreshMemory Indicate if the call is from Main or auto memory updater
     */
    private void UpdateGuage(final Boolean refreshMemory) {

        mem_gauge = (Gaugecircle) FragView.findViewById(R.id.mem_gauge);

        // Memory
        double perct_mem = HardwareStats.PerctMemory(getActivity().getApplicationContext());

        double multiplier_memgauge = perct_mem;
        textview_memoryusage.setText(Utility.FormatMemoryValue("MB"));
        textview_memorypercentage.setText(Integer.toString((int) (100 * perct_mem)) + "%");
        textview_memorydetails1.setText(Utility.FormatMemoryDetails1Value("MB"));

        NotificationBuilder notification = new NotificationBuilder(getContext(), new batterystatsinfo(getContext(), null),null);
        notification.ShowStickyNotification();

        // With refreshMemory true this thread only sets the gauge to the current usage. The thread
        // of an earlier call is stopped, so onPause interrupts the only one that runs.
        if (BackgroundThread != null) {
            BackgroundThread.interrupt();
        }
        // Each call starts a new thread; the reference lets the next call and onPause interrupt
        // it.
        BackgroundThread = new Thread() {
            @Override
            public void run() {
                if (refreshMemory == false) {
                    // animate the gauge up to the current memory usage
                    for (iMem = 0; iMem < 100; iMem++) {
                        try {
                            // Once interrupted, the remaining iterations neither post nor sleep,
                            // so the loop ends at once.
                            if (Thread.currentThread().isInterrupted()) {

                            } else {
                                // After detach, getActivity() returns null. The resulting
                                // exception is swallowed by the generic catch, so that step is
                                // skipped.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        mem_gauge.setValue(Math.round((float) (0 + (iMem * multiplier_memgauge))));
                                    }
                                });
                                Thread.sleep(20);

                            }
                        } catch (InterruptedException e) {
                            // Keeps the flag that sleep cleared, so the loop posts no more steps.
                            Thread.currentThread().interrupt();
                        } catch (Exception e) {
                        }
                    }
                }
                    // Sets the exact value after a refresh or a finished animation, not after an
                    // interrupt.
                    if (!Thread.currentThread().isInterrupted()) {

                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Sets the exact value round(100 × fraction), e.g. 43 for
                                    // 0.427.
                                    mem_gauge.setValue(Math.round((float) (0 + (100 * multiplier_memgauge))));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


            }
        };
        BackgroundThread.start();
    }

    /**
     * Polling stops for the clean and restarts after it finishes, or when the screen is shown again.
     */
    public class MemoryCleanerAsync extends AsyncTask<Void, Void, Boolean> {
        /**
         * Free memory, computed as total minus consumed from the static HardwareStats.MemorySize
         * fields, read before and after the clean.
         */
        long preMem = 0;
        long postMem = 0;

        @Override
        protected void onPreExecute() {
            // Pauses both polls so that no gauge refresh or scan runs while apps are being killed.
            StopMemoryMetering();
            preMem = HardwareStats.MemorySize.total - HardwareStats.MemorySize.Consumed;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                // Any exception is printed and the task still returns true. onPostExecute ignores
                // the result.
                Utility.KillBackgroundApps(getActivity().getApplicationContext(), false);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The screen may be gone by now (left through the drawer or rotated): nothing to show.
            if (!isAdded()) return;
            // Runs before postMem is read from HardwareStats.MemorySize.
            UpdateGuage(true);
            postMem = HardwareStats.MemorySize.total - HardwareStats.MemorySize.Consumed;
            long memoryReclaimed = 0;
            // Only a positive preMem − postMem is shown, otherwise 0: 900 and 750 give 150, while
            // 700 and 750 give 0.
            if ((preMem - postMem) > 0) {
                memoryReclaimed = (preMem - postMem);
            }

            textview_memoryreclaimed.setText(Utility.FormatMemoryValueHelper("Reclaimed", memoryReclaimed, "MB"));
            memory_cleaner.setVisibility(View.VISIBLE);
            memorycleaner_progress.setVisibility(View.GONE);
            // Polls run only while the screen is shown; onResume starts them otherwise.
            if (isResumed()) {
                StartMemoryMetering();
            }
            // The rescan that follows starts only if the service is bound and idle.
            mMemoryListAdapter.trashItems();
            ScanMemory();
        }


    }

    /**
     * Calls UpdateGuage(false) from doInBackground, off the main thread, and always returns true.
     */
    public class StaticCardsRefreshAsync extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            //Memory Data
            UpdateGuage(false);

            return true;
        }
    }
}
