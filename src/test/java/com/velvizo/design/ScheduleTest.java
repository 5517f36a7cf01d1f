/*
 * Robolectric tests that drive the schedule screens against the test server whose base URL comes
 * from server. They cover the project calendar and plan list, the change tab with its attachments
 * and downloadable file, creating a change with camera, video and gallery attachments, the
 * attachment viewer, and when submit is enabled. The tests build follow-up screens themselves from
 * the intents the previous screen started, because Robolectric records those intents but does not
 * launch them. Lists load asynchronously, so counts are awaited with waitFor, and layout runs
 * before every holder lookup because a RecyclerView has holders only after measure and layout.
 */
package com.velvizo.design;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.squareup.timessquare.CalendarPickerView;
import com.velvizo.design.adapters.FileAdapter;
import com.velvizo.design.adapters.ScheduleInsertAdapter;
import com.velvizo.design.home.PreviewActivity;
import com.velvizo.design.home.ProjectScheduleActivity;
import com.velvizo.design.home.ProjectScheduleDetailActivity;
import com.velvizo.design.schedule.ScheduleDetailActivity;
import com.velvizo.design.schedule.ScheduleFragment;
import com.velvizo.design.schedule.ScheduleInsertActivity;
import com.velvizo.design.schedule.SingleScheduleActivity;
import com.velvizo.design.utils.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleTest extends AppTestBase {

    @Test
    public void projectScheduleShowsCalendarAndListAndOpensDetail() throws IOException {
        openProject(PROJECT);
        ProjectScheduleActivity schedule = launch(ProjectScheduleActivity.class);
        CalendarPickerView calendar = schedule.findViewById(R.id.calendar_view);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The picker preselects today. Both dates are formatted to yyyy-MM-dd, so only the day is
        // compared and not the time of day.
        assertEquals(day.format(new Date()), day.format(calendar.getSelectedDate()));
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, -1);
        // Yesterday lies before the selectable range, so selectDate throws instead of returning
        // false.
        assertThrows(IllegalArgumentException.class, () -> calendar.selectDate(date.getTime()));
        // Yesterday plus one year is one day short of a year from today and is selectable. Two
        // more days, a year and a day ahead, is rejected, so the range ends between those two
        // dates.
        date.add(Calendar.YEAR, 1);
        assertTrue(calendar.selectDate(date.getTime()));
        date.add(Calendar.DATE, 2);
        assertThrows(IllegalArgumentException.class, () -> calendar.selectDate(date.getTime()));

        ListView list = schedule.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 12);
        // A null convertView makes the adapter inflate a fresh row for position 3, the fourth
        // plan.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("效果图", text(row, R.id.titleView));
        assertEquals("计划周期：2023-03-21 至 2023-04-05", text(row, R.id.dateView));
        shadowOf(list).performItemClick(3);
        // The click only records an intent. The detail screen is built from that intent so it gets
        // the same extras.
        View detail = launch(ProjectScheduleDetailActivity.class, started(schedule)).getWindow().getDecorView();
        assertEquals("效果图", text(detail, R.id.titleView));
        assertEquals("计划周期：2023-03-21 至 2023-04-05", text(detail, R.id.dateView));
        assertEquals("客厅、主卧", text(detail, R.id.contentView));
    }

    @Test
    public void scheduleTabListsChangesAndDetailShowsAttachmentsAndFiles() throws IOException {
        openProject(PROJECT);
        MainActivity main = launch(MainActivity.class);
        ListView list = scheduleTab(main).findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("客厅吊顶调整", text(row, R.id.titleView));
        assertEquals("2023-05-12 10:20:00", text(row, R.id.dateView));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rightArrow).getVisibility());

        shadowOf(list).performItemClick(0);
        SingleScheduleActivity single = launch(SingleScheduleActivity.class, started(main));
        View page = single.getWindow().getDecorView();
        assertEquals("客厅吊顶调整", text(page, R.id.titleView));
        assertEquals("2023-05-12 10:20:00", text(page, R.id.updateTimeView));
        assertEquals("张明", text(page, R.id.designerView));
        assertEquals("客厅吊顶降低5厘米", text(page, R.id.detailView));
        // One attachment cell is expected: the server image whose absolute URL is passed on next.
        RecyclerView grid = layout(single.findViewById(R.id.recyclerView));
        assertEquals(1, grid.getAdapter().getItemCount());
        // Tapping the cell's addView, not the cell itself, opens the attachment viewer.
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addView));
        Intent attachment = started(single);
        assertEquals(ScheduleDetailActivity.class.getName(), attachment.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/room.png", attachment.getStringExtra("path"));

        RecyclerView files = single.findViewById(R.id.fileRecycler);
        waitFor(() -> files.getAdapter().getItemCount() == 1);
        assertEquals("吊顶变更单.pdf", fileRow(files).nameView.getText().toString());
        // The button reads 下载 until the file is stored locally and 转发 afterwards, so waiting for
        // the new label waits for the download.
        assertEquals("下载", fileRow(files).button.getText().toString());
        click(fileRow(files).button);
        waitFor(() -> fileRow(files).button.getText().toString().equals("转发"));
        File saved = downloaded("吊顶变更单.pdf");
        assertTrue(saved.length() > 0);
        // With the local copy present, the same button shares the file. It starts a chooser around
        // ACTION_SEND whose stream is a FileProvider content URI under download, with read
        // permission granted to the receiver.
        click(fileRow(files).button);
        Intent chooser = started(single);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Chinese file name is percent-encoded inside the URI, so it is decoded before
        // comparing.
        assertEquals("content://com.velvizo.design.fileprovider/download/吊顶变更单.pdf", Uri.decode(stream.toString()));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Tapping the row previews the local copy, passing its filesystem path in the url extra
        // rather than the server URL.
        click(fileRow(files).itemView);
        Intent preview = started(single);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(saved.getPath(), preview.getStringExtra("url"));

        // Once the local copy is deleted and requests under /files/ fail, a tap on the row must
        // start nothing.
        assertTrue(saved.delete());
        tapWhileRequestsFail("/files/", fileRow(files).itemView);
        assertNull(started(single));
    }

    @Test
    public void newChangeScheduleUploadsPicksSubmitsAndIsListed() throws IOException {
        openProject(PROJECT);
        // Built through a controller rather than launch so its lifecycle can be cycled at the end,
        // which makes the list reload.
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        View tab = scheduleTab(main.get());
        ListView list = tab.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        click(tab.findViewById(R.id.addBtn));
        ScheduleInsertActivity insert = launch(ScheduleInsertActivity.class, started(main.get()));
        Button submit = insert.findViewById(R.id.submitBtn);
        // Both texts are empty and there is no attachment yet, so submit starts disabled.
        assertFalse(submit.isEnabled());

        IntentForResult camera = pick(insert, "拍摄");
        assertEquals(101, camera.requestCode);
        CameraActivity cameraActivity = launch(CameraActivity.class, camera.intent);
        click(cameraActivity.findViewById(R.id.photoBtn));
        // The photo button asks the system camera to write into a FileProvider URI.
        IntentForResult capture = shadowOf(cameraActivity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.velvizo.design.fileprovider", output.getAuthority());
        // The test plays the camera's part: it writes three bytes to the cache file named by the
        // URI's last segment and then answers RESULT_OK.
        File shot = new File(app.getCacheDir(), output.getLastPathSegment());
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        shadowOf(cameraActivity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(cameraActivity.isFinishing());
        // CameraActivity returns result code 101 rather than RESULT_OK, and the insert screen is
        // fed that code next.
        assertEquals(101, shadowOf(cameraActivity).getResultCode());
        shadowOf(insert).receiveResult(camera.intent, 101, shadowOf(cameraActivity).getResultIntent());
        RecyclerView grid = insert.findViewById(R.id.recyclerView);
        // The add cell stays last, so one attachment makes 2 items. The attachment alone enables
        // submit even though both texts are still empty.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertTrue(submit.isEnabled());

        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{4, 5});
        // Result code 102 with a path extra counts as a recorded video and adds a third item.
        shadowOf(insert).receiveResult(camera.intent, 102, new Intent().putExtra("path", clip.getPath()));
        waitFor(() -> grid.getAdapter().getItemCount() == 3);

        IntentForResult gallery = pick(insert, "从相册选择");
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        shadowOf(insert).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        // The grid now holds three attachments plus the add cell, 4 items in all.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);

        layout(grid);
        // Holders keep attachments in the order they were added. Each path is a server upload URL,
        // not the local file.
        String photo = ((ScheduleInsertAdapter.ImageViewHolder) grid.findViewHolderForAdapterPosition(0)).path;
        String video = ((ScheduleInsertAdapter.VideoViewHolder) grid.findViewHolderForAdapterPosition(1)).path;
        String picked = ((ScheduleInsertAdapter.ImageViewHolder) grid.findViewHolderForAdapterPosition(2)).path;
        assertTrue(photo.startsWith(server.baseUrl() + "uploads/") && photo.endsWith(".jpg"));
        assertTrue(video.startsWith(server.baseUrl() + "uploads/") && video.endsWith(".mp4"));
        assertTrue(picked.startsWith(server.baseUrl() + "uploads/") && picked.endsWith(".png"));

        ((EditText) insert.findViewById(R.id.nameView)).setText("更换主灯");
        click(submit);
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(insert.isFinishing());
        // The server's list for the project now starts with the new entry. Its documentUrl joins
        // the three upload URLs with commas in grid order.
        JsonObject entry = get("project/changeschedule/getProById?projectId=101")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("更换主灯", entry.get("scheduleName").getAsString());
        assertEquals(photo + "," + video + "," + picked, entry.get("documentUrl").getAsString());

        // The lifecycle cycle reloads the tab, which then shows 3 entries with the new one first.
        main.pause().stop().restart().resume();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("更换主灯", text(list.getAdapter().getView(0, null, list), R.id.titleView));
    }

    @Test
    public void attachmentDetailShowsTheImageOrPlaysTheVideo() {
        // Without an isImage extra the viewer shows the image and hides the video view.
        Intent image = new Intent(app, ScheduleDetailActivity.class).putExtra("path", server.baseUrl() + "files/room.png");
        ScheduleDetailActivity shown = launch(ScheduleDetailActivity.class, image);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.imgView).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.video_view).getVisibility());

        String clip = server.baseUrl() + "uploads/clip.mp4";
        // isImage false swaps the two views and gives the path to the VideoView, which starts
        // playing.
        Intent video = new Intent(app, ScheduleDetailActivity.class).putExtra("path", clip).putExtra("isImage", false);
        ScheduleDetailActivity played = launch(ScheduleDetailActivity.class, video);
        VideoView videoView = played.findViewById(R.id.video_view);
        assertEquals(View.GONE, played.findViewById(R.id.imgView).getVisibility());
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(clip, shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());
    }

    /** Submit follows the two texts of ScheduleInsertActivity; a cancelled capture returns no path. */
    @Test
    public void submitFollowsTheTextsAndCancelledCaptureReturnsNothing() throws IOException {
        openProject(PROJECT);
        ScheduleInsertActivity insert = launch(ScheduleInsertActivity.class);
        Button submit = insert.findViewById(R.id.submitBtn);
        EditText name = insert.findViewById(R.id.nameView);
        EditText content = insert.findViewById(R.id.contentView);
        assertFalse(submit.isEnabled());
        name.setText("客厅");
        // Either text alone enables submit, and clearing it disables submit again.
        assertTrue(submit.isEnabled());
        name.setText("");
        assertFalse(submit.isEnabled());
        content.setText("吊顶");
        assertTrue(submit.isEnabled());
        content.setText("");
        assertFalse(submit.isEnabled());

        CameraActivity camera = launch(CameraActivity.class, pick(insert, "拍摄").intent);
        click(camera.findViewById(R.id.photoBtn));
        // A cancelled capture still finishes CameraActivity but sets no result intent, so no path
        // reaches the insert screen.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
        assertNull(shadowOf(camera).getResultIntent());
    }

    /**
     * Measures at exactly 1080 by 1920 and lays out, so holders are bound for the visible
     * positions. It returns the same view for chaining.
     */
    private static RecyclerView layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private static FileAdapter.FileViewHolder fileRow(RecyclerView files) {
        // Lays the list out again on each call, so the first row reflects the adapter's current
        // state whenever it is read.
        return (FileAdapter.FileViewHolder) layout(files).findViewHolderForAdapterPosition(0);
    }

    /** The Schedule tab's view, after MainActivity navigated to it. */
    private static View scheduleTab(MainActivity main) {
        Fragment tab = tab(main, R.id.navigation_schedule);
        // Fails at once if the schedule navigation item hosts some other fragment.
        assertTrue(tab instanceof ScheduleFragment);
        return tab.getView();
    }

    /** Taps the grid's add cell, then this button of the sheet; answers what the insert screen started. */
    private static IntentForResult pick(ScheduleInsertActivity insert, String title) {
        RecyclerView grid = layout(insert.findViewById(R.id.recyclerView));
        // The add cell is the grid's last item, so this works however many attachments exist.
        click(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.addView));
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The sheet is the first child of the latest dialog's content, and its third button must
        // be 取消.
        assertEquals("取消", ((Button) sheet.getChildAt(2)).getText().toString());
        for (int i = 0; i < sheet.getChildCount(); i++) {
            // Every button whose text equals title is clicked. A title that matches nothing clicks
            // nothing.
            if (((Button) sheet.getChildAt(i)).getText().toString().equals(title)) click(sheet.getChildAt(i));
        }
        return shadowOf(insert).getNextStartedActivityForResult();
    }
}
