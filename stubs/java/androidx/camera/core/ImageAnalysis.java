package androidx.camera.core;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's ImageAnalysis use case. The stand-in camera (FileCamera) offers it frames;
 * each goes to the analyzer on the analyzer's executor.
 */
public final class ImageAnalysis {

    /** The only strategy of the stand-in: no new frame until the previous one is closed. */
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    public interface Analyzer {
        void analyze(@NonNull ImageProxy image);
    }

    private volatile Executor executor;
    private volatile Analyzer analyzer;

    private ImageAnalysis() {
    }

    public void setAnalyzer(@NonNull Executor executor, @NonNull Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /**
     * Hands the frame to the analyzer. Returns false, leaving the frame to the caller, when no
     * analyzer is set.
     */
    boolean deliver(ImageProxy frame) {
        // setAnalyzer writes the executor first, so it is set once the analyzer is.
        final Analyzer analyzer = this.analyzer;
        final Executor executor = this.executor;
        if (analyzer == null) {
            return false;
        }
        executor.execute(() -> analyzer.analyze(frame));
        return true;
    }

    public static final class Builder {

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        /** The file's picture is upright, so frames report rotation 0 whatever the target. */
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
