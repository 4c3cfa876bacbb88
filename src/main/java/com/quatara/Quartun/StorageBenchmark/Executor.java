package com.quatara.Quartun.StorageBenchmark;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * Storage benchmark. One run times real reads and writes of a test file under the given path in
 * three phases, one after another: sequential (1), random (2) and 4K (3). The work runs on its own
 * thread and every callback arrives on the main thread. Each finished phase leaves its summary in
 * xout[3], xout[9] or xout[13], the lines StorageFragment.SetSummary parses.
 */
public class Executor {

    public interface OnActionListener {
        void onBenchmarkingStarted(Context context, int deviceType, int benchmarkingType);

        void onBenchmarkingProgressUpdated(Context context, int deviceType, int benchmarkingType, int prog);

        void onBenchmarkingCompleted(Context context, int deviceType, int benchmarkingType, int prog, boolean succeeded);

        void onBenchmarkingInterrupted(Context context, int deviceType, int benchmarkingType);
    }

    private static final int SEQUENTIAL = 1;
    private static final int RANDOM = 2;
    private static final int FOURK = 3;

    private static final int FILE_SIZE = 4 * 1024 * 1024;
    private static final int SEQ_BLOCK = 256 * 1024;
    private static final int RND_BLOCK = 16 * 1024;
    private static final int FOURK_BLOCK = 4 * 1024;
    /**
     * Number of reads and of writes in the random and 4K phases.
     */
    private static final int RND_COUNT = 128;

    private static final String TEST_FILE = ".benchmark_test.tmp";

    /**
     * Result lines. xout[3] sequential and xout[13] 4K: "W MB/sec  write .. R MB/sec  read .. size";
     * xout[9] random: "W msecs  write rnd R msecs  read rnd", average time of one 16 KB operation.
     * A phase that did not finish leaves its line empty.
     */
    public String[] xout = new String[14];

    private Context mContext;
    private OnActionListener mOnActionListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Phases 1 to 3 asked to stop in the current run.
     */
    private final boolean[] mCancelled = new boolean[4];

    public Executor(Context appContext) {
        mContext = appContext;
        Arrays.fill(xout, "");
    }

    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    /**
     * Starts a whole run on path (a folder; null fails every phase). deviceType is passed back in
     * every callback.
     */
    public void ExecuteSequential(final String path, final int deviceType) {
        synchronized (mCancelled) {
            Arrays.fill(mCancelled, false);
        }
        xout[3] = "";
        xout[9] = "";
        xout[13] = "";
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int phase = SEQUENTIAL; phase <= FOURK; phase++) {
                    RunPhase(path, deviceType, phase);
                }
            }
        }).start();
    }

    /**
     * Stops phase which (1 sequential, 2 random, 3 4K) and the run goes on with the next one; 0
     * stops the whole run. A stopped phase reports onBenchmarkingInterrupted, also when it had not
     * started yet.
     */
    public void Cancel(int which) {
        synchronized (mCancelled) {
            if (which == 0) {
                Arrays.fill(mCancelled, true);
            } else if (which >= SEQUENTIAL && which <= FOURK) {
                mCancelled[which] = true;
            }
        }
    }

    private boolean IsCancelled(int phase) {
        synchronized (mCancelled) {
            return mCancelled[phase];
        }
    }

    private void RunPhase(String path, int deviceType, int phase) {
        if (IsCancelled(phase)) {
            PostInterrupted(deviceType, phase);
            return;
        }
        PostProgress(deviceType, phase, 0);
        if (path == null) {
            PostCompleted(deviceType, phase, -1, false);
            return;
        }

        // 100 done, -1 failed, 0 stopped
        int result;
        File file = new File(path, TEST_FILE);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            byte[] buffer = new byte[SEQ_BLOCK];
            new Random().nextBytes(buffer);
            for (int pos = 0; pos < FILE_SIZE; pos += SEQ_BLOCK) {
                raf.write(buffer);
            }
            raf.getFD().sync();

            int blockSize = (phase == SEQUENTIAL) ? SEQ_BLOCK : ((phase == RANDOM) ? RND_BLOCK : FOURK_BLOCK);
            int count = (phase == SEQUENTIAL) ? FILE_SIZE / SEQ_BLOCK : RND_COUNT;
            long readNanos = TimeBlocks(raf, deviceType, phase, blockSize, count, false);
            long writeNanos = (readNanos < 0) ? -1 : TimeBlocks(raf, deviceType, phase, blockSize, count, true);

            if (writeNanos < 0) {
                result = 0;
            } else {
                long bytes = (long) blockSize * count;
                switch (phase) {
                    case SEQUENTIAL:
                        xout[3] = String.format(Locale.US, "%.2f MB/sec  write seq %.2f MB/sec  read seq %dMB",
                                MBPerSec(bytes, writeNanos), MBPerSec(bytes, readNanos), bytes / (1024 * 1024));
                        break;
                    case RANDOM:
                        xout[9] = String.format(Locale.US, "%.4f msecs  write rnd %.4f msecs  read rnd",
                                writeNanos / 1e6 / count, readNanos / 1e6 / count);
                        break;
                    default:
                        xout[13] = String.format(Locale.US, "%.2f MB/sec  write 4k %.2f MB/sec  read 4k %dKB",
                                MBPerSec(bytes, writeNanos), MBPerSec(bytes, readNanos), bytes / 1024);
                        break;
                }
                result = 100;
            }
        } catch (IOException e) {
            result = -1;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                }
            }
            file.delete();
        }

        if (result == 0) {
            PostInterrupted(deviceType, phase);
        } else {
            PostCompleted(deviceType, phase, result, result == 100);
        }
    }

    /**
     * Reads (progress 1 to 50) or writes (51 to 99) count blocks of the test file, in order for the
     * sequential phase and at random block offsets otherwise. Writes end with a sync. Gives the
     * time spent in I/O in nanoseconds, or -1 when the phase was stopped.
     */
    private long TimeBlocks(RandomAccessFile raf, int deviceType, int phase, int blockSize, int count, boolean write) throws IOException {
        byte[] buffer = new byte[blockSize];
        Random random = new Random();
        random.nextBytes(buffer);
        long nanos = 0;
        int lastProgress = -1;

        raf.seek(0);
        for (int i = 0; i < count; i++) {
            if (IsCancelled(phase)) {
                return -1;
            }
            long start = System.nanoTime();
            if (phase != SEQUENTIAL) {
                raf.seek((long) random.nextInt(FILE_SIZE / blockSize) * blockSize);
            }
            if (write) {
                raf.write(buffer);
            } else {
                raf.readFully(buffer);
            }
            nanos += System.nanoTime() - start;

            int progress = write ? 51 + 48 * (i + 1) / count : 1 + 49 * (i + 1) / count;
            if (progress != lastProgress) {
                lastProgress = progress;
                PostProgress(deviceType, phase, progress);
            }
        }
        if (write) {
            long start = System.nanoTime();
            raf.getFD().sync();
            nanos += System.nanoTime() - start;
        }
        return nanos;
    }

    private static double MBPerSec(long bytes, long nanos) {
        return (bytes / (1024.0 * 1024.0)) / (nanos / 1e9);
    }

    /**
     * Progress 0 is the start of the phase.
     */
    private void PostProgress(final int deviceType, final int phase, final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnActionListener != null) {
                    if (progress == 0) {
                        mOnActionListener.onBenchmarkingStarted(mContext, deviceType, phase);
                    } else {
                        mOnActionListener.onBenchmarkingProgressUpdated(mContext, deviceType, phase, progress);
                    }
                }
            }
        });
    }

    private void PostCompleted(final int deviceType, final int phase, final int progress, final boolean succeeded) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnActionListener != null) {
                    mOnActionListener.onBenchmarkingCompleted(mContext, deviceType, phase, progress, succeeded);
                }
            }
        });
    }

    private void PostInterrupted(final int deviceType, final int phase) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnActionListener != null) {
                    mOnActionListener.onBenchmarkingInterrupted(mContext, deviceType, phase);
                }
            }
        });
    }
}
