/*
 * Robolectric tests for shared UI pieces and the response converter. They cover CustomDialog and
 * LoadingDialog, BaseActivity's keyboard hiding, the loading cover of a load service,
 * MyGridLayoutManager's wrap-content height, and JsonConvert's error handling. FormActivity is a
 * minimal BaseActivity on the login layout, launched by both the dialog test and the keyboard
 * test. Small helpers build fake OkHttp responses and check which exception message each response
 * produces.
 */
package com.velvizo.design;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.velvizo.design.adapters.MyGridLayoutManager;
import com.velvizo.design.callback.JsonConvert;
import com.velvizo.design.callback.LoadingCallback;
import com.velvizo.design.models.RamtopResponse;
import com.velvizo.design.views.CustomDialog;
import com.velvizo.design.views.LoadingDialog;
import com.velvizo.design.views.WebViewActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class ViewsTest extends AppTestBase {

    /** A screen that lists its account field as BaseActivity's keyboard-hiding EditText. */
    public static class FormActivity extends BaseActivity {
        @Override
        protected int loadContentView() {
            // Borrows the login layout only for its account field. No data or listeners are wired.
            return R.layout.activity_login;
        }

        @Override
        protected void initViewData() {
        }

        @Override
        protected void initListener() {
        }

        @Override
        protected List<EditText> hideSoftByEditViewIds() {
            // Lists only the account field, which the keyboard test touches inside and outside.
            return Collections.singletonList(findViewById(R.id.account));
        }
    }

    /** CustomDialog setters and callbacks, LoadingDialog. */
    @Test
    public void customDialogSettersCallbacksAndLoadingDialog() {
        FormActivity host = launch(FormActivity.class);
        List<String> calls = new ArrayList<>();
        // Every setter returns the dialog, so the chain yields the instance that is shown below.
        CustomDialog dialog = CustomDialog.getInstance(host).setTitle("标题").setContent("内容")
                .setCancelText("否").setConfirmText("是").setOnConfirmClickListener(v -> calls.add("confirm"));
        dialog.show();
        // tvList holds the title, content, cancel and confirm texts at indexes 0 to 3.
        assertEquals(Arrays.asList("标题", "内容", "否", "是"),
                Arrays.asList(text(dialog, 0), text(dialog, 1), text(dialog, 2), text(dialog, 3)));
        assertEquals(View.VISIBLE, dialog.tvList.get(1).getVisibility());
        // Confirm runs its listener and dismisses the dialog.
        click(dialog.findViewById(R.id.dialog_sure));
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.dismiss();
        // Runs the main-looper work left by show and dismiss before the next dialog is built.
        shadowOf(Looper.getMainLooper()).idle();

        // Hiding cancel also hides the include_line divider, leaving confirm alone.
        CustomDialog single = CustomDialog.getInstance(host).setCancelVisibility(false);
        assertEquals(View.GONE, single.findViewById(R.id.dialog_cancel).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.include_line).getVisibility());

        CustomDialog cancel = CustomDialog.getInstance(host).setOnCancelClickListener(v -> calls.add("cancel"));
        cancel.show();
        click(cancel.findViewById(R.id.dialog_cancel));
        assertFalse(cancel.isShowing());
        // Each listener fired exactly once, in tap order.
        assertEquals(Arrays.asList("confirm", "cancel"), calls);

        LoadingDialog loading = new LoadingDialog(host);
        loading.show();
        assertTrue(loading.isShowing());
    }

    private static String text(CustomDialog dialog, int index) {
        // Reads the text of the dialog's tvList entry at the given index.
        return dialog.tvList.get(index).getText().toString();
    }

    /** A touch outside the listed EditText hides the keyboard, one inside keeps it. */
    @Test
    public void touchOutsideListedEditTextHidesKeyboard() {
        FormActivity form = launch(FormActivity.class);
        EditText account = form.findViewById(R.id.account);
        account.requestFocus();
        shadowOf(form).setCurrentFocus(account);
        InputMethodManager imm = (InputMethodManager) form.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(account, 0);
        int[] at = new int[2];
        // Both touch points are derived from the field's on-screen position.
        account.getLocationOnScreen(at);

        // A touch at the field's center keeps the keyboard up.
        form.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                at[0] + account.getWidth() / 2f, at[1] + account.getHeight() / 2f, 0));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // A touch 100 px below the field's bottom edge (top + height + 100) falls outside the
        // field and hides the keyboard.
        form.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                at[0] + account.getWidth() / 2f, at[1] + account.getHeight() + 100, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void loadingCallbackCoversContentAndATapDoesNotReload() {
        WebViewActivity page = launch(WebViewActivity.class);
        View content = page.findViewById(R.id.fl_base_content);
        assertEquals(View.VISIBLE, content.getVisibility());

        // LoadingCallback leaves the content in place but INVISIBLE, and puts a cover whose first
        // child is a ProgressBar at index 1 of the same container.
        page.mLoadService.showCallback(LoadingCallback.class);
        assertEquals(View.INVISIBLE, content.getVisibility());
        ViewGroup container = (ViewGroup) content.getParent();
        View cover = container.getChildAt(1);
        assertTrue(((ViewGroup) cover).getChildAt(0) instanceof ProgressBar);
        // After a tap the same cover is still there and the content is still hidden, so the tap
        // started no reload.
        click(cover);
        assertSame(cover, container.getChildAt(1));
        assertEquals(View.INVISIBLE, content.getVisibility());
    }

    @Test
    public void wrapContentGridMeasuresToTheSumOfItsRows() {
        RecyclerView grid = new RecyclerView(app);
        // 3 spans with 5 items 50 px high make ceil(5 / 3) = 2 rows. The wrap-content grid
        // therefore measures 2 × 50 = 100 px under the AT_MOST spec.
        grid.setLayoutManager(new MyGridLayoutManager(app, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        assertEquals(100, grid.getMeasuredHeight());
    }

    /** Responses: a non-zero code throws its msg; an HTTP error throws the body's message, or a fixed text. */
    @Test
    public void jsonConvertThrowsServerMessages() throws Throwable {
        JsonConvert<RamtopResponse<String>> convert =
                new JsonConvert<>(new TypeToken<RamtopResponse<String>>() { }.getType());
        // Code 0 returns the data field.
        assertEquals("ok", convert.convertResponse(response(200, "{\"code\":0,\"msg\":\"success\",\"data\":\"ok\"}")).data);
        // A non-zero code throws the response's msg.
        assertThrows("项目不存在", convert, response(200, "{\"code\":1,\"msg\":\"项目不存在\",\"data\":null}"));
        // On an HTTP error the body's message is thrown. A body without one gives the fixed
        // fallback text.
        assertThrows("接口不存在", convert, response(404, "{\"message\":\"接口不存在\"}"));
        assertThrows("请求异常，请联系管理员！", convert, response(500, "{}"));
    }

    private static Response response(int code, String json) {
        // OkHttp's Response.Builder refuses to build without a request, protocol, code and
        // message, so placeholder values fill them.
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(ResponseBody.create(json, MediaType.get("application/json"))).build();
    }

    /**
     * Only IllegalStateException is caught. The AssertionError from fail is not caught, so a
     * missing exception still fails the test, and any other exception type propagates.
     */
    private static void assertThrows(String message, JsonConvert<?> convert, Response response) throws Throwable {
        try {
            convert.convertResponse(response);
            fail("no exception");
        } catch (IllegalStateException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
