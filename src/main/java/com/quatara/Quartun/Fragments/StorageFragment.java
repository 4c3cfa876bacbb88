/*
 * Drives one screen of storage cards: live usage gauges for internal, external and USB storage,
 * pie charts that split each storage by media type, a junk cleaner run by a bound service, and a
 * read/write benchmark. onCreate binds the cleaner service, whose scan and clean callbacks update
 * a ring drawable and the list adapter. onCreateView builds each card in a fixed order through
 * FragView. onResume starts a self-reposting 3-second poll and two USB receivers, and onPause
 * stops both; each poll starts threads that post their results back to the UI thread. The
 * benchmark runs through an Executor whose callbacks drive per-phase progress, parse its output
 * into a summary and store the figures per storage type in shared preferences.
 */
package com.quatara.Quartun.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.provider.DocumentFile;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatara.Quartun.Constants.Global;
import com.quatara.Quartun.CustomViews.ImageViewwithEqualRatio;
import com.quatara.Quartun.DualCircle.CircleProgressDrawable;
import com.quatara.Quartun.Gaugecircle;
import com.quatara.Quartun.JunkCleaner.CleanerListAdapter;
import com.quatara.Quartun.JunkCleaner.CleanerListItem;
import com.quatara.Quartun.AppUsage.DividerDecoration;
import com.quatara.Quartun.JunkCleaner.JunkCleanerService;
import com.quatara.Quartun.AppUsage.RecyclerView;
import com.quatara.Quartun.MainActivity;
import com.quatara.Quartun.R;
import com.quatara.Quartun.SoundMeter.SoundMeterProgress;
import com.quatara.Quartun.StorageBenchmark.Executor;
import com.quatara.Quartun.StorageStatsInfo;
import com.quatara.Quartun.Utility;
import com.quatara.Quartun.animation.Easing;
import com.quatara.Quartun.charts.PieChart;
import com.quatara.Quartun.components.Legend;
import com.quatara.Quartun.data.Entry;
import com.quatara.Quartun.data.PieData;
import com.quatara.Quartun.data.PieDataSet;
import com.quatara.Quartun.formatter.PercentFormatter;
import com.quatara.Quartun.utils.ColorTemplate;
import com.quatara.Quartun.utils.JunkCleanerStatsHelper;
import com.quatara.Quartun.utils.PermissionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class StorageFragment extends Fragment implements JunkCleanerService.OnActionListener, Executor.OnActionListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Request code passed by CleanJunk, DeleteCache and the benchmark's Begin button when asking
     * for write access; onRequestPermissionsResult in this class acts only on
     * Global.PERMISSIONS_STORAGEANALYZER_REQCODE.
     */
    private static final int REQUEST_STORAGE = 10;
    /**
     * Only index 0 of this array is used by the rationale checks.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Created in InitializeBenchmarkData with this fragment as its listener; its xout array holds
     * the text output that SetSummary parses after each phase.
     */
    Executor bench_exec;
    private String mParam1;
    private String mParam2;
    View FragView;
    private OnFragmentInteractionListener mListener;

    /**
     * Filled by StorageAnalyzerAsync.onPostExecute with seven slices each; onPreExecute uses
     * whether the internal chart already has data to decide whether the spinners show.
     */
    PieChart piechart_int_storageusage,piechart_ext_storageusage,piechart_otg_storageusage;

    /**
     * Each call to UpdateGuage and UpdateOTG replaces these with a fresh thread; onPause
     * interrupts the current ones.
     */
    Thread BackgroundThread;
    Thread OTGThread;

    ImageView cachecleaner_totalcache,cachecleaner_resetcache;

    private CleanerListAdapter mCleanerListAdapter;

    private LinearLayoutManager mLayoutManager;
    ScrollView scrollView_junkList;
    private TextView mEmptyView;

    /**
     * The ring is drawn inside cachecleaner_totalcache, and its centre text is the cleaner's
     * state: the service callbacks set it, and the click handler reads it to choose between
     * scanning and cleaning.
     */
    CircleProgressDrawable cacheCleanerDrawable,cacheCleanerDrawable_reset;
    TextView textview_intstoragepercentdata,textview_intstoragedata,textview_intstorage_capacity;
    TextView textview_extstoragepercentdata,textview_extstoragedata,textview_extstorage_capacity;
    TextView textview_otgstoragepercentdata,textview_otgstoragedata,textview_otgstorage_capacity;
    TextView textview_cleanprogress;
    ProgressBar cachecleaner_progress;
    Typeface tf;
    /**
     * Directory the benchmark writes in, ending with a slash; it stays null when the chosen
     * storage has no path, and InitializeBenchmark then shows "Err.." on the button.
     */
    String benchmarkPath = null;
    int benchmarkStorageType = 1;  //the storage chosen on the card: {1,2,3} = {int,ext,otg}
    private String mSearchQuery = "";

    private Gaugecircle gauge_intstorage =null;
    private Gaugecircle gauge_extstorage =null;

    /**
     * Milliseconds between gauge refreshes, used both for the first delay in StartStorageMetering
     * and for every repost in mStoragePollTask.
     */
    private int storage_pollinterval = 3000;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; the
     * poll task touches views, so that has to be the UI thread.
     */
    private Handler mStorageHandler = new Handler();
    /**
     * Step counter shared by the animation thread in UpdateGuage and the runnables it posts; a
     * posted runnable reads the value when it runs, so it may see a later step than the one that
     * posted it.
     */
    int iMem = 0;


    LinearLayout layout_storAnInt,layout_storAnExt,layout_storAnOtg;
    /**
     * Six legend labels per storage, filled by InitializeStorageAnalyzer; SetCustomLegend writes
     * slice i of the chart into entry i.
     */
    private ArrayList<TextView>  storAnIntTextViews;
    private ArrayList<TextView>  storAnExtTextViews;
    private ArrayList<TextView>  storAnOTGTextViews;

    /**
     * Number of filtered packages when a clean started; onCleanProgressUpdated compares the
     * shrinking list with it to get the ring's progress.
     */
    private int selectedItemsforCleaning = 0;

    private DiskUsage intDiskUsage, extDiskUsage, otgDiskUsage;
    ImageViewwithEqualRatio imageview_benchmark_selected,imageview_benchmark_int,imageview_benchmark_ext,imageview_benchmark_otg;
    ImageView imageview_becnhmarksettings,imageview_summaryexit;
    LinearLayout layout_benchmarkbegin,layout_benchmarkprogress,layout_benchmarkdata;
    TextView textview_begintest,textview_benchmarkresults;

    TextView textview_seqread,textview_seqwrite,textview_rndread,textview_rndwrite,textview_4kread,textview_4kwrite;
    TextView textview_sequentialprogress,textview_randomprogress,textview_4kprogress;
    ImageView imageview_sequentialstop,imageview_randomstop,imageview_4kstop;
    SoundMeterProgress progress_sequential,progress_random, progress_4k;

    ImageView image_hamburger;
    private Toolbar toolbar;

    /**
     * Set once the USB refresh has started an analyzer run for a mounted volume, so later
     * refreshes don't start more; the detach receiver clears it so the next mounted volume gets
     * its own run.
     */
    Boolean isStorAnOTGRun = false;

    /**
     * Passed to the USB size queries when drawing the USB chart, and used by UpdateOTG when
     * GetOTGStoragePath returns null or empty.
     */
    String usbStoragePathProbed;
    String[] storPathsUSBAttached,storPathsUSBDettached;

    /**
     * The current analyzer task. An AsyncTask can be executed only once, so onResume and the
     * permission grant create a new instance rather than executing this one again.
     */
    StorageAnalyzerAsync storageAnalyzerAsync;

    public StorageFragment() {
        // Required empty public constructor
    }

    /**
     * Wires the cleaner list to mCleanerListAdapter, which onCreate made before any view existed,
     * and hands it the view shown when there are no items.
     */
    private void InitializeJunkCleanerData()
    {
        scrollView_junkList = (ScrollView)FragView.findViewById(R.id.scrollView_junkList);
        mEmptyView = (TextView)FragView.findViewById(R.id.empty_view);

        mLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView mRecyclerView = (RecyclerView) FragView.findViewById(R.id.junkcleaner_recyclerview);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mCleanerListAdapter);
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity()));
    }

    /**
     * Both paths return CACHE_SIZE; onScanCompleted passes the result to the adapter along with
     * mSearchQuery.
     */
    private CleanerListAdapter.SortBy getSortBy() {
        CleanerListAdapter.SortBy sortBy;

        try {
            sortBy = CleanerListAdapter.SortBy.CACHE_SIZE;
        } catch (ClassCastException cce) {
            sortBy = CleanerListAdapter.SortBy.CACHE_SIZE;
        }

        return sortBy;
    }

    /**
     * Hides the list while the service scans and blanks the centre text, which also takes the ring
     * out of the SCAN state, so taps on it do nothing until results arrive.
     */
    @Override
    public void onScanStarted(final Context c) {
        scrollView_junkList.setVisibility(View.GONE);
        cacheCleanerDrawable.setCenterText(Utility.FormatJunkFoundText("---",""));
    }

    /**
     * Shows the cache found so far and fills the ring by current / max: 30 of 120 packages gives
     * 0.25. The null check covers callbacks that arrive before InitializeCacheStats has built the
     * drawable.
     */
    @Override
    public void onScanProgressUpdated(final Context context, final long current, final long max, final long cacheSize) {

        if (isAdded()) {
        }

        if(cacheCleanerDrawable!=null) {

            cacheCleanerDrawable.setCenterText(new SpannableStringBuilder(Utility.FormatBytes(getActivity(), cacheSize)));

            textview_cleanprogress.setText(Utility.FormatJunkCleaningText(Integer.valueOf((int)current),null,""));
            // With max or current at zero the division would be 0/0 or an empty ring, so a tiny
            // nonzero value is used instead, as elsewhere in this class with 0.00001.
            if(max!=0 && current!=0)
                cacheCleanerDrawable.setProgress((float)current/(max*1.0f));
            else
                cacheCleanerDrawable.setProgress(0.0001f);
            cacheCleanerDrawable.invalidateSelf();
        }
    }

    /**
     * Hands the scanned list to the adapter, reports how many items and how many bytes were found,
     * and sets the centre text to CLEAN so the next tap on the ring runs CleanJunk.
     */
    @Override
    public void onScanCompleted(final Context context, final List<CleanerListItem> apps, final long cacheSize) {
        mCleanerListAdapter.setItems(getActivity(), apps, getSortBy(), mSearchQuery);
        cachecleaner_progress.setVisibility(View.GONE);
        textview_cleanprogress.setText(Utility.FormatJunkCleaningText(Integer.valueOf(apps.size()),Utility.FormatBytes(getActivity(), cacheSize),""));

        cacheCleanerDrawable.setCenterText(Utility.FormatCacheCleanerText("CLEAN",0));
        scrollView_junkList.setVisibility(View.VISIBLE);
    }

    /**
     * Records how many filtered packages are to be cleaned. The progress callbacks measure against
     * this count, so it has to be taken before any item is removed.
     */
    @Override
    public void onCleanStarted(final Context c) {

        if (isAdded()) {
        }
        cacheCleanerDrawable.setCenterText(Utility.FormatJunkFoundText("---",""));
        selectedItemsforCleaning = mCleanerListAdapter.GetFilteredItemsPackageName().size();
    }

    @Override
    public void onCleanProgressUpdated(final Context c, final String packageName,final String cacheSize) {
        //clean package
        mCleanerListAdapter.RemoveItemByPackageName(packageName);

        // currentCount is the number already removed: with 8 selected and 6 left it is 2, and the
        // ring goes to 1 − 2/8 = 0.75, so the ring shrinks as packages are cleaned.
        int currentCount = selectedItemsforCleaning - mCleanerListAdapter.GetFilteredItemsPackageName().size() ;

        // Before any removal the ring is set nearly empty rather than to 1 − 0, which would be
        // full.
        if(currentCount == 0) {
            cacheCleanerDrawable.setProgress(0.00001f);
        } else {
            cacheCleanerDrawable.setProgress((1-currentCount/(selectedItemsforCleaning*1.0f)));
        }

       textview_cleanprogress.setText(Utility.FormatJunkFoundText("Cleaning:",packageName));
        cacheCleanerDrawable.invalidateSelf();
    }

    /**
     * On success the ring shows DONE and the adapter is emptied; on failure it shows ERROR and the
     * list stays. Neither path restores SCAN, so the reset button is what starts the next round.
     */
    @Override
    public void onCleanCompleted(final Context c, final boolean success) {

        if (success) {
            cacheCleanerDrawable.setCenterText(Utility.FormatCacheCleanerText("DONE",0));
            textview_cleanprogress.setText(Utility.FormatJunkFoundText("Cleaning done!",""));
            cacheCleanerDrawable.setProgress(0.00001f);
            mCleanerListAdapter.RemoveAllPackages(true);
        } else {
            cacheCleanerDrawable.setCenterText(Utility.FormatCacheCleanerText("ERROR",0));
            textview_cleanprogress.setText(Utility.FormatJunkFoundText("Please try again..",""));
        }

        if (isAdded()) {
        }

        if (success && getActivity() != null) {
        }

        cachecleaner_progress.setVisibility(View.GONE);

    }

    /**
     * The service reports an interrupt after the reset button calls Interrupt; ResetJunkCleaner
     * then returns every cleaner view to its idle state.
     */
    @Override
    public void onInterrupted(Context c) {
        ResetJunkCleaner();
    }

    /**
     * Empties the adapter through trashItems, hides the list and spinner and restores SCAN, so the
     * next tap on the ring starts a fresh scan.
     */
    private void ResetJunkCleaner()
    {
        cacheCleanerDrawable.setProgress(0.00001f);
        mCleanerListAdapter.trashItems();
        scrollView_junkList.setVisibility(View.GONE);
        cacheCleanerDrawable.invalidateSelf();
        cachecleaner_progress.setVisibility(View.GONE);
        cacheCleanerDrawable.setCenterText(Utility.FormatCacheCleanerText("SCAN",0));
        textview_cleanprogress.setText(Utility.FormatJunkFoundText("Junk Found!","Please proceed to SCAN"));
    }

    /**
     * Cleans the packages the adapter currently shows after filtering. Without the external-cache
     * permission it only asks for it and cleans nothing; with it, cleaning starts only when the
     * service is bound, idle and has reported a cache size above zero.
     */
    public void CleanJunk()
    {
        if (!JunkCleanerService.canCleanExternalCache(getActivity())) {
            //External cache can't be cleaned without the storage permission, so request it
            if (shouldShowRequestPermissionRationale(PERMISSIONS_STORAGE[0])) {
                showStorageRationale(getString(R.string.rationale_storage));
            } else {
                // STORAGE permission has not been granted yet. Request it
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_STORAGE);
            }
        } else {
            if (mJunkCleanerService != null
                    && !mJunkCleanerService.isScanning()
                    && !mJunkCleanerService.isCleaning()
                    && mJunkCleanerService.getCacheSize() > 0) {
                mJunkCleanerService.cleanCache(mCleanerListAdapter.GetFilteredItemsPackageName());
            }
        }

    }

    /**
     * Falls back to R.string.rationale_storage when message is null. The OK handler is empty, so
     * closing the dialog requests nothing by itself.
     */
    private void showStorageRationale(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(R.string.rationale_title);
        if (message == null)
            alertDialog.setMessage(getString(R.string.rationale_storage));
        else
            alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
        alertDialog.show();
    }

    /**
     * Ties the bound cleaner service to this fragment. On connect the fragment becomes the
     * service's listener, so scan and clean callbacks arrive here; on disconnect it unregisters
     * and drops the reference, which the click handlers test for null before use.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder has to be a JunkCleanerServiceBinder; the cast throws ClassCastException
            // otherwise.
            mJunkCleanerService = ((JunkCleanerService.JunkCleanerServiceBinder) service).getService();
            mJunkCleanerService.setOnActionListener(StorageFragment.this);

            if (!mJunkCleanerService.isCleaning() && !mJunkCleanerService.isScanning()) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mJunkCleanerService.setOnActionListener(null);
            mJunkCleanerService = null;
        }
    };
    private JunkCleanerService mJunkCleanerService;

    /**
     * Installs the fragment's toolbar as the action bar, which requires the host to be an
     * AppCompatActivity; the navigation icon toggles the host's drawer.
     */
    private void InitializeToolBar()
    {
        this.toolbar = (Toolbar) FragView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.icon_hamburger);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is looked up on every tap, so the host layout has to contain
                // R.id.drawer_layout.
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    /**
     * Looks up the benchmark views and sets the handlers for Begin/Cancel, the folder picker, the
     * three storage icons and the three per-phase stop icons. It ends by choosing internal
     * storage, so benchmarkPath is set before the first tap.
     */
    public void InitializeBenchmarkData() {   //This is the initialization of all bench marking related fields
        //benchmark
        bench_exec = new Executor(getActivity().getApplicationContext());
        bench_exec.setOnActionListener(this);
        textview_seqread =(TextView) FragView.findViewById(R.id.textview_seqread);
        textview_seqwrite =(TextView)FragView.findViewById(R.id.textview_seqwrite);
        textview_rndread =(TextView)FragView.findViewById(R.id.textview_rndread);
        textview_rndwrite =(TextView)FragView.findViewById(R.id.textview_rndwrite);
        textview_4kread =(TextView)FragView.findViewById(R.id.textview_4kread);
        textview_4kwrite =(TextView)FragView.findViewById(R.id.textview_4kwrite);
        textview_begintest =(TextView)FragView.findViewById(R.id.textview_begintest);
        imageview_benchmark_selected =(ImageViewwithEqualRatio)FragView.findViewById(R.id.imageview_benchmark_selected);
        imageview_benchmark_int =(ImageViewwithEqualRatio)FragView.findViewById(R.id.imageview_benchmark_int);
        imageview_benchmark_ext =(ImageViewwithEqualRatio)FragView.findViewById(R.id.imageview_benchmark_ext);
        imageview_benchmark_otg =(ImageViewwithEqualRatio)FragView.findViewById(R.id.imageview_benchmark_otg);
        imageview_summaryexit =(ImageView)FragView.findViewById(R.id.imageview_summaryexit);
        imageview_becnhmarksettings = (ImageView)FragView.findViewById(R.id.imageview_becnhmarksettings);
        layout_benchmarkprogress = (LinearLayout)FragView.findViewById(R.id.layout_benchmarkprogress);
        layout_benchmarkbegin = (LinearLayout)FragView.findViewById(R.id.layout_benchmarkbegin);
        layout_benchmarkdata = (LinearLayout)FragView.findViewById(R.id.layout_benchmarkdata);
        textview_benchmarkresults =(TextView) FragView.findViewById(R.id.textview_benchmarkresults);
        progress_sequential = (SoundMeterProgress) FragView.findViewById(R.id.progress_sequential);
        progress_random = (SoundMeterProgress) FragView.findViewById(R.id.progress_random);
        progress_4k = (SoundMeterProgress) FragView.findViewById(R.id.progress_4k);
        textview_sequentialprogress=(TextView)FragView.findViewById(R.id.textview_sequentialprogress);
        textview_randomprogress = (TextView)FragView.findViewById(R.id.textview_randomprogress);
        textview_4kprogress = (TextView)FragView.findViewById(R.id.textview_4kprogress);

        //Begin test
        textview_begintest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text is its state: Begin starts a run, Cancel asks the executor to
                // stop, and Err.., set when the chosen storage has no path, does nothing.
                if(((TextView)v).getText().equals("Begin")) {

                    // Without the storage permission this shows the rationale or asks for it, and
                    // does not run. The user has to tap Begin again once it is granted.
                    if (ContextCompat.checkSelfPermission(getActivity(), PERMISSIONS_STORAGE[0])
                            != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(PERMISSIONS_STORAGE[0])) {
                            showStorageRationale(getString(R.string.rationale_storage_benchmark));
                        } else {
                            // STORAGE permission has not been granted yet. Request it
                            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_STORAGE);
                        }
                        return;
                    }

                    // Gauge polling stops and the cleaner ring and reset buttons stop taking
                    // clicks until ResetAfterbenchmarking restores them.
                    InitiateBenchMarking();
                    ((TextView)v).setText("Cancel");

                    // Only the sequential phase is started here. It runs on the path chosen by
                    // InitializeBenchmark, the internal storage until another icon is tapped, or
                    // in the folder picked in the settings after that.
                    bench_exec.ExecuteSequential(benchmarkPath,benchmarkStorageType);

                } else if(((TextView)v).getText().equals("Cancel")) {
                    // The stop icons pass 1, 2 and 3, the phase numbers; the Cancel button passes
                    // 0.
                    bench_exec.Cancel(0);
                } else if(((TextView)v).getText().equals("Err..")) {

                }
            }
        });

        imageview_becnhmarksettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user pick a folder; onActivityResult turns the picked tree into the new
                // benchmark target.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, 42);
            }
        });

        //Go back from the summary to the start page
        imageview_summaryexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_benchmarkdata.setVisibility(View.GONE);
                layout_benchmarkbegin.setVisibility(View.VISIBLE);

            }
        });

        //benchmarking internal storage
        imageview_benchmark_int.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageview_benchmark_selected.setImageResource(R.drawable.int_benchmark);
                InitializeBenchmark(1);
            }
        });

        //benchmarking external storage
        imageview_benchmark_ext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageview_benchmark_selected.setImageResource(R.drawable.ext_benchmark);
                InitializeBenchmark(2);
            }
        });

        //Benchmarking otg storage
        imageview_benchmark_otg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageview_benchmark_selected.setImageResource(R.drawable.otg_benchmark);
                InitializeBenchmark(3);
            }
        });

        imageview_sequentialstop =(ImageView)FragView.findViewById(R.id.imageview_sequentialstop);
        imageview_randomstop =(ImageView)FragView.findViewById(R.id.imageview_randomstop);
        imageview_4kstop =(ImageView)FragView.findViewById(R.id.imageview_4kstop);

        imageview_sequentialstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the sequential phase, number 1 as in SetBenchmarkProgress, and shows that
                // a stop is pending.
                if(!textview_sequentialprogress.getText().toString().contains("stop")) {
                    textview_sequentialprogress.setText("Seq: Stopping..");
                    bench_exec.Cancel(1);
                }
            }
        });

        imageview_randomstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the random phase, number 2.
                if(!textview_randomprogress.getText().toString().contains("stop")) {
                    textview_randomprogress.setText("Random: Stopping..");
                    bench_exec.Cancel(2);
                }
            }
        });

        imageview_4kstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the 4K phase, number 3.
                if(!textview_4kprogress.getText().toString().contains("stop")) {
                    textview_4kprogress.setText("4K: Stopping..");
                    bench_exec.Cancel(3);
                }
            }
        });

        // The card opens showing the internal storage: that is the one chosen
        InitializeBenchmark(1);

    }

    /**
     * Stores the six figures under keys made of storage (int, ext, otg) and measurement.
     * FillTextViews reads the same keys, so the two lists have to stay in step. A type outside 1
     * to 3 stores nothing.
     */
    private void FillSharedPrefs(int type,String seqRead, String seqWrite, String RndRead, String RndWrite, String fourKRead,String fourKWrite) {

        switch(type) {
            case 1: {
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),seqRead,"st_int_seqr");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),seqWrite,"st_int_seqw");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),RndRead,"st_int_rndr");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),RndWrite,"st_int_rndw");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),fourKRead, "st_int_4kr");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),fourKWrite,"st_int_4kw");
                break;}
            case 2: {
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),seqRead,"st_ext_seqr");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),seqWrite,"st_ext_seqw");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),RndRead,"st_ext_rndr");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),RndWrite,"st_ext_rndw");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),fourKRead, "st_ext_4kr");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),fourKWrite,"st_ext_4kw");
                break;}
            case 3: {
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),seqRead,"st_otg_seqr");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),seqWrite,"st_otg_seqw");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),RndRead,"st_otg_rndr");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),RndWrite,"st_otg_rndw");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),fourKRead, "st_otg_4kr");
                Utility.SetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),fourKWrite,"st_otg_4kw");
                break;}
        }

    }

    /**
     * Shows the stored results of the chosen storage, records its type for the Executor and
     * FillSharedPrefs, and sets benchmarkPath. Internal uses the app's files directory; external
     * uses a subfolder of the external root, created if missing, and falls back to the root itself
     * when mkdirs fails; USB uses its root.
     */
    private void InitializeBenchmark(int storageType) {  //Loads stored results and picks the benchmark target path
        FillTextViews(storageType);
        benchmarkStorageType = storageType;
        switch(storageType) {
            case 1: {
                benchmarkPath = getActivity().getApplicationContext().getFilesDir().getAbsolutePath()+"/";
                break;
            }
            case 2: {

                benchmarkPath = StorageStatsInfo.GetExternalStoragePath();
                if(benchmarkPath!= null) {
                    benchmarkPath = benchmarkPath+"/";
                    File mknewfile = new File(benchmarkPath+"Quartun/");
                    if(mknewfile.exists()) {
                        benchmarkPath = benchmarkPath+"Quartun/";
                    } else {
                        if( mknewfile.mkdirs()){
                            benchmarkPath = benchmarkPath+"Quartun/";
                        }
                    }
                }
                break;
            }
            case 3: {
                // A null USB path leaves benchmarkPath null, which the check below turns into
                // Err.. on the button.
                benchmarkPath = StorageStatsInfo.GetOTGStoragePath();
                if(benchmarkPath!= null) {
                    benchmarkPath = benchmarkPath+"/";
                }

                break;
            }
        }
        if(benchmarkPath==null) {
            textview_begintest.setText("Err..");
        } else if(textview_begintest.getText().equals("Err..")) {
            // A storage with a path after one without: the button starts runs again
            textview_begintest.setText("Begin");
        }
    }

    /**
     * Loads the six stored figures for storage 1, 2 or 3 into the summary views, reading the keys
     * FillSharedPrefs writes. Any other type leaves the views unchanged.
     */
    private void FillTextViews(int storageType) {

        switch(storageType) {
            case 1: {
                textview_seqread.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_int_seqr")));
                textview_seqwrite.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_int_seqw")));
                textview_rndread.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_int_rndr")));
                textview_rndwrite.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_int_rndw")));
                textview_4kread.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_int_4kr")));
                textview_4kwrite.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_int_4kw")));
                break;
            }
            case 2: {
                textview_seqread.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_ext_seqr")));
                textview_seqwrite.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_ext_seqw")));
                textview_rndread.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_ext_rndr")));
                textview_rndwrite.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_ext_rndw")));
                textview_4kread.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_ext_4kr")));
                textview_4kwrite.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_ext_4kw")));
                break;
            }
            case 3: {
                textview_seqread.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_otg_seqr")));
                textview_seqwrite.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_otg_seqw")));
                textview_rndread.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_otg_rndr")));
                textview_rndwrite.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_otg_rndw")));
                textview_4kread.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_otg_4kr")));
                textview_4kwrite.setText(Utility.FormatBenchmarkResult(Utility.GetSharedPrefBenchMarkValVal(getActivity().getApplicationContext(),"st_otg_4kw")));
                break;
            }
        }

    }

    /**
     * Paired with ResetAfterbenchmarking, which only SetBenchmarkProgress calls, at the end of
     * phase 3.
     */
    private void InitiateBenchMarking() {
        StopStorageMetering();
        cachecleaner_totalcache.setClickable(false);
        cachecleaner_resetcache.setClickable(false);
    }

    /**
     * Restarts polling with a new first post; no extra chain is queued because
     * InitiateBenchMarking removed the old one.
     */
    private void ResetAfterbenchmarking() {
        StartStorageMetering();
        cachecleaner_totalcache.setClickable(true);
        cachecleaner_resetcache.setClickable(true);
        // The run is over: the button starts the next one
        textview_begintest.setText("Begin");
    }

    /**
     * Turns Executor progress into the phase's status text, stop icon and bar. phase 1, 2, 3 is
     * sequential, random, 4K.
     */
    private void SetBenchmarkProgress(Integer phase,int progress, boolean interrupted) {  //phase = {1,2,3} = {sequential,random,4k}

        // Only the 4K phase restores gauge polling and the cleaner buttons, when it completes,
        // fails or is interrupted. Sequential or random ending on their own leave them off.
        if(phase==3 && (interrupted==true||progress==100||progress==-1)) {
            ResetAfterbenchmarking();
        }

        String progstring = "";
        if(interrupted==true) {
            progstring="Stopped";
        }  else {
            // Progress maps to text: 0 initializing, 1 to 50 reading, 51 to 99 writing, 100
            // completed, −1 error. For example 37 gives "Running..Read" and 72 "Running..Write";
            // any other negative leaves the text empty.
            if(progress==0) {
                progstring="Initializing..";
            } else if(progress>0 && progress < 51) {
                progstring="Running..Read";
            } else if(progress>50 && progress<100) {
                progstring="Running..Write";
            } else if(progress==100) {
                progstring="Completed.";
            } else if(progress==-1) {
                progstring="Error! Please try again";
            }
        }

        switch(phase) {
            case 1: {
                textview_sequentialprogress.setText("Seq:"+ progstring);
                // The stop icon shows while the phase runs, 0 to 99, and hides on completion or
                // error. An interrupt arrives with progress 0, so the icon stays visible, and the
                // bar is not moved, so it keeps its last value.
                if(progress >= 0 && progress < 100) {
                    imageview_sequentialstop.setVisibility(View.VISIBLE);
                } else if(progress == 100||progress ==-1) {
                    imageview_sequentialstop.setVisibility(View.GONE);
                }
                if(!interrupted) {
                    progress_sequential.setProgress(progress);
                }
                break;
            }
            case 2: {
                textview_randomprogress.setText("Random:"+progstring);
                if(progress >= 0 && progress < 100) {
                    imageview_randomstop.setVisibility(View.VISIBLE);
                } else if(progress == 100||progress ==-1) {
                    imageview_randomstop.setVisibility(View.GONE);
                }
                if(!interrupted) {
                    progress_random.setProgress(progress);
                }
                break;
            }
            case 3: {
                textview_4kprogress.setText("4K:"+progstring);
                if(progress >= 0 && progress < 100) {
                    imageview_4kstop.setVisibility(View.VISIBLE);
                } else if(progress == 100||progress ==-1) {
                    imageview_4kstop.setVisibility(View.GONE);
                }
                if(!interrupted) {
                    progress_4k.setProgress(progress);
                }
                break;
            }
        }

    }

    /**
     * Fills the summary for the phase that just ended from the executor's output: entry 3 for
     * sequential, 9 for random, 13 for 4K. Each line has its unit text removed, runs of whitespace
     * collapsed to one space and is split on spaces; field 3 is shown as read and field 0 as
     * write.
     */
    private void SetSummary(Integer storageType,Integer phase) {  //phase = {1,2,3} = {sequential,random,4k}
        String[] res;
        switch(phase) {
            case 1: {
                res = bench_exec.xout[3].replace(" MB/sec ","").trim().replaceAll("\\s+"," ").split(" ");
                // Six or fewer fields means no figures could be taken from the line, and NA is
                // shown.
                if(res.length>6) {
                    textview_seqread.setText(Utility.FormatBenchmarkResult(res[3]));
                    textview_seqwrite.setText(Utility.FormatBenchmarkResult(res[0]));
                } else {
                    textview_seqread.setText("NA");
                    textview_seqwrite.setText("NA");
                }
            break;}
            case 2: {
                // Here the fields are times: fields 3 and 0 become 16 divided by the time, so 2.0
                // gives 8.0. This branch needs exactly six fields, unlike the others.
                res = bench_exec.xout[9].replace(" msecs ","").trim().replaceAll("\\s+"," ").split(" ");
                if(res.length==6) {
                    textview_rndread.setText(Utility.FormatBenchmarkResult(Float.toString((1/Float.valueOf(res[3])*16))));
                    textview_rndwrite.setText(Utility.FormatBenchmarkResult(Float.toString((1/Float.valueOf(res[0])*16))));
                } else {
                    textview_rndread.setText("NA");
                    textview_rndwrite.setText("NA");
                }
            break;}
            case 3: {
                // The 4K phase is the last one, so only it stores the figures and swaps the start
                // panel for the summary; a phase with no result is stored as NA.
                res = bench_exec.xout[13].replace(" MB/sec ","").trim().replaceAll("\\s+"," ").split(" ");
                if(res.length>6) {
                    textview_4kread.setText(Utility.FormatBenchmarkResult(res[3]));
                    textview_4kwrite.setText(Utility.FormatBenchmarkResult(res[0]));
                } else {
                    textview_4kread.setText("NA");
                    textview_4kwrite.setText("NA");
                }
                // The six figures the summary shows are kept for the storage the run was on
                FillSharedPrefs(storageType, ShownFigure(textview_seqread), ShownFigure(textview_seqwrite), ShownFigure(textview_rndread),
                        ShownFigure(textview_rndwrite), ShownFigure(textview_4kread), ShownFigure(textview_4kwrite));
                layout_benchmarkbegin.setVisibility(View.GONE);
                layout_benchmarkdata.setVisibility(View.VISIBLE);
            break;}
        }
    }

    /**
     * A summary figure as FillSharedPrefs stores it: without the "MBps" FormatBenchmarkResult adds.
     */
    private static String ShownFigure(TextView figure) {
        return figure.getText().toString().replace("MBps", "");
    }

    /**
     * Executor callbacks; each passes the phase number to SetBenchmarkProgress, and the completion
     * and interrupt ones also pass the reported storage type to SetSummary.
     */
    @Override
    public void onBenchmarkingStarted(Context context, int deviceType, int benchmarkingType) {    //benchmarkingType = {1,2,3} = {seq, rand, 4k}
        SetBenchmarkProgress(benchmarkingType,0,false);
    }

    @Override
    public void onBenchmarkingProgressUpdated(Context context, int deviceType, int benchmarkingType, int prog) { //benchmarkingType = {1,2,3} = {seq, rand, 4k}
        SetBenchmarkProgress(benchmarkingType, prog,false);
    }

    /**
     * A failed phase shows −1 and fills no summary. A successful one shows 100 first and then
     * parses the output, so for phase 3 the restore of polling runs before the figures are stored.
     */
    @Override
    public void onBenchmarkingCompleted(Context context, int deviceType, int benchmarkingType, int prog, boolean succeeded) {         //benchmarkingType = {1,2,3} = {seq, rand, 4k}
        if(!succeeded) {
            SetBenchmarkProgress(benchmarkingType,-1,false);
        } else {
            SetBenchmarkProgress(benchmarkingType,100,false);
            SetSummary(deviceType,benchmarkingType);
        }
    }

    /**
     * An interrupted phase is parsed too; for phase 3 this stores figures and shows the summary
     * even though the run was stopped.
     */
    @Override
    public void onBenchmarkingInterrupted(Context context, int deviceType, int benchmarkingType) {   //benchmarkingType = {1,2,3} = {seq, rand, 4k}
        SetBenchmarkProgress(benchmarkingType,0,true);
        SetSummary(deviceType,benchmarkingType);
    }

    /**
     * Passes the two strings through the fragment arguments, which Android keeps when it
     * re-creates the fragment; onCreate reads them back.
     */
    public static StorageFragment newInstance(String param1, String param2) {
        StorageFragment fragment = new StorageFragment();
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
        // Lets onCreateOptionsMenu and onOptionsItemSelected run for this fragment.
        setHasOptionsMenu(true);
        mCleanerListAdapter = new CleanerListAdapter();

        // The service is bound through the application context with BIND_AUTO_CREATE, which
        // creates it if it is not running; onDestroy unbinds it. mCleanerListAdapter is made
        // before this, because the callbacks and onCreateView both use it.
        getActivity().getApplication().bindService(new Intent(getActivity(), JunkCleanerService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Sets FragView first, since every initializer looks views up through it. The storage card
     * comes first and starts the analyzer task; then the cleaner list, the cleaner ring, the
     * benchmark and the toolbar follow.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragview = inflater.inflate(R.layout.storagecards_home, container, false);
        FragView=fragview;
        InitializeFragmentData();
        InitializeJunkCleanerData();
        InitializeCacheStats();
        InitializeBenchmarkData();
        InitializeToolBar();
        // Tints the host's navigation drawer for this screen, which requires the host to have
        // R.id.nav_view with a header view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NavigationView navigationView = (NavigationView) getActivity().findViewById(R.id.nav_view);
            LinearLayout layout_nav_header = (LinearLayout)navigationView.getHeaderView(0).findViewById(R.id.layout_nav_header);
            if (layout_nav_header != null) {
                layout_nav_header.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.side_nav_bar_storage));
                navigationView.setCheckedItem(R.id.nav_storage);

                // ColorStateList picks the first matching state set, so the empty set at the end
                // is the default for items neither checked nor selected, and those get grey.
                final int[][] state = new int[3][];
                state[0] = new int[]{android.R.attr.state_checked};
                state[1] = new int[]{android.R.attr.state_selected};
                state[2] = new int[]{};

                final int[] color = new int[3];
                color[0] = ColorTemplate.getColorPrimaryDark_Storagecards(false);
                color[1] = ColorTemplate.getColorPrimaryDark_Storagecards(false);
                color[2] = Color.GRAY;

                navigationView.setItemTextColor(new ColorStateList(state, color));
                navigationView.setItemIconTintList(new ColorStateList(state, color));
            }
        }
        return fragview;
    }

    /**
     * Forwards a Uri to the host, which onAttach requires to implement the listener; mListener is
     * null again after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

        // On Lollipop and later the status bar is colored; setStatusBarColor takes effect only
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        Window window = getActivity().getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ColorTemplate.getColorPrimaryDark_Storagecards(true));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Items call into MainActivity, so the host has to be that class; the shortcut item asks
        // for confirmation before adding the home screen shortcut.
        switch (item.getItemId()) {
            case R.id.action_feedback: {
                ((MainActivity)getActivity()).InitiateSendEmail("Quartun-Storage Cards feedback");
                return true;
            }
            case R.id.action_share: {
                ((MainActivity)getActivity()).ShareApp();
                return true;
            }
            case R.id.action_shortcut: {
                new AlertDialog.Builder(getContext())
                        .setTitle("")
                        .setMessage("Add  shortcut to homescreen?")
                        .setCancelable(false)
                        .setNegativeButton("No",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        })
                        .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ((MainActivity)getActivity()).ShortcutIcon("Storage Cards","storage", R.drawable.ic_sd_storage_orange_24dp);
                            }
                        }).show();
                return true;
            }

            default:  return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Finds the usage views, draws the gauges once with their animation and prepares the legend
     * lists, then starts the analyzer if storage access is granted. Otherwise PermissionHandler
     * asks, and onRequestPermissionsResult starts it on a grant. InitializeStorageAnalyzer has to
     * run before the task, whose onPostExecute writes into the legend lists.
     */
    private void InitializeFragmentData()
    {
        textview_intstorage_capacity = (TextView)FragView.findViewById(R.id.textview_intstorage_capacity);
        textview_extstorage_capacity = (TextView)FragView.findViewById(R.id.textview_extstorage_capacity);
        textview_otgstorage_capacity = (TextView)FragView.findViewById(R.id.textview_otgstorage_capacity);
        textview_extstoragedata = (TextView)FragView.findViewById(R.id.textview_extstoragedata);
        textview_intstoragedata = (TextView)FragView.findViewById(R.id.textview_intstoragedata);
        textview_intstoragepercentdata = (TextView)FragView.findViewById(R.id.textview_intstoragepercentdata);
        textview_extstoragepercentdata = (TextView)FragView.findViewById(R.id.textview_extstoragepercentdata);
        textview_otgstoragepercentdata = (TextView)FragView.findViewById(R.id.textview_otgstoragepercentdata);
        // The USB percentage starts at (0, 0) because UpdateOTG fills it only after its 5-second
        // wait.
        textview_otgstoragepercentdata.setText(Utility.FormatInternalStoragePercentageText(0,0));
        textview_otgstoragedata = (TextView)FragView.findViewById(R.id.textview_otgstoragedata);
        piechart_int_storageusage = (PieChart)FragView.findViewById(R.id.piechart_int_storageusage);
        piechart_ext_storageusage = (PieChart)FragView.findViewById(R.id.piechart_ext_storageusage);
        piechart_otg_storageusage = (PieChart)FragView.findViewById(R.id.piechart_otg_storageusage);


        UpdateGuage(false);
        InitializeStorageAnalyzer();

        storageAnalyzerAsync = new StorageAnalyzerAsync();
        if (ContextCompat.checkSelfPermission(getActivity(),
                Global.PERMISSIONS_STORAGE[0])
                == PackageManager.PERMISSION_GRANTED) {
            // Permission is granted
            storageAnalyzerAsync.execute();
        } else {
            PermissionHandler.Check(
                    Global.PERMISSIONS_STORAGE,
                    getContext(),
                    getActivity(),
                    Global.PERMISSIONS_STORAGEANALYZER_REQCODE,
                    getContext().getString(R.string.rationale_storageanalyzer)
            );
        }

    }


    /**
     * Same computation as StorageAnalyzerAsync, but run on the calling thread: five media-store
     * queries, each returning sizes keyed "int", "ext" and "otg", then seven slices per storage.
     * Every map has to hold all three keys, since each get is unboxed into a long.
     */
    private void StorageAnalyzer()
    {
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        TreeMap<String,Long> totImgSize = Utility.getAllFilesSize(getActivity(), MediaStore.Files.getContentUri("external"),  selection, null);

        selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        TreeMap<String,Long> totVideoSize = Utility.getAllFilesSize(getActivity(), MediaStore.Files.getContentUri("external"),  selection, null);

        selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        TreeMap<String,Long> totAudioSize = Utility.getAllFilesSize(getActivity(), MediaStore.Files.getContentUri("external"),  selection, null);

        // Eight placeholders, so the argument array from GetAllDocMimeTypes has to have eight
        // entries to match.
        selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        String[] mimeTypeArgs =  Utility.GetAllDocMimeTypes();
        TreeMap<String,Long> totFileSize = Utility.getAllFilesSize(getActivity(),  MediaStore.Files.getContentUri("external"), selection, mimeTypeArgs);

        // APKs are matched by the MIME type that MimeTypeMap gives for the "apk" extension.
        selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        String[] mimeApkArgs =
                {
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk")
                };
        TreeMap<String,Long> totApkSize = Utility.getAllFilesSize(getActivity(), MediaStore.Files.getContentUri("external"),  selection, mimeApkArgs);


        long totIntStorage = StorageStatsInfo.TotalIntStorage();
        long totIntMedia = totImgSize.get("int")+totVideoSize.get("int")+totAudioSize.get("int");
        long totIntUsedFiles = totFileSize.get("int");
        long totIntFreeData = StorageStatsInfo.AvailableIntStorage();
        // OTHER is what the total leaves after media, documents, APKs and free space. For example,
        // 64 GB total with 10 media, 1 docs, 1 APKs and 20 free gives 32. It comes out negative
        // when the queried sizes add up to more than the total.
        long totIntOtherFiles = (totIntStorage-(totIntMedia+totIntUsedFiles+totApkSize.get("int")+totIntFreeData));


        InitializePieChart(piechart_int_storageusage);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // Entry index 0 to 6 matches the labels setData adds: images, videos, audio, docs, apps,
        // other, free.
        yVals1.add(new Entry(totImgSize.get("int"), 0));
        yVals1.add(new Entry(totVideoSize.get("int"), 1));
        yVals1.add(new Entry(totAudioSize.get("int"), 2));
        yVals1.add(new Entry(totFileSize.get("int"), 3));
        yVals1.add(new Entry(totApkSize.get("int"), 4));
        yVals1.add(new Entry(totIntOtherFiles, 5));
        yVals1.add(new Entry(totIntFreeData, 6));
        setData(yVals1,piechart_int_storageusage, storAnIntTextViews, layout_storAnInt);

        long totExtStorage = StorageStatsInfo.TotalExtStorage();
        long totExtMedia = totImgSize.get("ext")+totVideoSize.get("ext")+totAudioSize.get("ext");
        long totExtUsedFiles = totFileSize.get("ext");
        long totExtFreeData = StorageStatsInfo.AvailableExtStorage();
        long totExtOtherFiles = (totExtStorage-(totExtMedia+totExtUsedFiles+totApkSize.get("ext")+totExtFreeData));

        InitializePieChart(piechart_ext_storageusage);
        ArrayList<Entry> yvalsExt = new ArrayList<Entry>();
        yvalsExt.add(new Entry(totImgSize.get("ext"), 0));
        yvalsExt.add(new Entry(totVideoSize.get("ext"), 1));
        yvalsExt.add(new Entry(totAudioSize.get("ext"), 2));
        yvalsExt.add(new Entry(totFileSize.get("ext"), 3));
        yvalsExt.add(new Entry(totApkSize.get("ext"), 4));
        yvalsExt.add(new Entry(totExtOtherFiles, 5));
        yvalsExt.add(new Entry(totExtFreeData, 6));
        setData(yvalsExt,piechart_ext_storageusage, storAnExtTextViews, layout_storAnExt);


        long totOTGStorage = StorageStatsInfo.TotalOTGStorage(usbStoragePathProbed);
        long totOtgMedia = totImgSize.get("otg")+totVideoSize.get("otg")+totAudioSize.get("otg");
        long totOtgUsedFiles = totFileSize.get("otg");
        long totOtgFreeData = StorageStatsInfo.AvailableOTGStorage(usbStoragePathProbed);
        long totOtgOtherFiles = (totOTGStorage-(totOtgMedia+totOtgUsedFiles+totApkSize.get("otg")+totOtgFreeData));

        InitializePieChart(piechart_otg_storageusage);
        ArrayList<Entry> yvalsOtg = new ArrayList<Entry>();
        yvalsOtg.add(new Entry(totImgSize.get("otg"), 0));
        yvalsOtg.add(new Entry(totVideoSize.get("otg"), 1));
        yvalsOtg.add(new Entry(totAudioSize.get("otg"), 2));
        yvalsOtg.add(new Entry(totFileSize.get("otg"), 3));
        yvalsOtg.add(new Entry(totApkSize.get("otg"), 4));
        yvalsOtg.add(new Entry(totOtgOtherFiles, 5));
        yvalsOtg.add(new Entry(totOtgFreeData, 6));
        setData(yvalsOtg,piechart_otg_storageusage, storAnOTGTextViews, layout_storAnOtg);


    }

    /**
     * Styles a chart to show percentages, with a transparent hole and centre text, no touch
     * rotation or tap highlight, a 1.4-second vertical animation and the built-in legend turned
     * off; SetCustomLegend writes the legend into text views instead.
     */
    private void InitializePieChart(PieChart mChart) {

        mChart.setUsePercentValues(true);
        mChart.setDescription("");

        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setHoleColor(ColorTemplate.getTomatoOrange());

        mChart.setDragDecelerationFrictionCoef(0.95f);

        // tf is shared with setData, which uses it for the value text, so InitializePieChart has
        // to run before setData.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");

        mChart.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf"));
        mChart.setCenterText(Utility.generateCenterSpannableTextStorageAnalyzer());

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(48f);
        mChart.setTransparentCircleRadius(55f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // disable rotation of the chart by touch
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setWordWrapEnabled(true);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        l.setEnabled(false);
    }

    /**
     * Draws the chart only when at least one slice is positive; otherwise the whole card hides.
     * Values are formatted as percentages but drawn in transparent text, so the figures appear
     * only in the custom legend.
     */
    private void setData(ArrayList<Entry> yVals1, PieChart mChart, ArrayList<TextView> storAnTxtViews, LinearLayout layout_storAn) {
        boolean emptydataset = true;
        // A negative OTHER value alone does not count as data: seven zero or negative slices hide
        // the card.
        for(int i = 0 ; i < yVals1.size() ; i++) {
            if(yVals1.get(i).getVal() > 0) {
                emptydataset = false;
            }
        }

        if(!emptydataset) {

            layout_storAn.setVisibility(View.VISIBLE);
            ArrayList<String> xVals = new ArrayList<String>();
            xVals.add(0,"IMAGES");
            xVals.add(1,"VIDEOS");
            xVals.add(2,"AUDIO");
            xVals.add(3,"DOCS");
            xVals.add(4,"APPS");
            xVals.add(5,"OTHER");
            xVals.add(6,"FREE");

            PieDataSet dataSet = new PieDataSet(yVals1, "");

            dataSet.setSliceSpace(2f);
            dataSet.setSelectionShift(5f);

            ArrayList<Integer> colors = new ArrayList<Integer>();

            // Colors are applied in Storage_Piechart_Colors order, matched to entry index.
            for (int c : ColorTemplate.Storage_Piechart_Colors)
                colors.add(c);

            dataSet.setColors(colors);

            PieData data = new PieData(xVals, dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.TRANSPARENT);  //Hide data on the chart
            data.setValueTypeface(tf);
            mChart.setData(data);
            // undo all highlights
            mChart.highlightValues(null);
            mChart.invalidate();

            // The legend gets the raw entry values, the byte counts, not the percentages the chart
            // shows.
            SetCustomLegend(storAnTxtViews,xVals,yVals1);


        } else {
            layout_storAn.setVisibility(View.GONE);
        }

    }

    /**
     * Collects six legend views per storage and the layout that holds each card; the list order is
     * the index SetCustomLegend writes slice i into.
     */
    private void InitializeStorageAnalyzer()
    {
        TextView textview_intaudio = (TextView)FragView.findViewById(R.id.textview_intaudio);
        TextView textview_intvideo = (TextView)FragView.findViewById(R.id.textview_intvideo);
        TextView textview_intimage = (TextView)FragView.findViewById(R.id.textview_intimage);
        TextView textview_intapp = (TextView)FragView.findViewById(R.id.textview_intapp);
        TextView textview_intdoc = (TextView)FragView.findViewById(R.id.textview_intdoc);
        TextView textview_intother = (TextView)FragView.findViewById(R.id.textview_intother);
        layout_storAnInt = (LinearLayout)FragView.findViewById(R.id.layout_storAnInt);

        storAnIntTextViews = new ArrayList<>();
        storAnIntTextViews.add(textview_intimage);
        storAnIntTextViews.add(textview_intvideo);
        storAnIntTextViews.add(textview_intaudio);
        storAnIntTextViews.add(textview_intapp);
        storAnIntTextViews.add(textview_intdoc);
        storAnIntTextViews.add(textview_intother);

        TextView textview_extaudio = (TextView)FragView.findViewById(R.id.textview_extaudio);
        TextView textview_extvideo = (TextView)FragView.findViewById(R.id.textview_extvideo);
        TextView textview_extimage = (TextView)FragView.findViewById(R.id.textview_extimage);
        TextView textview_extapp = (TextView)FragView.findViewById(R.id.textview_extapp);
        TextView textview_extdoc = (TextView)FragView.findViewById(R.id.textview_extdoc);
        TextView textview_extother = (TextView)FragView.findViewById(R.id.textview_extother);
        layout_storAnExt = (LinearLayout)FragView.findViewById(R.id.layout_storAnExt);
        storAnExtTextViews = new ArrayList<>();
        storAnExtTextViews.add(textview_extimage);
        storAnExtTextViews.add(textview_extvideo);
        storAnExtTextViews.add(textview_extaudio);
        storAnExtTextViews.add(textview_extapp);
        storAnExtTextViews.add(textview_extdoc);
        storAnExtTextViews.add(textview_extother);

        TextView textview_otgaudio = (TextView)FragView.findViewById(R.id.textview_otgaudio);
        TextView textview_otgvideo = (TextView)FragView.findViewById(R.id.textview_otgvideo);
        TextView textview_otgimage = (TextView)FragView.findViewById(R.id.textview_otgimage);
        TextView textview_otgapp = (TextView)FragView.findViewById(R.id.textview_otgapp);
        TextView textview_otgdoc = (TextView)FragView.findViewById(R.id.textview_otgdoc);
        TextView textview_otgother = (TextView)FragView.findViewById(R.id.textview_otgother);
        layout_storAnOtg = (LinearLayout)FragView.findViewById(R.id.layout_storAnOtg);
        storAnOTGTextViews = new ArrayList<>();
        storAnOTGTextViews.add(textview_otgimage);
        storAnOTGTextViews.add(textview_otgvideo);
        storAnOTGTextViews.add(textview_otgaudio);
        storAnOTGTextViews.add(textview_otgapp);
        storAnOTGTextViews.add(textview_otgdoc);
        storAnOTGTextViews.add(textview_otgother);
    }

    /**
     * Writes slices 0 to 5 only: the loop stops at size − 1, so with 7 labels FREE, the last one,
     * gets no view.
     */
    private void SetCustomLegend(ArrayList<TextView> storAnTextViews, ArrayList<String> xVals, ArrayList<Entry> yVals1) {
        Boolean isVisibleLayout = false;
        for(int i = 0 ; i < xVals.size()-1; i++) {
            if(yVals1.get(i).getVal() > 0) {
                isVisibleLayout = true;

            }
            storAnTextViews.get(i).setText(Utility.FormatStorageAnalyzerText(getContext(),xVals.get(i),yVals1.get(i).getVal()));
        }
    }

    /**
     * Builds the cleaner ring and picks its first message from the stored background scan value:
     * above 52428800 it invites a scan, otherwise it reports no junk. Both leave the centre text
     * at SCAN, so the first tap scans.
     */
    private void InitializeCacheStats() {

        cachecleaner_totalcache = (ImageView) FragView.findViewById(R.id.cachecleaner_totalcache);
        cachecleaner_resetcache = (ImageView) FragView.findViewById(R.id.cachecleaner_resetcache);
        cachecleaner_progress = (ProgressBar)FragView.findViewById(R.id.cachecleaner_progress);
        textview_cleanprogress = (TextView)FragView.findViewById(R.id.textview_cleanprogress);

        cacheCleanerDrawable = new CircleProgressDrawable.Builder()
                .setRingWidth(6)
                .setOutlineColor(getResources().getColor(android.R.color.transparent))
                .setRingColor(getResources().getColor(android.R.color.holo_orange_dark))
                .setCenterColor(getResources().getColor(android.R.color.holo_red_light))
                .setTextSize(35)
                .setNameTextSize(35)
                .setNameText("").create();
        // Set progress value before setting into any ImageView or another custom View.
        cacheCleanerDrawable.setProgress(0.00001f);
        cacheCleanerDrawable.setIndeterminate(false);
        cacheCleanerDrawable.invalidateSelf();


        if (JunkCleanerStatsHelper.GetSharedPrefBackgroundCacheScan(getContext()) > 52428800) {
            //Let user to scan
            cacheCleanerDrawable.setCenterText(Utility.FormatCacheCleanerText("SCAN",0));
            textview_cleanprogress.setText(Utility.FormatJunkFoundText("Junk Found!","Please proceed to SCAN"));
        } else {
            cacheCleanerDrawable.setCenterText(Utility.FormatCacheCleanerText("SCAN",0));
            textview_cleanprogress.setText(Utility.FormatJunkFoundText("No Junk Found","Good for now"));
        }

        cachecleaner_totalcache.setImageDrawable(cacheCleanerDrawable);

        cachecleaner_totalcache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ring's centre text is the cleaner state. "SCAN" starts a scan only when the
                // service is bound and neither scanning nor cleaning, and "CLEAN" starts a clean.
                // "DONE", "ERROR" and "---" do nothing until reset brings back "SCAN".
                if(cacheCleanerDrawable.getCenterText().equals("SCAN")) {
                    if (mJunkCleanerService != null && !mJunkCleanerService.isCleaning() && !mJunkCleanerService.isScanning()) {
                        mJunkCleanerService.scanCache();
                        cachecleaner_progress.setVisibility(View.VISIBLE);
                    }
                } else if(cacheCleanerDrawable.getCenterText().equals("CLEAN")){
                    cachecleaner_progress.setVisibility(View.VISIBLE);
                    CleanJunk();
                }
            }
        });
        // Puts the centre text back to SCAN at once and asks a bound service to stop; the
        // service's onInterrupted callback then runs ResetJunkCleaner for the other views.
        cachecleaner_resetcache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cacheCleanerDrawable.setCenterText(Utility.FormatCacheCleanerText("SCAN",0));

                if (mJunkCleanerService != null) {
                    mJunkCleanerService.Interrupt();
                }
                if (mJunkCleanerService != null && !mJunkCleanerService.isCleaning() && !mJunkCleanerService.isScanning()) {

                }

            }
        });
    }

    /**
     * Like CleanJunk but without the idle and size checks. The permission is requested through the
     * fragment, so the result comes to this fragment's onRequestPermissionsResult; in the
     * rationale case nothing is shown.
     */
    private void DeleteCache() {
        if (!JunkCleanerService.canCleanExternalCache(getActivity())) {
            //External cache files can only be deleted with the storage permission
            if (!shouldShowRequestPermissionRationale(PERMISSIONS_STORAGE[0])) {
                // STORAGE permission has not been granted yet. Request it
                requestPermissions(PERMISSIONS_STORAGE, REQUEST_STORAGE);
            }
        } else {
                mJunkCleanerService.cleanCache(mCleanerListAdapter.GetFilteredItemsPackageName());

        }
    }

    /**
     * Handles the folder picked through ACTION_OPEN_DOCUMENT_TREE, started with code 42: it becomes
     * the benchmark's target. requestCode is not checked, so any RESULT_OK result takes this path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        if (resultCode == Activity.RESULT_OK) {
            Uri treeUri = resultData.getData();

            DocumentFile pickedDir = DocumentFile.fromTreeUri(getActivity(), treeUri);

            ContentProviderClient contentProviderClient = null;

            // Opens the picked tree read-write through its provider and closes it again; each
            // exception is printed and the method carries on, and finally releases the client.
            try {
                ContentResolver resolver = getActivity().getApplicationContext().getContentResolver();
                contentProviderClient = resolver.acquireContentProviderClient(treeUri);
                ParcelFileDescriptor parcelFileDescriptor = contentProviderClient.openFile(treeUri, "rw");
                parcelFileDescriptor.getFileDescriptor();
                parcelFileDescriptor.getFd();
                parcelFileDescriptor.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {

                if (contentProviderClient != null)
                    contentProviderClient.release();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                //Keep read/write access to the picked tree
                    getActivity().getContentResolver().takePersistableUriPermission(treeUri,Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            for (DocumentFile file : pickedDir.listFiles()) {
            }

            // The next benchmark runs in the picked folder. Its tree id names the volume and the
            // folder on it: "primary:Download" (the shared storage) or "3A2C-1F0E:Bench".
            String[] volumeAndFolder = DocumentsContract.getTreeDocumentId(treeUri).split(":", 2);
            // The volume id "primary" maps to the shared external storage directory, and any other
            // id to /storage/ followed by the id. With no folder part the path ends in two
            // slashes, for example the root followed by "//".
            String volumePath = volumeAndFolder[0].equals("primary")
                    ? Environment.getExternalStorageDirectory().getPath() : "/storage/" + volumeAndFolder[0];
            benchmarkPath = volumePath + "/" + (volumeAndFolder.length > 1 ? volumeAndFolder[1] : "") + "/";
            if(textview_begintest.getText().equals("Err..")) {
                textview_begintest.setText("Begin");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to implement OnFragmentInteractionListener; otherwise attaching fails with
        // a RuntimeException.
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

    /**
     * Undoes onResume: polling stops and both USB receivers are unregistered. Unregistering a
     * receiver that is not registered throws IllegalArgumentException, so these calls must stay
     * paired with RegisterUSBReceiver. A running analyzer task is cancelled; onResume starts it
     * anew.
     */
    @Override
    public void onPause() {
        super.onPause();
        StopStorageMetering();
        UnregisterUSBReceiver();
        if(OTGThread!=null) {
            BackgroundThread.interrupt();
        }
        if(OTGThread!=null) {
            OTGThread.interrupt();
        }
        // Only a running task is cancelled; onResume reruns a task only if it was cancelled, so a
        // finished one is not repeated.
        if(storageAnalyzerAsync!=null && storageAnalyzerAsync.getStatus()==AsyncTask.Status.RUNNING) {
            storageAnalyzerAsync.cancel(true);
        }
    }
    @Override
    public void onResume() {
        // Mirrors onPause: polling and both USB receivers start again, and an analyzer cancelled
        // by onPause is replaced by a new task, since a cancelled AsyncTask cannot be executed
        // again.
        super.onResume();
        StartStorageMetering();
        RegisterUSBReceiver();
        if(storageAnalyzerAsync!=null && storageAnalyzerAsync.isCancelled()) {
            storageAnalyzerAsync = new StorageAnalyzerAsync();
            storageAnalyzerAsync.execute();
        }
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
        // Undoes the bind of onCreate: the service no longer reports to this screen
        if (mJunkCleanerService != null) {
            mJunkCleanerService.setOnActionListener(null);
        }
        // unbindService throws IllegalArgumentException for a connection that is not bound; the
        // bind in onCreate is its pair.
        getActivity().getApplication().unbindService(mServiceConnection);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
        // Only the analyzer's request code is acted on: a grant runs the analysis that
        // InitializeFragmentData skipped. An empty grantResults, which Android delivers when the
        // request is cancelled, counts as a denial.
        switch (requestCode) {
            // Storage analyzer permission request
            case Global.PERMISSIONS_STORAGEANALYZER_REQCODE:
                // Check permission request response
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(),"Granted",Toast.LENGTH_SHORT).show();
                    storageAnalyzerAsync = new StorageAnalyzerAsync();
                    storageAnalyzerAsync.execute();

                } else {
                    // Permission has been denied
                    Toast.makeText(getActivity(),"Sorry, we need the Storage Permission do that",Toast.LENGTH_SHORT).show();

                }
                break;
            default:
                break;
        }
    }
    /**
     * Schedules the first poll after storage_pollinterval; the task reposts itself, so one call
     * keeps polling until StopStorageMetering removes it. A second call without a stop in between
     * would queue a second chain.
     */
    private void StartStorageMetering() {
        mStorageHandler.postDelayed(mStoragePollTask, storage_pollinterval);

    }
    private void StopStorageMetering() {
        mStorageHandler.removeCallbacks(mStoragePollTask);
    }
    /**
     * UpdateGuage(true) sets the gauges straight to the current value without animating, and also
     * restarts the USB check, so each poll starts two threads.
     */
    private Runnable mStoragePollTask = new Runnable() {
        public void run() {
            // Refresh the gauges and schedule the next poll
            UpdateGuage(true);
            mStorageHandler.postDelayed(mStoragePollTask,storage_pollinterval);
        }
    };

    /**
     * Recomputes internal and external usage, fills their texts on the calling thread, then starts
     * UpdateOTG and a gauge thread. The used fraction is (total − available) / total: 64 GB total
     * with 16 free gives 0.75, shown as 75. A total of zero gives 0/0, NaN, which Math.round turns
     * into 0.
     */
    private void UpdateGuage(Boolean refreshstorage) {

        gauge_intstorage = (Gaugecircle)FragView.findViewById(R.id.gauge_intstorage);
        gauge_extstorage = (Gaugecircle)FragView.findViewById(R.id.gauge_extstorage);
        long totalMem , availableMem;
        totalMem = StorageStatsInfo.TotalIntStorage();
        availableMem = StorageStatsInfo.AvailableIntStorage();
        final double int_storageMultiplier = (((totalMem-availableMem)/(totalMem*1.00)));
        textview_intstorage_capacity.setText(Utility.FormatStorageCapacityText(getContext(),totalMem,-1,-1,1.0f));
        textview_intstoragedata.setText(Utility.FormatInternalStorageValueText(getContext(),availableMem,totalMem));
        textview_intstoragepercentdata.setText(Utility.FormatInternalStoragePercentageText(availableMem,totalMem));


        totalMem = StorageStatsInfo.TotalExtStorage();
        availableMem = StorageStatsInfo.AvailableExtStorage();
        final double ext_storageMultiplier = (((totalMem-availableMem)/(totalMem*1.00)));
        textview_extstorage_capacity.setText(Utility.FormatStorageCapacityText(getContext(),totalMem,-1,-1,1.0f));
        textview_extstoragedata.setText(Utility.FormatInternalStorageValueText(getContext(),availableMem,totalMem));
        textview_extstoragepercentdata.setText(Utility.FormatInternalStoragePercentageText(availableMem,totalMem));

        UpdateOTG();
        BackgroundThread = new Thread(){
            public void run(){

                if(refreshstorage) {

                } else {
                    // Animate the gauges from 0 up to the current usage
                    iMem = 0;
                    // The count-up takes 100 steps of 20 ms, about two seconds, each posting
                    // round(step × fraction); at 0.75, step 40 shows 30. An exception in a step,
                    // for example when getActivity() returns null after detach, is swallowed and
                    // the count moves on.
                    while(iMem<100){
                        try {
                                if (!Thread.currentThread().isInterrupted()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            gauge_intstorage.setValue((int)Math.round(iMem*int_storageMultiplier));
                                            gauge_extstorage.setValue((int)Math.round(iMem*ext_storageMultiplier));
                                        }
                                    });
                                    Thread.sleep(20);
                                }


                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (Exception e) {

                        }
                        finally{
                                iMem++;
                        }
                    }

                }
                // The refresh path posts the final value once, fraction × 100.
                if(refreshstorage) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gauge_intstorage.setValue((int)Math.round(int_storageMultiplier*100));
                                gauge_extstorage.setValue((int)Math.round(ext_storageMultiplier*100));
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
     * Waits 5 seconds off the UI thread, then on the UI thread finds the USB path, falling back to
     * usbStoragePathProbed, and fills the USB texts, with zeros when there is no path. With a path
     * on Lollipop and later, a volume still "checking" shows the spinner and a "mounted" one
     * starts one analyzer run; with no path the USB chart is cleared and hidden.
     */
    private void UpdateOTG() {

        OTGThread = new Thread() {
            public void run() {
                try {
                    if (!Thread.currentThread().isInterrupted()) {
                        try {
                            // An interrupt during the wait ends the sleep early, and the update
                            // still runs.
                            Thread.sleep(5000);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                    long totalMem = 0, availableMem = 0;
                                    String otgStorPath = StorageStatsInfo.GetOTGStoragePath();
                                    if(otgStorPath==null||otgStorPath=="") {
                                        otgStorPath = usbStoragePathProbed;
                                    }
                                if(otgStorPath!=null) {
                                    totalMem = StorageStatsInfo.TotalOTGStorage(otgStorPath);
                                    availableMem = StorageStatsInfo.AvailableOTGStorage(otgStorPath);
                                }
                                    textview_otgstorage_capacity.setText(Utility.FormatStorageCapacityText(getContext(), totalMem, -1, -1, 1.0f));
                                    textview_otgstoragedata.setText(Utility.FormatInternalStorageValueText(getContext(), availableMem, totalMem));
                                    textview_otgstoragepercentdata.setText(Utility.FormatInternalStoragePercentageText(availableMem,totalMem));


                                if(otgStorPath!=null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        File file = new File(otgStorPath);
                                        if (Environment.getExternalStorageState(file).toString().equals("checking")) {
                                                ProgressBar otg_storageusage_progress = (ProgressBar) FragView.findViewById(R.id.otg_storageusage_progress);
                                                otg_storageusage_progress.setVisibility(View.VISIBLE);

                                        } else if (Environment.getExternalStorageState(file).toString().equals("mounted")) {
                                            if(!isStorAnOTGRun) {
                                                new StorageAnalyzerAsync().execute();
                                                isStorAnOTGRun = true;
                                            }
                                        }
                                    }
                                } else {
                                    layout_storAnOtg.setVisibility(View.GONE);
                                    //clear piechart
                                    piechart_otg_storageusage.clear();
                                }

                            }
                        });
                    }
                } catch (UnsupportedOperationException e) {

                } catch (Exception e) {

                }
            }
        };
        OTGThread.start();

    }



    /**
     * Refreshes the USB card when a device is attached; the refresh reads the volume path only
     * after its 5-second wait.
     */
    BroadcastReceiver mUsbAttachReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                UsbDevice device = (UsbDevice)intent.getExtras().get(UsbManager.EXTRA_DEVICE);
                UpdateOTG();
            }
        }
    };

    /**
     * Refreshes the card, which clears the chart once no path is found, and clears isStorAnOTGRun
     * so the next mounted volume gets its own analyzer run.
     */
    BroadcastReceiver mUsbDetachReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UpdateOTG();
                UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                isStorAnOTGRun = false;
            }
        }
    };

    private class DiskUsage {
        public long totImgSize, totVideoSize, totAudioSize,totFileSize;
    }

    /**
     * Registers each USB action with its own receiver on the host activity; onPause unregisters
     * both.
     */
    private void RegisterUSBReceiver()
    {
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        getActivity().registerReceiver(mUsbAttachReceiver, filter);
        IntentFilter filter1 = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
        getActivity().registerReceiver(mUsbDetachReceiver, filter1);
    }

    private void UnregisterUSBReceiver() {
        getActivity().unregisterReceiver(mUsbDetachReceiver);
        getActivity().unregisterReceiver(mUsbAttachReceiver);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Runs the five media-store queries in doInBackground and builds the three charts in
     * onPostExecute on the UI thread. The spinners show only while the internal chart has no data,
     * so later runs redraw without them. isCancelled is checked between queries so a cancel ends
     * the work early.
     */
    public class StorageAnalyzerAsync extends AsyncTask<Void,Void,Boolean> {
        ProgressBar int_storageusage_progress;
        ProgressBar ext_storageusage_progress;
        ProgressBar otg_storageusage_progress;
        TreeMap<String,Long> totImgSize;
        TreeMap<String,Long> totVideoSize;
        TreeMap<String,Long> totAudioSize;
        TreeMap<String,Long> totFileSize;
        TreeMap<String,Long> totApkSize;
        /**
         * Computed in the background along with the sizes; the external and USB equivalents are
         * computed in onPostExecute instead.
         */
        long totIntOtherFiles;
        public StorageAnalyzerAsync() {
            int_storageusage_progress = (ProgressBar)FragView.findViewById(R.id.int_storageusage_progress);
            ext_storageusage_progress = (ProgressBar)FragView.findViewById(R.id.ext_storageusage_progress);
            otg_storageusage_progress = (ProgressBar)FragView.findViewById(R.id.otg_storageusage_progress);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(piechart_int_storageusage.getData()==null) {
                int_storageusage_progress.setVisibility(View.VISIBLE);
                ext_storageusage_progress.setVisibility(View.VISIBLE);
                otg_storageusage_progress.setVisibility(View.VISIBLE);

            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // After a cancel AsyncTask hands the result to onCancelled rather than
                // onPostExecute, so the true returned here draws nothing.
                if(isCancelled() == true) return true;

                String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                totImgSize = Utility.getAllFilesSize(getActivity(), MediaStore.Files.getContentUri("external"),  selection, null);

                if(isCancelled() == true) return true;
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                totVideoSize = Utility.getAllFilesSize(getActivity(), MediaStore.Files.getContentUri("external"),  selection, null);

                if(isCancelled() == true) return true;
                selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
                totAudioSize = Utility.getAllFilesSize(getActivity(), MediaStore.Files.getContentUri("external"),  selection, null);

                selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                        " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                        " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                        " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                        " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                        " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                        " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?"+
                        " OR " + MediaStore.Files.FileColumns.MIME_TYPE + "=?";
                String[] mimeTypeArgs =  Utility.GetAllDocMimeTypes();
                if(isCancelled() == true) return true;
                totFileSize = Utility.getAllFilesSize(getActivity(),  MediaStore.Files.getContentUri("external"), selection, mimeTypeArgs);

                selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
                String[] mimeApkArgs =
                        {
                                MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk")
                        };
                if(isCancelled() == true) return true;
                totApkSize = Utility.getAllFilesSize(getActivity(), MediaStore.Files.getContentUri("external"),  selection, mimeApkArgs);

                long totIntStorage = StorageStatsInfo.TotalIntStorage();
                long totIntMedia = totImgSize.get("int")+totVideoSize.get("int")+totAudioSize.get("int");
                long totIntUsedFiles = totFileSize.get("int");
                long totIntFreeData = StorageStatsInfo.AvailableIntStorage();
                // Same split as StorageAnalyzer: other = total − (media + docs + apks + free).
                totIntOtherFiles = (totIntStorage-(totIntMedia+totIntUsedFiles+totApkSize.get("int")+totIntFreeData));


                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if(!isCancelled()) {
                int_storageusage_progress.setVisibility(View.GONE);
                ext_storageusage_progress.setVisibility(View.GONE);
                otg_storageusage_progress.setVisibility(View.GONE);
                // A query that failed left no sizes to chart
                if(!aBoolean) {
                    return;
                }

                InitializePieChart(piechart_int_storageusage);
                ArrayList<Entry> yVals1 = new ArrayList<Entry>();
                yVals1.add(new Entry(totImgSize.get("int"), 0));
                yVals1.add(new Entry(totVideoSize.get("int"), 1));
                yVals1.add(new Entry(totAudioSize.get("int"), 2));
                yVals1.add(new Entry(totFileSize.get("int"), 3));
                yVals1.add(new Entry(totApkSize.get("int"), 4));
                yVals1.add(new Entry(totIntOtherFiles, 5));
                // The free slice reads available internal space again here instead of reusing the
                // value from the background step.
                yVals1.add(new Entry(StorageStatsInfo.AvailableIntStorage(), 6));
                setData(yVals1, piechart_int_storageusage, storAnIntTextViews, layout_storAnInt);


                long totExtStorage = StorageStatsInfo.TotalExtStorage();
                long totExtMedia = totImgSize.get("ext") + totVideoSize.get("ext") + totAudioSize.get("ext");
                long totExtUsedFiles = totFileSize.get("ext");
                long totExtFreeData = StorageStatsInfo.AvailableExtStorage();
                long totExtOtherFiles = (totExtStorage - (totExtMedia + totExtUsedFiles + totApkSize.get("ext") + totExtFreeData));

                InitializePieChart(piechart_ext_storageusage);
                ArrayList<Entry> yvalsExt = new ArrayList<Entry>();
                yvalsExt.add(new Entry(totImgSize.get("ext"), 0));
                yvalsExt.add(new Entry(totVideoSize.get("ext"), 1));
                yvalsExt.add(new Entry(totAudioSize.get("ext"), 2));
                yvalsExt.add(new Entry(totFileSize.get("ext"), 3));
                yvalsExt.add(new Entry(totApkSize.get("ext"), 4));
                yvalsExt.add(new Entry(totExtOtherFiles, 5));
                yvalsExt.add(new Entry(totExtFreeData, 6));
                setData(yvalsExt, piechart_ext_storageusage, storAnExtTextViews, layout_storAnExt);


                // USB sizes are read on the UI thread here, using usbStoragePathProbed.
                long totOTGStorage = StorageStatsInfo.TotalOTGStorage(usbStoragePathProbed);
                long totOtgMedia = totImgSize.get("otg") + totVideoSize.get("otg") + totAudioSize.get("otg");
                long totOtgUsedFiles = totFileSize.get("otg");
                long totOtgFreeData = StorageStatsInfo.AvailableOTGStorage(usbStoragePathProbed);
                long totOtgOtherFiles = (totOTGStorage - (totOtgMedia + totOtgUsedFiles + totApkSize.get("otg") + totOtgFreeData));

                InitializePieChart(piechart_otg_storageusage);
                ArrayList<Entry> yvalsOtg = new ArrayList<Entry>();
                yvalsOtg.add(new Entry(totImgSize.get("otg"), 0));
                yvalsOtg.add(new Entry(totVideoSize.get("otg"), 1));
                yvalsOtg.add(new Entry(totAudioSize.get("otg"), 2));
                yvalsOtg.add(new Entry(totFileSize.get("otg"), 3));
                yvalsOtg.add(new Entry(totApkSize.get("otg"), 4));
                yvalsOtg.add(new Entry(totOtgOtherFiles, 5));
                yvalsOtg.add(new Entry(totOtgFreeData, 6));
                setData(yvalsOtg, piechart_otg_storageusage, storAnOTGTextViews, layout_storAnOtg);
            }
        }



    }
    /**
     * Runs UpdateGuage(false), the animated gauge refresh, from doInBackground and returns true.
     */
    public class StaticCardsRefreshAsync extends AsyncTask<Void,Void,Boolean> {
        public StaticCardsRefreshAsync() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            UpdateGuage(false);

            return true;
        }
    }


 }
