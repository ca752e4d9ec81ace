/*
 * Robolectric tests that drive the login, registration, password-reset and forced-logout screens
 * by typing into fields, tapping views, and reading toasts, dialogs and saved preferences. Before
 * each test, setUp calls AppRun.backend() and MeTest.freshFileProvider(). The tests then ask that
 * backend for what the app produced, such as the last SMS code or token. The helpers follow one
 * rhythm: type, tap, then wait or settle so background requests can return before the assertions
 * run. Photo picking answers the system screens the app opens, either with an album pick served
 * through MediaStand or with a file written where the camera was told to write.
 */
package com.talvotia.repairer;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvotia.repairer.activity.ForgetPwdActivity;
import com.talvotia.repairer.activity.InputCodeActivity;
import com.talvotia.repairer.activity.LoginActivity;
import com.talvotia.repairer.activity.MyinfoActivity;
import com.talvotia.repairer.activity.RegisterActivity;
import com.talvotia.repairer.activity.RegisterActivity1;
import com.talvotia.repairer.activity.RegisterActivity2;
import com.talvotia.repairer.activity.SplashActivity;
import com.talvotia.repairer.util.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account: log in, register, reset the password, forced re-login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The system's media store as the album answers: the picked image's file path in "_data". */
    public static class MediaStand extends ContentProvider {
        /**
         * The path put into the single row that query returns; null makes the provider give the
         * image but no file path. It is static because Robolectric creates the provider instance
         * itself.
         */
        static String picked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Whatever the projection or selection, one row with only the DATA column comes back,
            // so reading the first row's path yields picked.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picked});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reports a PNG type for every uri, matching the image that the photo helper writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test reaches the backend through this same call, for SMS codes, tokens and injected
        // failures.
        AppRun.backend();
        MeTest.freshFileProvider();
    }

    @Test
    public void loginSavesTheSessionAndOpensMain() throws Exception {
        // Captures what is logged under the OkHttpClient logger name while login runs. The handler
        // is removed and flushed before the log is searched.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler okHttpLog = new StreamHandler(log, new SimpleFormatter());
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(okHttpLog);
        Activity main = Users.login(Users.BOUND, Users.PASSWORD);
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(okHttpLog);
        okHttpLog.flush();
        // A release build (not debuggable, as here) writes no request body, so no password, to the log.
        assertFalse(log.toString().contains(Md5Utils.md5WithSalt(Users.PASSWORD, Users.BOUND, "electric")));
        assertTrue(main instanceof MainActivity);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        SharedPreferences sp = prefs("sp_user_info");
        assertTrue(sp.getBoolean("key_had_login", false));
        // Only the token's length is fixed, at 32 characters, because its value comes from the
        // backend.
        assertEquals(32, sp.getString("key_user_token", "").length());
        assertEquals(Users.BOUND, sp.getString("key_user_phone", ""));
        assertEquals(1, sp.getInt("key_user_id", 0));
        assertEquals(1L, sp.getLong("key_store_id", 0));
        // The cid lives in a different file, key_user_info, from the rest of the session.
        assertFalse(prefs("key_user_info").getString("key_user_cid", "").isEmpty());
    }

    @Test
    public void loginChecksShowTheirMessages() throws Exception {
        LoginActivity login = Users.loginScreen();
        // Until the agreement box is ticked, both buttons stop at the same message. Each later
        // expect fills one more field and shows the next check in order.
        expect(login, R.id.login_btn, "请先同意修哥端用户协议");
        expect(login, R.id.register_btn, "请先同意修哥端用户协议");
        AppRun.tap(login.findViewById(R.id.ivSelect));
        expect(login, R.id.login_btn, "请输入已注册的手机号码");
        type(login, R.id.login_name, "1380000");
        expect(login, R.id.login_btn, "手机号码格式不正确");
        type(login, R.id.login_name, Users.BOUND);
        expect(login, R.id.login_btn, "请输入登录密码");
        type(login, R.id.login_password, "wrong1");
        // A wrong password passes every local check, so its message only comes back after the
        // request; that is why waitFor is used here rather than expect.
        AppRun.tap(login.findViewById(R.id.login_btn));
        assertTrue(AppRun.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", AppRun.backend().lastToken()); // no session stored, so none is sent
        assertNull(AppRun.next());
        assertFalse(prefs("sp_user_info").getBoolean("key_had_login", false));
    }

    @Test
    public void registerWithIdPhotosThenLogIn() throws Exception {
        // Differs from the numbers that the other tests here register, so each registration makes
        // its own account.
        String mobile = "13900000041";
        LoginActivity login = Users.loginScreen();
        AppRun.tap(login.findViewById(R.id.ivSelect));
        AppRun.tap(login.findViewById(R.id.register_btn));
        Activity register = AppRun.next();
        assertTrue(register instanceof RegisterActivity);

        type(register, R.id.user_name, "王师傅");
        type(register, R.id.phone, mobile);
        TextView sendCode = register.findViewById(R.id.send_code);
        AppRun.tap(sendCode);
        // After sending, the button becomes a countdown ending in "s 后可重试" and stays disabled
        // while it runs.
        assertTrue(AppRun.waitFor(() -> sendCode.getText().toString().endsWith("s 后可重试")));
        assertFalse(sendCode.isEnabled());
        // The code the backend issued for this number is typed back, as a user would copy it from
        // the SMS.
        type(register, R.id.check_code, AppRun.backend().lastSmsCode(mobile));
        type(register, R.id.password, "abc123");
        type(register, R.id.repeat_password, "abc123");
        type(register, R.id.id_number, "110101199001011234");
        // Photos go in one at a time, and next_btn names the first one still missing. The third
        // photo uses row 2, the album answer that gives no file path.
        photo(register, R.id.photo1, 0);
        expect(register, R.id.next_btn, "请上传证件背面照");
        photo(register, R.id.photo2, 1);
        expect(register, R.id.next_btn, "请上传手持证件照");
        photo(register, R.id.photo3, 2);
        // The third photo reached the screen even though its provider gave no file path.
        assertTrue(register.findViewById(R.id.image_view3).isShown());

        AppRun.tap(register.findViewById(R.id.next_btn));
        // A successful registration finishes the screen, and its toast is checked afterwards.
        assertTrue(AppRun.waitFor(register::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Users.login(mobile, "abc123") instanceof MainActivity);
    }

    @Test
    public void registerChecksShowTheirMessages() throws Exception {
        RegisterActivity register = AppRun.start(RegisterActivity.class, null);
        expect(register, R.id.send_code, "请输入手机号码");
        expect(register, R.id.next_btn, "请输入姓名");
        type(register, R.id.user_name, "王师傅");
        expect(register, R.id.next_btn, "请输入手机号码");
        // Ten digits starting with 2 are rejected with the same message by both the send-code and
        // next buttons.
        type(register, R.id.phone, "2390000004");
        expect(register, R.id.send_code, "请输入正确的手机号码");
        expect(register, R.id.next_btn, "请输入正确的手机号码");
        type(register, R.id.phone, Users.BOUND);
        AppRun.tap(register.findViewById(R.id.send_code));
        // Users.BOUND is already registered, so the backend refuses to send a code.
        assertTrue(AppRun.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        expect(register, R.id.next_btn, "请输入验证码");
        type(register, R.id.check_code, "123456");
        expect(register, R.id.next_btn, "请输入密码");
        type(register, R.id.password, "abc123");
        expect(register, R.id.next_btn, "请输入确认密码");
        type(register, R.id.repeat_password, "abc124");
        expect(register, R.id.next_btn, "两次密码输入不一致");
        type(register, R.id.repeat_password, "abc123");
        expect(register, R.id.next_btn, "请输入身份证号");
        type(register, R.id.id_number, "110101199001011234");
        expect(register, R.id.next_btn, "请上传证件正面照");
        // The next backend call, here the photo upload, fails, so the photo is not accepted and
        // next_btn still asks for the front photo.
        AppRun.backend().failNext();
        photo(register, R.id.photo1, 1);
        assertEquals("服务器繁忙,请稍后再试", ShadowToast.getTextOfLatestToast());
        expect(register, R.id.next_btn, "请上传证件正面照");
    }

    @Test
    public void cameraPhotoArrivesAfterTheSystemMadeTheRegisterScreenAgain() throws Exception {
        // setup() runs the screen through create, start and resume, so recreate goes through a
        // real destroy and a new instance.
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        ask(screen.get(), R.id.photo2, 1);
        screen.recreate(); // the system ended the screen while the camera was open
        // Delivered to the new instance with null data, as a camera that wrote to EXTRA_OUTPUT
        // answers. image_view2 showing means the new instance still found the shot.
        shadowOf(screen.get()).callOnActivityResult(RegisterActivity.REQ_TAKE_PHOTO, Activity.RESULT_OK, null);
        AppRun.settle(800);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.image_view2).getVisibility());
    }

    @Test
    public void twoStepRegistrationThenLogIn() throws Exception {
        String mobile = "13900000042";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity1.class);
        // The phone and flag extras decide what step one shows; its send button starts in the
        // countdown state.
        intent.putExtra("phone", mobile).putExtra("flag", 1);
        RegisterActivity1 step1 = AppRun.start(RegisterActivity1.class, intent);
        String screen = AppRun.screen(step1);
        assertTrue(screen, screen.contains("填写验证码 | 我们已经发送了验证码到您的手机 | " + mobile));
        TextView sendBtn = step1.findViewById(R.id.send_btn);
        assertTrue(sendBtn.getText().toString().endsWith("s 后可重试"));
        expect(step1, R.id.next_btn, "请输入验证码");
        AppRun.tap(sendBtn);
        assertTrue(AppRun.waitFor(() -> AppRun.backend().lastSmsCode(mobile) != null));
        String code = AppRun.backend().lastSmsCode(mobile);
        type(step1, R.id.input_et, code);
        // Each code character goes into its own box, so text6 shows the sixth character,
        // substring(5).
        assertEquals(code.substring(5), ((TextView) step1.findViewById(R.id.text6)).getText().toString());
        AppRun.tap(step1.findViewById(R.id.next_btn));
        assertTrue(step1.isFinishing());

        Activity step2 = AppRun.next();
        assertTrue(step2 instanceof RegisterActivity2);
        assertTrue(AppRun.screen(step2).contains("设置密码 | 手机号 | " + mobile));
        expect(step2, R.id.finish_btn, "请输入密码");
        type(step2, R.id.password, "abc123");
        expect(step2, R.id.finish_btn, "请输入确认密码");
        type(step2, R.id.repeat_password, "abc12");
        expect(step2, R.id.finish_btn, "密码和确认密码不一致");
        type(step2, R.id.repeat_password, "abc123");
        // The agreement check comes last, after both password checks pass.
        expect(step2, R.id.finish_btn, "必须同意《用户协议及隐私政策》");
        AppRun.tap(step2.findViewById(R.id.agree_deal_img));
        AppRun.tap(step2.findViewById(R.id.finish_btn));
        assertTrue(AppRun.waitFor(step2::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Users.login(mobile, "abc123") instanceof MainActivity);
    }

    @Test
    public void inputCodeFillsOneBoxPerCharacter() throws Exception {
        InputCodeActivity input = AppRun.start(InputCodeActivity.class, null);
        assertTrue(AppRun.screen(input).contains("识别码"));
        expect(input, R.id.next_btn, "请输入电池识别码");
        // Thirteen characters fill text1 to text13. Even so, next_btn answers with the same prompt
        // and the screen stays open.
        type(input, R.id.input_et, "BAT0123456789");
        assertEquals("B", ((TextView) input.findViewById(R.id.text1)).getText().toString());
        assertEquals("9", ((TextView) input.findViewById(R.id.text13)).getText().toString());
        AppRun.tap(input.findViewById(R.id.next_btn));
        assertEquals("请输入电池识别码", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
    }

    @Test
    public void resetPasswordFromLoginAndFromTheProfile() throws Exception {
        String mobile = "13900000043";
        // Creates the account without the UI, so the reset flow starts from a known password.
        registerAtTheBackend(mobile, "abc123");
        LoginActivity login = Users.loginScreen();
        AppRun.tap(login.findViewById(R.id.forget_pwd_btn));
        Activity forget = AppRun.next();
        assertTrue(forget instanceof ForgetPwdActivity);
        assertTrue(AppRun.screen(forget).contains("修改密码"));
        resetPassword(forget, mobile, "xyz789");

        // A fresh login screen, whose agreement box must be ticked again.
        Activity again = Users.loginScreen();
        AppRun.tap(again.findViewById(R.id.ivSelect));
        type(again, R.id.login_name, mobile);
        type(again, R.id.login_password, "abc123");
        AppRun.tap(again.findViewById(R.id.login_btn));
        // The old password is refused once the reset has gone through.
        assertTrue(AppRun.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        Activity main = Users.login(mobile, "xyz789");
        assertTrue(main instanceof MainActivity);

        AppRun.tap(main.findViewById(R.id.rb_tab_four));
        AppRun.tap(main.findViewById(R.id.my_info_view));
        Activity info = AppRun.next();
        assertTrue(info instanceof MyinfoActivity);
        AppRun.tap(info.findViewById(R.id.password_view));
        Activity fromProfile = AppRun.next();
        assertTrue(fromProfile instanceof ForgetPwdActivity);
        // Resetting from the profile leaves the user logged in, as the assertion below checks.
        resetPassword(fromProfile, mobile, "abc123");
        assertTrue(prefs("sp_user_info").getBoolean("key_had_login", false));
    }

    @Test
    public void unknownTokenLeadsBackToLoginWithTheLoginCleared() throws Exception {
        // Marks the app as past its first launch and as logged in with a token the backend does
        // not know, so the splash screen goes on to Main first.
        prefs("sp_app_info").edit().putBoolean("key_is_first", false).commit();
        prefs("sp_user_info").edit().putBoolean("key_had_login", true)
                .putString("key_user_token", "token-of-an-ended-session").commit();
        Activity splash = AppRun.start(SplashActivity.class, null);
        Activity[] next = new Activity[1];
        // The array slot lets the lambda keep the screen it found, since a lambda cannot assign a
        // local variable.
        assertTrue(AppRun.waitFor(() -> (next[0] = AppRun.next()) != null));
        assertTrue(next[0] instanceof MainActivity);
        assertTrue(AppRun.waitFor(() -> (next[0] = AppRun.next()) != null));
        assertTrue(next[0] instanceof LoginActivity);
        assertEquals("长时间未登录,请重新登录", ShadowToast.getTextOfLatestToast());
        // The main screen is reached through its static field to confirm it was finished on the
        // way back to login.
        assertTrue(MainActivity.mainActivity.isFinishing());
        assertFalse(prefs("sp_user_info").getBoolean("key_had_login", true));
        assertEquals("", prefs("sp_user_info").getString("key_user_token", null));
    }

    @Test
    public void loginElsewhereLeadsBackToLoginWithTheMessage() throws Exception {
        Activity main = Users.login(Users.REPAIRING, Users.PASSWORD);
        // Logs in again from outside the app, so the app's next request, made when the fourth tab
        // opens, meets the answer for a login on another device.
        post("repairman/login", "mobile", Users.REPAIRING,
                "pwd", Md5Utils.md5WithSalt(Users.PASSWORD, Users.REPAIRING, "electric"));
        AppRun.tap(main.findViewById(R.id.rb_tab_four));
        Activity[] next = new Activity[1];
        assertTrue(AppRun.waitFor(() -> (next[0] = AppRun.next()) != null));
        assertTrue(next[0] instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertEquals("您的账号已在其它设备登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        SharedPreferences sp = prefs("sp_user_info");
        assertFalse(sp.getBoolean("key_had_login", true));
        assertEquals("", sp.getString("key_user_phone", null));
        assertEquals("", sp.getString("key_user_token", null));
    }

    /**
     * Requests a code, types it back with the new password twice, submits, and waits for the
     * screen to finish with the success toast.
     */
    private static void resetPassword(Activity forget, String mobile, String password) throws Exception {
        type(forget, R.id.phone, mobile);
        AppRun.tap(forget.findViewById(R.id.send_code));
        assertTrue(AppRun.waitFor(() -> AppRun.backend().lastSmsCode(mobile) != null));
        type(forget, R.id.check_code, AppRun.backend().lastSmsCode(mobile));
        type(forget, R.id.password, password);
        type(forget, R.id.repeat_password, password);
        AppRun.tap(forget.findViewById(R.id.next_btn));
        assertTrue(AppRun.waitFor(forget::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Picks an ID photo through the popup: row 0 is the album, row 1 the camera; 2 is the album of
     * a cloud-backed provider, which gives the picture but no file path. The system's screen
     * answers with a small PNG, and the upload is given time to come back.
     */
    private static void photo(Activity register, int photoId, int row) throws Exception {
        // The camera row writes its file inside ask; the album rows need an answer built here.
        Intent asked = ask(register, photoId, row);
        Intent answer = null;
        if (row != 1) {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
            // Registering MediaStand under the media store authority makes the app's path query on
            // the picked uri reach it.
            Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
            File png = new File(register.getCacheDir(), "picked.png");
            try (OutputStream out = new FileOutputStream(png)) {
                image(out);
            }
            // Row 0 gives a file path. Row 2 gives null, so the picture can only be read from the
            // uri's stream.
            MediaStand.picked = row == 0 ? png.getAbsolutePath() : null;
            // The uri only needs to match the one that the stream is registered for below.
            answer = new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"));
            // Robolectric's content resolver hands this stream to openInputStream for that uri.
            shadowOf(register.getContentResolver()).registerInputStream(answer.getData(), new FileInputStream(png));
        }
        // Answers the exact intent the screen started, so the request code matches.
        shadowOf(register).receiveResult(asked, Activity.RESULT_OK, answer);
        // Gives the upload time to return before the caller checks the screen.
        AppRun.settle(800);
    }

    /** Taps the photo and the popup's row (see photo); the camera writes its shot. Returns what was asked. */
    private static Intent ask(Activity register, int photoId, int row) throws Exception {
        AppRun.tap(register.findViewById(photoId));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.popup_window_list);
        // row % 2 sends row 2 to the album child 0; rows 0 and 2 differ only in how MediaStand
        // answers.
        AppRun.tap(list.getChildAt(row % 2));
        Intent asked = shadowOf(register).getNextStartedActivityForResult().intent;
        if (row == 1) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera is given a FileProvider uri under the app's own authority, not a file
            // uri.
            assertEquals("com.talvotia.repairer.fileprovider", output.getAuthority());
            // The camera writes the file behind the uri: the provider's root for the Pictures folder.
            File shot = new File(register.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
            try (OutputStream out = new FileOutputStream(shot)) {
                image(out);
            }
        }
        return asked;
    }

    private static void image(OutputStream out) {
        // A 16 by 16 solid blue PNG is enough to decode as an image.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    /** Another device or a registration that happened before: calls the backend directly. */
    private static String post(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // form alternates names and values, so its length must be even.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(AppRun.backend().url() + path).post(body.build()).build();
        // try-with-resources closes the response; its body is read as a string first.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static void registerAtTheBackend(String mobile, String password) throws IOException {
        // Asks for a code first, so lastSmsCode has one for the register call.
        post("repairman/sendMessageCode", "mobile", mobile, "type", "7");
        String url = AppRun.backend().url() + "files/photo.png";
        // The password is hashed with the same salt the app uses, so later logins in the app with
        // the plain password match.
        post("repairman/register", "userAccount", mobile, "userPassword", Md5Utils.md5WithSalt(password, mobile, "electric"),
                "code", AppRun.backend().lastSmsCode(mobile), "idNumber", "110101199001011234", "name", "李师傅",
                "idFrontUrl", url, "idBackUrl", url, "idHandUrl", url);
    }

    private static void expect(Activity activity, int buttonId, String message) {
        // Taps and reads the toast at once, so it suits only checks the screen makes without a
        // network round trip.
        AppRun.tap(activity.findViewById(buttonId));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Setting the text directly fires the field's text watchers, as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the same preference files the app writes, through the test application context.
     */
    private static SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
