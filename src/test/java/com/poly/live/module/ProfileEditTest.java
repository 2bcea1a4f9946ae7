/*
 * Edits the signed-in user's profile through the edit screen and confirms each change reached the
 * server by polling fetchProfile for user 10001. setUp opens the edit page and waits for the
 * current name; editRow then plays out a row's editor by building the requested activity by hand
 * and returning its result to the edit page, as the system would. The avatar test registers a
 * picking app, feeds a PNG through the pick and crop results, and checks the upload both in the
 * saved profile URL and as a file under the app's files folder.
 */
package com.poly.live.module;

import static com.poly.live.MainLooper.waitFor;
import static com.poly.live.module.HostListsTest.host;
import static com.poly.live.module.HostListsTest.shows;
import static com.poly.live.module.HostListsTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.poly.live.Backend;
import com.poly.live.R;
import com.poly.live.activity.PolyHostActivity;
import com.poly.live.data.model.user.LoginUser;
import com.poly.live.module.user.info.UserInfoEditFragment;
import com.poly.live.util.network.ApiClient;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.Predicate;

import unnamed.ApiService;

/**
 * Editing the profile (host types 1 and 2) against the stand-in backend: the nickname and the
 * intro, a blank nickname, and an avatar picked from a file and uploaded through the OSS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    @Rule
    public final Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity edit;

    @Before
    public void setUp() throws Exception {
        backend.signIn("alex@poly.test");
        edit = host(PolyHostActivity.EDIT_TYPE, UserInfoEditFragment.Companion.createArguments());
        waitFor(() -> shows(edit.getWindow().getDecorView(), "Alex"));
    }

    /** Waits until the profile saved on the server passes the check. */
    private static void waitForSaved(Predicate<LoginUser> check) throws InterruptedException {
        ApiService api = ApiClient.getRetrofit().create(ApiService.class);
        waitFor(() -> {
            try {
                // An IO failure counts as not saved yet, so the wait keeps polling.
                return check.test(api.fetchProfile("10001").execute().body().getData());
            } catch (IOException e) {
                return false;
            }
        });
    }

    /** Taps the row, types the text on the editing screen it opens and hands back what it gives. */
    private boolean editRow(String row, String text) {
        tap(edit.getWindow().getDecorView(), row);
        // The row starts its editor for a result; Robolectric only records that intent, so the
        // editor is built from it here.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        PolyHostActivity editor = Robolectric.buildActivity(PolyHostActivity.class, request).setup().get();
        ((EditText) editor.findViewById(R.id.jf)).setText(text);
        tap(editor.findViewById(R.id.oj));
        // Confirm is off while the text is blank: then the user can only go back.
        if (!editor.isFinishing()) tap(editor.findViewById(R.id.o_));
        // Whatever the editor set is delivered back to the edit page as its activity result.
        shadowOf(edit).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // True only when the editor ended with RESULT_OK, so a blank nickname gives false.
        return shadowOf(editor).getResultCode() == Activity.RESULT_OK;
    }

    @Test
    public void aNewNicknameAndIntroAreSavedAndABlankNicknameCannotBe() throws Exception {
        // Two spaces count as blank: the editor refuses them and the nickname stays unchanged.
        assertFalse(editRow("Nickname", "  "));
        assertTrue(editRow("Nickname", "Alexa"));
        waitFor(() -> shows(edit.getWindow().getDecorView(), "Alexa"));
        assertTrue(editRow("About me", "Likes long calls"));
        waitFor(() -> shows(edit.getWindow().getDecorView(), "Likes long calls"));
        // Both fields are checked in one fetch, so a second save that reset the first would fail
        // here.
        waitForSaved(user -> "Alexa".equals(user.userName) && "Likes long calls".equals(user.about));
    }

    @Test
    public void anAvatarPickedFromAFileIsUploadedAndSaved() throws Exception {
        File picture = new File(app.getCacheDir(), "me.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            // A 64 by 64 PNG is written to the cache so the pick result can point at a real file.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A gallery app to pick from.
        ComponentName gallery = new ComponentName("com.example.gallery", "Gallery");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataScheme("content");
        // The filter matches ACTION_PICK with content data, so the app's pick intent resolves to
        // an installed activity.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pick);

        tap(edit.getWindow().getDecorView(), "Avatar");
        View sheet = edit.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("BottomSelectDialog").requireView();
        tap(sheet, "Choose from album");
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The pick result is handed back with a file URI, after which the app starts the crop
        // screen read on the next line.
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop screen (uCrop) writes the square it cut where the app asked.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The picture is moved to the output path the crop intent named; a false from renameTo
        // fails the test at this point.
        assertTrue(picture.renameTo(new File(cropped.getPath())));
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        String bucket = "https://1v1-chat.oss-ap-southeast-1.aliyuncs.com/";
        // A one-element array lets the lambda pass the saved avatar URL out for the file check
        // below.
        String[] avatar = new String[1];
        // The save counts as done once the avatar URL starts with the bucket prefix followed by
        // avatar/.
        waitForSaved(user -> (avatar[0] = user.avatar).startsWith(bucket + "avatar/"));
        // The URL after the bucket prefix is the object key, and the uploaded object is expected
        // as a file at that key under files/oss/1v1-chat.
        assertTrue(new File(app.getFilesDir(), "oss/1v1-chat/" + avatar[0].substring(bucket.length())).isFile());
    }
}
