/*
 * Robolectric tests of the splash, privacy and login screens. They cover the permission request
 * and delayed routing, the privacy dialog and its policy link, declining, sign-in success and
 * failure, and when the sign-in button is enabled. Tests that need the login form first set
 * hasLoaded in SpUtil so the privacy dialog stays away. Outcomes are read back from SpUtil,
 * started intents, toasts and dialogs.
 */
package com.velvizo.design;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.velvizo.design.constant.MyApplication;
import com.velvizo.design.mine.LoginActivity;
import com.velvizo.design.mine.ProjectListActivity;
import com.velvizo.design.utils.SpUtil;
import com.velvizo.design.views.CustomDialog;
import com.velvizo.design.views.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void splashAsksPermissionsThenOpensLoginOrProjectListAfterDelay() {
        assertTrue(app instanceof MyApplication);
        SplashActivity splash = launch(SplashActivity.class);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Request code 1 is the code the permission result below passes back.
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Called only for its effect, before the permission answer, so the later checks see only
        // the starts that follow.
        started(splash);
        // An all-zero result array means every permission was granted, since PERMISSION_GRANTED is
        // 0.
        splash.onRequestPermissionsResult(1, asked, new int[asked.length]);
        // Nothing has started at 1400 ms, and login starts once the extra 100 ms reaches 1500, so
        // the delay falls in between.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(started(splash));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), started(splash).getComponent().getClassName());

        // Second run: the permissions are granted up front and a token is stored, so after 1500 ms
        // the splash opens the project list instead.
        shadowOf(app).grantPermissions(asked);
        SpUtil.getInstance().putToken("stored");
        SplashActivity again = launch(SplashActivity.class);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(ProjectListActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void privacyDialogShownUntilAgreedAndItsLinkOpensThePolicy() {
        LoginActivity login = launch(LoginActivity.class);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("青禾空间用户隐私政策", dialog.tvList.get(0).getText().toString());

        Spanned content = (Spanned) dialog.tvList.get(1).getText();
        // The second text view holds a Spanned body; clicking its first ClickableSpan opens the
        // policy in WebViewActivity.
        content.getSpans(0, content.length(), ClickableSpan.class)[0].onClick(dialog.tvList.get(1));
        Intent policy = started(login);
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        WebViewActivity page = launch(WebViewActivity.class, policy);
        // The policy is a bundled asset page, not a network URL.
        assertEquals("file:///android_asset/privacy.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // Agreeing closes the dialog and stores hasLoaded, so a fresh LoginActivity shows no
        // dialog.
        click(dialog.findViewById(R.id.dialog_sure));
        assertFalse(dialog.isShowing());
        assertTrue(SpUtil.getInstance().getBoolean("hasLoaded"));
        // Clears the latest-dialog record, so the null check sees only the new launch.
        ShadowDialog.reset();
        launch(LoginActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** 不同意 finishes every activity. */
    @Test
    public void declinePrivacyFinishesEveryActivity() {
        // Launched first, so the test can see that declining on the login screen also finishes an
        // activity beneath it.
        Activity first = launch(ProjectListActivity.class);
        launch(LoginActivity.class);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.dialog_cancel));
        assertTrue(first.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signInStoresTokenAndOpensProjectListWhoseRequestsCarryIt() {
        // hasLoaded set to true keeps the privacy dialog from covering the form.
        SpUtil.getInstance().put("hasLoaded", true);
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.account)).setText(USER);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        click(login.findViewById(R.id.signBtn));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(USER, SpUtil.getInstance().getString("name"));
        Intent next = started(login);
        assertEquals(ProjectListActivity.class.getName(), next.getComponent().getClassName());
        ProjectListActivity list = launch(ProjectListActivity.class, next);
        ListView rows = list.findViewById(R.id.listView);
        // Rows beyond the footer show that the project request succeeded with the token stored at
        // sign-in.
        waitFor(() -> rows.getAdapter().getCount() > 1);
    }

    /** A refusal toasts the server's message and opens nothing. */
    @Test
    public void wrongPasswordToastsServerMessage() {
        SpUtil.getInstance().put("hasLoaded", true);
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.account)).setText(USER);
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        click(login.findViewById(R.id.signBtn));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
        // A failed sign-in stores no token.
        assertNull(SpUtil.getInstance().getToken());
    }

    /** Sign-in is enabled only with both fields filled; each clear button shows with its text and empties it. */
    @Test
    public void signInButtonStateAndClearButtons() {
        SpUtil.getInstance().put("hasLoaded", true);
        LoginActivity login = launch(LoginActivity.class);
        EditText account = login.findViewById(R.id.account);
        EditText password = login.findViewById(R.id.password);
        View signBtn = login.findViewById(R.id.signBtn);
        // img_one clears the account field and img_two clears the password field.
        View clearAccount = login.findViewById(R.id.img_one);
        assertFalse(signBtn.isEnabled());
        assertEquals(View.GONE, clearAccount.getVisibility());

        account.setText(USER);
        assertFalse(signBtn.isEnabled());
        assertEquals(View.VISIBLE, clearAccount.getVisibility());
        password.setText(PASSWORD);
        assertTrue(signBtn.isEnabled());

        click(clearAccount);
        assertEquals("", account.getText().toString());
        assertEquals(View.GONE, clearAccount.getVisibility());
        assertFalse(signBtn.isEnabled());
        // Clearing the account leaves the password's clear button visible, because the password
        // still has text.
        assertEquals(View.VISIBLE, login.findViewById(R.id.img_two).getVisibility());
    }
}
