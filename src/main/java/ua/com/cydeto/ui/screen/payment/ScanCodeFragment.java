/*
 * Scans QR codes with the back camera, hands the first decoded value to the shared
 * PaymentViewModel, and navigates according to the wash box lookup status it observes. onResume
 * checks the camera permission and posts cameraStarter to the preview view; startCamera then binds
 * a preview and a throttled QrCodeAnalyzer to the view lifecycle. When a code is found, the
 * analyzer callback unbinds the camera and starts the fetch. The observer set up in
 * onActivityCreated reacts to the result once per fetch, guarded by the view model's processed
 * flag. A 404 result shows a message and posts cameraStarter again so scanning resumes.
 */
package ua.com.cydeto.ui.screen.payment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.PaymentMethod;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.util.ViewUtils;

public class ScanCodeFragment extends BaseFragment {

    /**
     * Request code that onRequestPermissionsResult matches before handling the camera permission
     * result.
     */
    private static final int RC_PERMISSIONS = 101;

    @BindView(R.id.toolbar)
    Toolbar         toolbar;

    @BindView(R.id.viewFinder)
    PreviewView viewFinder;

    @BindView(R.id.progressBar)
    ContentLoadingProgressBar progressBar;

    @BindView(R.id.labelScan)
    View labelScan;

    private PaymentViewModel paymentViewModel;
    private NavController navController;

    /**
     * Cleared when a request is made so onResume does not ask again after the system dialog
     * closes; set back to true only when the user is sent to app settings, which also stops the
     * settings dialog's dismiss listener from closing the screen.
     */
    private boolean canRequestCameraPermission = true;

    /**
     * One shared Runnable instance, so removeCallbacks can cancel a start that onResume or the
     * invalid-code dialog already posted before posting a new one, keeping at most one start
     * queued.
     */
    private final Runnable cameraStarter = this::startCamera;

    /**
     * The one thread that analyzes frames, for every start of the camera. Shut down in onDestroy.
     */
    private final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_code, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        navController = Navigation.findNavController(requireActivity(), R.id.navHostFragment);

        // Scoped to the destinationScan graph entry rather than to this fragment, so the same view
        // model instance serves the other destinations in that graph.
        paymentViewModel = new ViewModelProvider(navController.getViewModelStoreOwner(R.id.destinationScan))
                .get(PaymentViewModel.class);

        NavigationUI.setupWithNavController(toolbar, navController);

        Insetter.builder().padding(WindowInsetsCompat.Type.statusBars(), Side.TOP).applyToView(toolbar);
        Insetter.builder().margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM).applyToView(labelScan);

        paymentViewModel.getApiWashBoxData().observe(getViewLifecycleOwner(), apiData -> {

            // LiveData hands the last value to a new observer, for example when this view is
            // recreated; the processed flag keeps an already handled result from navigating a
            // second time.
            if (paymentViewModel.isWashBoxDataProcessed()) {
                return;
            }

            if (apiData.getStatus() == ApiStatus.SUCCESS) {

                paymentViewModel.didProcessWashBoxData();

                LiveData<PaymentMethod> selectedPaymentMethod = IcwApp.getPaymentMethodRepository()
                    .getSelectedPaymentMethod(IcwApp.accountRepository().getUserId());

                // One-shot observer: it removes itself on the first value, so later changes to the
                // selected payment method cause no navigation from here.
                selectedPaymentMethod.observe(getViewLifecycleOwner(), new Observer<PaymentMethod>() {

                    @Override
                    public void onChanged(PaymentMethod paymentMethod) {
                        selectedPaymentMethod.removeObserver(this);

                        // Navigates only if this screen is still current, since the payment method
                        // value may arrive after the user has left.
                        if (navController.getCurrentDestination().getId() == R.id.scanCodeFragment) {
                            navController.navigate(paymentMethod != null ?
                                R.id.actionScanToPayment : R.id.paymentMethodNotSelectedFragment);
                        }
                    }
                });

            } else if (apiData.getStatus() == ApiStatus.FAILED) {

                paymentViewModel.didProcessWashBoxData();

                // Popping up to destinationHome (kept on the stack) removes the scan screen, so
                // back from the result returns home; 0 is the result argument passed for a failed
                // lookup.
                navController.navigate(R.id.paymentResultFragment,
                    new PaymentResultFragmentArgs.Builder(0).build().toBundle(),
                    new NavOptions.Builder().setPopUpTo(R.id.destinationHome, false).build());

            } else if (apiData.getStatus().getStatusCode() == 423) {
                paymentViewModel.didProcessWashBoxData();

                navController.navigate(R.id.paymentResultFragment,
                    new PaymentResultFragmentArgs.Builder(400).build().toBundle(),
                    new NavOptions.Builder().setPopUpTo(R.id.destinationHome, false).build());

            } else if (apiData.getStatus().getStatusCode() == 404) {
                // Код не распознан
                paymentViewModel.didProcessWashBoxData();

                new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.scanner_invalid_code)
                    .setPositiveButton(R.string.button_ok, null)
                    .setOnDismissListener(dialog -> {
                        // Scanning restarts after the invalid-code message because the analyzer
                        // unbound the camera when it read the code; viewFinder is checked first in
                        // case the view is gone.
                        if (viewFinder != null) {
                            viewFinder.removeCallbacks(cameraStarter);
                            viewFinder.post(cameraStarter);
                        }
                    })
                    .show();
            }
        });

        // Progress is observed only once the bar is attached to a window.
        ViewUtils.doOnAttachedToWindow(progressBar, v -> observeProgress());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Drops any start still queued, so the post below cannot leave two starts pending.
        viewFinder.removeCallbacks(cameraStarter);

        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {

            // Posting defers the start to the view's message queue; startCamera reads
            // viewFinder.getDisplay(), which is null for a view not attached to a window.
            viewFinder.post(cameraStarter);

        } else if (canRequestCameraPermission) {

            // Cleared before asking, so a denial followed by onResume does not loop back into
            // another request.
            canRequestCameraPermission = false;
            requestPermissions(new String[] { Manifest.permission.CAMERA }, RC_PERMISSIONS);
        }
    }

    @Override
    public void onPause() {
        // Cancels a start that has not run yet; use cases already bound stop with the view
        // lifecycle owner they were bound to.
        viewFinder.removeCallbacks(cameraStarter);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // One executor serves every camera start for the fragment's whole life, so it is stopped
        // here rather than when the view is destroyed.
        analysisExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == RC_PERMISSIONS) {
            // Checks the current permission state instead of grantResults; if granted, nothing is
            // shown.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
                return;
            }

            final String packageName = requireContext().getPackageName();

            new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.scanner_permission_required)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", packageName, null));
                    ((AlertDialog)dialog).getContext().startActivity(intent);

                    // Set before the dialog is dismissed, so its dismiss listener keeps the screen
                    // open and returning from settings lets onResume ask again.
                    canRequestCameraPermission = true;
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> {
                    // Cancel, back or tapping outside leaves the flag false, so the screen closes
                    // because scanning cannot proceed without the camera.
                    if (!canRequestCameraPermission) {
                        navController.popBackStack();
                    }
                })
                .show();
        }
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    private void startCamera() {
        // Runs on the main thread: gets the CameraX provider asynchronously and, once it is ready,
        // binds a back-camera preview and a frame analyzer to the view lifecycle, or shows an
        // error that closes the screen.
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext());

        cameraProviderFuture.addListener(() -> {
            try {
                // The listener runs later; if the view was destroyed meanwhile there is nothing to
                // bind to.
                if (getView() == null) {
                    return;
                }

                // Camera provider is now guaranteed to be available
                final ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                // Set up the view finder use case to display camera preview
                final CameraSelector cameraSelector = new CameraSelector.Builder()
                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    .build();

                // Preview and analysis both take the display's current rotation, so the frames
                // passed to the detector match the preview orientation.
                final Preview preview = new Preview.Builder()
                    .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                    .setTargetRotation(viewFinder.getDisplay().getRotation())
                    .build();

                // Use the camera object to link our preview use case with the view
                preview.setSurfaceProvider(viewFinder.getSurfaceProvider());

                // Set up the image analysis use case which will analyze incoming frames with a QR code detector
                final ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .setTargetRotation(viewFinder.getDisplay().getRotation())
                    .build();

                // The callback is invoked from the detector task's completion listener; a null or
                // empty list means no code in that frame and scanning continues.
                imageAnalysis.setAnalyzer(analysisExecutor, new QrCodeAnalyzer(barcodes -> {
                    if (barcodes == null || barcodes.isEmpty()) {
                        return;
                    }

                    // Qr code has been analyzed and parsed successfully
                    // We should stop future processing
                    cameraProvider.unbindAll();

                    // Only the first detected code is used when one frame holds several.
                    final String rawQrValue = barcodes.get(0).getRawValue();

                    paymentViewModel.fetchWashBoxData(rawQrValue);
                }));

                // Apply declared configs to CameraX using the same lifecycle owner
                cameraProvider.unbindAll();

                // Bound to the view lifecycle, so the camera stops when the view is destroyed
                // without an explicit unbind.
                cameraProvider.bindToLifecycle(getViewLifecycleOwner(),
                    cameraSelector,
                    preview,
                    imageAnalysis);

            } catch (ExecutionException | InterruptedException | IllegalStateException | IllegalArgumentException e) {
                // Covers a failed provider future and bind errors such as no matching back camera;
                // the non-cancelable dialog closes the screen when dismissed.
                e.printStackTrace();

                if (getContext() != null) {
                    new MaterialAlertDialogBuilder(getContext())
                        .setMessage(R.string.message_camera_failed)
                        .setPositiveButton(R.string.button_ok, null)
                        .setCancelable(false)
                        .setOnDismissListener(dialog -> navController.popBackStack())
                        .show();
                }
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    /**
     * Passes at most one frame per second to an ML Kit QR-only detector, never two at once, and
     * reports each result (or null on failure) to its Listener.
     */
    private static class QrCodeAnalyzer implements ImageAnalysis.Analyzer {

        interface Listener {
            /**
             * Called when a frame has been analyzed
             *
             * @param barcodes Detected QR codes, or null if detection failed
             */
            void onQrCodeAnalyzed(List<Barcode> barcodes);
        }

                                                  private       int           frameRateWindow      = 8;
        /** Frame timestamps in milliseconds. */
        @NonNull private       ArrayDeque<Long> frameTimestamps      = new ArrayDeque<>(5);
        /** Timestamp in millisecond of the last analyzed frame. */
                                                  private       long          lastAnalyzedTimestamp = 0L;
        /** Flag to signify that the detector is in running state. */
                                                  private       boolean       detectorRunning      = false;

        /**
         * Receives every finished detection, including failed ones as null.
         */
        @NonNull private       Listener               listener;
        @NonNull private final     BarcodeScanner detector;

        public QrCodeAnalyzer(@NonNull Listener listener) {
            this.listener = listener;

            final BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build();

            // Get a barcode scanner client
            detector = BarcodeScanning.getClient(options);
        }

        /**
         * Pushing adds the newest timestamp at the head, so getFirst is the current frame's time;
         * a frame is skipped when less than 1000 ms have passed since the last analyzed one, it
         * has no image, or a detection is still running. Example: last analyzed at 10000 ms, a
         * frame at 10600 ms is skipped and one at 11000 ms is analyzed.
         */
        @SuppressLint("UnsafeExperimentalUsageError")
        @Override
        public void analyze(@NonNull final ImageProxy image) {
            // Keep track of frames analyzed
            frameTimestamps.push(System.currentTimeMillis());

            // Analyze at most once per second, and only while the detector is idle
            if (frameTimestamps.getFirst() - lastAnalyzedTimestamp < TimeUnit.SECONDS.toMillis(1) ||
                image.getImage() == null ||
                detectorRunning) {

                // Skipped frames are closed at once; with STRATEGY_KEEP_ONLY_LATEST CameraX
                // delivers no further frame until the current one is closed.
                image.close();
                return;
            }

            // Update the timestamp of the last frame analyzed
            lastAnalyzedTimestamp = frameTimestamps.getFirst();

            // Analyze the frame
            InputImage visionImage = null;
            // A conversion failure leaves visionImage null, so no detection is started for this
            // frame.
            try {
                // imageProxy is the object we get from the analyzer and it is actually Media.Image
                visionImage = InputImage.fromMediaImage(image.getImage(), image.getImageInfo().getRotationDegrees());
            } catch (Exception ignored) {
            }

            if (visionImage != null) {
                // Set before starting, so frames arriving while the detector works are skipped by
                // the check above.
                detectorRunning = true;

                detector.process(visionImage)
                    .addOnCompleteListener(task -> {
                        // The frame stays open until detection completes because the InputImage
                        // was built from its media image; closing it here lets the next frame
                        // arrive.
                        image.close();
                        detectorRunning = false;

                        List<Barcode> barcodes = null;

                        // A failed task reports null, which the fragment's callback ignores just
                        // as it ignores an empty list.
                        if (task.isSuccessful()) {
                            barcodes = task.getResult();
                        }

                        listener.onQrCodeAnalyzed(barcodes);
                    });
            }
        }
    }

    /**
     * Second observer on the same lookup data: the bar shows only while the status is LOADING and
     * hides for every other status.
     */
    private void observeProgress() {
        paymentViewModel.getApiWashBoxData().observe(getViewLifecycleOwner(), apiData -> {
            if (apiData.getStatus() == ApiStatus.LOADING) {
                progressBar.show();
            } else {
                progressBar.hide();
            }
        });
    }
}
