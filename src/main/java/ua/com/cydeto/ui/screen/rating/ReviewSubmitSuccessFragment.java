/*
 * Thank-you screen shown after a review is submitted. It inflates its layout, ties the toolbar to
 * navigation, and pads or shifts views away from the system bars.
 */
package ua.com.cydeto.ui.screen.rating;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;

public class ReviewSubmitSuccessFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.labelThanks)
    View labelThanks;

    public ReviewSubmitSuccessFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review_submit_success, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar's up button returns along the nav graph, and Insetter pads the toolbar's top
        // by the status bar height.
        NavigationUI.setupWithNavController(toolbar, navController);

        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);

        // A bottom margin equal to the navigation bar height keeps the thanks label from sitting
        // under that bar.
        Insetter.builder().margin(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM).applyToView(labelThanks);
    }
}
