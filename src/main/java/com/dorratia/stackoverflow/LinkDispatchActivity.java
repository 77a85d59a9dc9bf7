/*
 * Reads the link from the launching intent, injects the current API tier, and routes the link in
 * one pass from onCreate. Some paths and tier mismatches go to an outside browser, while the site
 * root and links that parse as question data go to MainActivity. Anything else also goes to the
 * browser. Every branch ends in finish(), so this activity never stays on screen.
 */
package com.dorratia.stackoverflow;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dorratia.stackoverflow.utils.SOPendingQuestionData;
import com.dorratia.stacman.StacManClient;

import de.priratia.bite.Bite;

import java.util.List;

import javax.inject.Inject;

/**
 * Handles deep linking into the StackOverflow app, then redirects to the right activity, or to a browser.
 */
public class LinkDispatchActivity extends AppCompatActivity {

    /**
     * Null until the inject call in onCreate, and parseLink reads it, so injection must come
     * first.
     */
    @Inject StacManClient.Tier  mCurrentApiTier;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SOApp.get(this).getDataComponent().inject(this);

        parseLink();
    }

    private void parseLink()
    {
        String link = this.getIntent().getDataString();
        // Launched with no data, there is nothing to route, so the activity just closes.
        if (link == null) {
            finish();
            return;
        }

        Uri uri = Uri.parse(link);

        // jobs, documentation and login links are not handled here, redirect to browser
        if (uri.getPath().startsWith("/jobs") || uri.getPath().startsWith("/documentation") || uri.getPath().startsWith("/users/login")) {
            redirectToBrowser();
            finish();
        } else if (uri.getPath().equals("/") && (uri.getHost().equals("stackoverflow.com") || uri.getHost().equals("dev.stackoverflow.com"))) {
            // site root opens the main screen
            Intent i = new Intent(this.getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
        } else if (uri.getHost().equals("dev.stackoverflow.com") && mCurrentApiTier == StacManClient.Tier.PROD) {
            Toast.makeText(LinkDispatchActivity.this, "Attempting to open DEV link on PROD facing app, opening browser", Toast.LENGTH_LONG).show();
            redirectToBrowser();
            finish();
        } else if (uri.getHost().equals("stackoverflow.com") && mCurrentApiTier == StacManClient.Tier.DEV) {
            Toast.makeText(LinkDispatchActivity.this, "Attempting to open a PROD link on DEV facing app, opening browser.", Toast.LENGTH_LONG).show();
            redirectToBrowser();
            finish();
        } else {
            SOPendingQuestionData soPendingQuestionData = SOPendingQuestionData.fromLink(link);
            // A null result sends the link to the browser. A non-null one is written into the
            // extras together with a flag that marks them as coming from this dispatcher.
            if (soPendingQuestionData != null) {
                Intent i = new Intent(this.getApplicationContext(), MainActivity.class);

                Bundle passBundle = new Bundle();
                passBundle.putBoolean("com.dorratia.marvin:from_link_dispatch", true);
                soPendingQuestionData.addToBundle(passBundle);

                i.putExtras(passBundle);
                startActivity(i);
                finish();
            } else {
                redirectToBrowser();
                finish();
            }
        }
    }

    /**
     * Redirects this link to an external browser activity.
     */
    private void redirectToBrowser()
    {
        // Reuses the incoming data URI unchanged, so the browser receives exactly the link this
        // activity was given.
        Intent intent = new Intent(Intent.ACTION_VIEW, getIntent().getData());
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        List<ResolveInfo> resolves =  getPackageManager().queryIntentActivities(intent, 0);

        // This app's own activities are removed so the redirect cannot land back here. Those
        // flagged isDefault are sorted first, and the first remaining one is taken. For example,
        // from [this app, browser A not default, browser B default] it picks browser B.
        ResolveInfo use =
                Bite.from(resolves)
                .filter(resolveInfo -> !resolveInfo.activityInfo.packageName.equals(getPackageName()))
                .sortBy(resolveInfo -> (resolveInfo.isDefault ? 0 : 1))
                .firstOr(null);

        // If no other activity can open the link, nothing is started, and the caller still
        // finishes.
        if (use != null) {
            intent.setComponent(new ComponentName(use.activityInfo.packageName, use.activityInfo.name));
            startActivity(intent);
        }
    }
}
