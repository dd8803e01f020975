/*
 * Lets the user change their name and avatar. The shown name and photo come from the activity-wide
 * shared user, while saving a name or a cropped photo goes through EditUserViewModel. A new photo
 * is taken with the camera or picked from the gallery, then cropped to a square JPEG in app
 * storage, and the cropped file is uploaded. Camera access is gated on a permission LiveData that
 * onResume refreshes, so a permission granted in the system dialog restarts the capture once the
 * fragment resumes.
 */
package ua.com.cydeto.ui.screen.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.OnClick;

import com.yalantis.ucrop.UCrop;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import java.io.File;

import ua.com.cydeto.GlideApp;
import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.util.ContentUtils;
import ua.com.cydeto.util.ViewUtils;

public class EditUserFragment extends BaseFragment {
    /**
     * Request codes for the two photo sources; the crop step uses UCrop's own request code,
     * handled in the same switch.
     */
    private static final int REQUEST_GALLERY = 0;
    private static final int REQUEST_CAMERA = 1;

    private EditUserViewModel viewModel;
    private SharedStateViewModel sharedStateViewModel;

    /**
     * Content URI of the file the camera writes into; it is set just before the capture intent
     * starts and read when the camera result arrives.
     */
    private Uri currentPhotoUri;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.editName) EditText editName;
    @BindView(R.id.imageProfile) ImageView imageProfile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(EditUserViewModel.class);
        // Scoped to the activity, so the user data is shared with other screens.
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_user, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NavigationUI.setupWithNavController(toolbar, navController);
        Insetter.builder().padding(WindowInsetsCompat.Type.statusBars(), Side.TOP).applyToView(toolbar);
        ViewUtils.setupTextInputFocusedBoxBackground(ContextCompat.getColor(requireContext(), R.color.brandGrayLight), ContextCompat.getColor(requireContext(), R.color.colorWhite), editName);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Each emission reloads the photo and overwrites the name field with the stored name.
        sharedStateViewModel.getLocalUser().observe(getViewLifecycleOwner(), localUser -> {
            if (localUser == null) return;

            GlideApp.with(this)
                    .load(localUser.getPhoto())
                    .placeholder(R.drawable.ic_user_avatar)
                    .circleCrop()
                    .into(imageProfile);
            editName.setText(localUser.getName());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reporting the current permission on every resume lets the camera observer react after
        // the user answers the permission dialog; the view model drops unchanged values.
        viewModel.onCameraPermissionStateUpdated(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // The camera branch ignores the result intent and crops the file it asked the
                // camera to write.
                if (resultCode == Activity.RESULT_OK && currentPhotoUri != null) {
                    startPhotoCrop(currentPhotoUri);
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    startPhotoCrop(data.getData());
                }
                break;

            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The crop output is the file named in startPhotoCrop under getFilesDir, so
                    // its last path segment, such as crop<millis>.jpg, rebuilds that same file.
                    File file = new File(requireContext().getFilesDir(), UCrop.getOutput(data).getLastPathSegment());
                    viewModel.updateAvatar(file);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.imageProfile, R.id.textChangePhotoLabel})
    void onChangeProfilePictureClick() {
        PopupMenu popupMenu = new PopupMenu(requireContext(), imageProfile, Gravity.END);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.actionCamera:
                    // If an observer from an earlier tap is still waiting, none is added, so one
                    // permission grant cannot start two captures.
                    if (!viewModel.getCameraPermissionState().hasObservers()) {
                        // LiveData delivers its current value on attach, so with the permission
                        // already granted the camera starts at once.
                        viewModel.getCameraPermissionState().observe(getViewLifecycleOwner(), permission -> {
                            if (permission == PackageManager.PERMISSION_GRANTED) {
                                // Removed before launching so later onResume updates cannot start
                                // the camera again.
                                viewModel.getCameraPermissionState().removeObservers(getViewLifecycleOwner());

                                // The timestamp gives each capture its own file name in app
                                // storage.
                                File file = new File(requireContext().getFilesDir(), "photo" + System.currentTimeMillis() + ".jpg");
                                // The authority must name a configured FileProvider, otherwise
                                // getUriForFile throws.
                                currentPhotoUri = FileProvider.getUriForFile(requireContext(), "ua.com.cydeto.fileprovider", file);
                                ContentUtils.safeStartIntent(this, REQUEST_CAMERA, ContentUtils.getIntentForImageCaptureFrontal(currentPhotoUri));
                            } else {
                                // After the dialog the fragment resumes, onResume pushes the new
                                // state, and this observer runs again.
                                requestPermissions(new String[]{ Manifest.permission.CAMERA }, 0);
                            }
                        });
                    }
                    return true;
                case R.id.actionGallery:
                    ContentUtils.safeStartIntent(this, REQUEST_GALLERY, ContentUtils.getIntentForGalleryImage());
                    return true;
            }
            return false;
        });
        popupMenu.inflate(R.menu.menu_user_picture);
        popupMenu.show();
    }

    @OnClick(R.id.buttonSave)
    void onSaveClick() {
        viewModel.updateName(editName.getText().toString().trim());
        // The screen closes without waiting for the response; EditUserViewModel stores the
        // returned user by itself.
        navController.popBackStack();
    }

    /**
     * Crops to a 1:1 square of at most 500 by 500 pixels, saved as JPEG at quality 80 into a new
     * timestamped file in app storage, with toolbar and controls tinted from the current theme.
     */
    private void startPhotoCrop(Uri sourceUri) {
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's inverse primary text color to a resource whose default color tints
        // the crop toolbar's title and icons.
        requireContext().getTheme().resolveAttribute(android.R.attr.textColorPrimaryInverse, typedValue, true);
        ColorStateList colorStateList = ContextCompat.getColorStateList(requireContext(), typedValue.resourceId);

        File destinationFile = new File(requireContext().getFilesDir(), "crop" + System.currentTimeMillis() + ".jpg");
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContentUtils.getThemeColor(requireContext(), R.attr.colorPrimaryVariant));
        options.setToolbarWidgetColor(colorStateList.getDefaultColor());
        options.setStatusBarColor(ContentUtils.getThemeColor(requireContext(), R.attr.colorPrimaryVariant));
        options.setActiveControlsWidgetColor(ContentUtils.getThemeColor(requireContext(), R.attr.colorSecondary));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(80);
        // Passing the fragment to start routes the crop result back to this fragment's
        // onActivityResult.
        UCrop.of(sourceUri, Uri.fromFile(destinationFile))
                .withOptions(options)
                .withAspectRatio(1.0f, 1.0f)
                .withMaxResultSize(500, 500)
                .start(requireContext(), this);
    }
}
