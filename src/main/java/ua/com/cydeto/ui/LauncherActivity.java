/*
 * Routes the user on launch without showing a layout of its own. It saves any invite-link referrer
 * id, then opens GuestActivity when the stored auth token is empty or UserActivity otherwise, and
 * finishes itself.
 */
package ua.com.cydeto.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ua.com.cydeto.IcwApp;
import ua.com.cydeto.util.DynamicLinksHelper;

public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An opened invite link stores its referrer id for the name screen
        String referrerId = DynamicLinksHelper.parseReferrerId(getIntent().getData());
        if (referrerId != null) {
            ((IcwApp) getApplication()).getAccountRepository().persistInviteLinkReferrerId(referrerId);
        }

        // Authentication state observer
        ((IcwApp) getApplication()).getAccountRepository().getAuthTokenLiveData().observe(this, authToken -> {
            // An empty token means signed out; finishing keeps this activity off the back stack.
            Intent intent = new Intent(this, authToken.isEmpty() ? GuestActivity.class : UserActivity.class);
            startActivity(intent);
            finish();
        });
    }

}
