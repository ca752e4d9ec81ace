/*
 * Robolectric tests for the me tab and the screens reached from it: work status, logout, changing
 * the avatar by camera or album with crop and upload, feedback, about, and the older me and
 * settings screens. Tests log in a seeded user kept for this class, open the tab once its header
 * has loaded, and check screen text, toasts, started intents, stored preferences and what the
 * backend received. Pictures that a camera, album or crop would return are written by picture as a
 * square of one colour. shows recognises them later by sampling a drawable's colour. The backend
 * is not reseeded here, so changes such as a new avatar stay visible to later tests.
 */
package com.talvotia.repairer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.activity.AboutusActivity;
import com.talvotia.repairer.activity.ForgetPwdActivity;
import com.talvotia.repairer.activity.H5Activity;
import com.talvotia.repairer.activity.LoginActivity;
import com.talvotia.repairer.activity.MeActivity;
import com.talvotia.repairer.activity.MyinfoActivity;
import com.talvotia.repairer.activity.OpinionActivity;
import com.talvotia.repairer.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab and the screens it opens; the old me screen and its settings. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /** Seeded for these tests and OrderTest alone: 赵磊, working, bound to store 1. */
    static final String ME = "13800000004";
    /**
     * The single colour that picture writes, so an image from the test's own files can be told
     * apart from the seeded avatar.
     */
    private static final int PICTURE = Color.rgb(20, 160, 60);
    private static final int AVATAR = Color.rgb(0x34, 0x78, 0xc8); // the seeded avatar.png

    @Before
    public void setUp() throws Exception {
        // Only touches the shared backend. Unlike BenchTest there is no reset, so state left by
        // one test is seen by the next.
        AppRun.backend();
        freshFileProvider();
    }

    /** FileProvider keeps its folders in a static cache: drops those of an earlier test's app. */
    static void freshFileProvider() throws Exception {
        // Reads the private static field by reflection. Once it is cleared, FileProvider builds
        // its paths again from the current test's application directories, so the uris it hands
        // out match the files the tests write.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Logs in and opens the me tab once getInfo has filled its header. */
    private static View meTab(Activity main) throws Exception {
        AppRun.tap(main.findViewById(R.id.rb_tab_four));
        // The fragment is looked up by tag after the tap has shown it.
        View tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("IndexFragment4").getView();
        // Waits for the seeded user's name to appear, which signals that getInfo has answered.
        assertTrue(AppRun.waitFor(() -> text(tab, R.id.phone_textview).equals("赵磊")));
        return tab;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a list whose text view shows the label, scrolled into view. */
    static View row(View list, int textId, String label) throws Exception {
        RecyclerView rows = (RecyclerView) list;
        // An array so the lambda can set the result; a found row also ends the loop early.
        final View[] found = new View[1];
        assertTrue(label, AppRun.waitFor(() -> {
            // Scans every adapter position, scrolling each into view and idling the looper so its
            // holder is bound. The whole scan repeats under waitFor until the list has loaded and
            // the label turns up; if it never does, the label becomes the failure message.
            for (int i = 0; i < rows.getAdapter().getItemCount() && found[0] == null; i++) {
                rows.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
                if (holder != null && label.equals(text(holder.itemView, textId))) {
                    found[0] = holder.itemView;
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private static SharedPreferences user() {
        // The app's own preferences file, read to check the login and avatar state.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_info", Context.MODE_PRIVATE);
    }

    /** Writes the picture (a plain square) that the album, camera or crop hands back. */
    private static File picture(File file) throws Exception {
        // Creates any missing folders, such as the media or pictures directory, and overwrites an
        // earlier file of the same name.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PICTURE);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Whether the view shows a picture of this colour (nearly: uploads are JPEG). */
    private static boolean shows(ImageView view, int color) {
        Drawable d = view.getDrawable();
        // No drawable yet means no picture, so callers keep waiting.
        if (d == null) {
            return false;
        }
        // Draws the drawable scaled into an 8 by 8 bitmap and samples its middle pixel.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 8, 8);
        d.draw(new Canvas(bitmap));
        int c = bitmap.getPixel(4, 4);
        // Sums the three channel differences and accepts a total under 12. For example, a decoded
        // pixel of rgb(22, 158, 61) against PICTURE gives 2 + 2 + 1 = 5.
        return Math.abs(Color.red(c) - Color.red(color)) + Math.abs(Color.green(c) - Color.green(color))
                + Math.abs(Color.blue(c) - Color.blue(color)) < 12;
    }

    private static void assertLoggedOut(Activity... closed) throws Exception {
        final Activity[] login = new Activity[1];
        // The next started activity must be the login screen, and every screen passed in must be
        // finishing.
        assertTrue(AppRun.waitFor(() -> (login[0] = AppRun.next()) != null));
        assertTrue(login[0] instanceof LoginActivity);
        for (Activity activity : closed) {
            assertTrue(activity.isFinishing());
        }
        // The defaults differ from the expected values, so a key that was never written fails the
        // check. Logout must set the login flag to false and empty the token and phone.
        assertFalse(user().getBoolean("key_had_login", true));
        assertEquals("", user().getString("key_user_token", null));
        assertEquals("", user().getString("key_user_phone", null));
    }

    @Test
    public void meTabShowsTheHeaderAndSwitchesBetweenWorkAndRest() throws Exception {
        View tab = meTab(Users.login(ME, Users.PASSWORD));
        assertEquals("工作中", text(tab, R.id.work_status));
        // The seeded avatar, or the picture if the avatar test has run before.
        ImageView head = tab.findViewById(R.id.head_img);
        assertTrue(AppRun.waitFor(() -> shows(head, AVATAR) || shows(head, PICTURE)));

        ImageView switchImg = tab.findViewById(R.id.switch_img);
        // Keeps the current drawable so the test can check that the switch image changes along
        // with the status.
        Drawable working = switchImg.getDrawable();
        AppRun.tap(tab.findViewById(R.id.switch_btn));
        assertTrue(AppRun.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("休息中", text(tab, R.id.work_status));
        assertTrue(switchImg.getDrawable() != working);
        // The settle lets any late reply arrive before the second switch, and the final settle
        // checks that the restored status holds.
        AppRun.settle(500);
        ShadowToast.reset();
        AppRun.tap(tab.findViewById(R.id.switch_btn));
        assertTrue(AppRun.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("工作中", text(tab, R.id.work_status));
        AppRun.settle(500);
        assertEquals("工作中", text(tab, R.id.work_status));
    }

    @Test
    public void logOutFromTheMeTab() throws Exception {
        Activity main = Users.login(ME, Users.PASSWORD);
        AppRun.tap(meTab(main).findViewById(R.id.logout_view));
        assertLoggedOut(main);
    }

    @Test
    public void profileTakesAPhotoCropsAndUploadsTheAvatar() throws Exception {
        Activity main = Users.login(ME, Users.PASSWORD);
        View tab = meTab(main);
        ImageView meHead = tab.findViewById(R.id.head_img);
        assertTrue(AppRun.waitFor(() -> shows(meHead, AVATAR)));   // the seeded one: this test runs once
        AppRun.tap(tab.findViewById(R.id.my_info_view));
        Activity info = AppRun.next();
        assertTrue(info instanceof MyinfoActivity);
        assertEquals(ME, text(info.getWindow().getDecorView(), R.id.phone));

        Intent camera = camera(info);
        // The camera answers with no data because the photo was written to the output uri, and the
        // app then asks for a crop.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop writes its result to the file behind its output uri, a file uri whose path is
        // used directly here.
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // A non-null result intent lets the crop result through, and the app then uploads the
        // picture and shows it.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

        assertTrue(AppRun.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shows(info.findViewById(R.id.head_img), PICTURE));
        // The stored avatar address now points at an uploaded file, and the me tab picks up the
        // new picture as well.
        assertTrue(user().getString("key_user_logo", "").contains("/files/upload-"));
        assertTrue(AppRun.waitFor(() -> shows(meHead, PICTURE)));

        AppRun.tap(info.findViewById(R.id.password_view));
        // The password row opens the forgot-password screen.
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the avatar and the camera row; the camera writes its photo. Returns what was asked of it. */
    private static Intent camera(Activity info) throws Exception {
        // Opens the choice popup, and the row helper finds the camera entry in its list.
        AppRun.tap(info.findViewById(R.id.headimg_view));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        AppRun.tap(row(popup.getContentView().findViewById(R.id.popup_window_list), R.id.pop_item, "相机拍照"));
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its photo to the file behind the FileProvider uri that it was given.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Relies on the uri's last segment being the file's name inside the external pictures
        // folder.
        picture(new File(info.getExternalFilesDir(Environment.DIRECTORY_PICTURES), shot.getLastPathSegment()));
        return camera;
    }

    @Test
    public void profilePhotoGoesToTheCropAfterTheSystemMadeTheScreenAgain() throws Exception {
        // Builds the profile screen without logging in, taking it straight through its setup
        // lifecycle.
        ActivityController<MyinfoActivity> screen = Robolectric.buildActivity(MyinfoActivity.class).setup();
        camera(screen.get());
        screen.recreate(); // the system ended the screen while the camera was open
        // The result goes to the new instance, so the crop starts only if the photo's location
        // survived the recreation.
        shadowOf(screen.get()).callOnActivityResult(MyinfoActivity.REQ_TAKE_PHOTO, Activity.RESULT_OK, null);
        assertEquals("com.android.camera.action.CROP", shadowOf(screen.get()).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void profileAlbumPickGoesToTheCropAndACropWithoutDataIsReported() throws Exception {
        MyinfoActivity info = AppRun.start(MyinfoActivity.class, null);
        AppRun.tap(info.findViewById(R.id.headimg_view));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.tap(row(popup.getContentView().findViewById(R.id.popup_window_list), R.id.pop_item, "相册获取"));
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album answers with the media uri of a photo; its DATA column is the photo's path.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "album.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting a row into the media store yields a content uri, and its DATA column gives the
        // path where the photo file is then written.
        Uri picked = info.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File photo;
        try (Cursor cursor = info.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            photo = picture(new File(cursor.getString(0)));
        }
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop is given the photo's own file, whose name is the last segment of the crop's
        // data uri.
        assertEquals(photo.getName(), crop.getData().getLastPathSegment());

        // A crop result with null data is reported in an error toast instead of being uploaded.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals("选择图片发生错误，图片可能已经移位或删除", ShadowToast.getTextOfLatestToast());

        // A cloud-backed album gives the picture but no file path: the crop gets a copy of it.
        AppRun.tap(info.findViewById(R.id.headimg_view));
        AppRun.tap(row(popup.getContentView().findViewById(R.id.popup_window_list), R.id.pop_item, "相册获取"));
        album = shadowOf(info).getNextStartedActivityForResult().intent;
        // Replaces the media store provider with the one from AccountTest and clears its picked
        // field. registerInputStream then serves the photo's bytes for the uri.
        Robolectric.setupContentProvider(AccountTest.MediaStand.class, MediaStore.AUTHORITY);
        AccountTest.MediaStand.picked = null;
        shadowOf(info.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("com.android.camera.action.CROP", shadowOf(info).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void feedbackCountsTheTextAndSendsItWithTheContactAndAPicture() throws Exception {
        AppRun.tap(meTab(Users.login(ME, Users.PASSWORD)).findViewById(R.id.opion_view));
        Activity opinion = AppRun.next();
        assertTrue(opinion instanceof OpinionActivity);
        // Submitting with no text is refused with a toast.
        AppRun.tap(opinion.findViewById(R.id.tvSubmit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) opinion.findViewById(R.id.etOpinion)).setText("接单提醒的声音太小");
        // The counter shows the characters typed out of 200, and the sentence entered has nine
        // characters.
        assertEquals("9/200", text(opinion.getWindow().getDecorView(), R.id.tvOpinionCount));
        AppRun.tap(opinion.findViewById(R.id.iv2));
        Intent album = shadowOf(opinion).getNextStartedActivityForResult().intent;
        // A media uri for the picked picture, with the picture's bytes registered behind it
        // through the shadow resolver.
        Uri picked = Uri.parse("content://media/external/images/media/8");
        shadowOf(opinion.getContentResolver()).registerInputStream(picked,
                new FileInputStream(picture(new File(opinion.getCacheDir(), "feedback.png"))));
        shadowOf(opinion).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(shows(opinion.findViewById(R.id.iv2), PICTURE));
        // Lets the app's work on the picked picture finish before the contact is filled in and the
        // form is sent.
        AppRun.settle(1000);
        ((EditText) opinion.findViewById(R.id.etNum)).setText("13900001111");
        AppRun.tap(opinion.findViewById(R.id.tvSubmit));

        assertTrue(AppRun.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(opinion.isFinishing());
        // Reads the last feedback body the backend received. The images field must be a single
        // uploaded file address, with no comma-separated others.
        JSONObject sent = JSON.parseObject(AppRun.backend().lastFeedback());
        assertEquals("接单提醒的声音太小", sent.getString("content"));
        assertEquals("13900001111", sent.getString("contact"));
        assertTrue(sent.getString("images").matches("http://[^,]*/files/upload-[^,]*"));
    }

    @Test
    public void aboutOpensThePrivacyPolicy() throws Exception {
        AppRun.tap(meTab(Users.login(ME, Users.PASSWORD)).findViewById(R.id.aboutus_view));
        Activity about = AppRun.next();
        assertTrue(about instanceof AboutusActivity);
        AppRun.tap(about.findViewById(R.id.platform_view));
        Activity page = AppRun.next();
        assertTrue(page instanceof H5Activity);
        // The about screen's platform row opens the web screen, titled for the privacy policy,
        // with the page address passed as the url extra.
        assertEquals("隐私政策", text(page.getWindow().getDecorView(), R.id.tv_toolbar_title));
        assertEquals("http://privacy.example:8082/privacy1.html", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void oldMeScreenShowsTheNameOpensAboutAndLogsOutLocally() throws Exception {
        Activity main = Users.login(ME, Users.PASSWORD);
        // Starts the older me screen over the logged-in main screen, so logging out must close
        // both.
        MeActivity me = AppRun.start(MeActivity.class, new Intent(main, MeActivity.class));
        assertTrue(AppRun.waitFor(() -> text(me.getWindow().getDecorView(), R.id.phone_textview).equals("赵磊")));
        AppRun.tap(me.findViewById(R.id.aboutus_view));
        assertEquals(AboutusActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());

        // Logging out here opens the login screen and closes both screens.
        AppRun.tap(me.findViewById(R.id.logout_view));
        assertLoggedOut(main, me);
    }

    @Test
    public void settingsFromTheOldMeScreenShowTheVersionClearTheCacheAndLogOut() throws Exception {
        Activity main = Users.login(ME, Users.PASSWORD);
        // 2048 zero bytes in the cache folder make the size read 2048 / 1024 = 2.00KB, provided
        // the cache held nothing else.
        File cached = new File(main.getCacheDir(), "cached.bin");
        try (OutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        MeActivity me = AppRun.start(MeActivity.class, new Intent(main, MeActivity.class));
        // On the old me screen, the info row opens settings.
        AppRun.tap(me.findViewById(R.id.my_info_view));
        Activity settings = AppRun.next();
        assertTrue(settings instanceof SettingsActivity);
        View screen = settings.getWindow().getDecorView();
        assertEquals("1.0", text(screen, R.id.version_text));
        assertEquals("2.00KB", text(screen, R.id.cache_text));

        AppRun.tap(settings.findViewById(R.id.clear_cache_view));
        // Clearing empties the cache at once: the label reads 0K and the file is gone.
        assertEquals("0K", text(screen, R.id.cache_text));
        assertFalse(cached.exists());
        AppRun.tap(settings.findViewById(R.id.logout_btn));
        // Logging out from settings closes all three screens.
        assertLoggedOut(main, me, settings);
    }
}
