/*
 * Shows the referrer users in a list, with an empty-state container and an invite button.
 * MyFriendsViewModel supplies the database-backed list and a fetch status, and the status observer
 * switches between the list and the empty container. The adapter is given the activity-scoped
 * SharedStateViewModel and the view's lifecycle owner. Tapping invite navigates to the invite
 * screen.
 */
package ua.com.cydeto.ui.screen.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import ua.com.cydeto.R;
import ua.com.cydeto.ui.BaseFragment;
import ua.com.cydeto.ui.SharedStateViewModel;

public class MyFriendsFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerFriends)
    RecyclerView recyclerFriends;
    @BindView(R.id.buttonInvite)
    View buttonInvite;
    @BindView(R.id.emptyContainer)
    View emptyContainer;

    private MyFriendsViewModel viewModel;
    private SharedStateViewModel sharedStateViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment-scoped, so the list and status live as long as this screen; the shared model on
        // the next line lives as long as the activity.
        viewModel = new ViewModelProvider(this).get(MyFriendsViewModel.class);
        sharedStateViewModel = new ViewModelProvider(requireActivity()).get(SharedStateViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_friends, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NavigationUI.setupWithNavController(toolbar, navController);
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.statusBars(), Side.TOP)
                .applyToView(toolbar);
        // The root's bottom padding keeps the content above the navigation bar; the invite button
        // gets no inset of its own.
        Insetter.builder()
                .padding(WindowInsetsCompat.Type.navigationBars(), Side.BOTTOM)
                .applyToView(requireView());

        // Item changes never resize the RecyclerView itself, so updates can skip relayout of it.
        recyclerFriends.setHasFixedSize(true);
        final ReferrerUserAdapter adapter =
                new ReferrerUserAdapter(sharedStateViewModel, getViewLifecycleOwner());
        recyclerFriends.addItemDecoration(new SpacingItemDecoration(requireContext()));
        recyclerFriends.setAdapter(adapter);

        // Each database emission is diffed by the adapter against the list it currently shows.
        viewModel.getReferrerUsers().observe(getViewLifecycleOwner(), adapter::submitList);

        // There is no progress bar here, so while FETCHING or FAILED both the list and the empty
        // container are hidden.
        viewModel.getDataStatus().observe(getViewLifecycleOwner(), dataStatus->{
            switch (dataStatus){
                case FETCHING:
                    // INVISIBLE keeps the list's space in the layout; GONE on the empty container
                    // frees its space.
                    recyclerFriends.setVisibility(View.INVISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    break;
                case READY:
                    recyclerFriends.setVisibility(View.VISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    break;
                // After a failure, the view model fetches again when the status next gains an
                // active observer.
                case FAILED:
                    recyclerFriends.setVisibility(View.INVISIBLE);
                    emptyContainer.setVisibility(View.GONE);
                    break;
                case EMPTY:
                    recyclerFriends.setVisibility(View.INVISIBLE);
                    emptyContainer.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }

    @OnClick(R.id.buttonInvite)
    void onInviteClick() {
        navController.navigate(R.id.inviteFriendFragment);
    }
}
