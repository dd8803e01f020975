/*
 * Frames arrive as bitmaps shown in a centre-cropping ImageView, unlike CameraX, which renders to
 * a SurfaceView or TextureView.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Preview;

/**
 * Stand-in for CameraX's PreviewView: a FrameLayout that shows the stand-in camera's frames,
 * centre-cropped, in an ImageView child.
 */
public class PreviewView extends FrameLayout {

    private final ImageView frameView;

    public PreviewView(@NonNull Context context) {
        this(context, null);
    }

    public PreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @NonNull
    public Preview.SurfaceProvider getSurfaceProvider() {
        return frameView::setImageBitmap;
    }
}
