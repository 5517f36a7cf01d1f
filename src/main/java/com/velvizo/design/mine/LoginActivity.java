/*
 * Sign-in screen. On create it loads the background image and shows a privacy dialog until the
 * user agrees once. While the user types, each field's clear icon and the sign button follow
 * whether the fields are empty. Signing in posts the trimmed account and password as JSON. On
 * success it stores the returned name and token, refreshes the common headers and opens the
 * project list.
 */
package com.velvizo.design.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.velvizo.design.BaseActivity;
import com.velvizo.design.R;
import com.velvizo.design.callback.DialogCallback;
import com.velvizo.design.constant.Url;
import com.velvizo.design.models.Login;
import com.velvizo.design.models.RamtopResponse;
import com.velvizo.design.utils.ActivityUtil;
import com.velvizo.design.utils.SpUtil;
import com.velvizo.design.utils.Utils;
import com.velvizo.design.views.CustomDialog;
import com.velvizo.design.views.WebViewActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {
	/**
	 * Index 0 is the account field and index 1 the password field, in step with imgList below.
	 */
	@BindViews({ R.id.account, R.id.password }) List<EditText> etList; // 输入框集合
	@BindViews({ R.id.img_one, R.id.img_two }) List<ImageButton> imgList; // 文本输入框右侧图标
	@BindView(R.id.signBtn) Button signBtn;
	@BindView(R.id.rootLayout) LinearLayout linearLayout;

	@Override protected int loadContentView() {
		return R.layout.activity_login;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String desc = "欢迎您访问青禾空间APP，当您使用我们的产品时，我们可能会收集和使用您的相关信息。在使用我们的产品或服务前，请您务必仔细阅读《青禾空间用户隐私政策》了解我们对您个人信息的处理规则，包括： \n" +
				"适用范围\n" +
				"信息使用\n" +
				"信息披露\n" +
				"信息存储和交换\n" +
				"信息安全\n" +
				"如您同意《青禾空间用户隐私政策》请 点击\"同意”开始使用我们的产品，我们将按照法 律法规要求，采取严格的安全保护措施，尽全力保护您";
		SpannableString spannableString = new SpannableString(desc);
		spannableString.setSpan(new ClickableSpan() {
			@Override public void onClick(View widget) {
				Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
				startActivity(intent);
			}
		}, 63, 73, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		CustomDialog customDialog = CustomDialog.getInstance(this).setTitle("青禾空间用户隐私政策").setCancelText("不同意").setConfirmText("同意").setOnCancelClickListener(new CustomDialog.OnCancelClickListener() {
			@Override public void onCancelClick(View view) {
				// Declining stores nothing, so hasLoaded stays false and the dialog shows again on
				// the next create.
				ActivityUtil.exit();
			}
		}).setOnConfirmClickListener(new CustomDialog.OnConfirmClickListener() {
			@Override public void onConfirmClick(View view) {
				SpUtil.getInstance().put("hasLoaded", true);
			}
		});
		customDialog.tvList.get(1).setText(spannableString);
		customDialog.tvList.get(1).setVisibility(View.VISIBLE);
		// The span only responds to taps once LinkMovementMethod is set on the same text view.
		customDialog.tvList.get(1).setMovementMethod(LinkMovementMethod.getInstance());

		// Only the confirm button sets hasLoaded, so after one agreement the dialog is skipped.
		if (!SpUtil.getInstance().getBoolean("hasLoaded")) {
			customDialog.show();
		}

		// The image is decoded as a Bitmap and wrapped in a BitmapDrawable, because a view
		// background takes a Drawable.
		Glide.with(this).asBitmap().load(R.mipmap.login)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(new CustomTarget<Bitmap>() {
					@Override public void onResourceReady(@NonNull Bitmap resource,
														  @Nullable Transition<? super Bitmap> transition) {
						Drawable drawable = new BitmapDrawable(getResources(), resource);
						linearLayout.setBackground(drawable);
					}

					@Override public void onLoadCleared(@Nullable Drawable placeholder) {

					}
				});
	}

	@Override protected void initViewData() {
		SpUtil.getInstance().getToken();
	}

	@Override protected void initListener() {

	}

	/**
	 * Each change recomputes both icons and the button from both fields, so the callback arguments
	 * go unused. Example: account "a" with an empty password shows only img_one and leaves signBtn
	 * disabled.
	 */
	@OnTextChanged({ R.id.account, R.id.password }) protected void onTextAccentChanged(
			CharSequence s, int start, int before, int count) {
		imgList.get(0).setVisibility(TextUtils.isEmpty(etList.get(0).getText().toString()) ? View.GONE : View.VISIBLE);
		imgList.get(1).setVisibility(TextUtils.isEmpty(etList.get(1).getText().toString()) ? View.GONE : View.VISIBLE);

		signBtn.setEnabled(!TextUtils.isEmpty(etList.get(0).getText().toString()) && !TextUtils.isEmpty(etList.get(1).getText().toString()));
	}

	@OnClick({ R.id.img_one, R.id.img_two, R.id.signBtn }) protected void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_one:
				// Clearing fires onTextAccentChanged, which hides this icon and disables signBtn.
				etList.get(0).getText().clear();
				break;
			case R.id.img_two:
				etList.get(1).getText().clear();
				break;
			case R.id.signBtn:
				onLogin();
				break;
		}
	}

	/**
	 * 登录
	 */
	private void onLogin() {
		Map<String, String> map = new HashMap(2);
		map.put("username", etList.get(0).getText().toString().trim());
		map.put("password", etList.get(1).getText().toString().trim());
		map.put("userType", "wx");

		Log.d("login", Url.getInstance().login);
		// The body is the map as JSON, for example
		// {"username":"a","password":"b","userType":"wx"}, with keys in HashMap iteration order.
		OkGo.<RamtopResponse<Login>>post(Url.getInstance().login).tag(this)
				.upJson(new Gson().toJson(map))
				.execute(
						new DialogCallback<RamtopResponse<Login>>(this) {
							@Override public void onSuccess(Response<RamtopResponse<Login>> response) {
								Login login = response.body().data;

								SpUtil.getInstance().put("name", login.username);
								// The token is saved before Utils.setCommonHeader() runs.
								SpUtil.getInstance().putToken(login.token);

								Utils.setCommonHeader();

								// This activity is not finished, so it stays on the back stack
								// beneath the project list.
								Intent intent = new Intent(LoginActivity.this, ProjectListActivity.class);
								startActivity(intent);
							}

							@Override public void onError(Response<RamtopResponse<Login>> response) {
								// Passes the failed response's exception message to
								// ActivityUtil.setToastText.
								ActivityUtil.setToastText(response.getException().getMessage());
							}
						});
	}
}
