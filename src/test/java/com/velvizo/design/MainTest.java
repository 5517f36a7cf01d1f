/*
 * Robolectric tests of the project list, the main screen's toolbar and bottom tabs, the panoramic
 * page, the address book, the 我的 tab with its downloads and project list, and logout and
 * stale-token handling. Each test opens a project on the stub server and launches screens for it.
 * contactGroups rebuilds the address book's RecyclerView into a map from group title to contacts
 * by binding every position. Logout and a stale token both end with LoginActivity started under
 * NEW_TASK | CLEAR_TASK after downloads and stored credentials are wiped.
 */
package com.velvizo.design;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvizo.design.adapters.ContactAdapter;
import com.velvizo.design.addressbook.AddressbookFragment;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.home.HomeFragment;
import com.velvizo.design.home.PreviewActivity;
import com.velvizo.design.mine.DownloadActivity;
import com.velvizo.design.mine.LoginActivity;
import com.velvizo.design.mine.ProjectListActivity;
import com.velvizo.design.models.FileModel;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.panoramic.PanoramicActivity;
import com.velvizo.design.utils.FileCacheUtil;
import com.velvizo.design.utils.SpUtil;
import com.velvizo.design.utils.Utils;
import com.velvizo.design.views.CustomDialog;
import com.velvizo.design.views.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestBase {

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }


    @Test
    public void projectListShowsProjectsAndTapStoresCurrentAndOpensMain() throws IOException {
        signIn();
        ProjectListActivity list = launch(ProjectListActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        // Three items means two projects plus the footer.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("云栖办公室改造", text(row, R.id.nameView));
        assertEquals("2023-03-01", text(rows.getAdapter().getView(0, null, rows), R.id.dateView));
        assertNotNull(((ImageView) row.findViewById(R.id.imgView)).getDrawable());
        assertEquals("暂无更多项目", text(rows.getAdapter().getView(2, null, rows), R.id.footerView));

        // Tapping row 1 stores project 102 in the file cache as the current project before
        // MainActivity opens.
        rows.performItemClick(row, 1, 1);
        assertEquals("102", FileCacheUtil.getCache(app, FileName.currentProject, ProjectModel.class).getId());
        assertEquals(MainActivity.class.getName(), className(started(list)));
    }

    @Test
    public void mainShowsProjectTabsHomeAndRoutesPanoramicAndOtherTabs() throws IOException {
        openProject(PROJECT);
        MainActivity main = launch(MainActivity.class);
        // The toolbar shows the current project's name.
        assertEquals("滨江花园12栋住宅", text(main.getWindow().getDecorView(), R.id.tv_toolbar_title));
        BottomNavigationView navView = main.findViewById(R.id.nav_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < navView.getMenu().size(); i++) titles.add(navView.getMenu().getItem(i).getTitle().toString());
        assertEquals(Arrays.asList("首页", "全景资料", "日程", "通讯录", "我的"), titles);
        assertTrue(shown(main) instanceof HomeFragment);

        // The panoramic tab starts PanoramicActivity, while the address-book tab navigates inside
        // nav_host_fragment.
        tab(main, R.id.navigation_panormic);
        assertEquals(PanoramicActivity.class.getName(), className(started(main)));
        assertTrue(tab(main, R.id.navigation_addressbook) instanceof AddressbookFragment);
        assertEquals(R.id.navigation_addressbook,
                Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId());

        // Project 102 has no panoramic file, so its tab shows a dialog and starts nothing.
        openProject("102");
        MainActivity other = launch(MainActivity.class);
        tab(other, R.id.navigation_panormic);
        assertNull(started(other));
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("暂无360全景文件", dialog.tvList.get(0).getText().toString());

        // A MainActivity taken through its whole lifecycle must end up unregistered from EventBus.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        closed.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(closed.get()));
    }

    @Test
    public void panoramicLoadsTheProjectsPanoramicUrl() throws IOException {
        openProject(PROJECT);
        PanoramicActivity pano = launch(PanoramicActivity.class);
        // The web view loads the project's panoramic URL from the stub server.
        assertEquals(server.baseUrl() + "files/pano.html",
                shadowOf((WebView) pano.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The address book, with the group titles ("1" 甲方, "2" 设计方, else 其他) */
    @Test
    public void addressBookListsGroupsAndPhoneTapCallsOrAsksForPermission() throws IOException {
        openProject(PROJECT);
        MainActivity main = launch(MainActivity.class);
        View view = tab(main, R.id.navigation_addressbook).getView();
        assertEquals("项目名称：滨江花园12栋住宅", text(view, R.id.projectNameView));
        assertEquals("项目编号：VZ-2023-001", text(view, R.id.projectIdView));
        List<View> rows = new ArrayList<>();
        // Seven items: three group titles and four contacts.
        Map<String, List<String>> groups = contactGroups(view, 7, rows);
        assertEquals(Arrays.asList("张明 13800138000"), groups.get("甲方"));
        assertEquals(Arrays.asList("李娜 13900139001", "王强 13900139002"), groups.get("设计方"));
        assertEquals(Arrays.asList("赵磊 13700137003"), groups.get("其他"));
        // After leaving for the 我的 tab and popping back, the rebuilt address book must show the
        // same groups.
        tab(main, R.id.navigation_me);
        Navigation.findNavController(main, R.id.nav_host_fragment).popBackStack();
        waitFor(() -> true);
        assertEquals(groups, contactGroups(shown(main).getView(), 7, new ArrayList<>()));

        View phone = rows.get(0).findViewById(R.id.number);
        // Without CALL_PHONE the tap shows a permission dialog and starts nothing. Once the
        // permission is granted, the same tap places an ACTION_CALL to the row's number.
        click(phone);
        assertNull(started(main));
        assertEquals("请打开呼叫权限", ((CustomDialog) ShadowDialog.getLatestDialog()).tvList.get(0).getText().toString());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(phone);
        Intent dial = started(main);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + ((TextView) phone).getText(), dial.getDataString());
    }

    /** Project 102 has no contact of type 3, for which the server answers an empty list. */
    @Test
    public void addressBookListsTheGroupsThatExistWhenATypeHasNoContact() throws IOException {
        openProject("102");
        MainActivity main = launch(MainActivity.class);
        // Five items: three group titles and two contacts.
        Map<String, List<String>> groups = contactGroups(tab(main, R.id.navigation_addressbook).getView(), 5, new ArrayList<>());
        assertEquals(Arrays.asList("陈静 13600136004"), groups.get("甲方"));
        assertEquals(Arrays.asList("李娜 13900139001"), groups.get("设计方"));
        // The 其他 title is still listed, with no contacts under it.
        assertEquals(Arrays.asList(), groups.get("其他"));
    }

    /** Waits for the address book's items; returns contact texts by group title, and adds the contact rows. */
    private static Map<String, List<String>> contactGroups(View view, int items, List<View> rows) {
        RecyclerView rv = view.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = rv.getAdapter();
        waitFor(() -> adapter.getItemCount() == items);
        Map<String, List<String>> groups = new LinkedHashMap<>();
        // Holds the contacts of the latest title. Contact rows are appended to it, so the adapter
        // has to begin with a title row.
        List<String> group = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets its own holder, created with that position's view type, so title
            // and contact rows bind to their own layouts.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (holder instanceof ContactAdapter.ContactNameHolder) {
                // Puts a new list under the title and makes it the current group in one step.
                groups.put(text(holder.itemView, R.id.titleView), group = new ArrayList<>());
            } else {
                group.add(text(holder.itemView, R.id.person) + " " + text(holder.itemView, R.id.number));
                rows.add(holder.itemView);
            }
        }
        return groups;
    }

    /** User name, downloaded files (none: only the footer) and their preview, project list. */
    @Test
    public void meShowsNameDownloadsPreviewAndProjectList() throws IOException {
        openProject(PROJECT);
        MainActivity main = launch(MainActivity.class);
        View view = tab(main, R.id.navigation_me).getView();
        assertEquals(USER, text(view, R.id.usernameView));

        click(view.findViewById(R.id.downloadedBtn));
        Intent downloads = started(main);
        ListView empty = launch(DownloadActivity.class, downloads).findViewById(R.id.listView);
        // A count of 1 means only the footer is shown.
        assertEquals(1, empty.getAdapter().getCount());
        assertEquals("暂无更多已下载文件", text(empty.getAdapter().getView(0, null, empty), R.id.footerView));

        // Two empty files created in the download folder appear as two rows plus the footer.
        assertTrue(downloaded("概念方案.pdf").createNewFile());
        assertTrue(downloaded("节点详图.dwg").createNewFile());
        DownloadActivity activity = launch(DownloadActivity.class, downloads);
        ListView rows = activity.findViewById(R.id.listView);
        assertEquals(3, rows.getAdapter().getCount());
        // Row order is not fixed, so the pdf's index is worked out from row 0's name, and the dwg
        // is the other row.
        int pdf = ((FileModel) rows.getAdapter().getItem(0)).documentName.equals("概念方案.pdf") ? 0 : 1;
        rows.performItemClick(null, pdf, pdf);
        Intent preview = started(activity);
        assertEquals(PreviewActivity.class.getName(), className(preview));
        assertEquals(downloaded("概念方案.pdf").getAbsolutePath(), preview.getStringExtra("url"));
        // The dwg row shows the 文件无法预览 dialog instead of a preview.
        rows.performItemClick(null, 1 - pdf, 1 - pdf);
        assertNull(started(activity));
        assertEquals("文件无法预览", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        click(view.findViewById(R.id.projectListBtn));
        Intent list = started(main);
        assertEquals(ProjectListActivity.class.getName(), className(list));
        // The project list is reopened with CLEAR_TOP set.
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Logout after confirm ends the token on the server, wipes downloads and preferences, opens login. */
    @Test
    public void logoutAfterConfirmEndsTokenWipesAndOpensLogin() throws IOException {
        openProject(PROJECT);
        // The token is kept so the test can later ask the server whether logout ended it.
        String token = SpUtil.getInstance().getToken();
        assertTrue(downloaded("概念方案.pdf").createNewFile());
        MainActivity main = launch(MainActivity.class);
        click(tab(main, R.id.navigation_me).getView().findViewById(R.id.logoutBtn));
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", confirm.tvList.get(0).getText().toString());
        click(confirm.findViewById(R.id.dialog_sure));
        // A loading dialog covers the logout request.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent login = started(main);
        assertEquals(LoginActivity.class.getName(), className(login));
        // Compared for equality, so exactly these two flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(downloaded("概念方案.pdf").exists());
        assertNull(SpUtil.getInstance().getString("name"));
        assertNull(SpUtil.getInstance().getToken());
        // The old token is put back only to query the server directly; the expired message shows
        // that logout ended the token.
        SpUtil.getInstance().putToken(token);
        assertEquals("登录已过期，请重新登录", get("project/projectTask/getListByTel?username=" + USER).get("message").getAsString());
    }

    /** A stale token sends main to login, with the HTTP error's message toasted. */
    @Test
    public void staleTokenSendsMainToLoginAndWipes() throws IOException {
        openProject(PROJECT);
        assertTrue(downloaded("概念方案.pdf").createNewFile());
        SpUtil.getInstance().putToken("stale");
        // Re-applies the common header so that requests carry the stale token just stored.
        Utils.setCommonHeader();
        MainActivity main = launch(MainActivity.class);
        // There are no clicks: main's own startup requests meet the stale token.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent login = started(main);
        assertEquals(LoginActivity.class.getName(), className(login));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(downloaded("概念方案.pdf").exists());
        assertNull(SpUtil.getInstance().getToken());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
