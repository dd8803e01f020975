/*
 * Holds EditUserFragment's camera-permission state and sends name and avatar updates. Both update
 * kinds share one response LiveData, and a forever-observer saves each successfully returned user
 * to the local database on the io thread.
 */
package ua.com.cydeto.ui.screen.profile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.io.File;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.api.UserRequests;
import ua.com.cydeto.data.ApiData;
import ua.com.cydeto.data.ApiStatus;
import ua.com.cydeto.data.LocalUser;
import ua.com.cydeto.data.room.LocalUserDao;

public class EditUserViewModel extends ViewModel {
    public EditUserViewModel() {
        // distinctUntilChanged passes a value on only when it differs from the previous one, so
        // repeated onResume reports of the same permission do not rerun the fragment's observer.
        cameraPermissionState = Transformations.distinctUntilChanged(rawCameraPermissionState);
        apiUserUpdateResponse.observeForever(response -> {
            // Failed and loading responses are ignored here.
            if (response.getStatus() == ApiStatus.SUCCESS) {
                IcwApp.ioThread(() -> localUserDao.saveUser(response.getData()));
            }
        });
    }

    private MutableLiveData<Integer> rawCameraPermissionState = new MutableLiveData<>();
    private LiveData<Integer> cameraPermissionState;
    private LocalUserDao localUserDao = IcwApp.database().localUserDao();
    private MutableLiveData<ApiData<LocalUser>> apiUserUpdateResponse = new MutableLiveData<>();

    public LiveData<Integer> getCameraPermissionState() { return cameraPermissionState; }

    public void onCameraPermissionStateUpdated(int permissionState) {
        rawCameraPermissionState.setValue(permissionState);
    }

    public void updateAvatar(File file) {
        // Only the avatar file is sent; the other fields are null.
        ApiData.startRequest(UserRequests.update(null, null, null, file), LocalUser.class, apiUserUpdateResponse);
    }

    public void updateName(String name) {
        // Only the name is sent; the other fields are null.
        ApiData.startRequest(UserRequests.update(name, null, null, null), LocalUser.class, apiUserUpdateResponse);
    }
}
