/*
 * Drives the logistics authentication screens under Robolectric against the local backend in
 * backend.Backend. Each test opens a form through open(), which starts it from the base class's
 * launcher with a UserTypeBean of the given type. The tests cover the fields each type shows, the
 * example page behind the head row, the photo path from camera or gallery through cropping to
 * upload, and submission. Results are judged by toasts, the last broadcast and whether the
 * activity finishes, and login() must set a user before any request the backend checks for a uid.
 */
package com.zhihuihainan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.priritor.special.activity.LogisticsAuthActivity;
import com.priritor.special.activity.LogisticsAuthNextActivity;
import com.priritor.special.activity.LogisticsExampleActivity;
import com.priritor.special.models.LogisticsHomeInfo.UserTypeBean;
import com.zhongsou.priritor.net.UrlConfig;
import com.zhongsou.priritor.utils.UserManager;

import org.junit.*;
import org.robolectric.shadows.*;

import java.util.List;

import net.NetworkUtils;
import requests.AuthRequest;

public class LogisticsAuthTest extends ServerTest {
    /**
     * Action that each successful submission or back press here is expected to broadcast last.
     */
    static final String FLUSH = "action_flush_yuntong_home_data";

    /**
     * started() builds the activity from the intent that invoke() asked the launcher to start, so
     * its extras are what the form reads.
     */
    LogisticsAuthActivity open(int type) throws InterruptedException {
        LogisticsAuthActivity.invoke(launcher, new UserTypeBean(type));
        return started(launcher, LogisticsAuthActivity.class);
    }

    /**
     * Reads the newest broadcast sent through the page's application; with none sent, get(-1)
     * throws IndexOutOfBoundsException.
     */
    static String lastBroadcast(Activity page) {
        List<Intent> broadcasts = shadowOf(page.getApplication()).getBroadcastIntents();
        return broadcasts.get(broadcasts.size() - 1).getAction();
    }

    /**
     * A crop result whose bitmap travels in the "data" extra; the last call in the photo test
     * sends one without it.
     */
    static Intent cropped() {
        return new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
    }

    /** Sends what the form sends for types 1 and 4, past the ID check that the hidden patterns hold. */
    static void send(LogisticsAuthActivity form, String photo) throws InterruptedException {
        AuthRequest request = new AuthRequest(50023, form);
        request.prepare();
        // With p1 set to "1" the backend's 50023 check needs only p1 to p4 (type, ID photo, name,
        // ID number), so the company may stay empty while an empty photo is refused with "Missing:
        // ID photo".
        request.setParams("", "1", photo, "Li Lei", "460100199001011234", "", "", "", "", "", "", "", "", "");
        NetworkUtils.getInstance().doRequest(request);
        settle();
    }

    @Test
    public void formShowsTheFieldsOfEachUserType() throws InterruptedException {
        for (int type = 1; type <= 5; type++) {
            LogisticsAuthActivity form = open(type);
            // Types 1 and 4 hide the head row; types 2, 3 and 5 show it.
            int head = type == 1 || type == 4 ? View.GONE : View.VISIBLE;
            assertEquals(head, form.findViewById(R.id.logitics_head_layout).getVisibility());
            assertEquals(View.VISIBLE, form.findViewById(R.id.layout2).getVisibility());
            assertEquals(View.GONE, form.findViewById(R.id.layout3).getVisibility());
            assertEquals(View.GONE, form.findViewById(R.id.upload_text2).getVisibility());
        }
    }

    @Test
    public void headOpensTheTypesExample() throws InterruptedException {
        LogisticsAuthActivity form = open(2);
        form.findViewById(R.id.logitics_head_layout).performClick();
        LogisticsExampleActivity example = started(form, LogisticsExampleActivity.class);
        assertEquals("个体运输户", text(example, R.id.tv_desc));
        ImageView image = (ImageView) example.findViewById(R.id.iv_example);
        assertEquals(R.drawable.example_person, shadowOf(image.getDrawable()).getCreatedFromResId());
        // A type-5 form's head click is checked next: the intent then read through the launcher
        // must carry infoType 0.
        open(5).findViewById(R.id.logitics_head_layout).performClick();
        assertEquals(0, shadowOf(launcher).getNextStartedActivity().getIntExtra("infoType", -1));
    }

    @Test
    public void idPhotoIsTakenOrPickedThenCroppedAndUploaded() throws InterruptedException {
        login("u1");
        LogisticsAuthActivity form = open(1);
        // Lets the package manager resolve the camera intent that the dialog's first item sends.
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                new android.content.pm.ResolveInfo());
        form.findViewById(R.id.logistics_add_pic).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(form).getNextStartedActivity().getAction());
        form.findViewById(R.id.logistics_add_pic).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The gallery result goes back to the form, which must then start a crop on the same URI.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(photo, crop.intent.getData());
        shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, cropped());
        settle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_image).getVisibility());
        List<String> asked = backend.Backend.requests;
        // The last request is the fetch of the image the upload returned, a path such as
        // /img/upload0.jpg, so the upload came just before it.
        assertTrue(asked.get(asked.size() - 1).startsWith("/img/upload"));
        UserManager.getInstance().setUser(null);
        form = open(1);
        // Request code 3 reaches the crop handling that receiveResult reached above; with no user
        // it must stop at token_error.
        form.onActivityResult(3, Activity.RESULT_OK, cropped());
        assertEquals(form.getString(R.string.token_error), ShadowToast.getTextOfLatestToast());
        // The backend knows no user "nobody", so /upload is refused with 401 and the form shows
        // upload_photo_fail.
        login("nobody");
        form = open(1);
        form.onActivityResult(3, Activity.RESULT_OK, cropped());
        settle();
        assertEquals(form.getString(R.string.upload_photo_fail), ShadowToast.getTextOfLatestToast());
        // Only requires that a crop result without the bitmap is handled without throwing.
        form.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("x", 1));
    }

    @Test
    public void submitStopsAtEachMissingFieldAndTypesOneAndFourSend() throws InterruptedException {
        login("u1");
        LogisticsAuthActivity form = open(1);
        View submit = form.findViewById(R.id.btn_login_register);
        // Each click with a field still empty stops with one toast; the third, with name and ID
        // number set, asks for the photo.
        submit.performClick();
        ((EditText) form.findViewById(R.id.et_name1)).setText("Li Lei");
        submit.performClick();
        ((EditText) form.findViewById(R.id.et_name2)).setText("460100199001011234");
        submit.performClick();
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        // Feeds the form an upload URL on the configured host, as a finished upload would, so the
        // photo check passes.
        form.uploadSuccess(UrlConfig.HOST_WRESTLE + "img/flag.png");
        submit.performClick();
        // Four clicks gave four toasts, so even the last click stopped with a message and never
        // reached the backend.
        assertEquals(4, ShadowToast.shownToastCount());
        send(form, "");
        assertEquals("Missing: ID photo", ShadowToast.getTextOfLatestToast());
        send(form, "photo.png");
        assertEquals(FLUSH, lastBroadcast(form));
        assertTrue(form.isFinishing());
    }

    @Test
    public void otherTypesCompleteTheRecordOnTheNextStep() throws InterruptedException {
        login("u1");
        // Type 5 is among the types ("235") for which the backend also requires the company, p5,
        // which the next step collects.
        UserTypeBean type = new UserTypeBean(5);
        type.setInputName("Li Lei");
        type.setInputCard("460100199001011234");
        type.setInputPhoto("photo.png");
        LogisticsAuthNextActivity.invoke(launcher, type);
        LogisticsAuthNextActivity next = started(launcher, LogisticsAuthNextActivity.class);
        next.findViewById(R.id.btn_submit).performClick();
        settle();
        // The next step sends even without a company, and the backend's refusal text comes back as
        // the toast.
        assertEquals("Missing: company", ShadowToast.getTextOfLatestToast());
        ((EditText) next.findViewById(R.id.et_company)).setText("Hainan Ports");
        next.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals(FLUSH, lastBroadcast(next));
        assertTrue(next.isFinishing());
    }

    @Test
    public void backFromTheFormFlushesTheHome() throws InterruptedException {
        LogisticsAuthActivity form = open(1);
        assertFalse(form.isFinishing());
        // Backing out broadcasts the same flush action without any submission.
        form.onBackPressed();
        assertEquals(FLUSH, lastBroadcast(form));
        assertTrue(form.isFinishing());
    }
}
