// Replacement for zlw's RecordManager (not served): records with AudioRecord on a background thread into a WAV file
// in the record folder. States reach the state listener on the main thread (at once when called there; the RECORDING
// of start() is posted); the file reaches the result listener by a main-looper post after the writer has finished.
package com.zlw.main.recorderlib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private RecordConfig config = new RecordConfig();
    private String dir;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private volatile RecordState state = RecordState.IDLE;
    private Thread writer;
    private File file;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        // WAV 是唯一的格式
    }

    public void changeRecordDir(String dir) {
        this.dir = dir;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    /** 开始录音（已在录时无效） */
    public void start() {
        if (state == RecordState.RECORDING || state == RecordState.PAUSE) {
            return;
        }
        new File(dir).mkdirs();
        file = new File(dir, "record_" + System.currentTimeMillis() + ".wav");
        RecordConfig c = config;
        File f = file;
        state = RecordState.RECORDING;
        writer = new Thread(() -> record(f, c));
        writer.start();
        main.post(() -> onState(RecordState.RECORDING));
    }

    public void pause() {
        if (state == RecordState.RECORDING) {
            state = RecordState.PAUSE;
            onState(state);
        }
    }

    public void resume() {
        if (state == RecordState.PAUSE) {
            state = RecordState.RECORDING;
            onState(state);
        }
    }

    /** 停止录音：等写完文件，再把文件发给结果监听 */
    public void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) {
            return;
        }
        state = RecordState.STOP;
        onState(RecordState.STOP);
        try {
            // Here stop() blocks its caller until the writer thread has written the WAV header and
            // exited, whereas the library returns at once and finishes on its own thread; called
            // on the main thread, this stalls it for that time.
            writer.join();
        } catch (InterruptedException ignored) {
        }
        state = RecordState.IDLE;
        File f = file;
        main.post(() -> {
            if (resultListener != null) {
                resultListener.onResult(f);
            }
            onState(RecordState.FINISH);
        });
    }

    private void onState(RecordState s) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(() -> onState(s));
        } else if (stateListener != null) {
            stateListener.onStateChange(s);
        }
    }

    private void record(File f, RecordConfig c) {
        int rate = c.getSampleRate();
        int bits = c.getBits();
        int byteRate = rate * bits / 8;
        // Always mono here, whatever channel setting the config holds, while the library records
        // with the configured channels.
        int size = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, c.getEncodingConfig()), byteRate / 10);
        AudioRecord rec = null;
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            rec = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO, c.getEncodingConfig(), size);
            rec.startRecording();
            out.setLength(0);
            out.write(new byte[44]);
            byte[] buf = new byte[size];
            long start = System.nanoTime();
            long read = 0;
            long len = 0;
            while (state != RecordState.STOP) {
                int n = rec.read(buf, 0, size);
                if (n < 0) {
                    throw new IOException("AudioRecord.read " + n);
                }
                read += n;
                if (state == RecordState.RECORDING) {
                    out.write(buf, 0, n);
                    len += n;
                }
                // 按真实时间节流（测试里的 AudioRecord 读取不会等待声音）
                long ahead = read * 1000 / byteRate - (System.nanoTime() - start) / 1000000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
            out.seek(0);
            out.write(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                    .put("RIFF".getBytes()).putInt((int) len + 36).put("WAVEfmt ".getBytes())
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(byteRate)
                    .putShort((short) (bits / 8)).putShort((short) bits).put("data".getBytes()).putInt((int) len).array());
        } catch (Exception e) {
            state = RecordState.IDLE;
            main.post(() -> {
                if (stateListener != null) {
                    stateListener.onError(String.valueOf(e));
                }
            });
        } finally {
            if (rec != null) {
                rec.release();
            }
        }
    }
}
