/*
 * Robolectric tests that drive the home tab, the category list screens, the history screen, the
 * soft-material grid and the preview screen against the stub server. Each test checks what the
 * screen shows, which activity it starts with which extras, what lands in the download folder, and
 * how badge statuses change on the server. Each test opens a project, launches a screen, then
 * clicks and waits. settle() drains OkGo's dispatcher and the main looper, so that downloads and
 * their callbacks have finished before the assertions run. loadBadges fills CacheData.Badges from
 * the same endpoint that status() reads, so a test can compare badge visibility on screen with the
 * status the server reports after a tap. zipEntries, assertPreview and copy all work inside the
 * folder that downloaded("") returns.
 */
package com.velvizo.design;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.velvizo.design.adapters.RecordAdapter;
import com.velvizo.design.adapters.SoftAdapter;
import com.velvizo.design.constant.CacheData;
import com.velvizo.design.home.CheckHistoryActivity;
import com.velvizo.design.home.FileType;
import com.velvizo.design.home.HomeListActivity;
import com.velvizo.design.home.PreviewActivity;
import com.velvizo.design.home.ProjectScheduleActivity;
import com.velvizo.design.home.SoftLoadingActivity;
import com.velvizo.design.models.FileModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipFile;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gets app, server, PROJECT, USER and the launch, click, started and waitFor helpers from
 * AppTestBase, as the other screen tests do.
 */
public class HomeTest extends AppTestBase {

    @Test
    public void homeTabShowsBadgesAndProgressPreviewsOpensScheduleAndDownloadsAll() throws IOException {
        openProject(PROJECT);
        MainActivity main = launch(MainActivity.class);
        // Lets the home fragment's progress and badge requests answer before any view is read.
        settle();
        assertEquals("45%", ((TextView) main.findViewById(R.id.progressText)).getText().toString());
        // The bar holds ten times the percentage shown, so 45% in the text becomes 450 on the bar.
        assertEquals(450, ((ProgressBar) main.findViewById(R.id.progressBar)).getProgress());
        for (int badge : new int[]{R.id.conceptBadge, R.id.designBadge, R.id.performBadge, R.id.softBadge, R.id.otherBadge}) {
            assertEquals(View.VISIBLE, main.findViewById(badge).getVisibility());
        }
        // Of the six category badges, only planeBadge stays hidden for this project.
        assertEquals(View.GONE, main.findViewById(R.id.planeBadge).getVisibility());
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_schedule);
        settle();
        // Popping the back stack returns to the home destination, and the check below requires the
        // progress text to be shown again there.
        Navigation.findNavController(main, R.id.nav_host_fragment).popBackStack();
        settle();
        assertEquals("45%", ((TextView) main.findViewById(R.id.progressText)).getText().toString());

        // playConcept first downloads the concept file and then starts PreviewActivity, which
        // assertPreview waits for.
        click(main.findViewById(R.id.playConcept));
        assertPreview(main, "概念方案.pdf");
        click(main.findViewById(R.id.scheduleBtn));
        assertEquals(ProjectScheduleActivity.class.getName(), started(main).getComponent().getClassName());
        // The home tab's downloadAll asks for the zip with sort "all". waitFor polls until the
        // success toast appears, and the zip is then found by the prefix VZ-2023-001-all-.
        click(main.findViewById(R.id.downloadAll));
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(zipEntries("all").contains("施工平面顶图.pdf"));

        tapWhileRequestsFail("/", main.findViewById(R.id.downloadAll));
    }

    /** A preview whose download ends after the user left the home screen opens nothing. */
    @Test
    public void homePreviewDownloadEndingAfterTheScreenClosedOpensNothing() throws IOException {
        openProject(PROJECT);
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        settle();
        main.get().findViewById(R.id.playConcept).performClick();
        // The screen is torn down right after the click and before settle lets the download
        // complete.
        main.pause().stop().destroy();
        settle();
        // The file is still saved; only the start of the preview is dropped.
        assertTrue(downloaded("概念方案.pdf").length() > 0);
        assertNull(started(main.get()));
    }

    /** Project 102 has no 平面图 and no 效果图; their shortcuts open nothing. */
    @Test
    public void homePreviewShortcutOfAnEmptyCategoryOpensNothing() throws IOException {
        // Switches to project 102 before launching, so MainActivity shows that project's
        // categories.
        openProject("102");
        MainActivity main = launch(MainActivity.class);
        settle();
        click(main.findViewById(R.id.playPlane));
        click(main.findViewById(R.id.playDesign));
        settle();
        // Neither an activity start nor any dialog appears, so an empty category gives no visible
        // response to the tap.
        assertNull(started(main));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Header and footer per category, the category's badge cleared, a row tap, the history button. */
    @Test
    public void categoryScreensThemeListAndClearBadgeThenPreviewTappedRowAndOpenHistory() throws IOException {
        openProject(PROJECT);
        // Badge statuses are cached before the list screens open. status() below reads the server
        // afresh to see what opening the screens changed.
        loadBadges();
        // Each entry holds the FileType extra, the expected title and the text of the footer row
        // that ends the list.
        Object[][] screens = {
                {FileType.FileTypeConcept, "概念方案", "暂无更多概念方案文件"},
                {FileType.FileTypePlane, "平面图", "暂无更多平面图文件"},
                {FileType.FileTypeDesign, "效果图", "暂无更多效果图文件"},
                {FileType.FileTypePerform, "施工图", "暂无更多施工图文件"},
                {FileType.FileTypeSoft, "软装材料", "暂无更多软件材料文件"},
                {FileType.FileTypeOthers, "其他文件", "暂无更多其他文件"}};
        List<HomeListActivity> opened = new ArrayList<>();
        for (Object[] screen : screens) {
            HomeListActivity list = openList((FileType) screen[0]);
            opened.add(list);
            ListView rows = rows(list);
            assertEquals(screen[1], ((TextView) list.findViewById(R.id.titleView)).getText().toString());
            // Three rows means two file rows plus the footer; the footer is at index 2.
            assertEquals(3, rows.getCount());
            assertEquals(screen[2], ((TextView) rows.getAdapter().getView(2, null, rows)).getText().toString());
        }
        settle();
        // Only opening the six screens took updates 11, 13 and 22 to status 0. The settle above
        // lets those requests finish first.
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(status("11"), status("13"), status("22")));

        HomeListActivity concept = opened.get(0);
        ListView rows = concept.findViewById(R.id.listView);
        // Row 0 of the concept list previews the same 概念方案.pdf that the home shortcut opens.
        shadowOf(rows).performItemClick(0);
        assertPreview(concept, "概念方案.pdf");
        click(concept.findViewById(R.id.checkHistory));
        Intent history = started(concept);
        assertEquals(CheckHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The category reaches the history screen as the serializable extra previousType.
        assertEquals(FileType.FileTypeConcept, history.getSerializableExtra("previousType"));
    }

    /** A row's download button saves the file without preview; then it shares it through the FileProvider. */
    @Test
    public void rowDownloadButtonSavesFileThenSharesItThroughFileProvider() throws IOException {
        openProject(PROJECT);
        HomeListActivity list = openList(FileType.FileTypeConcept);
        ListView rows = rows(list);
        // Row 1 is 设计说明.txt, which is not yet in the download folder, so its button reads 下载.
        Button button = rows.getAdapter().getView(1, null, rows).findViewById(R.id.controlBtn);
        assertEquals("下载", button.getText().toString());
        click(button);
        settle();
        assertTrue(downloaded("设计说明.txt").length() > 0);
        // A download started from the row button saves the file without opening PreviewActivity.
        assertNull(started(list));

        // The row is built again rather than reusing the old button, because the label is chosen
        // when getView builds the row. The file now exists, so the label reads 转发.
        button = rows.getAdapter().getView(1, null, rows).findViewById(R.id.controlBtn);
        assertEquals("转发", button.getText().toString());
        click(button);
        // Sharing goes through a chooser that wraps an ACTION_SEND intent carrying the file.
        Intent chooser = started(list);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's FileProvider authority, where the download
        // folder appears as /download/. It is not a file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.velvizo.design.fileprovider", stream.getAuthority());
        assertEquals("/download/设计说明.txt", stream.getPath());
    }

    /** Batch download sends exactly the checked rows, comma-joined; with none checked it only toasts. */
    @Test
    public void batchDownloadZipsCheckedRowsOrToastsWhenNoneChecked() throws IOException {
        openProject(PROJECT);
        HomeListActivity list = openList(FileType.FileTypeSoft);
        ListView rows = rows(list);
        click(list.findViewById(R.id.downloadAll));
        assertEquals("请至少选择一个文件下载", ShadowToast.getTextOfLatestToast());

        // Checking rows 0 and 1 of the soft list selects 家具清单.txt and 定制家具图纸.pdf.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.checkBoxBtn));
        click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.checkBoxBtn));
        click(list.findViewById(R.id.downloadAll));
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The batch zip is found under sort 45. Comparing sets ignores the order of the entries.
        assertEquals(new HashSet<>(Arrays.asList("家具清单.txt", "定制家具图纸.pdf")), zipEntries("45"));

        tapWhileRequestsFail("/zips/", list.findViewById(R.id.downloadAll));
    }

    /** Perform's three sub-type buttons open groups 4, 5, 7; the 施工平面顶 badge clears after its tap. */
    @Test
    public void performSubTypeButtonsPreviewTheirGroupsAndClearTheirBadge() throws IOException {
        openProject(PROJECT);
        loadBadges();
        HomeListActivity list = openList(FileType.FileTypePerform);
        // Called only to wait until the list has loaded before the top view is read.
        rows(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.topView).getVisibility());
        View planeBadge = list.findViewById(R.id.planeBadge);
        assertEquals(View.VISIBLE, planeBadge.getVisibility());
        // Only the 施工平面顶 sub-type carries a badge here; the partition badge stays gone.
        assertEquals(View.GONE, list.findViewById(R.id.partitionBadge).getVisibility());

        int[] buttons = {R.id.planeBtn, R.id.partitionBtn, R.id.diagramBtn};
        // Paired by index with buttons: each file is the one that the button at the same index
        // previews.
        String[] files = {"施工平面顶图.pdf", "隔墙图.png", "水电图.pdf"};
        for (int i = 0; i < 3; i++) {
            click(list.findViewById(buttons[i]));
            assertPreview(list, files[i]);
        }
        settle();
        assertEquals(View.GONE, planeBadge.getVisibility());
        // Update 15 backs the plane sub-type badge, and it reaches status 0 once that button is
        // tapped.
        assertEquals(0, status("15"));

        // With every request failing, the perform list never loads, so planeBtn has nothing to
        // preview and starts nothing.
        failRequests("/");
        HomeListActivity empty = openList(FileType.FileTypePerform);
        settle();
        click(empty.findViewById(R.id.planeBtn));
        assertNull(started(empty));
    }

    @Test
    public void historyListsCategoryPreviewsRowAndBatchDownloads() throws IOException {
        openProject(PROJECT);
        CheckHistoryActivity history = launch(CheckHistoryActivity.class,
                new Intent(app, CheckHistoryActivity.class).putExtra("previousType", FileType.FileTypePlane));
        ListView rows = rows(history);
        // History for FileTypePlane holds one file row plus the footer.
        assertEquals(2, rows.getCount());
        shadowOf(rows).performItemClick(0);
        assertPreview(history, "平面布置图V1.png");

        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.checkBoxBtn));
        click(history.findViewById(R.id.downloadAll));
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // Batch downloads from history are saved under sort "old42".
        assertEquals(Collections.singleton("平面布置图V1.png"), zipEntries("old42"));

        tapWhileRequestsFail("/zips/", history.findViewById(R.id.downloadAll));
    }

    /** The soft grid, with SoftAdapter's position → group mapping (positions 14, 15 take groups 11, 12) and grey disabled empties. */
    @Test
    public void softGridGreysEmptiesShowsBadgesOpensFirstFileClearsBadgeAndShowsMore() throws IOException {
        openProject(PROJECT);
        loadBadges();
        SoftLoadingActivity soft = launch(SoftLoadingActivity.class);
        RecyclerView grid = soft.findViewById(R.id.recyclerView);
        // Cell 0 becomes enabled only once the grid's data has arrived, so this waits for the
        // load.
        waitFor(() -> cell(grid, 0).contentView.isEnabled());
        // The grid has 16 cells, empty ones included.
        assertEquals(16, grid.getAdapter().getItemCount());
        // The positions whose groups have files; every other cell must be disabled and grey.
        List<Integer> filled = Arrays.asList(0, 1, 4, 6, 14, 15);
        for (int i = 0; i < 16; i++) {
            TextView title = cell(grid, i).contentView;
            assertEquals(filled.contains(i), title.isEnabled());
            assertEquals(filled.contains(i) ? Color.BLACK : Color.GRAY, title.getCurrentTextColor());
        }
        assertEquals("主材清单.txt", cell(grid, 14).model.documentName);
        assertEquals("材料样板.png", cell(grid, 15).model.documentName);
        // Cell 1 has files but shows no badge, so having files alone does not make a badge
        // visible.
        assertEquals(View.GONE, cell(grid, 1).badgeView.getVisibility());

        SoftAdapter.SoftHoder furniture = cell(grid, 0);
        assertEquals("家具清单", furniture.contentView.getText().toString());
        assertEquals(View.VISIBLE, furniture.badgeView.getVisibility());
        // Tapping a filled cell previews its first file, which for cell 0 is 家具清单.txt.
        click(furniture.contentView);
        assertPreview(soft, "家具清单.txt");
        settle();
        assertEquals(View.GONE, furniture.badgeView.getVisibility());
        // Update 18 backs the furniture cell's badge and drops to 0 after the preview.
        assertEquals(0, status("18"));

        click(soft.findViewById(R.id.showMoreBtn));
        Intent more = started(soft);
        assertEquals(HomeListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(FileType.FileTypeSoft, more.getSerializableExtra("fileType"));

        // With requests failing, the grid never loads and cell 0 stays disabled.
        failRequests("/");
        RecyclerView unloaded = launch(SoftLoadingActivity.class).findViewById(R.id.recyclerView);
        settle();
        assertFalse(cell(unloaded, 0).contentView.isEnabled());
    }

    @Test
    public void previewShowsImagesAsBitmapAndOtherFilesInFileViewTitledBeforeFirstDot() throws IOException {
        // copy writes a test resource into the download folder under a new name. The extra dot in
        // 户型.v2.png shows the title is cut at the first dot, not at the extension.
        PreviewActivity image = preview(copy("room.png", "户型.v2.png"));
        assertEquals(View.GONE, image.findViewById(R.id.pdfLoadView).getVisibility());
        // An image is decoded into a BitmapDrawable in imgView, while pdfLoadView is hidden.
        assertTrue(((BitmapDrawable) ((ImageView) image.findViewById(R.id.imgView)).getDrawable()).getBitmap() != null);
        assertEquals("户型", ((TextView) image.findViewById(R.id.tv_toolbar_title)).getText().toString());

        PreviewActivity pdf = preview(copy("plan.pdf", "施工图.pdf"));
        // A PDF swaps the two views: imgView is gone and pdfLoadView is shown.
        assertEquals(View.GONE, pdf.findViewById(R.id.imgView).getVisibility());
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdfLoadView).getVisibility());
        assertEquals("施工图", ((TextView) pdf.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    /** RecordAdapter: 转发 for a file in the download folder, else 下载; icon by extension. */
    @Test
    public void recordRowLabelByPresenceAndIconByExtension() throws IOException {
        openProject(PROJECT);
        HomeListActivity list = openList(FileType.FileTypeOthers);
        // Only d.zip exists in the download folder, so row 3 alone reads 转发.
        assertTrue(downloaded("d.zip").createNewFile());
        String[] names = {"a.pdf", "b.dwg", "c.rar", "d.zip", "e.png", "f"};
        // Expected icons by index: .pdf uses pdf, .dwg uses cad, and .rar and .zip both use rar.
        // .png and the name without an extension share wechat_img106.
        int[] icons = {R.drawable.pdf, R.drawable.cad, R.drawable.rar, R.drawable.rar, R.drawable.wechat_img106, R.drawable.wechat_img106};
        ArrayList<FileModel> models = new ArrayList<>();
        for (String name : names) models.add(model(name, ""));
        // The adapter is built by hand rather than from server rows, so that each chosen name can
        // be checked.
        RecordAdapter adapter = new RecordAdapter(list, models, FileType.FileTypeOthers);
        for (int i = 0; i < names.length; i++) {
            View row = adapter.getView(i, null, new FrameLayout(list));
            // The file name is the assertion message, so a failure names its row.
            assertEquals(names[i], i == 3 ? "转发" : "下载", ((Button) row.findViewById(R.id.controlBtn)).getText().toString());
            // Drawables are compared by constant state, which drawables loaded from the same
            // resource share.
            assertEquals(names[i], list.getDrawable(icons[i]).getConstantState(),
                    ((ImageView) row.findViewById(R.id.icon)).getDrawable().getConstantState());
        }
    }

    /** A documentName resolving outside the download folder is neither downloaded nor previewed (list and soft grid). */
    @Test
    public void documentNameOutsideDownloadFolderIsRefused() throws IOException {
        openProject(PROJECT);
        HomeListActivity list = openList(FileType.FileTypeOthers);
        rows(list);
        // The name climbs one level out of the download folder while the URL points at a real
        // server file, so only a check on the name can stop the download.
        FileModel escaping = model("../outside.pdf", server.baseUrl() + "files/plan.pdf");
        // The name is tried on two paths: the list's downloadFile with preview requested, and,
        // below, a soft-grid cell's own downloadFile.
        list.downloadFile(escaping, true);
        // A holder from an empty SoftAdapter is enough here, because its model is set directly
        // before downloadFile runs.
        SoftAdapter.SoftHoder cell = (SoftAdapter.SoftHoder) new SoftAdapter(list, new ArrayList<>())
                .createViewHolder(new FrameLayout(list), 0);
        cell.model = escaping;
        cell.downloadFile();
        settle();
        // outside.pdf would land in the parent of the download folder if the name were used as
        // given.
        assertFalse(new File(downloaded("").getParentFile(), "outside.pdf").exists());
        assertNull(started(list));
        // A dialog must have been shown during the attempt and must have been closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A file of another extension (.dwg) is downloaded but gets the 文件无法预览 dialog instead of a preview. */
    @Test
    public void unpreviewableFileShowsCannotPreviewDialog() throws IOException {
        openProject(PROJECT);
        loadBadges();
        HomeListActivity list = openList(FileType.FileTypePerform);
        // Row 1 of the perform list is 节点详图.dwg.
        shadowOf(rows(list)).performItemClick(1);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("文件无法预览", shadowOf(dialog).getTitle().toString());
        // The file is saved even though it cannot be previewed.
        assertTrue(downloaded("节点详图.dwg").exists());
        assertNull(started(list));
    }

    /** Runs the main looper until no request is queued or running and every callback has run. */
    private static void settle() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        do {
            // Waits until the network is idle, then runs the queued main-thread work. Callbacks
            // may start new requests, so the loop repeats until a pass ends with none running or
            // queued.
            waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** Fills CacheData.Badges by HomeFragment's request. */
    private void loadBadges() throws IOException {
        // Parses the data array of the badge endpoint into FileModel objects, the element type
        // that CacheData.Badges holds.
        CacheData.Badges = new Gson().fromJson(get("project/updatename/getListByProIdAndStatus?projectId=" + PROJECT).get("data"),
                new TypeToken<ArrayList<FileModel>>() {}.getType());
    }

    /**
     * Reads an update's status straight from the server. An unknown id fails the test, with the id
     * as the message.
     */
    private int status(String updateId) throws IOException {
        for (JsonElement update : get("project/updatename/getListByProIdAndStatus?projectId=" + PROJECT).getAsJsonArray("data")) {
            if (update.getAsJsonObject().get("id").getAsString().equals(updateId)) {
                return update.getAsJsonObject().get("status").getAsInt();
            }
        }
        throw new AssertionError(updateId);
    }

    private HomeListActivity openList(FileType type) {
        // The category goes in as the serializable extra fileType, the same key the soft grid's
        // show-more intent carries.
        return launch(HomeListActivity.class, new Intent(app, HomeListActivity.class).putExtra("fileType", type));
    }

    /** The screen's list once its rows have arrived (the footer counts as one). */
    private static ListView rows(Activity activity) {
        ListView rows = activity.findViewById(R.id.listView);
        // More than one row means at least one file has arrived besides the footer.
        waitFor(() -> rows.getCount() > 1);
        return rows;
    }

    /**
     * Creates and binds a fresh holder for the position instead of reading one the grid laid out,
     * so any position can be inspected. View type 0 is passed for every position.
     */
    private static SoftAdapter.SoftHoder cell(RecyclerView grid, int position) {
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, position);
        return (SoftAdapter.SoftHoder) holder;
    }

    /** The screen opened PreviewActivity on this file, downloaded into the download folder. */
    private void assertPreview(Activity from, String name) {
        // peekNextStartedActivity leaves the intent queued, so started() can read it next.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent preview = started(from);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The url extra is the absolute path in the download folder, not the server URL.
        assertEquals(downloaded(name).getAbsolutePath(), preview.getStringExtra("url"));
        assertTrue(downloaded(name).length() > 0);
    }

    /** The entries of the zip the server made for this sort, saved in the download folder. */
    private Set<String> zipEntries(String sort) throws IOException {
        // Zip names begin with the project code, the sort and a dash, e.g. VZ-2023-001-45- for the
        // soft batch. Exactly one file may match.
        File[] zips = downloaded("").listFiles((dir, name) -> name.startsWith("VZ-2023-001-" + sort + "-") && name.endsWith(".zip"));
        assertEquals(1, zips.length);
        Set<String> names = new HashSet<>();
        try (ZipFile zip = new ZipFile(zips[0])) {
            zip.stream().forEach(entry -> names.add(entry.getName()));
        }
        return names;
    }

    /**
     * A FileModel with only the name and URL set, fed straight to adapters and downloads.
     */
    private static FileModel model(String name, String url) {
        FileModel model = new FileModel();
        model.documentName = name;
        model.documentUrl = url;
        return model;
    }

    private File copy(String dataFile, String name) throws IOException {
        // Files.copy without REPLACE_EXISTING fails if the target already exists, so each name can
        // be copied only once per test.
        try (InputStream in = getClass().getResourceAsStream("/stubserver/files/" + dataFile)) {
            Files.copy(in, downloaded(name).toPath());
        }
        return downloaded(name);
    }

    private PreviewActivity preview(File file) {
        // Opens PreviewActivity on a local path passed through the url extra, the same extra the
        // screens' preview starts carry.
        return launch(PreviewActivity.class, new Intent(app, PreviewActivity.class).putExtra("url", file.getAbsolutePath()));
    }
}
