// Stand-in for the DataReporter SDK's com.iget.datareporter.DataReporter.
package com.iget.datareporter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A local record queue. Pushed records are appended to segment files under the cache path (a new
 * segment starts when one would grow past the file max size). After start, every reporting
 * interval and on each reaWaken, one batch of up to report-count records, oldest first, is handed
 * to {@link IReport#upload} on the reporter's worker thread. uploadSucess deletes the batch's
 * records; uploadFailed hands the same batch again once the retry interval has passed. A batch that
 * gets no answer within a minute is handed again. Records older than the expired time are dropped
 * unless they are being uploaded. Every piece of state is touched on the worker thread only.
 */
public final class DataReporter {
    private static final String SUFFIX = ".rec";
    private static final long ANSWER_TIMEOUT_MS = 60_000L;
    /** Largest record length accepted when reading a segment back; anything bigger is a torn tail. */
    private static final int MAX_RECORD = 64 * 1024 * 1024;

    private static final class Record {
        final long time;
        final byte[] data;
        Batch batch;

        Record(long time, byte[] data) {
            this.time = time;
            this.data = data;
        }

        long size() {
            return 12L + data.length;
        }
    }

    private static final class Segment {
        final File file;
        final List<Record> records = new ArrayList<>();
        long size;

        Segment(File file) {
            this.file = file;
        }
    }

    private static final class Batch {
        final long key;
        final List<Record> records;
        long handedAt;
        /** 0 while waiting for an answer; after a failure, when the batch may go out again. */
        long retryAt;

        Batch(long key, List<Record> records) {
            this.key = key;
            this.records = records;
        }
    }

    private final File dir;
    private final IReport report;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "DataReporter");
        thread.setDaemon(true);
        return thread;
    });

    private volatile long expiredTimeMs = TimeUnit.DAYS.toMillis(7);
    private volatile int reportCount = 50;
    private volatile long reportingIntervalMs = 10_000L;
    private volatile int fileMaxSize = 1024 * 1024;
    private volatile long retryIntervalMs = 10_000L;

    private final List<Segment> segments = new ArrayList<>();
    private final Map<Long, Batch> batches = new LinkedHashMap<>();
    private long nextKey = 1;
    private long nextSegment;
    private boolean started;

    private DataReporter(File dir, IReport report) {
        this.dir = dir;
        this.report = report;
        worker.execute(this::load);
    }

    /**
     * A reporter storing its records under {@code cachePath}. Records are stored as pushed:
     * {@code uuid} and {@code encryptKey} are accepted and not used.
     */
    public static DataReporter makeDataReporter(String uuid, String cachePath, String encryptKey, IReport report) {
        return new DataReporter(new File(cachePath), report);
    }

    /** Age in seconds after which a stored record is dropped. */
    public void setExpiredTime(long seconds) {
        expiredTimeMs = TimeUnit.SECONDS.toMillis(seconds);
    }

    /** Most records handed to one upload. */
    public void setReportCount(int count) {
        reportCount = Math.max(1, count);
    }

    /** Milliseconds between two uploads; read by start. */
    public void setReportingInterval(long millis) {
        reportingIntervalMs = Math.max(1L, millis);
    }

    /** Size in bytes a segment file grows to before a new one starts. */
    public void setFileMaxSize(int bytes) {
        fileMaxSize = bytes;
    }

    /** Seconds a failed batch waits before it is handed again. */
    public void setRetryInterval(long seconds) {
        retryIntervalMs = TimeUnit.SECONDS.toMillis(seconds);
    }

    /** Starts the uploads: one now, then one every reporting interval. Later calls do nothing. */
    public void start() {
        worker.execute(() -> {
            if (started) return;
            started = true;
            worker.scheduleWithFixedDelay(this::tick, 0L, reportingIntervalMs, TimeUnit.MILLISECONDS);
        });
    }

    /** Hands the next batch out now, once started. */
    public void reaWaken() {
        worker.execute(() -> {
            if (started) tick();
        });
    }

    public void push(byte[] data) {
        if (data == null) return;
        Record record = new Record(System.currentTimeMillis(), data.clone());
        worker.execute(() -> append(record));
    }

    public void uploadSucess(long key) {
        worker.execute(() -> {
            Batch batch = batches.remove(key);
            if (batch != null) remove(batch.records);
        });
    }

    public void uploadFailed(long key) {
        worker.execute(() -> {
            Batch batch = batches.get(key);
            if (batch != null) batch.retryAt = System.currentTimeMillis() + retryIntervalMs;
        });
    }

    private void tick() {
        long now = System.currentTimeMillis();
        dropExpired(now);
        Batch next = null;
        for (Batch batch : batches.values()) {
            if (batch.retryAt == 0 && now - batch.handedAt >= ANSWER_TIMEOUT_MS) batch.retryAt = now;
            if (next == null && batch.retryAt != 0 && batch.retryAt <= now) next = batch;
        }
        if (next == null) {
            List<Record> free = new ArrayList<>();
            for (Segment segment : segments) {
                for (Record record : segment.records) {
                    if (record.batch == null && free.size() < reportCount) free.add(record);
                }
            }
            if (free.isEmpty()) return;
            next = new Batch(nextKey++, free);
            for (Record record : free) record.batch = next;
            batches.put(next.key, next);
        }
        next.retryAt = 0;
        next.handedAt = now;
        byte[][] data = new byte[next.records.size()][];
        for (int i = 0; i < data.length; i++) data[i] = next.records.get(i).data.clone();
        try {
            report.upload(next.key, data);
        } catch (Throwable t) {
            next.retryAt = now + retryIntervalMs;
        }
    }

    /** Drops expired records that are not waiting for an upload's answer. */
    private void dropExpired(long now) {
        long cutoff = now - expiredTimeMs;
        List<Record> expired = new ArrayList<>();
        for (Segment segment : segments) {
            for (Record record : segment.records) {
                if (record.time < cutoff && (record.batch == null || record.batch.retryAt != 0)) expired.add(record);
            }
        }
        for (Record record : expired) {
            Batch batch = record.batch;
            if (batch != null) {
                batch.records.remove(record);
                if (batch.records.isEmpty()) batches.remove(batch.key);
            }
        }
        remove(expired);
    }

    private void append(Record record) {
        Segment last = segments.isEmpty() ? null : segments.get(segments.size() - 1);
        if (last == null || (!last.records.isEmpty() && last.size + record.size() > fileMaxSize)) {
            last = new Segment(new File(dir, String.format(Locale.ROOT, "%019d%s", nextSegment++, SUFFIX)));
            segments.add(last);
        }
        last.records.add(record);
        last.size += record.size();
        dir.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(last.file, true)))) {
            write(out, record);
        } catch (IOException ignored) {
            // The record stays queued in memory for this process.
        }
    }

    /** Takes the records out of their segments, rewriting each segment touched. */
    private void remove(List<Record> records) {
        if (records.isEmpty()) return;
        Set<Record> gone = new HashSet<>(records);
        Iterator<Segment> it = segments.iterator();
        while (it.hasNext()) {
            Segment segment = it.next();
            if (segment.records.removeAll(gone) && !rewrite(segment)) it.remove();
        }
    }

    /** Writes the segment's records anew; false (and the file deleted) when it has none left. */
    private boolean rewrite(Segment segment) {
        segment.size = 0;
        for (Record record : segment.records) segment.size += record.size();
        if (segment.records.isEmpty()) {
            segment.file.delete();
            return false;
        }
        File tmp = new File(dir, segment.file.getName() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            for (Record record : segment.records) write(out, record);
        } catch (IOException e) {
            tmp.delete();
            return true;
        }
        tmp.renameTo(segment.file);
        return true;
    }

    private void load() {
        File[] files = dir.listFiles((d, name) -> name.endsWith(SUFFIX));
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            long index;
            try {
                index = Long.parseLong(file.getName().substring(0, file.getName().length() - SUFFIX.length()));
            } catch (NumberFormatException e) {
                continue;
            }
            nextSegment = Math.max(nextSegment, index + 1);
            Segment segment = new Segment(file);
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                while (true) {
                    long time = in.readLong();
                    int length = in.readInt();
                    if (length < 0 || length > MAX_RECORD) break;
                    byte[] data = new byte[length];
                    in.readFully(data);
                    Record record = new Record(time, data);
                    segment.records.add(record);
                    segment.size += record.size();
                }
            } catch (EOFException ignored) {
                // End of the segment, or a record cut short by a crash.
            } catch (IOException ignored) {
                // Whatever was read before the error is kept.
            }
            // A segment cut short is rewritten so that later records append after whole ones.
            if (segment.records.isEmpty()) {
                file.delete();
            } else if (file.length() == segment.size || rewrite(segment)) {
                segments.add(segment);
            }
        }
    }

    private static void write(DataOutputStream out, Record record) throws IOException {
        out.writeLong(record.time);
        out.writeInt(record.data.length);
        out.write(record.data);
    }
}
