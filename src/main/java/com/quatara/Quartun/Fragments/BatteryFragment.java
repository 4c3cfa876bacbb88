/*
 * Shows a battery dashboard: live readings (percentage, voltage, temperature, current, health,
 * charger type), a three-stage charging card, a low-battery warning, cycle count with a
 * charger-share pie, charge and discharge averages, a two-level calibration flow and a pager of
 * history graphs. onCreateView only inflates the layout and sets the toolbar. Each onResume binds
 * the card views through InitializeFragmentData and starts the work. onPause removes the handler
 * tasks, interrupts the worker threads and cancels the stats AsyncTask. Worker threads only read
 * values and then touch views through runOnUiThread or a Handler; fields such as batinfo, and
 * static fields shared by the graph pages, carry state between calls.
 */
package com.quatara.Quartun.Fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.quatara.Quartun.BatteryCycleStats;
import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.CurrentReaderFactory;
import com.quatara.Quartun.CustomUnplugToast;
import com.quatara.Quartun.CustomViews.VerticalTextView;
import com.quatara.Quartun.DBOperations;
import com.quatara.Quartun.DualCircle.CircleProgress;
import com.quatara.Quartun.DualCircle.CircleProgressDrawable;
import com.quatara.Quartun.Enum.ChargerType;
import com.quatara.Quartun.EnumClass;
import com.quatara.Quartun.Gaugecircle;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.quatara.Quartun.GraphView.series.LineGraphSeries;
import com.quatara.Quartun.MainActivity;
import com.quatara.Quartun.NotificationBuilderBatteryCaliberation;
import com.quatara.Quartun.R;
import com.quatara.Quartun.Utility;
import com.quatara.Quartun.animation.Easing;
import com.quatara.Quartun.batterystatsinfo;
import com.quatara.Quartun.charts.HorizontalBarChart;
import com.quatara.Quartun.charts.LineChart;
import com.quatara.Quartun.charts.PieChart;
import com.quatara.Quartun.components.Legend;
import com.quatara.Quartun.components.XAxis;
import com.quatara.Quartun.components.YAxis;
import com.quatara.Quartun.data.BarData;
import com.quatara.Quartun.data.Entry;
import com.quatara.Quartun.data.LineData;
import com.quatara.Quartun.data.LineDataSet;
import com.quatara.Quartun.data.PieData;
import com.quatara.Quartun.data.PieDataSet;
import com.quatara.Quartun.formatter.LargeValueFormatter;
import com.quatara.Quartun.formatter.PercentFormatter;
import com.quatara.Quartun.highlight.Highlight;
import com.quatara.Quartun.interfaces.datasets.ILineDataSet;
import com.quatara.Quartun.listener.OnChartValueSelectedListener;
import com.quatara.Quartun.pageviewindicators.LinePageIndicator;
import com.quatara.Quartun.utils.BatteryStatusUpdateHelper;
import com.quatara.Quartun.utils.ColorTemplate;
import com.quatara.Quartun.utils.PermissionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * {@link Fragment} subclass.
 * Use the {@link BatteryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BatteryFragment extends Fragment implements OnChartValueSelectedListener {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Root view inflated in onCreateView; every findViewById in this class goes through it, so no
     * view method can run before onCreateView.
     */
    View FragView;
    /**
     * Each of these three thread fields is replaced by the latest call that starts a thread of
     * that kind, so onPause interrupts only the most recent one of each.
     */
    Thread CurrentFlowThread;
    Thread UpdateUIThread;
    Thread BatteryCalibThread;

    ImageView image_hamburger;
    /**
     * Battery snapshot read by every Set* method, the icon and the charging card; created in
     * InitializeFragmentData and replaced by UpdateUIwithChargerType.
     */
    private batterystatsinfo batinfo;
    /**
     * File that the calibration worker checks at step 33 and deletes at step 55.
     */
    File battStatsinfo = null;

    /**
     * Regular typeface loaded in InitializePieChart and later used by setData and SetChargeStats,
     * so the pie chart must be set up before either of them runs.
     */
    private Typeface tf;

    //UI Variables
    private Toolbar toolbar;
    private ImageView battery_mainicon;
    private ImageView battlow_warning;
    private Gaugecircle gauge_battcyclecounter;
    private TextView textview_battcycles;
    private TextView textview_fullchargecapacity;
    private PieChart mChart;
    private RelativeLayout cardsviewBatterychrg;
    CircleProgress imageview_charging_quick;
    CircleProgress imageview_charging_full;
    CircleProgress imageview_charging_trickle;
    ProgressBar progress_charging_quick;
    ProgressBar progress_charging_full;
    ProgressBar progress_charging_trickle;
    ImageView imageview_charging_line_quickfull;
    ImageView imageview_charging_line_fulltrickle;
    TextView textview_charging_quick;
    TextView textview_charging_full;
    TextView textview_charging_trickle;
    private HorizontalBarChart horizontalchart_battdischarge;
    private ImageView dischargerate_total_drawable;
    private ImageView dischargerate_active_drawable;
    private ImageView dischargerate_inactive_drawable;

    //Progress Bar
    private int mProgressStatus = 0;
    /**
     * Carries calibration progress from the worker thread to progressBar_battcaliberation_level1;
     * a no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler();
    /**
     * Delay between calibration state checks, in milliseconds (30 s).
     */
    private int battcaliberation_pollinterval = 30000;

    //Poll Variables
    private int battcurrent_pollinterval = 2000;
    /**
     * mBattCurrentPollTask reruns SetCurrentNow through this handler every
     * battcurrent_pollinterval ms, that is every 2 s.
     */
    private Handler mBattCurrentHandler = new Handler();
    private Handler mBattCaliberationHandler = new Handler();
    private Handler mBattGraphHandler = new Handler();
    /**
     * The graph refresh task reposts itself every 60 000 ms, once a minute.
     */
    private int battgraph_pollinterval = 60000;
    int i = 0;

    ImageView imageView_batterycalibration;
    private TextView textView_batteryCalibrationProgress;
    private TextView textView_batteryCalibrationLastDate;
    private ProgressBar progressBar_battcaliberation_level1;
    private ProgressBar progressBar_battcaliberation_level2;

    //Charging State Progress Bars
    private CircleProgressDrawable activeDicshargeDrawable;
    private CircleProgressDrawable inactiveDicshargeDrawable;

    /**
     * Ring drawables for total, active and idle discharge, built in InitializeDischargeStats and
     * labelled by SetChargeStats; dicshargeDrawable is also the target of every prepare*Animation.
     */
    private CircleProgressDrawable dicshargeDrawable;
    /**
     * Pie slice labels; setData takes the first count entries in this order, which must match its
     * wall, USB, wireless colour order.
     */
    protected String[] mParties = new String[]{
            "Wall Charging", "USB Charging", "Wireless Charging"
    };

    /**
     * Frame animation of the low-battery warning image; SetLowBattWarning starts and stops it.
     */
    private AnimationDrawable frameAnimation;

    ActionBarDrawerToggle mDrawerToggle;

    DBOperations dbOperationsGlobal;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Stats task started once per onResume; it is cancelled in onPause, onStop, onDestroyView and
     * onDestroy.
     */
    BatteryChrgDisrchgStatsGeneratorAsync batteryChrgDisrchgStatsGeneratorAsync;

    public BatteryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BatteryFragment.
     */
    public static BatteryFragment newInstance(String param1, String param2) {
        BatteryFragment fragment = new BatteryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor; both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Needed so that this fragment receives onCreateOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        FragView = inflater.inflate(R.layout.batterycards_home, container, false);

        // The toolbar is set up here once per view, while all card views are bound later, in
        // onResume.
        InitializeToolBar();
        //Highlight the battery entry in the drawer
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN){
            // The header tint uses View.setBackground, which exists from API 16 (Jelly Bean),
            // hence the version guard around this block.
            NavigationView navigationView = (NavigationView) getActivity().findViewById(R.id.nav_view);
            LinearLayout layout_nav_header = (LinearLayout) navigationView.getHeaderView(0).findViewById(R.id.layout_nav_header);
            // If the header has no such layout, the drawer keeps its colours and its checked item.
            if(layout_nav_header != null){
                layout_nav_header.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.side_nav_bar_battery));
                navigationView.setCheckedItem(R.id.nav_battery);
                //Drawer item states
                int[][] state = new int[][] {
                        new int[] { android.R.attr.state_checked}, // checked
                        new int[] { android.R.attr.state_selected}, // selected
                        new int[] { }  // default
                };
                //Fill Color
                int[] color = new int[] {
                        ColorTemplate.getColorPrimary_Batterycards(false),
                        ColorTemplate.getColorPrimary_Batterycards(false),
                        Color.GRAY
                };

                //Set Drawer Colors
                ColorStateList textColorTint = new ColorStateList(state, color);
                // States are matched in order, so the empty default set must stay last or it would
                // match every item; checked and selected items take the battery primary colour,
                // all others gray.
                navigationView.setItemTextColor(textColorTint);
                navigationView.setItemIconTintList(textColorTint);
            }


        }


        return FragView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Window window = getActivity().getWindow();
        // setStatusBarColor exists from API 21, so older devices keep their own status bar; the
        // flag is needed for the window to draw the bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ColorTemplate.getColorPrimaryDark_Batterycards(true));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; other ids go to super so the host or other fragments can
        // handle them.
        switch (item.getItemId())
        {
            // These calls cast the host to MainActivity, so this fragment works only inside that
            // activity.
            case (R.id.action_feedback):
                ((MainActivity)getActivity()).InitiateSendEmail("Quartun-Battery Cards feedback");
                break;
            case (R.id.action_share):
                ((MainActivity)getActivity()).ShareApp();
                break;
            // The shortcut is created only on Yes; No just closes the dialog.
            case (R.id.action_shortcut):
                new AlertDialog.Builder(getContext()).setTitle("").setMessage("Add  shortcut to homescreen?")
                        .setCancelable(false).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ((MainActivity)getActivity()).ShortcutIcon("Battery Cards", "battery", R.drawable.ic_battery_blue_24dp);
                            }
                        }).show();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Binds every card view and starts all live work, and runs on each onResume, so views are
     * rebound and tasks restarted after every pause. Order matters: the calibration views come
     * before CaliberationOnLoad; the pie chart, which loads tf, and both stats sections come
     * before the AsyncTask whose onPreExecute calls SetChargeStats; and batinfo exists before
     * UpdateUI, DisplayChargerType and GetBattCurrentAvg.
     */
    private void InitializeFragmentData() {

        battlow_warning = (ImageView) FragView.findViewById(R.id.battlow_warning);
        // The cast requires the layout to give battlow_warning an animation-list drawable.
        frameAnimation = (AnimationDrawable) battlow_warning.getDrawable();

        imageview_charging_quick = (CircleProgress) FragView.findViewById((R.id.imageview_charging_quick));
        imageview_charging_full = (CircleProgress) FragView.findViewById((R.id.imageview_charging_full));
        imageview_charging_trickle = (CircleProgress) FragView.findViewById((R.id.imageview_charging_trickle));
        progress_charging_quick = (ProgressBar) FragView.findViewById((R.id.progress_charging_quick));
        progress_charging_full = (ProgressBar) FragView.findViewById((R.id.progress_charging_full));
        progress_charging_trickle = (ProgressBar) FragView.findViewById((R.id.progress_charging_trickle));
        imageview_charging_line_quickfull = (ImageView) FragView.findViewById((R.id.imageview_charging_line_quickfull));
        imageview_charging_line_fulltrickle = (ImageView) FragView.findViewById((R.id.imageview_charging_line_fulltrickle));
        textview_charging_quick = (TextView) FragView.findViewById((R.id.textview_charging_quick));
        textview_charging_full = (TextView) FragView.findViewById((R.id.textview_charging_full));
        textview_charging_trickle = (TextView) FragView.findViewById((R.id.textview_charging_trickle));

        textView_batteryCalibrationProgress = (TextView) FragView.findViewById(R.id.textView_batteryCalibrationProgress);
        textView_batteryCalibrationLastDate = (TextView) FragView.findViewById(R.id.textView_batteryCalibrationLastDate);
        progressBar_battcaliberation_level1 = (ProgressBar) FragView.findViewById(R.id.progressBar_battcaliberation_level1);
        progressBar_battcaliberation_level2 = (ProgressBar) FragView.findViewById(R.id.progressBar_battcaliberation_level2);
        imageView_batterycalibration = (ImageView) FragView.findViewById(R.id.imageView_batterycalibration);
        // Calibration starts from this toggle; onToggleClicked checks the storage permission
        // first.
        ToggleButton toggle = (ToggleButton) FragView.findViewById(R.id.toggleButton);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToggleClicked(v);
            }
        });

        // Restores the calibration card from the stored dates and may restart its 30 s poll.
        CaliberationOnLoad();

        ///Graph Stats

        InitializeGraphsFragment();


        ///Cycle Counter
        InitializePieChart();
        InitializeCycleCOunter();

        //Charge Stats
        InititalizeChargeStats();


        //Discharge Stats
        InitializeDischargeStats();


        //Charge Stats
        cardsviewBatterychrg = (RelativeLayout) FragView.findViewById(R.id.cardsview_batterychrgr);

        // Created after the view setup above but before the first call that reads battery values.
        batinfo = new batterystatsinfo(getActivity().getApplicationContext(), null);

        // UpdateUI only posts its work to the UI thread, so its Set* calls run after this method
        // returns.
        UpdateUI();

        //In case if charging is there where onchargechangedreceiver was not invoked
        DisplayChargerType(null);
        //Take one reading already available
        batinfo.GetBattCurrentAvg();

        GetCurrentFlow();

        UpdateCycleCounter();

        // The first current poll runs after 2 s, and the chain keeps going until onPause removes
        // it.
        StartCurrentMetering();
        //Start Asynctask to do the work of pulling data from db
         batteryChrgDisrchgStatsGeneratorAsync =   new BatteryChrgDisrchgStatsGeneratorAsync();
         // A new task is built each time because an AsyncTask can be executed only once.
         batteryChrgDisrchgStatsGeneratorAsync.execute();
    }

    private void InitializeGraphsFragment() {
        // The child fragment manager ties the graph pages to this fragment rather than to the
        // activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) FragView.findViewById(R.id.battstats_container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        LinePageIndicator viewPageIndicator = (LinePageIndicator) FragView.findViewById(R.id.battstatsgraphs_viewpageindicator);

        // The indicator follows mViewPager's page changes.
        viewPageIndicator.setViewPager(mViewPager);

    }


    /**
     * Forwards to the host only while attached; mListener is null before onAttach and after
     * onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once when the host does not implement OnFragmentInteractionListener.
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
        // The three handler chains are removed first; Runnables that threads have already posted
        // to the UI thread still run.
        StopCurrentMetering();
        StopBattGraphsRefreshPolTask();
        StopBattCaliberationMetering();
        //Interrupt Threads
        if (CurrentFlowThread != null)
        {
            // interrupt only sets a flag; each worker checks isInterrupted at its own points.
            CurrentFlowThread.interrupt();
        }
        if(BatteryCalibThread != null)
        {
            BatteryCalibThread.interrupt();
        }
        if(UpdateUIThread != null)
        {
            UpdateUIThread.interrupt();
        }

        // cancel(true) also interrupts doInBackground and makes AsyncTask call onCancelled instead
        // of onPostExecute.
        if(batteryChrgDisrchgStatsGeneratorAsync != null && !batteryChrgDisrchgStatsGeneratorAsync.isCancelled())
        {
            batteryChrgDisrchgStatsGeneratorAsync.cancel(true);
        }
    }

    /**
     * Drops the view and helper references so they can be collected; InitializeFragmentData must
     * run again before any method that touches them.
     */
    private void DisposeFragmentData() {

      battlow_warning = null;
         frameAnimation = null;
       imageview_charging_quick = null;
       imageview_charging_full = null;
   imageview_charging_trickle = null;
     progress_charging_quick = null;
         progress_charging_full = null;
         progress_charging_trickle = null;
         imageview_charging_line_quickfull = null;
     imageview_charging_line_fulltrickle = null;
       textview_charging_quick = null;
     textview_charging_full = null;
      textview_charging_trickle = null;
     textView_batteryCalibrationProgress = null;
      textView_batteryCalibrationLastDate = null;
       progressBar_battcaliberation_level1 = null;
        progressBar_battcaliberation_level2 = null;


        mSectionsPagerAdapter = null;
        mViewPager = null;

     mChart = null;

     textview_battcycles = null;
      textview_fullchargecapacity = null;
         gauge_battcyclecounter = null;
    horizontalchart_battdischarge = null;

        dischargerate_total_drawable = null;
        dischargerate_active_drawable = null;
        dischargerate_inactive_drawable = null;
            dicshargeDrawable = null;
        dischargerate_total_drawable = null;
        activeDicshargeDrawable = null;


         cardsviewBatterychrg = null;

        batinfo = null;

        batteryChrgDisrchgStatsGeneratorAsync = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the views and restarts every poll and task that onPause stopped.
        InitializeFragmentData();
        if(mSectionsPagerAdapter != null) {
            // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild all
            // three graph pages, so each page reloads its data.
            mSectionsPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Same guard as in onPause; the isCancelled check skips a task that is already cancelled.
        if(batteryChrgDisrchgStatsGeneratorAsync != null && !batteryChrgDisrchgStatsGeneratorAsync.isCancelled())
        {
            batteryChrgDisrchgStatsGeneratorAsync.cancel(true);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(batteryChrgDisrchgStatsGeneratorAsync != null && !batteryChrgDisrchgStatsGeneratorAsync.isCancelled())
        {
            batteryChrgDisrchgStatsGeneratorAsync.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(batteryChrgDisrchgStatsGeneratorAsync != null && !batteryChrgDisrchgStatsGeneratorAsync.isCancelled())
        {
            batteryChrgDisrchgStatsGeneratorAsync.cancel(true);
        }
    }

    /**
     * Reads the battery capacity through reflection on the hidden PowerProfile class. Returns
     * getAveragePower("battery.capacity") truncated to int, for example 3000.0 → 3000, or -1 when
     * a reflective step throws before the assignment.
     */
    public int GetBattCapacitymah() {
        Object mPowerProfile_ = null;
        Object mPowerProfile_1 = null;

        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            // Two separate PowerProfile instances are built; if construction fails both stay null,
            // the invokes below throw and the result stays -1.
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(getContext());
            mPowerProfile_1 = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // (reflection) Get battery capacity
        double batteryCapacity = 0;
        int cAh_ = -1;
        double cAh = -1;
        try {
            batteryCapacity = (Double)Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(mPowerProfile_, "battery.capacity");

            cAh = (Double)Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile_1);
            // cAh_ is assigned only after both invokes succeed, so a failure of getBatteryCapacity
            // also yields -1.
            cAh_ = (int)batteryCapacity;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cAh_;
    }

    public void InitializeBatteryIcon()
    {
        battery_mainicon = (ImageView) FragView.findViewById(R.id.battery_mainicon);
        // Rounds the float percentage, for example 33.4 → 33, then picks the icon and refreshes
        // the low-battery warning with the same value.
        int percentage = Math.round(batinfo.GetBattPercentage());
        battery_mainicon.setImageDrawable(ContextCompat.getDrawable(getContext(),
                GetBattMainIcon(percentage)));
        SetLowBattWarning(percentage,batinfo.ISCharging());
    }

    /**
     * Returns the drawable for the first threshold the percentage meets: 0 alone gives icon 00, 33
     * falls under ≤34 and gives icon 32, and anything above 97 gives icon 100. The bands are
     * uneven, and the chain depends on ascending order.
     */
    private int GetBattMainIcon(int percentage) {
        return  percentage==0?R.drawable.batt_icon_00:
                percentage<=5? R.drawable.batt_icon_05:
                percentage <=12? R.drawable.batt_icon_10:
                percentage <=17? R.drawable.batt_icon_15:
                percentage <=24? R.drawable.batt_icon_20:
                percentage <=29? R.drawable.batt_icon_25:
                percentage <=31? R.drawable.batt_icon_30:
                percentage <=34? R.drawable.batt_icon_32:
                percentage <=39? R.drawable.batt_icon_35:
                percentage <=44? R.drawable.batt_icon_40:
                percentage <=47? R.drawable.batt_icon_45:
                percentage <=49? R.drawable.batt_icon_48:
                percentage <=52? R.drawable.batt_icon_50:
                percentage <=54? R.drawable.batt_icon_53:
                percentage <=59? R.drawable.batt_icon_55:
                percentage <=64? R.drawable.batt_icon_60:
                percentage <=69? R.drawable.batt_icon_65:
                percentage <=73? R.drawable.batt_icon_70:
                percentage <=77? R.drawable.batt_icon_75:
                percentage <=81? R.drawable.batt_icon_80:
                percentage <=85? R.drawable.batt_icon_85:
                percentage <=92? R.drawable.batt_icon_90:
                percentage <=97? R.drawable.batt_icon_95:
                R.drawable.batt_icon_100;
    }

    /**
     * The warning shows only at 20 % or less while not charging; the isRunning checks keep
     * repeated calls from restarting the animation. Any exception, such as one from a null
     * frameAnimation, is swallowed.
     */
    private void SetLowBattWarning(int percentage, boolean isCharging) {
        try
        {
        if (percentage <=20 && !isCharging)
        {
            if (!frameAnimation.isRunning()) {
                battlow_warning.setVisibility(View.VISIBLE);
                frameAnimation.start();
            }
        }
        else
        {
            if (frameAnimation.isRunning()) {
                frameAnimation.stop();
                battlow_warning.setVisibility(View.INVISIBLE);
            }
        }
        }
        catch(Exception e)
        {

        }

    }

    /**
     * Each call starts another chain; StopCurrentMetering removes every pending post of the task.
     */
    private void StartCurrentMetering() {

        mBattCurrentHandler.postDelayed(mBattCurrentPollTask, battcurrent_pollinterval);
    }
    private void StopCurrentMetering()
    {
        mBattCurrentHandler.removeCallbacks(mBattCurrentPollTask);
    }
    private Runnable mBattCurrentPollTask = new Runnable() {
        public void run() {
            // SetCurrentNow runs on the handler's thread, and the repost after it keeps a 2 s gap
            // between updates.
            SetCurrentNow();
            // Run again after refresh time
            mBattCurrentHandler.postDelayed(mBattCurrentPollTask, battcurrent_pollinterval);
        }
    };

    ///PieChart

    private void setData(int count, float range) {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        yVals1 = Utility.GetLifeChargeByChargeType(getActivity().getApplicationContext());
        // If no slice is above zero, the chart gets no data and keeps showing the no-data text set
        // in InitializePieChart.
        boolean IsZeroDataset = true;
        for(int i=0;i<yVals1.size();i++)
        {
            if(yVals1.get(i).getVal() > 0) {
                IsZeroDataset = false;
            }
        }
        if(!IsZeroDataset)
        {
            ArrayList<String> xVals = new ArrayList<String>();

            // count must not exceed mParties.length (3), or mParties[i] throws.
            for (int i = 0; i < count; i++) {
                xVals.add(mParties[i]);
            }
            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setSliceSpace(2f);
            dataSet.setSelectionShift(5f);

            ArrayList<Integer> colors = new ArrayList<Integer>();
            colors.add(ColorTemplate.getWallChargerGreen(true));
            colors.add(ColorTemplate.getUSBChargerOrange());
            colors.add(ColorTemplate.getWirelessChargerBlue());
            dataSet.setColors(colors);

            PieData data = new PieData(xVals, dataSet);
            // With setUsePercentValues(true) on the chart, PercentFormatter shows each slice as
            // its share of the total.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.GRAY);
            data.setValueTypeface(tf);
            mChart.setData(data);

            // undo all highlights
            mChart.highlightValues(null);

            // Forces a redraw with the new data.
            mChart.invalidate();
        }
    }

    private void InitializeCycleCOunter()
    {
        textview_battcycles = (TextView) FragView.findViewById(R.id.textview_battcycles);

        textview_fullchargecapacity = (TextView) FragView.findViewById(R.id.textview_fullchargecapacity);
        gauge_battcyclecounter = (Gaugecircle) FragView.findViewById(R.id.gauge_battcyclecounter);
    }
    /**
     * Reads the stored cycle count, shows it on the text and the gauge, then shows an estimated
     * capacity band; any failure is printed and the rest of the card is left unchanged.
     */
    private void UpdateCycleCounter() {
        try {
            int cycleCount = Utility.GetSharedPrefChrgCyclesVal(getActivity().getApplicationContext());
            textview_battcycles.setText(Utility.FormatBatteryCycleCountText(cycleCount));
            gauge_battcyclecounter.setValue(cycleCount);
            // Estimated capacity from the cycle count: 100 cycles keep 100%, 250 show 80% and 400
            // or more show 65%.
            int capacity = 100;
            // The full bands are: up to 150 → 100; 151–199 → 90; 200–299 → 80; 300–349 → 75;
            // 350–399 → 70; 400 and up → 65. A negative count also stays at 100.
            if (cycleCount > 150 && cycleCount < 200) {
                capacity = 90;
            } else if (cycleCount >= 200 && cycleCount < 300) {
                capacity = 80;
            } else if (cycleCount >= 300 && cycleCount < 350) {
                capacity = 75;
            } else if (cycleCount >= 350 && cycleCount < 400) {
                capacity = 70;
            } else if (cycleCount >= 400) {
                capacity = 65;
            }
            textview_fullchargecapacity.setText(Utility.FormatBatteryCycleCapacityText(capacity));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Also loads tf, which setData and SetChargeStats use; setData(3, 100) runs before animateY,
     * so the 1.4 s animation plays over the loaded slices.
     */
    private void InitializePieChart() {
        mChart = (PieChart) FragView.findViewById(R.id.piechart_cyclecounter);
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setHoleColor(ColorTemplate.getTomatoOrange());
        mChart.setNoDataTextDescription("Please wait for couple of hours to gather the data");

        mChart.setDragDecelerationFrictionCoef(0.95f);

        tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        mChart.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf"));
        mChart.setCenterText(Utility.generateCenterSpannableText());

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // A hole radius of 48 inside a transparent circle of 55 leaves a translucent band around
        // the centre text.
        mChart.setHoleRadius(48f);
        mChart.setTransparentCircleRadius(55f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // disable rotation of the chart by touch
        mChart.setRotationEnabled(false);

        // Taps do not highlight slices; the listener set below only logs.
        mChart.setHighlightPerTapEnabled(false);
        // add a selection listener
        mChart.setOnChartValueSelectedListener(this);
        setData(3, 100);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);


        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);

        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
    }


    ///Charge Stats
    private void InititalizeChargeStats()
    {
        // Configures the horizontal bar chart of average charging time; SetChargeStats fills in
        // the data later.
        horizontalchart_battdischarge = (HorizontalBarChart)FragView.findViewById(R.id.horizontalchart_battdischarge);
        // This local typeface shadows the field tf; SetChargeStats passes the field, not this one,
        // to the bar data.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

        horizontalchart_battdischarge.setDescription("AVG CHARGING TIME");
        horizontalchart_battdischarge.setDescriptionColor(Color.GRAY);
        horizontalchart_battdischarge.setDescriptionTextSize(12f);
        horizontalchart_battdischarge.setNoDataTextDescription("No data available yet");

        horizontalchart_battdischarge.setDrawBorders(true);
        horizontalchart_battdischarge.setPinchZoom(false);

        horizontalchart_battdischarge.setDrawBarShadow(false);

        horizontalchart_battdischarge.setDrawGridBackground(true);

        horizontalchart_battdischarge.setDrawValueAboveBar(false);


        // The chart is display-only: with touch off there is no zoom or selection.
        horizontalchart_battdischarge.setTouchEnabled(false);

        XAxis xl = horizontalchart_battdischarge.getXAxis();
        xl.setTypeface(tf);

        YAxis leftAxis = horizontalchart_battdischarge.getAxisLeft();
        leftAxis.setTypeface(tf);
        // The left axis carries the values through LargeValueFormatter; the right axis is turned
        // off below.
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(true);
        leftAxis.setSpaceTop(5f);

        YAxis rightAxis = horizontalchart_battdischarge.getAxisRight();
        rightAxis.setEnabled(false);

    }

    /**
     * Rebuilds the bar chart and the three discharge ring labels from the static values in
     * BatteryCycleStats. It is called from onPreExecute with the values from the last run, then
     * from onPostExecute once they are refreshed. Total and active pass 'm' and idle passes 'h' as
     * the unit letter to FormatBattDischargeText. Any failure, such as views not yet bound, is
     * printed and skipped.
     */
    private void SetChargeStats()
    {

        try {
            BarData data = BatteryCycleStats.GetAvgChargeTimeByChargerType(tf);
            data.setValueTextColor(Color.BLACK);
            data.setValueTextSize(10f);
            horizontalchart_battdischarge.setData(data);
            horizontalchart_battdischarge.invalidate();

            dicshargeDrawable.setCenterText(Utility.FormatBattDischargeText(BatteryCycleStats.DischargeChargerValue, 'm'));
            dicshargeDrawable.invalidateSelf();

            activeDicshargeDrawable.setCenterText(Utility.FormatBattDischargeText(BatteryCycleStats.ActiveDischargeChargerValue, 'm'));
            activeDicshargeDrawable.invalidateSelf();

            inactiveDicshargeDrawable.setCenterText(Utility.FormatBattDischargeText(BatteryCycleStats.InactiveDischargeChargerValue, 'h'));
            inactiveDicshargeDrawable.invalidateSelf();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    ///Discharge Stats
    private void InitializeDischargeStats()
    {
        dischargerate_total_drawable= (ImageView) FragView.findViewById(R.id.dischargerate_total_drawable);
        dischargerate_active_drawable= (ImageView) FragView.findViewById(R.id.dischargerate_active_drawable);
        dischargerate_inactive_drawable= (ImageView) FragView.findViewById(R.id.dischargerate_inactive_drawable);

        // The three rings share width and text sizes and differ only in colours and name text;
        // text sizes are given in dp and converted to pixels for this context.
        dicshargeDrawable = new CircleProgressDrawable.Builder()
                .setRingWidth(getResources().getDimensionPixelSize(R.dimen.drawable_ring_size))
                .setOutlineColor(getResources().getColor(android.R.color.holo_blue_light))
                .setRingColor(getResources().getColor(android.R.color.holo_blue_bright))
                .setCenterColor(getResources().getColor(android.R.color.holo_blue_dark))
                .setTextSize(Utility.convertDpToPixel(15, getContext()))
                .setNameTextSize(Utility.convertDpToPixel(13, getContext()))
                .setNameText("TOTAL")
                .create();
        dischargerate_total_drawable.setImageDrawable(dicshargeDrawable);

        activeDicshargeDrawable = new CircleProgressDrawable.Builder()
                .setRingWidth(getResources().getDimensionPixelSize(R.dimen.drawable_ring_size))
                .setOutlineColor(getResources().getColor(android.R.color.holo_green_light))
                .setRingColor(getResources().getColor(android.R.color.holo_green_light))
                .setCenterColor(getResources().getColor(android.R.color.holo_green_dark))
                .setTextSize(Utility.convertDpToPixel(15, getContext()))
                .setNameTextSize(Utility.convertDpToPixel(13, getContext()))
                .setNameText("ACTIVE")
                .create();
        dischargerate_active_drawable.setImageDrawable(activeDicshargeDrawable);

        inactiveDicshargeDrawable = new CircleProgressDrawable.Builder()
                .setRingWidth(getResources().getDimensionPixelSize(R.dimen.drawable_ring_size))
                .setOutlineColor(getResources().getColor(android.R.color.holo_orange_dark))
                .setRingColor(getResources().getColor(android.R.color.holo_orange_light))
                .setCenterColor(getResources().getColor(android.R.color.holo_red_light))
                .setTextSize(Utility.convertDpToPixel(15, getContext()))
                .setNameTextSize(Utility.convertDpToPixel(13, getContext()))
                .setNameText("IDLE")
                .create();
        dischargerate_inactive_drawable.setImageDrawable(inactiveDicshargeDrawable);

        // Plays the 900 ms pulse on the total ring once for each setup.
        final Animator animator = preparePulseAnimation();
        animator.start();

    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

        // Guards against a null entry before its value is read.
        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                        + ", DataSet index: " + dataSetIndex);
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }

    public void RemoveChargingAnimaiton() {

        // The thread only hands work to the UI thread, where views may be touched; it checks for
        // interruption once, before posting.
        UpdateUIThread = new Thread() {
            @Override
            public void run() {
                if(!Thread.currentThread().isInterrupted())
                {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    cardsviewBatterychrg.setVisibility(View.GONE);
                                    if(batinfo != null) {
                                        // Passes false for charging so that the warning can come
                                        // back at 20 % or less.
                                        SetLowBattWarning(Math.round(batinfo.GetBattPercentage()), false);
                                    }
                                }
                                catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };

        UpdateUIThread.start();
    }

    public void AddChargingAnimaiton()
    {
        UpdateUIThread = new Thread() {
            @Override
            public void run() {
                if(!Thread.currentThread().isInterrupted())
                {
                    try {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                cardsviewBatterychrg.setVisibility(View.VISIBLE);
                                // With isCharging true the percentage is ignored and any running
                                // warning stops.
                                SetLowBattWarning(0,true);
                                SetChargingAnimation();


                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        UpdateUIThread.start();
    }

    /**
     * Shows charging as three stages chosen from the float percentage: quick below 80, full from
     * 80 to 99, trickle at exactly 100. Each stage shows only its own spinner, fills the earlier
     * circles to 100 and colours the lines and labels already reached. Below 100 the stored
     * full-charge time is cleared, so the next arrival at 100 records a fresh one.
     */
    public void SetChargingAnimation() {

            // Returns without change while detached or before batinfo exists.
            if (batinfo != null && getActivity() != null) {

                if (batinfo.GetBattPercentage() < 80) {
                    if (!"".equals(Utility.GetSharedPrefValForFullCharge(getActivity().getApplicationContext(), "battfullchrg"))) {
                        Utility.SetSharedPrefValForFullCharge(getActivity().getApplicationContext(), "");

                    }

                    progress_charging_quick.setVisibility(View.VISIBLE);
                    progress_charging_full.setVisibility(View.GONE);
                    progress_charging_trickle.setVisibility(View.GONE);

                    // Quick fill = ((p − 6) / 79) × 100: 50 % gives 44 / 79 × 100 = 55.7, cast to
                    // 55; below 6 % the result is negative and is clamped to 0.
                    int val = (int) (((79 - (85 - batinfo.GetBattPercentage())) / 79) * 100);
                    if (val < 0) {
                        val = 0;
                    }
                    imageview_charging_quick.setProgress(val);
                    imageview_charging_full.setProgress(0);
                    imageview_charging_trickle.setProgress(0);

                    imageview_charging_line_quickfull.setImageResource(R.color.chargingcircle_waiting_outer);
                    imageview_charging_line_fulltrickle.setImageResource(R.color.chargingcircle_waiting_outer);

                    textview_charging_quick.setTextColor(getResources().getColor(R.color.chargingcircle_completed_outer));
                } else if (batinfo.GetBattPercentage() >= 80 && batinfo.GetBattPercentage() <= 99) {
                    progress_charging_quick.setVisibility(View.GONE);
                    progress_charging_full.setVisibility(View.VISIBLE);
                    progress_charging_trickle.setVisibility(View.GONE);

                    if (!"".equals(Utility.GetSharedPrefValForFullCharge(getActivity().getApplicationContext(), "battfullchrg"))) {
                        Utility.SetSharedPrefValForFullCharge(getActivity().getApplicationContext(), "");
                    }

                    imageview_charging_quick.setProgress(100);
                    // Full fill = ((p − 79) / 20) × 100: 90 % gives 11 / 20 × 100 = 55, and 99 %
                    // gives 100.
                    imageview_charging_full.setProgress((int) (((20 - (99 - batinfo.GetBattPercentage())) / 20) * 100));
                    imageview_charging_trickle.setProgress(0);

                    imageview_charging_line_quickfull.setImageResource(R.color.chargingcircle_completed_outer);
                    imageview_charging_line_fulltrickle.setImageResource(R.color.chargingcircle_waiting_outer);

                    textview_charging_quick.setTextColor(getResources().getColor(R.color.chargingcircle_completed_outer));
                    textview_charging_full.setTextColor(getResources().getColor(R.color.chargingcircle_completed_outer));
                } else if (batinfo.GetBattPercentage() == 100) {
                    progress_charging_quick.setVisibility(View.GONE);
                    progress_charging_full.setVisibility(View.GONE);
                    progress_charging_trickle.setVisibility(View.VISIBLE);

                    // The first visit at 100 % stores the current time and leaves diff at 0; later
                    // visits measure the minutes since that stored time.
                    String battfullchrgdate = Utility.GetSharedPrefValForFullCharge(getActivity().getApplicationContext(), "battfullchrg");
                    long diff = 0;
                    if ("".equals(battfullchrgdate)) {
                        Utility.SetSharedPrefValForFullCharge(getActivity().getApplicationContext(), Utility.GetLocalDateTime(0));
                    } else {
                        diff = Utility.GetTimeDiffMins(Utility.GetLocalDateTime(0), battfullchrgdate, null);
                    }

                    imageview_charging_quick.setProgress(100);
                    imageview_charging_full.setProgress(100);
                    // Past the trickle limit every circle is full and all spinners hide; before
                    // it, the trickle circle gains 10 per minute, so 4 minutes show 40.
                    if (diff > Global.CHARGE_MAX_TRICKLETIMEINMINS) {
                        imageview_charging_trickle.setProgress(100);

                        progress_charging_quick.setVisibility(View.GONE);
                        progress_charging_full.setVisibility(View.GONE);
                        progress_charging_trickle.setVisibility(View.GONE);
                    } else if (diff <= Global.CHARGE_MAX_TRICKLETIMEINMINS) {
                        imageview_charging_trickle.setProgress((int) diff * 10);
                    } else {
                        imageview_charging_trickle.setProgress(0);
                    }
                    imageview_charging_line_quickfull.setImageResource(R.color.chargingcircle_completed_outer);
                    imageview_charging_line_fulltrickle.setImageResource(R.color.chargingcircle_completed_outer);

                    textview_charging_quick.setTextColor(getResources().getColor(R.color.chargingcircle_completed_outer));
                    textview_charging_full.setTextColor(getResources().getColor(R.color.chargingcircle_completed_outer));
                    textview_charging_trickle.setTextColor(getResources().getColor(R.color.chargingcircle_completed_outer));

                }

            }
    }


    /**
     * Shrinks the total ring's circle from its current scale to 0.65 in 120 ms; ObjectAnimator
     * finds the setter on CircleProgressDrawable through the property name "circleScale".
     */
    private Animator preparePressedAnimation() {
        Animator animation = ObjectAnimator.ofFloat(dicshargeDrawable, "circleScale",
                dicshargeDrawable.getCircleScale(), 0.65f);
        animation.setDuration(120);
        return animation;
    }

    /**
     * Three 300 ms bounces play one after another, 900 ms in all. CycleInterpolator(1) maps time
     * to one sine period, so each bounce swings past both ends of its range and ends back at its
     * start value: the first returns to the current scale, the next two to 0.75.
     */
    private Animator preparePulseAnimation() {
        AnimatorSet animation = new AnimatorSet();
        Animator firstBounce = ObjectAnimator.ofFloat(dicshargeDrawable, "circleScale",
                dicshargeDrawable.getCircleScale(), 0.88f);
        firstBounce.setDuration(300);
        firstBounce.setInterpolator(new CycleInterpolator(1));

        Animator secondBounce = ObjectAnimator.ofFloat(dicshargeDrawable, "circleScale", 0.75f, 0.83f);
        secondBounce.setDuration(300);
        secondBounce.setInterpolator(new CycleInterpolator(1));

        Animator thirdBounce = ObjectAnimator.ofFloat(dicshargeDrawable, "circleScale", 0.75f, 0.80f);
        thirdBounce.setDuration(300);
        thirdBounce.setInterpolator(new CycleInterpolator(1));

        animation.playSequentially(firstBounce, secondBounce, thirdBounce);
        return animation;
    }

    /**
     * Spins an indeterminate progress from 0 to 3600 while the circle grows from 0 to 0.75, both
     * over 3.6 s; the listener turns indeterminate mode on at the start and, at the end, stops the
     * spin and resets progress to 0.
     */
    private Animator prepareStyle1Animation() {
        AnimatorSet animation = new AnimatorSet();
        final ObjectAnimator indeterminateAnimation = ObjectAnimator.ofFloat(dicshargeDrawable,
                "progress", 0, 3600);
        indeterminateAnimation.setDuration(3600);

        Animator innerCircleAnimation = ObjectAnimator.ofFloat(dicshargeDrawable, "circleScale",
                0f, 0.75f);
        innerCircleAnimation.setDuration(3600);

        innerCircleAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dicshargeDrawable.setIndeterminate(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending the sibling animator applies its final value before progress is reset to
                // 0.
                indeterminateAnimation.end();
                dicshargeDrawable.setIndeterminate(false);
                dicshargeDrawable.setProgress(0);
            }
        });

        animation.playTogether(innerCircleAnimation, indeterminateAnimation);
        return animation;
    }

    /**
     * Fills progress from 0 to 1 while the ring colour moves from holo red to holo green, both
     * over 3.6 s.
     */
    private Animator prepareStyle2Animation() {
        AnimatorSet animation = new AnimatorSet();
        ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(dicshargeDrawable, "progress", 0, 1);
        progressAnimation.setDuration(3600);
        progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator colorAnimator = ObjectAnimator.ofInt(dicshargeDrawable, "ringColor",
                getResources().getColor(android.R.color.holo_red_dark),
                getResources().getColor(android.R.color.holo_green_light));

        // ArgbEvaluator blends each colour channel; plain int interpolation of the packed ARGB
        // value would pass through unrelated colours.
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setDuration(3600);

        animation.playTogether(progressAnimation, colorAnimator);
        return animation;
    }

    /**
     * Collapses progress and circle from 0.75 to 0 over 1.2 s with an anticipating pull-back, then
     * after a 3.2 s delay grows them back to 0.75 with overshoot; all four run in one
     * playTogether, so the set lasts 4.4 s.
     */
    private Animator prepareStyle3Animation() {
        AnimatorSet animation = new AnimatorSet();
        ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(dicshargeDrawable, "progress", 0.75f, 0);
        progressAnimation.setDuration(1200);
        progressAnimation.setInterpolator(new AnticipateInterpolator());

        Animator innerCircleAnimation = ObjectAnimator.ofFloat(dicshargeDrawable, "circleScale", 0.75f, 0f);
        innerCircleAnimation.setDuration(1200);
        innerCircleAnimation.setInterpolator(new AnticipateInterpolator());

        ObjectAnimator invertedProgress = ObjectAnimator.ofFloat(dicshargeDrawable, "progress", 0f, 0.75f);
        invertedProgress.setDuration(1200);
        invertedProgress.setStartDelay(3200);
        invertedProgress.setInterpolator(new OvershootInterpolator());

        Animator invertedCircle = ObjectAnimator.ofFloat(dicshargeDrawable, "circleScale", 0f, 0.75f);
        invertedCircle.setDuration(1200);
        invertedCircle.setStartDelay(3200);
        invertedCircle.setInterpolator(new OvershootInterpolator());
        animation.playTogether(progressAnimation, innerCircleAnimation, invertedProgress, invertedCircle);
        return animation;
    }



    ////////////////Battery Calibration
    public void onToggleClicked(View view) {

        // Only the first entry of PERMISSIONS_STORAGE is checked; without it the request goes out
        // with the calibration request code, and onRequestPermissionsResult resumes the flow.
        if (ContextCompat.checkSelfPermission(getActivity(), Global.PERMISSIONS_STORAGE[0]) == PackageManager.PERMISSION_GRANTED) {
            Caliberate((ToggleButton)view);
        } else {
            PermissionHandler.Check(Global.PERMISSIONS_STORAGE, getContext(), getActivity(), Global.PERMISSIONS_BATTERYCALIBERATION_REQCODE, getContext().getString(R.string.rationale_batterycaliberation));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Global.PERMISSIONS_BATTERYCALIBERATION_REQCODE:
                // Check if the only required permission has been granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(),"Granted",Toast.LENGTH_SHORT).show();
                    // The toggle is looked up again in FragView because the original click view is
                    // not kept.
                    ToggleButton mToggle = (ToggleButton) FragView.findViewById(R.id.toggleButton);
                    Caliberate(mToggle);
                } else {
                    Toast.makeText(getActivity(),"Sorry, we need the Storage Permission do that",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }
    /**
     * Posts a sticky notification with the overall progress: 0 when level 1 starts, 10 when it
     * ends, and 10 + 0.9 × the level-2 progress after that.
     */
    private void ShowCaliberationNotification(int progress,EnumClass enumBattLevel)
    {
        NotificationBuilderBatteryCaliberation notification = new NotificationBuilderBatteryCaliberation(getContext(),progress,enumBattLevel);
        notification.ShowStickyNotification();
    }

    /**
     * Acts only when the last request is unknown (GetTimeDiffMins gives -1) or more than 7 whole
     * hours old; integer division counts 479 minutes as 7 hours and skips them, while 480 pass.
     * Inside that, it needs 100 % and unplugged, or else shows the prerequisite-not-met text. With
     * the toggle on, it stores the request time, resets the interrupted flag and starts the
     * worker; with the toggle off, it resets the level-1 bar.
     */
    private void Caliberate(ToggleButton view) {

        String battCalibReqDate = BatteryStatusUpdateHelper.GetSharedPrefBattCalibReqDate(getActivity().getApplicationContext());
        long diff = Utility.GetTimeDiffMins(battCalibReqDate, Utility.GetLocalDateTime(0),null);
        if (diff == -1 || (diff/60) > 7)
        {

            if (batinfo.GetBattPercentage() == 100 && !batinfo.ISCharging()) {
                // Clears any pending poll so that CaliberationOnLoad cannot redraw the card while
                // level 1 runs.
                StopBattCaliberationMetering();
                if (view.isChecked()) {

                    textView_batteryCalibrationLastDate.setVisibility(View.INVISIBLE);
                    BatteryStatusUpdateHelper.SetSharedPrefBattCalibInterrupted(getActivity().getApplicationContext(),false);
                    //Update Last Caliberatio Date/Time
                    Utility.SetSharedPrefBattCalibReqDate(getActivity().getApplicationContext(), Utility.GetLocalDateTime(0));
                    Utility.SetSharedPrefBattCalibDate(getActivity().getApplicationContext(), Utility.GetLocalDateTime(7));
                    progressBar_battcaliberation_level2.setProgress(0);
                    ShowCaliberationNotification(0,EnumClass.BatteryCaliberation_Level1Inprogress);
                    textView_batteryCalibrationProgress.setText(Utility.FormatBatteryCaliberationText(EnumClass.BatteryCaliberation_Level1Inprogress));
                    imageView_batterycalibration.setImageDrawable(ContextCompat.getDrawable(getContext(),
                            R.drawable.ic_hourglass_empty_24dp));

                    // Checked by the worker at step 33 and deleted at step 55.
                    battStatsinfo = new File("/data/system/batterystats.bin");

                    // Steps mProgressStatus by 1 up to 100 with pauses: 2 s at 33 and 55, 1.5 s at
                    // 68, 10 ms above 80 and 100 ms otherwise. That is 77 × 0.1 + 2 × 2 + 1.5 + 20
                    // × 0.01 ≈ 13.4 s in all. Each step posts to the level-1 bar; after the loop
                    // the completion text, the notification and the 30 s state poll run on the UI
                    // thread.
                    BatteryCalibThread = new Thread(new Runnable() {
                        public void run() {
                            while (mProgressStatus < 100) {
                                if (Thread.currentThread().isInterrupted()) {
                                    // Interrupted by onPause: the worker ends here. onResume's
                                    // CaliberationOnLoad shows level 2 from the stored request time.
                                    return;
                                } else {

                                    // doBatteryCaliberation returns mProgressStatus + 1; that
                                    // value drives both the pauses and the bar.
                                    mProgressStatus = doBatteryCaliberation();

                                    try {


                                        if (mProgressStatus == 33) {

                                            if(battStatsinfo.exists())
                                            {
                                            }
                                            Thread.sleep(2000);

                                        }
                                        else if (mProgressStatus == 55)
                                        {

                                            // The file is removed only if it exists; the result of
                                            // the delete does not change the flow.
                                            if (battStatsinfo.exists()) {
                                                if (battStatsinfo.delete()) {
                                                }
                                            }
                                            Thread.sleep(2000);
                                        }

                                        else if (mProgressStatus == 68)
                                        {

                                            Thread.sleep(1500);
                                        }

                                        else if (mProgressStatus > 80) {

                                            Thread.sleep(10);
                                        } else {
                                            Thread.sleep(100);
                                        }
                                    }
                                    catch (InterruptedException e) {
                                        // Keeps the interrupt, so the loop's check ends the worker.
                                        Thread.currentThread().interrupt();
                                    }
                                    catch(Exception e)
                                    {

                                    }
                                    // Update the progress bar
                                    mHandler.post(new Runnable() {
                                        public void run() {


                                            progressBar_battcaliberation_level1.setProgress(mProgressStatus);

                                        }
                                    });
                                }
                            }

                            try {
                                // After detach getActivity() returns null and this call throws;
                                // the catch below absorbs it.
                                getActivity().runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        textView_batteryCalibrationProgress.setText(Utility.FormatBatteryCaliberationText(EnumClass.BatteryCaliberation_Level1Complete));
                                        imageView_batterycalibration.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_hourglass_empty_24dp));
                                        progressBar_battcaliberation_level2.setProgress(0);
                                        ShowCaliberationNotification(10,EnumClass.BatteryCaliberation_Level1Complete);

                                        //Poll the calibration state again after the poll interval
                                        StartBattCaliberationMetering();
                                    }
                                });
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }

                        }
                    });


                    BatteryCalibThread.start();
                }

                else {
                    mProgressStatus =0;
                    progressBar_battcaliberation_level1.setProgress(mProgressStatus);
                }

            }
            else
            {
                textView_batteryCalibrationProgress.setText(Utility.FormatBatteryCaliberationText(EnumClass.BatteryCaliberation_prerequisiteNotMet));
            }
        }
    }



    private int doBatteryCaliberation() {
        return (mProgressStatus + 1);
    }

    /**
     * Rebuilds the calibration card from three stored values: the last calibration date, the
     * request time and the interrupted flag. It checks them in this order: no date means never
     * calibrated; the interrupted flag gives the error state; otherwise the hours since the
     * request choose between expired (unknown or 31 h and more), level 2 running (under 7 h) and
     * done (7 to 30 h). It also starts or stops the 30 s poll, which calls it again.
     */
    public void CaliberationOnLoad() {

        String battcalibrationdate = Utility.GetSharedPrefBattCalibDate(getActivity().getApplicationContext());
        String battcalibrationreqdate = BatteryStatusUpdateHelper.GetSharedPrefBattCalibReqDate(getActivity().getApplicationContext());
        boolean isCaliberationInterrupted = BatteryStatusUpdateHelper.GetSharedPrefBattCalibInterrupted(getActivity().getApplicationContext());
        textView_batteryCalibrationLastDate.setVisibility(View.INVISIBLE);

        if ("".equals(battcalibrationdate)) {

            textView_batteryCalibrationLastDate.setText(Utility.FormatBatteryCaliberationLastDid("Never"));
            textView_batteryCalibrationLastDate.setVisibility(View.VISIBLE);

            textView_batteryCalibrationProgress.setText(Utility.FormatBatteryCaliberationText(EnumClass.BatteryCaliberation_None));

        } else {
            if(isCaliberationInterrupted)
            {
                textView_batteryCalibrationLastDate.setVisibility(View.INVISIBLE);

                textView_batteryCalibrationProgress.setText(Utility.FormatBatteryCaliberationText(EnumClass.BatteryCaliberation_interrupted));
                imageView_batterycalibration.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_error_outline_24dp));

                progressBar_battcaliberation_level1.setProgress(0);
                progressBar_battcaliberation_level2.setProgress(0);
            }
            else {
                // Hours come from whole minutes by integer division: 419 minutes give 6 h, 420
                // give 7 h and 1860 give 31 h.
                long diff = Utility.GetTimeDiffMins(battcalibrationreqdate, Utility.GetLocalDateTime(0),null);

                if (diff == -1 || (diff/60) >= 31) {
                    //Update Last date

                    textView_batteryCalibrationLastDate.setVisibility(View.VISIBLE);
                    textView_batteryCalibrationLastDate.setText(Utility.FormatBatteryCaliberationLastDid(battcalibrationdate));
                    textView_batteryCalibrationProgress.setText(Utility.FormatBatteryCaliberationText(EnumClass.BatteryCaliberation_None));
                    progressBar_battcaliberation_level1.setProgress(0);
                    progressBar_battcaliberation_level2.setProgress(0);
                    StopBattCaliberationMetering();
                } else {
                    //level1 only initiated,waiting for level2
                    if((diff/60) < 7)
                    {
                        textView_batteryCalibrationLastDate.setVisibility(View.INVISIBLE);
                        textView_batteryCalibrationProgress.setText(Utility.FormatBatteryCaliberationText(EnumClass.BatteryCaliberation_Level2Inprogress));
                        imageView_batterycalibration.setImageDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.ic_hourglass_empty_24dp));
                        progressBar_battcaliberation_level1.setProgress(100);
                        // Level 2 spans 420 minutes (7 h): 210 minutes give 50, and the
                        // notification then shows 10 + 0.9 × 50 = 55.
                        int level2progress = (int)(((1.0)*diff/(420.0))*100);
                        progressBar_battcaliberation_level2.setProgress(level2progress);
                        ShowCaliberationNotification((int)(10+0.90*level2progress),EnumClass.BatteryCaliberation_Level2Inprogress);
                        // Keeps polling so that the bar advances while the card is on screen.
                        StartBattCaliberationMetering();
                    }

                    //Actual caliberation both level1/level2 done
                    else if((diff/60) >= 7)
                    {

                        textView_batteryCalibrationLastDate.setVisibility(View.VISIBLE);

                        textView_batteryCalibrationLastDate.setText(Utility.FormatBatteryCaliberationLastDid(battcalibrationdate));
                        textView_batteryCalibrationProgress.setText(Utility.FormatBatteryCaliberationText(EnumClass.BatteryCaliberation_Level2Complete));
                        imageView_batterycalibration.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.ic_done_24dp));
                        progressBar_battcaliberation_level1.setProgress(100);
                        progressBar_battcaliberation_level2.setProgress(100);
                        StopBattCaliberationMetering();
                    }
                }
            }
        }
    }

    private void StartBattCaliberationMetering() {

        // Removing first keeps a single pending poll even when this is called on every
        // CaliberationOnLoad pass.
        mBattCaliberationHandler.removeCallbacks(mBattCaliberationPollTask);
        mBattCaliberationHandler.postDelayed(mBattCaliberationPollTask, battcaliberation_pollinterval);
    }
    private void StopBattCaliberationMetering()
    {
        mBattCaliberationHandler.removeCallbacks(mBattCaliberationPollTask);
    }
    private Runnable mBattCaliberationPollTask = new Runnable() {
        public void run() {
            // Reposts itself every 30 s until StopBattCaliberationMetering removes it, as onPause
            // does, and as CaliberationOnLoad does once level 2 is done or expired; so the repost
            // comes first.
            mBattCaliberationHandler.postDelayed(mBattCaliberationPollTask, battcaliberation_pollinterval);
            CaliberationOnLoad();
        }
    };

    ///Graph Variables

    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    /**
     * Replaces batinfo with the given snapshot, then refreshes voltage, temperature, percentage,
     * health and charger type on the UI thread. chrgOverride is boxed to a non-null Boolean, so
     * DisplayChargerType uses it instead of batinfo.ISCharging().
     */
    public void UpdateUIwithChargerType(boolean chrgOverride,final batterystatsinfo batInfo) {

        // Set before the thread starts so that the UI Runnable reads the new snapshot.
        batinfo = batInfo;
        UpdateUIThread = new Thread() {
            @Override
            public void run() {
                if(!Thread.currentThread().isInterrupted())
                {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                    SetVoltage();
                                    SetTemperature();
                                    SetPercentage();
                                    SetHealth();
                                DisplayChargerType(chrgOverride);

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        UpdateUIThread.start();
    }
    /**
     * Full refresh used on resume: icon, readings, current, charging card and health, all inside
     * one UI-thread Runnable; the worker thread only posts that Runnable.
     */
    public void UpdateUI() {
        UpdateUIThread = new Thread() {
            @Override
            public void run() {
                if(!Thread.currentThread().isInterrupted())
                {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            {
                                // InitializeBatteryIcon binds battery_mainicon, so it must run
                                // before SetBattIcon can be used.
                                InitializeBatteryIcon();
                                SetVoltage();
                                SetTemperature();
                                SetPercentage();
                                SetCurrentNow();
                                SetChargingAnimation();
                                SetHealth();
                            }
                        }
                    });
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                }
            }
        };

        UpdateUIThread.start();

    }

    /**
     * Good health shows green; overheat, dead and unspecified failure show red; over-voltage shows
     * yellow. Codes with no case, such as cold, leave the last icon in place. When no battery is
     * reported, the icon is hidden.
     */
    private void SetHealth() {

        ImageView imageView_batthealth = (ImageView) FragView.findViewById(R.id.imageView_batthealth);
        if (batinfo.IsPresent()) {

            int batt_health = batinfo.Int_Health();

            switch (batt_health) {

                case (BatteryManager.BATTERY_HEALTH_GOOD):
                    imageView_batthealth.setImageResource(R.drawable.batt_health_green);
                    break;
                case (BatteryManager.BATTERY_HEALTH_OVERHEAT):
                    imageView_batthealth.setImageResource(R.drawable.batt_health_red);
                    break;
                case (BatteryManager.BATTERY_HEALTH_DEAD):
                    imageView_batthealth.setImageResource(R.drawable.batt_health_red);
                    break;
                case (BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE):
                    imageView_batthealth.setImageResource(R.drawable.batt_health_yellow);
                    break;
                case (BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE):
                    imageView_batthealth.setImageResource(R.drawable.batt_health_red);
                    break;
            }
        } else {
            imageView_batthealth.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A null argument means the charging state comes from batinfo.ISCharging(). When charging, it
     * picks the AC, USB or wireless icon, shows the slow-charging toast on every USB call, shows
     * the charging card and waits up to 12 s for the current to settle. Otherwise it hides the
     * icon and the card and waits up to 5 s.
     */
    public void DisplayChargerType(Boolean chargeoverride){

        Boolean isCharging = chargeoverride==null?batinfo.ISCharging():chargeoverride;
                            ImageView imageView_chargertype = (ImageView) FragView.findViewById(R.id.imageView_chargertype);
                            if (isCharging) {

                                int charge_type = batinfo.ChargeType();
                                if (charge_type == BatteryManager.BATTERY_PLUGGED_AC) {
                                    imageView_chargertype.setImageResource(R.drawable.ac_charging);
                                } else if (charge_type == BatteryManager.BATTERY_PLUGGED_USB) {
                                    imageView_chargertype.setImageResource(R.drawable.usb_charging);

                                    CustomUnplugToast toastDisplay = new CustomUnplugToast();
                                    toastDisplay.showSlowChargingToast(getActivity().getApplicationContext());
                                }
                                else if (charge_type == ChargerType.WIRELESSCHARGER) {
                                    imageView_chargertype.setImageResource(R.drawable.qi_charging);
                                }


                                // Made visible even when the plug type matched none of the three
                                // cases, which keeps the previous image.
                                imageView_chargertype.setVisibility(View.VISIBLE);
                                AddChargingAnimaiton();
                                CurrentNowSwitcher(12); // Max seconds to wait for a stable current value

                            } else {

                                imageView_chargertype.setVisibility(View.INVISIBLE);

                                RemoveChargingAnimaiton();

                                CurrentNowSwitcher(5); // Max seconds to wait for a stable current value

                            }

    }

/**
 * Hides the current reading behind a spinner while the value settles after a plug change. The
 * worker compares the absolute raw current once per second, up to waitTimer times, and stops at
 * the first change; with 5 and no change it waits about 5 s. It then shows the new reading on the
 * UI thread.
 */
private void CurrentNowSwitcher(final int waitTimer) {
    final TextView textview_currentnow = (TextView) FragView.findViewById(R.id.textview_currentnow);

    textview_currentnow.setVisibility(View.GONE);

    final ProgressBar currentswitch_progress = (ProgressBar) FragView.findViewById(R.id.currentswitch_progress);
    currentswitch_progress.setVisibility(View.VISIBLE);

    CurrentFlowThread = new Thread(new Runnable()

    {
        @Override
        public void run(){
        // Wait until the current reading changes or the timer runs out
        int currentOld = Math.abs(batinfo.GetBattCurrentNow().intValue());
        for(int i=0;i<waitTimer;i++) {
        try
        {
        // A pass reads and sleeps only while the thread is not flagged as interrupted.
        if (!Thread.currentThread().isInterrupted())
        {
        if(currentOld == Math.abs(batinfo.GetBattCurrentNow().intValue())) {
            Thread.sleep(1000);
        }
        else
        {
            break;
        }

        }
        }
        catch (InterruptedException e)
        {
        }
        catch(Exception e)
        {
        }

        }
        try {
            // No UI update happens once an interrupt is flagged, for example by onPause.
            if (!Thread.currentThread().isInterrupted()) {

                getActivity().runOnUiThread(new Runnable() {

                    public void run() {

                        SetCurrentNow();
                        textview_currentnow.setVisibility(View.VISIBLE);

                        currentswitch_progress.setVisibility(View.GONE);

                    }
                });
            }
        }

        catch(Exception e)
        {
        }

        }

            }

    );

    CurrentFlowThread.start();
}

    /**
     * The raw reading is divided by 1000 before abs and labelled mA; the sign then comes from the
     * charging state, so −1 250 000 shows 1250 while charging and −1250 otherwise. Errors, such as
     * a null batinfo, are printed and the text stays as it was.
     */
    private void SetCurrentNow() {

        try {
            TextView textview_currentnow = (TextView) FragView.findViewById(R.id.textview_currentnow);
            int currentNow = Math.abs(batinfo.GetBattCurrentNow().intValue() / 1000);
            if (!batinfo.ISCharging()) {
                currentNow = currentNow * -1;
            }
            textview_currentnow.setText(Utility.FormatBatteryCurrentFlowText(currentNow, "mA"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Drives the main icon through its drawable level, set to the rounded percentage.
     */
    private void SetBattIcon() {
        battery_mainicon.setImageLevel(Math.round(batinfo.GetBattPercentage()));
    }

    /**
     * battTemp is in tenths of a degree Celsius: 315 goes to the Celsius text through divisor 10,
     * and 315 / 10.0 = 31.5 goes to CtoFConverter for the Fahrenheit text.
     */
    private void SetTemperature() {
        TextView textView_temperature = (TextView) FragView.findViewById(R.id.textView_temperature);
        int battTemp = batinfo.GetBattTemperature();

        String c_temp = (Utility.IntToString(battTemp, 10, "0.0")) + "\u2103";
        String f_temp = Utility.FloatToString(Utility.CtoFConverter(battTemp / 10.0), 1, "0.0") + "\u2109";
        textView_temperature.setText(Utility.FormatBatteryTemperatureText(c_temp + "/" + f_temp, battTemp));

    }

    private void SetVoltage() {
        TextView textview_voltage = (TextView) FragView.findViewById(R.id.textView_voltage);
        // The raw voltage is formatted with divisor 1000 and pattern 0.000, the same call that
        // FormatMaxMinVolt uses for the graph labels.
        textview_voltage.setText(Utility.FormatBatteryVoltageText(Utility.IntToString(batinfo.GetBattVoltage(), 1000, "0.000")));
    }

    private void SetPercentage() {
        TextView textView_percentage = (TextView) FragView.findViewById(R.id.textView_percentage);
        // Rounded once, for example 57.6 → 58, and passed both as text and as an int.
        int bLevel = Math.round(batinfo.GetBattPercentage());
        textView_percentage.setText(Utility.FormatBatteryPercentageText(Integer.toString(bLevel), bLevel));

    }

    /////////////////////////Toolbar/////////////////////////////////////////////////////////////////////////
    private void InitializeToolBar() {
        // setSupportActionBar makes this toolbar the activity's action bar, so the options menu
        // attaches to it; the navigation icon opens or closes the drawer at the START edge.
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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void GetCurrentFlow(){
        CurrentReaderFactory.getValue();
    }


    /**
     * Runs once per resume: onPreExecute shows the stats from the previous run, doInBackground
     * writes charger statistics to the database, and onPostExecute reloads the averages from
     * shared preferences into BatteryCycleStats before redrawing. A cancelled task skips the
     * refresh.
     */
    public class BatteryChrgDisrchgStatsGeneratorAsync extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // A cancel that arrives before this point skips the database work.
            if (isCancelled())
            {
                return false;
            }
            try
            {
                // A null getActivity() after detach throws here; that exception is swallowed along
                // with any from the update, and the task still reports true.
                Utility.UpdateBatteryChagerStatstoDB(getActivity().getApplicationContext());
            }
            catch(Exception e)
            {

            }

            return true;
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
        }

        @Override
        protected void onPreExecute() {
            SetChargeStats();

        }

        @Override
        protected void onPostExecute(Boolean result) {

            // Also skips when detached, since getContext() would then be null.
            if (!isCancelled() && getContext()!= null) {
                Float exAvgWallCharge = Utility.GetSharedPrefValForCharger(getContext(),"exstatchgavgwall");

                // Charge averages are divided by 60 before the bar chart uses them, so 90 becomes
                // 1.5; the discharge averages below are kept as stored.
                BatteryCycleStats.WallChargerValue = (float)(exAvgWallCharge/60.0);

                Float exAvgUSBCharge = Utility.GetSharedPrefValForCharger(getContext(),"exstatchgavgusb");
                BatteryCycleStats.USBChargerValue = (float)(exAvgUSBCharge/60.0);

                Float exAvgQiiCharge = Utility.GetSharedPrefValForCharger(getContext(),"exstatchgavgqii");
                BatteryCycleStats.QiiChargerValue = (float)(exAvgQiiCharge /60.0);

                BatteryCycleStats.DischargeChargerValue = Utility.GetSharedPrefValForCharger(getContext(),"exstatdischgavg");

                BatteryCycleStats.ActiveDischargeChargerValue = Utility.GetSharedPrefValForCharger(getContext(),"exstatdischgavgact");

                BatteryCycleStats.InactiveDischargeChargerValue = Utility.GetSharedPrefValForCharger(getContext(),"exstatdischgavginact");
                SetChargeStats();
            }
        }
    }

    /**
     * Starts a graph refresh, then reposts itself every minute until StopBattGraphsRefreshPolTask
     * removes it.
     */
    private Runnable mBattGraphPollTask = new Runnable() {
        public void run() {
            new BatteryGraphsUpdateAsync().execute();
            mBattGraphHandler.postDelayed(mBattGraphPollTask, battgraph_pollinterval);
        }
    };

    private void StopBattGraphsRefreshPolTask(){
        mBattGraphHandler.removeCallbacks(mBattGraphPollTask);
    }

    /**
     * Waits 10 s off the UI thread, then reads the three history series from dbOperationsGlobal,
     * and any failure leaves the fields null. onPostExecute then hands the series to the static
     * update methods of PlaceholderFragment.
     */
    public class BatteryGraphsUpdateAsync extends AsyncTask<Void, Void, Boolean> {
        Map<String, LineGraphSeries<DataPoint>> battChargeStats;
        LineGraphSeries<DataPoint> temperatureStats;
        LineGraphSeries<DataPoint> voltageStats;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                battChargeStats = dbOperationsGlobal.ExtractBatteryStats();
                temperatureStats = dbOperationsGlobal.ExtractBatteryTemperatureStats();
                voltageStats = dbOperationsGlobal.ExtractBatteryVoltageStats();
            } catch (Exception e) {

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            PlaceholderFragment.graph = (GraphView) FragView.findViewById(R.id.battstats_usagegraph);
            PlaceholderFragment.graphTemperature = (GraphView) FragView.findViewById(R.id.battstats_usagegraph);
            PlaceholderFragment.graphVoltage = (GraphView) FragView.findViewById(R.id.battstats_usagegraph);
            PlaceholderFragment.UpdateBattStats(PlaceholderFragment.graph, PlaceholderFragment.battUsageGraph, battChargeStats);
            PlaceholderFragment.UpdateTemperatureStats(PlaceholderFragment.graphTemperature, temperatureStats);
            PlaceholderFragment.UpdateVoltageStats(PlaceholderFragment.graphVoltage, voltageStats);
        }
    }


    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * These fields are static so that the update methods can run without a page instance; each
         * page's onCreateView overwrites its own graph field, and each page's loader thread sets
         * its own data field.
         */
        static GraphView graph = null;
        static LineChart battUsageGraph = null;
        static GraphView graphTemperature = null;
        static GraphView graphVoltage = null;
        static Map<String, LineGraphSeries<DataPoint>> allStats = null;
        static LineGraphSeries<DataPoint> temperatureStats = null;
        static LineGraphSeries<DataPoint> voltageStats = null;

        /**
         * Static and shared by all three pages. Each onCreateView overwrites these and sets the
         * page's title at once, on the UI thread; the high/low labels are taken only by the page
         * that shows them, so they belong to the temperature or voltage page created last.
         */
        static LinearLayout linearlayout_chargerlegend;
        static LinearLayout linearlayout_templegend;
        static LinearLayout linearlayout_voltlegend;
        /**
         * These handlers bring the DB results from the page threads back to the UI; the voltage
         * page also posts through mHandlerTemperature.
         */
        static Handler mHandler = new Handler();
        static Handler mHandlerTemperature = new Handler();

        static VerticalTextView textview_batterygraphY;
        static TextView textview_batterygraphX;
        static TextView textview_batterygraphtitle;
        static TextView textview_temphigh;
        static TextView textview_templow;

        static TextView textview_volthigh;
        static TextView textview_voltlow;
        public PlaceholderFragment() {
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Appends an empty, filled line set with the given colour and label and with values
         * hidden; does nothing when data is null.
         */
        private void addDataSet(int color, String str, LineData data) {

            if (data != null) {
                int count = (data.getDataSetCount() + 1);
                LineDataSet set = new LineDataSet(null, str);
                set.setLineWidth(2f);
                set.setCircleRadius(0.5f);
                set.setColor(color);
                set.setDrawFilled(true);
                set.setFillColor(color);

                set.setValueTextSize(0);
                set.setDrawValues(false);
                data.addDataSet(set);

            }
        }

        /**
         * Adds one x label (the current minutes:seconds) and one entry per value in i: i[j] goes
         * to data set j at an x index equal to that set's entry count. For example, {50, 30} adds
         * one label and one entry each in sets 0 and 1. The chart must already hold at least
         * i.length data sets.
         */
        private void addEntry(int[] i, LineChart battUsageGraph) {

            LineData data = battUsageGraph.getData();

            if (data != null) {

                ILineDataSet set = null;
                for (int j = 0; j < i.length; j++) {
                    set = data.getDataSetByIndex(j);

                    if (j == 0) {
                        data.addXValue(Utility.GetDateTime("mm:ss"));
                    }
                    data.addEntry(new Entry(i[j], set.getEntryCount()), j);
                    data.notifyDataChanged();
                }
                battUsageGraph.notifyDataSetChanged();
                if (set.getEntryCount() > 1200) {
                }

            }

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.battstats_layout, container, false);
            // The section number 1–3 comes from getItem (position + 1) and selects the battery
            // percentage, temperature or voltage page.
            int _sectionNumber =getArguments().getInt(ARG_SECTION_NUMBER);
            linearlayout_chargerlegend = (LinearLayout) rootView.findViewById(R.id.linearlayout_chargerlegend);
            linearlayout_templegend = (LinearLayout) rootView.findViewById(R.id.linearlayout_templegend);
            linearlayout_voltlegend = (LinearLayout) rootView.findViewById(R.id.linearlayout_voltlegend);
             textview_batterygraphX = (TextView) rootView.findViewById(R.id.textview_batterygraphX);
            textview_batterygraphtitle = (TextView) rootView.findViewById(R.id.textview_batterygraphtitle);
            textview_batterygraphY = (VerticalTextView) rootView.findViewById(R.id.textview_batterygraphY);
            // The arrow is an HTML numeric entity that Html.fromHtml turns into a character.
            textview_batterygraphX.setText(Html.fromHtml("Time Of The Day &#x27a3;"));


            if (_sectionNumber == 1) {
                graph = (GraphView) rootView.findViewById(R.id.battstats_usagegraph);
                linearlayout_chargerlegend.setVisibility(LinearLayout.VISIBLE);
                linearlayout_voltlegend.setVisibility(LinearLayout.GONE);
                linearlayout_templegend.setVisibility(LinearLayout.GONE);
                textview_batterygraphtitle.setText("Battery Percentage");
                textview_batterygraphY.setText("Percent");

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The DB read runs on a plain thread, and its result reaches the views
                        // through mHandler, since views may only be touched on the UI thread.
                        DBOperations dbOperations = new DBOperations(getContext());
                        allStats = dbOperations.ExtractBatteryStats();

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                UpdateBattStats(graph, battUsageGraph, allStats); //UpdateUI
                            }
                        });

                    }
                };

                Thread t = new Thread(runnable);
                t.start();

            } else if (_sectionNumber == 2) {
                graphTemperature = (GraphView) rootView.findViewById(R.id.battstats_usagegraph);
                linearlayout_chargerlegend.setVisibility(LinearLayout.GONE);
                linearlayout_voltlegend.setVisibility(LinearLayout.GONE);
                linearlayout_templegend.setVisibility(LinearLayout.VISIBLE);
                textview_batterygraphtitle.setText("Battery Temperature");
                textview_batterygraphY.setText("Temperature");
                textview_temphigh = (TextView) rootView.findViewById(R.id.textview_temphigh);
                textview_templow = (TextView) rootView.findViewById(R.id.textview_templow);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        DBOperations dbOperations = new DBOperations(getContext());
                        temperatureStats = dbOperations.ExtractBatteryTemperatureStats();

                        mHandlerTemperature.post(new Runnable() {
                            @Override
                            public void run() {

                                UpdateTemperatureStats(graphTemperature, temperatureStats); //UpdateUI
                            }
                        });

                    }
                };

                Thread t = new Thread(runnable);
                t.start();

            } else if (_sectionNumber == 3) {
                graphVoltage = (GraphView) rootView.findViewById(R.id.battstats_usagegraph);
                linearlayout_chargerlegend.setVisibility(LinearLayout.GONE);
                linearlayout_voltlegend.setVisibility(LinearLayout.VISIBLE);
                linearlayout_templegend.setVisibility(LinearLayout.GONE);
                textview_batterygraphtitle.setText("Battery Voltage");
                textview_batterygraphY.setText("Voltage");
                textview_volthigh = (TextView) rootView.findViewById(R.id.textview_volthigh);
                textview_voltlow = (TextView) rootView.findViewById(R.id.textview_voltlow);

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        DBOperations dbOperations = new DBOperations(getContext());
                        voltageStats = dbOperations.ExtractBatteryVoltageStats();

                        mHandlerTemperature.post(new Runnable() {
                            @Override
                            public void run() {

                                UpdateVoltageStats(graphVoltage, voltageStats); //UpdateUI
                            }
                        });

                    }
                };

                Thread t = new Thread(runnable);
                t.start();
            }

            return rootView;
        }

        /**
         * CTemp is in tenths of °C, as in SetTemperature, so 384 gives 38.4 for the Celsius part;
         * Time is in hours of the day and is formatted by FormatTimeDecimal.
         */
        static SpannableStringBuilder FormatMaxMinTemp(int CTemp, double Time) {
            String c_temp = (Utility.IntToString(CTemp, 10, "0.0")) + "\u2103";
            String f_temp = Utility.FloatToString(Utility.CtoFConverter(CTemp / 10.0), 1, "0.0") + "\u2109";
            String formattedTime = FormatTimeDecimal(Time);
            return Utility.FormatBatteryTemperatureGraphText(c_temp + "/" + f_temp, CTemp, formattedTime);
        }

        /**
         * Volt uses the same 1000 divisor as SetVoltage.
         */
        static SpannableStringBuilder FormatMaxMinVolt(int Volt, double Time) {
            String volt = Utility.IntToString(Volt, 1000, "0.000");
            String formattedTime = FormatTimeDecimal(Time);
            return Utility.FormatBatteryVoltageGraphText(volt, formattedTime);
        }

        /**
         * Turns decimal hours into HH:mm by truncation: 13.75 → 13:45 and 9.999 → 09:59.
         */
        static String FormatTimeDecimal(double Time) {
            int hour = (int) Time;
            double decimal = Time - hour;
            double mins = decimal * 60;
            int min = (int) mins;
            decimal = mins - min;
            double secs = decimal * 60;
            String formattedTime = "00" + ":" + "00";
            formattedTime = String.format("%02d", hour) + ":" + String.format("%02d", min);
            return formattedTime;
        }

        /**
         * The top of the temperature graph's y-axis is fixed at 50.
         */
        static double GetMaxTempforGraph() {
            return 50;
        }

        /**
         * Redraws the percentage graph on a fixed viewport of 0–24 h by 0–100: first the
         * "battstats" curve, then the charger sessions under keys "chrgrwall 1", "chrgrwall 2" and
         * so on, and likewise "chrgrusb n" and "chrgrwireless n". Each family is read from 1 up to
         * its first missing number, so sessions after a gap are not drawn.
         */
        public static void UpdateBattStats(GraphView graph, LineChart battGraph, Map<String, LineGraphSeries<DataPoint>> allStats) {

            LineGraphSeries<DataPoint> series = allStats.get("battstats");

            // Clearing first keeps repeated refreshes from stacking copies of the series.
            graph.removeAllSeries();
            Viewport viewPort = graph.getViewport();

            viewPort.setMaxX(24);
            viewPort.setMaxY(100);
            // Manual bounds stop GraphView from rescaling the axes to the data.
            viewPort.setYAxisBoundsManual(true);
            viewPort.setXAxisBoundsManual(true);

            series.setTitle("Battery Curve");

            series.setColor(Color.GREEN);

            series.setDrawBackground(true);
            series.setBackgroundColor(Color.argb(90, 255, 255, 0));
            graph.addSeries(series);


            int chrgrWallCount = 1;
            String Charger_Wall = "chrgrwall";
            while (true) {
                // String.format("%s %s") yields keys such as "chrgrwall 1".
                LineGraphSeries<DataPoint> serieschrg = allStats.get(String.format("%s %s", Charger_Wall, chrgrWallCount));
                if (serieschrg == null) {
                    break;
                } else {
                    serieschrg.setTitle("Wall Charger");
                    serieschrg.setColor(ColorTemplate.getWallChargerGreen(false));
                    serieschrg.setDrawDataPoints(true);
                    serieschrg.setDataPointsRadius(2);
                    serieschrg.setThickness(1);
                    serieschrg.setDrawBackground(true);
                    serieschrg.setBackgroundColor(ColorTemplate.getWallChargerGreen(true));
                    graph.addSeries(serieschrg);
                    chrgrWallCount += 1;
                }

            }

            int chrgrUSBCount = 1;
            String Charger_USB = "chrgrusb";
            while (true) {
                LineGraphSeries<DataPoint> seriesUSB = allStats.get(String.format("%s %s", Charger_USB, chrgrUSBCount));
                if (seriesUSB == null) {
                    break;
                } else {
                    seriesUSB.setTitle("USB Charger");
                    seriesUSB.setColor(ColorTemplate.getUSBChargerOrange());
                    seriesUSB.setDrawDataPoints(true);
                    seriesUSB.setDataPointsRadius(2);
                    seriesUSB.setThickness(1);
                    seriesUSB.setDrawBackground(true);
                    seriesUSB.setBackgroundColor(ColorTemplate.getUSBChargerOrange());
                    graph.addSeries(seriesUSB);
                    chrgrUSBCount += 1;
                }
            }


            int chrgrWirelessCount = 1;
            String Charger_Wireless = "chrgrwireless";
            while (true) {
                LineGraphSeries<DataPoint> seriesWireless = allStats.get(String.format("%s %s", Charger_Wireless, chrgrWirelessCount));
                if (seriesWireless == null) {
                    break;
                } else {
                    seriesWireless.setTitle("Wireless Charger");
                    seriesWireless.setColor(ColorTemplate.getWirelessChargerBlue());
                    seriesWireless.setDrawDataPoints(true);
                    seriesWireless.setDataPointsRadius(2);
                    seriesWireless.setThickness(1);
                    seriesWireless.setDrawBackground(true);
                    seriesWireless.setBackgroundColor(ColorTemplate.getWirelessChargerBlue());
                    graph.addSeries(seriesWireless);
                    chrgrWirelessCount += 1;
                }
            }

            graph.setBackgroundColor(Color.WHITE);

        }

        /**
         * Fills the high and low labels from the series' extremes, then redraws the series on a
         * 0–24 by 0–50 viewport. The extremes are scaled to tenths, so 38.44 gives 384. Their time
         * is the x of the first point that getValuesY returns for that exact value, or -1 if there
         * is none. A failure in the label part is printed, and the graph is still drawn.
         */
        public static void UpdateTemperatureStats(GraphView graph, LineGraphSeries<DataPoint> tempStats) {
            try {
                graph.removeAllSeries();
                double maxTemp = tempStats.getHighestValueY();
                double minTemp = tempStats.getLowestValueY();

                int cTempMax = (int) Math.round(maxTemp * 10);
                int cTempMin = (int) Math.round(minTemp * 10);
                DataPoint maxYDataPoint = tempStats.getValuesY(maxTemp, maxTemp).next();
                DataPoint minYDataPoint = tempStats.getValuesY(minTemp, minTemp).next();
                double maxTempTime = -1;
                if (maxYDataPoint != null) {
                    maxTempTime = maxYDataPoint.getX();
                }
                double minTempTime = -1;
                if (minYDataPoint != null) {
                    minTempTime = minYDataPoint.getX();
                }

                textview_temphigh.setText(FormatMaxMinTemp(cTempMax, maxTempTime));
                textview_templow.setText(FormatMaxMinTemp(cTempMin, minTempTime));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            Viewport viewPort = graph.getViewport();
            viewPort.setMaxX(24);
            viewPort.setMaxY(GetMaxTempforGraph());
            viewPort.setYAxisBoundsManual(true);
            viewPort.setXAxisBoundsManual(true);

            tempStats.setTitle("Battery Temperature");

            tempStats.setColor(Color.MAGENTA);

            tempStats.setDrawBackground(true);
            tempStats.setBackgroundColor(Color.argb(90, 230, 14, 204));
            graph.addSeries(tempStats);
            graph.setBackgroundColor(Color.WHITE);
        }

        /**
         * Works like UpdateTemperatureStats but scales the extremes by 1000 for the labels, so 4.2
         * gives 4200, and fixes the y viewport to 2–5.
         */
        public static void UpdateVoltageStats(GraphView graph, LineGraphSeries<DataPoint> voltStats) {
            try {
                graph.removeAllSeries();
                double maxVolt = voltStats.getHighestValueY();
                double minVolt = voltStats.getLowestValueY();

                int cVoltMax = (int) Math.round(maxVolt * 1000);
                int cVoltMin = (int) Math.round(minVolt * 1000);
                DataPoint maxYDataPoint = voltStats.getValuesY(maxVolt, maxVolt).next();
                DataPoint minYDataPoint = voltStats.getValuesY(minVolt, minVolt).next();
                double maxVoltTime = -1;
                if (maxYDataPoint != null) {
                    maxVoltTime = maxYDataPoint.getX();
                }
                double minVoltTime = -1;
                if (minYDataPoint != null) {
                    minVoltTime = minYDataPoint.getX();
                }

                textview_volthigh.setText(FormatMaxMinVolt(cVoltMax, maxVoltTime));
                textview_voltlow.setText(FormatMaxMinVolt(cVoltMin, minVoltTime));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            Viewport viewPort = graph.getViewport();
            viewPort.setMaxX(24);
            viewPort.setMaxY(5);
            viewPort.setMinY(2);
            viewPort.setYAxisBoundsManual(true);
            viewPort.setXAxisBoundsManual(true);

            voltStats.setTitle("Voltage statistics");

            voltStats.setColor(Color.BLUE);

            voltStats.setDrawBackground(true);
            voltStats.setBackgroundColor(Color.argb(90, 35, 14, 230));
            voltStats.setThickness(5);
            graph.addSeries(voltStats);
            graph.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE marks every page as changed, so the notifyDataSetChanged call in
            // onResume rebuilds all three page views.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0–2 return null.
            String Section = null;
            switch (position) {
                case 0:
                    Section = "SECTION 1";
                    break;
                case 1:
                    Section = "SECTION 2";
                    break;
                case 2:
                    Section = "SECTION 3";
                    break;
                default:
                    break;

            }
            return Section;
        }
    }

}
