/*
 * Drives the home screen: it binds views, fills an offers list from an activity-scoped shared view
 * model, shows bonus balances, and finds the car wash closest to the device's last known location.
 * The work is split by lifecycle. onCreate registers the notification permission launcher, and
 * onActivityCreated sets insets, the list, label positions and observers. onStart asks the view
 * model to reload user data, and onResume requests location permission at most once and recomputes
 * the nearest car wash. The nearest car wash id is stored as the map preview's tag, which the map
 * click handler reads to build its navigation arguments.
 */
package ua.com.cydeto.ui.screen.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.google.android.gms.location.LocationServices;
import com.squareup.phrase.Phrase;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import java.text.NumberFormat;
import java.util.List;

import ua.com.cydeto.GlideApp;
import ua.com.cydeto.IcwApp;
import ua.com.cydeto.R;
import ua.com.cydeto.data.CarWashModel;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;
import ua.com.cydeto.ui.screen.profile.HistoryFragmentArgs;
import ua.com.cydeto.ui.screen.profile.HistoryViewModel;
import ua.com.cydeto.util.Formatter;
import ua.com.cydeto.util.ViewFunctions;
import ua.com.cydeto.util.ViewUtils;

public class HomeFragment extends BaseFragment {

  @NonNull
  @BindView(R.id.textTitle)
  TextView textTitle;

  @NonNull
  @BindView(R.id.textNearestAddress)
  TextView textNearestAddress;

  @NonNull
  @BindView(R.id.textDistance)
  TextView textDistance;

  @NonNull
  @BindView(R.id.labelNearestCarWash)
  TextView labelNearestCarWash;

  @NonNull
  @BindView(R.id.labelBonus)
  TextView labelBonus;

  @NonNull
  @BindView(R.id.labelBonusPlus)
  TextView labelBonusPlus;

  @NonNull
  @BindView(R.id.groupBonusPlus)
  Group groupBonusPlus;

  @NonNull
  @BindView(R.id.labelFirstRegistration)
  TextView labelFirstRegistration;

  @NonNull
  @BindView(R.id.recyclerOffers)
  RecyclerView recyclerOffers;

  @NonNull
  @BindView(R.id.imageMapPreview)
  ImageView imageMapPreview;

  @NonNull
  @BindView(R.id.sheetLayout)
  ConstraintLayout sheetLayout;

  @NonNull
  @BindViews({R.id.textHelper, R.id.imageArrowDown})
  List<View> helperViews;

  @NonNull
  @BindView(R.id.imageArrowDown)
  View imageArrowDown;

  @BindDimen(R.dimen.home_map_preview_label_offset_top)
  int homeMapPreviewLabelOffsetTop;

  @BindDimen(R.dimen.home_map_preview_label_offset_start)
  int homeMapPreviewLabelOffsetStart;

  /**
   * Set for 500 ms after an offer click so repeated taps do not push the offer screen twice; a
   * delayed runnable on the root view clears it.
   */
  private boolean isNavigating;

  private SharedStateViewModel sharedStateViewModel;

  /**
   * Limits the location permission request in onResume to once per fragment instance; without it
   * every resume would prompt again while permission stays denied.
   */
  private boolean canRequestPermission = true;

  private ActivityResultLauncher<String> requestNotificationPermissionLauncher;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.sharedStateViewModel =
        new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
    // The result callback is empty, so the request is fire-and-forget. Registration has to happen
    // here in onCreate because activity result launchers must be registered before the fragment is
    // started.
    requestNotificationPermissionLauncher =
        registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), isGranted -> {
            }
        );
  }

  @NonNull
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_home, container, false /* attachToRoot */);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Both views get their margins from system insets: the title sits below the status bar, and
    // the arrow sits above the navigation bar.
    Insetter.builder()
        .margin(WindowInsetsCompat.Type.statusBars(), Side.TOP)
        .applyToView(textTitle);

    Insetter.builder()
        .margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
        .applyToView(imageArrowDown);

    HomeOfferAdapter adapter = new HomeOfferAdapter(GlideApp.with(this))
        .withListener(offer -> {

          // The destination check, together with the flag, keeps navigate from running once the
          // controller has already moved away from home, where this action id may not be known.
          if (!isNavigating
              && navController.getCurrentDestination().getId() == R.id.destinationHome) {
            navController.navigate(
                HomeFragmentDirections.actionHomeToOffer(
                    offer.getImageUri(),
                    offer.getCaption(),
                    offer.getText()
                )
            );
            // avoid double clicks
            this.isNavigating = true;
            // Posted on the view, so the flag is reset on the main thread 500 ms later, the same
            // thread that reads it in the click listener.
            requireView().postDelayed(() -> isNavigating = false, 500L);
          }
        });

    this.recyclerOffers.setHasFixedSize(true);
    this.recyclerOffers.setAdapter(adapter);
    this.recyclerOffers.addItemDecoration(new SpacingItemDecoration(requireContext()));
    this.sharedStateViewModel.getOffers().observe(getViewLifecycleOwner(), adapter::submitList);

    // Runs after layout, so the image matrix already holds the scale used to fit the drawable. The
    // offsets below place the labels relative to the drawn image rather than the view bounds.
    ViewUtils.doOnLayout(
        imageMapPreview,
        view -> {

          float[] values = new float[9];
          this.imageMapPreview.getImageMatrix().getValues(values);

          // Half of the space left beside a 95% slice of the scaled drawable. Example: view width
          // 1000, intrinsic width 800, scale 1.25 gives a drawn width of 950 and an offset of
          // (1000 - 950) / 2 = 25 px, and the start dimension is then added.
          int widthOffset =
              (this.imageMapPreview.getWidth() -
                  (int)(this.imageMapPreview.getDrawable().getIntrinsicWidth()
                      * 0.95f * values[Matrix.MSCALE_X])
              ) / 2;

          int heightOffset =
              (this.imageMapPreview.getHeight() -
                  (int)(this.imageMapPreview.getDrawable().getIntrinsicHeight()
                      * 0.92f * values[Matrix.MSCALE_X])
              ) / 2;

          // The same formula with a smaller factor (0.85 instead of 0.92) gives a larger inset,
          // which is used as the distance text's bottom margin.
          int distanceHeightOffset =
              (this.imageMapPreview.getHeight() -
                  (int)(this.imageMapPreview.getDrawable().getIntrinsicHeight()
                      * 0.85f * values[Matrix.MSCALE_X])
              ) / 2;

          // Cloning copies the layout's current constraints, so only the three margins change when
          // the set is applied back.
          ConstraintSet constraintSet = new ConstraintSet();
          constraintSet.clone(sheetLayout);

          constraintSet.setMargin(
              labelNearestCarWash.getId(),
              ConstraintSet.START,
              widthOffset + this.homeMapPreviewLabelOffsetStart
          );
          constraintSet.setMargin(
              labelNearestCarWash.getId(),
              ConstraintSet.TOP,
              heightOffset + homeMapPreviewLabelOffsetTop
          );

          constraintSet.setMargin(
              R.id.textDistance,
              ConstraintSet.BOTTOM,
              distanceHeightOffset + homeMapPreviewLabelOffsetTop
          );
          constraintSet.applyTo(sheetLayout);

          this.labelNearestCarWash.requestLayout();
        });

    // The label text and its all-caps style are chosen together, based on whether the current
    // account has signed up before.
    boolean hasPreviousSignUps =
        IcwApp.accountRepository().hasCurrentUserSignedUpBefore();

    this.labelFirstRegistration.setText(hasPreviousSignUps
        ? R.string.profile_history_bonus
        : R.string.home_offer_first_registration);

    this.labelFirstRegistration.setAllCaps(hasPreviousSignUps);

    this.sharedStateViewModel.getLocalUser().observe(getViewLifecycleOwner(), localUser -> {

      // A null user leaves both bonus labels as they are.
      if (localUser == null) {
        return;
      }

      @NonNull
      Spannable spannableText = SpannableString.valueOf(
          Phrase.from(getResources(), R.string.home_format_bonus)
              .put("bonus_amount", localUser.getBonusBalance())
              .format()
      );

      // The template's first RelativeSizeSpan is replaced by a half-size light span that starts
      // one character earlier. Example: a span over 5..8 becomes 4..8. If the template carries no
      // size span, labelBonus is not updated at all.
      RelativeSizeSpan[] spans = spannableText.getSpans(0, spannableText.length(), RelativeSizeSpan.class);

      if (spans.length > 0) {

        int spanStart = spannableText.getSpanStart(spans[0]);
        int spanEnd = spannableText.getSpanEnd(spans[0]);
        spannableText.removeSpan(spans[0]);

        spannableText.setSpan(new RelativeSizeSpan(0.5f), spanStart - 1, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new TypefaceSpan("sans-serif-light"), spanStart - 1, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.labelBonus.setText(spannableText, TextView.BufferType.SPANNABLE);
      }

      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.clone((ConstraintLayout)requireView());

      // The bonus-plus row needs both an agent id and a balance. Otherwise its group is hidden and
      // the offers list is resized to 16% of the parent's height.
      if (localUser.getAgentId() == null
          || localUser.getBonusPlusBalance() == null) {
        this.groupBonusPlus.setVisibility(View.GONE);

        constraintSet.constrainPercentHeight(R.id.recyclerOffers, 0.16f);
        constraintSet.applyTo((ConstraintLayout)requireView());
      } else {

        this.groupBonusPlus.setVisibility(View.VISIBLE);

        // Formats with the default locale and at least two fraction digits, so a balance of 12.5
        // shows as "12.50" in an English locale.
        @NonNull
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(2);

        @NonNull
        Spannable spannableBonusPlusText = SpannableString.valueOf(
            Phrase.from(getResources(), R.string.home_format_bonus)
                .put("bonus_amount", numberFormat.format(localUser.getBonusPlusBalance()))
                .format()
        );

        RelativeSizeSpan[] spansBonusPlus = spannableBonusPlusText.getSpans(0, spannableBonusPlusText.length(), RelativeSizeSpan.class);

        // Same span rewrite as for the main bonus; labelBonusPlus keeps its previous text when the
        // template has no size span.
        if (spansBonusPlus.length > 0) {

          int spanStart = spannableBonusPlusText.getSpanStart(spansBonusPlus[0]);
          int spanEnd = spannableBonusPlusText.getSpanEnd(spansBonusPlus[0]);
          spannableBonusPlusText.removeSpan(spansBonusPlus[0]);

          spannableBonusPlusText.setSpan(new RelativeSizeSpan(0.5f), spanStart - 1, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          spannableBonusPlusText.setSpan(new TypefaceSpan("sans-serif-light"), spanStart - 1, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

          this.labelBonusPlus.setText(spannableBonusPlusText, TextView.BufferType.SPANNABLE);
        }
      }
    });

    this.sharedStateViewModel.resetGeoFilter();

    // Hides the helper text and arrow only while keyboardState.first is TRUE; null or false shows
    // them.
    this.sharedStateViewModel.getKeyboardShowingState()
        .observe(getViewLifecycleOwner(), keyboardState -> ViewCollections.set(
            helperViews,
            ViewFunctions.VISIBILITY_SETTER,
            Boolean.TRUE.equals(keyboardState.first) ? View.GONE : View.VISIBLE
        ));

    // Asks only on Android 13 and later, only while the permission is not granted, and only once
    // per process, because the static flag on IcwApp is set right after launching.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        && !IcwApp.didRequestNotificationPermission) {
      requestNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
      IcwApp.didRequestNotificationPermission = true;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Reloads on every start so the local user observer receives fresh balances.
    this.sharedStateViewModel.fetchLocalUserData();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Fine location is requested only when neither fine nor coarse location is granted. The
    // nearest car wash is updated right away either way, so the first pass shows the "press to
    // see" text until permission is granted.
    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && canRequestPermission) {

      this.canRequestPermission = false;
      requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 0);
    }

    updateNearestCarWash();
  }

  /**
   * Either coarse or fine permission is enough. The lookup is asynchronous, and until it finishes
   * the map tag stays null, so a click in the meantime sends car wash id 0.
   */
  private void updateNearestCarWash() {

    boolean hasLocationPermission =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

    this.imageMapPreview.setTag(null);

    if (hasLocationPermission) {
      // noinspection MissingPermission
      LocationServices
          .getFusedLocationProviderClient(requireContext())
          .getLastLocation()
          .addOnCompleteListener(
              result -> {

                // The location task can complete after the view is destroyed; returning early
                // avoids touching views or asking for a view lifecycle owner that no longer
                // exists.
                if (getView() == null) {
                  return;
                }

                if (result.isSuccessful() && result.getResult() != null) {

                  double latitude = result.getResult().getLatitude();
                  double longitude = result.getResult().getLongitude();

                  sharedStateViewModel.getCarWashes().observe(
                      getViewLifecycleOwner(),
                      new Observer<List<CarWashModel>>() {
                        @Override
                        public void onChanged(List<CarWashModel> carWashes) {

                          // Empty or null lists are ignored without removing the observer, so it
                          // waits for the first non-empty emission.
                          if (carWashes == null || carWashes.isEmpty()) {
                            return;
                          }

                          // Removing itself makes the nearest search run once per location fix,
                          // instead of again on every later list update.
                          HomeFragment.this.sharedStateViewModel.getCarWashes().removeObserver(this);

                          CarWashModel nearestCarWash = null;
                          double minDistance = Double.MAX_VALUE;
                          float[] results = new float[1];

                          // A linear scan: distanceBetween writes meters into results[0], and on a
                          // tie the earlier car wash wins because the comparison is strict.
                          for (CarWashModel nextCarWashModel : carWashes) {

                            Location.distanceBetween(
                                latitude,
                                longitude,
                                nextCarWashModel.getLat(),
                                nextCarWashModel.getLng(),
                                results
                            );

                            if (results[0] < minDistance) {
                              nearestCarWash = nextCarWashModel;
                              minDistance = results[0];
                            }
                          }

                          if (nearestCarWash != null) {
                            textNearestAddress.setText(nearestCarWash.getAddress());
                            // Converts the minimum distance in meters into kilometre text, using
                            // the localized unit string.
                            textDistance.setText(
                                Formatter.formatMetersToKmWithUnit(
                                    minDistance, getString(R.string.car_washes_unit_km))
                            );
                            imageMapPreview.setTag(nearestCarWash.getId());
                          } else {
                            textNearestAddress.setText(R.string.home_unable_to_get_location);
                            textDistance.setText(null);
                          }
                        }
                      }
                  );

                } else if (textNearestAddress != null) {
                  textNearestAddress.setText(R.string.home_unable_to_get_location);
                  textDistance.setText(null);
                }
              }
          );

    } else {
      textNearestAddress.setText(R.string.home_press_to_see_carwash_nearby);
      textDistance.setText(null);
    }
  }

  @OnClick(R.id.imageMapPreview)
  void onMapPreviewClick() {

    // Ignores clicks unless home is the current destination, so a tap during a transition does not
    // navigate twice.
    if (navController.getCurrentDestination().getId() != R.id.destinationHome) {
      return;
    }

    // The tag holds the boxed int id set by updateNearestCarWash; when no car wash was found it is
    // null and 0 is passed.
    HomeFragmentDirections.ActionHomeToNearestCarWash action =
        HomeFragmentDirections
            .actionHomeToNearestCarWash()
            .setCarWashId(imageMapPreview.getTag() != null ? (int) imageMapPreview.getTag() : 0);

    navController.navigate(action);
  }

  /**
   * Both bonus labels open the history screen directly on its bonus segment.
   */
  @OnClick({R.id.labelBonus, R.id.labelBonusPlus})
  void onBonusLabelClick() {
    navController.navigate(
        R.id.historyFragment,
        new HistoryFragmentArgs.Builder()
            .setViewSegment(HistoryViewModel.ViewSegment.BONUS)
            .build()
            .toBundle()
    );
  }
}
