/*
 * Plays a car wash video in a VideoView below a toolbar that shows the car wash address. The URI
 * and address come from the navigation arguments in onCreate, and the player is loaded in
 * onViewCreated. Playback starts on each onStart and pauses on each onStop, and the progress bar
 * shows until the player reports it is prepared.
 */
package ua.com.cydeto.ui.screen.map;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;

public class VideoFeedFragment extends BaseFragment {

  @BindView(R.id.videoView)
  VideoView videoView;
  @BindView(R.id.progressBar)
  View progressBar;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.textAddress)
  TextView textAddress;

  private Uri videoUri;
  private String address;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requireArguments throws IllegalStateException when the fragment has no arguments, so it must
    // be opened with these args.
    VideoFeedWebViewFragmentArgs args = VideoFeedWebViewFragmentArgs.fromBundle(requireArguments());
    videoUri = args.getVideoUri();
    address = args.getCarWashAddress();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_video_feed, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The top padding equals the status bar inset, which keeps the toolbar clear of it.
    NavigationUI.setupWithNavController(toolbar, navController);
    Insetter.builder()
        .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
        .applyToView(toolbar);

    textAddress.setText(address);
    // The listener is set before the URI so that the prepared callback that hides the progress bar
    // is in place when loading starts.
    videoView.setOnPreparedListener(mp -> progressBar.setVisibility(View.GONE));
    videoView.setVideoURI(videoUri);
  }

  @Override
  public void onStart() {
    super.onStart();
    progressBar.setVisibility(View.VISIBLE);
    videoView.start();
  }

  @Override
  public void onStop() {
    super.onStop();
    videoView.pause();
  }

}
