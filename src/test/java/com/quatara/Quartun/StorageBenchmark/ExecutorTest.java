/*
 * Runs the storage benchmark Executor against a temporary folder and checks the order of its
 * listener events and the summaries it leaves in xout. start wires a listener that records each
 * event as text and flags the end once phase 3 completes or is interrupted, optionally cancels one
 * phase right away, and waits for that flag. The helpers then check one phase's progress run and
 * parse the summary lines as the storage screen reads them, picking the write and read figures.
 */
package com.quatara.Quartun.StorageBenchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExecutorTest {

    /**
     * A fresh folder for each test, so a leftover benchmark file shows up as a non-empty listing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();
    /**
     * Set by the listener, which may run on the main looper, and polled by start.
     */
    private boolean ended;
    private Executor executor;

    private void start(String path, int cancelPhase) throws Exception {
        // A new executor for each run, so xout holds only this run's summaries.
        executor = new Executor(RuntimeEnvironment.getApplication());
        executor.setOnActionListener(new Executor.OnActionListener() {
            public void onBenchmarkingStarted(Context context, int deviceType, int benchmarkingType) {
                events.add(benchmarkingType + " started " + deviceType);
            }
            public void onBenchmarkingProgressUpdated(Context context, int deviceType, int benchmarkingType, int prog) {
                events.add(benchmarkingType + " " + prog);
            }
            public void onBenchmarkingCompleted(Context context, int deviceType, int benchmarkingType, int prog, boolean succeeded) {
                events.add(benchmarkingType + " completed " + prog + " " + succeeded);
                // Phase 3 is the last, so its end, whether completed or interrupted, means the
                // whole run is over.
                ended = benchmarkingType == 3;
            }
            public void onBenchmarkingInterrupted(Context context, int deviceType, int benchmarkingType) {
                events.add(benchmarkingType + " interrupted");
                ended = benchmarkingType == 3;
            }
        });
        executor.ExecuteSequential(path, 1);
        if (cancelPhase > 0) {
            // Cancels the given phase straight after starting, before it can finish.
            executor.Cancel(cancelPhase);
        }
        // Up to 2000 rounds of about 5 ms, roughly ten seconds, idling the main looper so posted
        // callbacks are delivered.
        for (int i = 0; i < 2000 && !ended; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(events.toString(), ended);
    }

    /** The phase's reads (1-50) then writes (51-99) in order, ending at 100. */
    private void assertPhaseCompleted(int phase) {
        // Both events are looked up by their exact text, so a phase that failed or was interrupted
        // gives -1 and fails the check.
        int first = events.indexOf(phase + " started 1");
        int last = events.indexOf(phase + " completed 100 true");
        assertTrue(events.toString(), first >= 0 && last > first);
        int previous = 0;
        for (String event : events.subList(first + 1, last)) {
            // Cuts off the one-digit phase and its space, so "2 37" gives 37.
            int progress = Integer.parseInt(event.substring(2));
            // Progress has to rise strictly and stay below 100 between the start and completion
            // events.
            assertTrue(event, progress > previous && progress < 100);
            previous = progress;
        }
        // 50 marks the end of the reads and 99 the end of the writes.
        assertTrue(events.contains(phase + " 50") && events.contains(phase + " 99"));
    }

    /** The figures as StorageFragment.SetSummary reads them: token 0 write, token 3 read. */
    private static String[] parse(String line, String unit) {
        // Removes the unit text, then squeezes runs of spaces, so the figures come out as single
        // tokens.
        return line.replace(unit, "").trim().replaceAll("\\s+", " ").split(" ");
    }

    private static void assertFigures(String[] tokens) {
        for (int i : new int[]{0, 3}) {
            // Both figures must parse as finite positive numbers; a zero elapsed time would show
            // up here as infinity.
            float value = Float.valueOf(tokens[i]);
            assertTrue(tokens[i], value > 0 && !Float.isInfinite(value));
        }
    }

    /** J16 rule: one call runs sequential, random and 4K in turn, fills their summaries and deletes the test file. */
    @Test
    public void runChainsThreePhasesAndFillsSummaries() throws Exception {
        // The path is passed with a trailing separator.
        start(tmp.getRoot().getAbsolutePath() + "/", 0);

        for (int phase = 1; phase <= 3; phase++) {
            assertPhaseCompleted(phase);
        }
        // Each phase starts only after the one before it has completed.
        assertTrue(events.indexOf("1 completed 100 true") < events.indexOf("2 started 1"));
        assertTrue(events.indexOf("2 completed 100 true") < events.indexOf("3 started 1"));

        // Summary lines sit at fixed slots in xout: 3 for sequential, 9 for random and 13 for 4K.
        String[] sequential = parse(executor.xout[3], " MB/sec ");
        assertTrue(executor.xout[3], sequential.length > 6);
        assertFigures(sequential);
        String[] random = parse(executor.xout[9], " msecs ");
        // The random summary has exactly six tokens.
        assertEquals(executor.xout[9], 6, random.length);
        assertFigures(random);
        String[] fourK = parse(executor.xout[13], " MB/sec ");
        assertTrue(executor.xout[13], fourK.length > 6);
        assertFigures(fourK);
        // After the run, nothing the benchmark created is left in the folder.
        assertEquals(0, tmp.getRoot().list().length);
    }

    /** Cancel(1) stops the sequential phase; random and 4K still run to the end. */
    @Test
    public void cancelStopsOnePhaseAndTheRunGoesOn() throws Exception {
        start(tmp.getRoot().getAbsolutePath() + "/", 1);

        assertTrue(events.toString(), events.contains("1 interrupted"));
        assertTrue(events.indexOf("1 interrupted") < events.indexOf("2 started 1"));
        assertPhaseCompleted(2);
        assertPhaseCompleted(3);
        // The cancelled phase leaves its summary without the full set of figures.
        assertTrue(parse(executor.xout[3], " MB/sec ").length <= 6);
        assertEquals(0, tmp.getRoot().list().length);
    }

    /** No path: each phase starts and fails with -1. */
    @Test
    public void nullPathFailsEachPhase() throws Exception {
        // Nothing is written when there is no path; each phase reports -1 without any progress.
        start(null, 0);

        List<String> expected = new ArrayList<>();
        for (int phase = 1; phase <= 3; phase++) {
            expected.add(phase + " started 1");
            expected.add(phase + " completed -1 false");
        }
        // The events must match exactly, so any progress event or extra callback fails the test.
        assertEquals(expected, events);
    }
}
