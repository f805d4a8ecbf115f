/*
 * Runs identity verification for the user type passed in: the user enters a name and ID number and
 * attaches a photo taken with the camera or picked from the gallery. The chosen image goes to a
 * system crop activity, is saved as a JPEG in the cache and is handed to AvatarUploader, and
 * uploadSuccess stores the returned URL in idPhotoUrl. upload() checks the inputs and then either
 * sends AuthRequest 50023 at once or copies the inputs onto the user-type bean and opens
 * LogisticsAuthNextActivity, depending on the type id. A successful 50023 response, like the back
 * key, broadcasts a home refresh action.
 */
package com.priritor.special.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.special.models.LogisticsHomeInfo;
import com.tuita.sdk.R;
import com.zhongsou.priritor.bases.BaseActivity;
import com.zhongsou.priritor.module.User;
import com.zhongsou.priritor.ui.ToastHelper;
import com.zhongsou.priritor.uikit.ListDialogHelper;
import com.zhongsou.priritor.utils.LogUtil;
import com.zhongsou.priritor.utils.ImageLoaderHelper;
import com.zhongsou.priritor.utils.UserManager;
import com.zhongsou.priritor.utils.StringUtils;
import com.zhongsou.priritor.utils.MediaUtils;
import com.zhongsou.priritor.utils.ImageUtils;
import com.zhongsou.priritor.ydypt.utils.TitleBarUtils;

import requests.AuthRequest;

import upload.AvatarUploader;

import net.NetworkUtils;
import net.HttpError;
import net.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.regex.Pattern;

/**
 * Takes both its own button clicks and the HTTP callbacks of BaseActivity; the result of request
 * 50023 is handled in onHttpResponse and onHttpError.
 */
public class LogisticsAuthActivity extends BaseActivity implements View.OnClickListener {

    private Button submitButton;
    /** 成员认证控件------------------------------------ */
    private RelativeLayout headLayout;
    private RelativeLayout layout1;
    private TextView nameLabel1;
    private EditText nameInput1;

    private TextView line2;
    private RelativeLayout layout2;
    private TextView nameLabel2;
    private EditText cardInput;

    private TextView line3;
    private RelativeLayout layout3;
    private TextView label3;
    private EditText input3;

    private TextView line4;
    private RelativeLayout layout4;
    private TextView label4;
    private EditText input4;

    private TextView line5;
    private RelativeLayout layout5;
    private TextView label5;
    private EditText input5;

    private TextView numberText1;
    private TextView textLabel1;

    private TextView numberText2;
    private TextView textLabel2;

    private Button addPicButton;
    private ImageView photoImage;
    private TextView uploadText1;
    private TextView uploadText2;

    /** 图片选择相关 */
    private Uri imageUri;

    /** 头像更新相关 */
    private User user;
    /**
     * Shown when processing of a cropped image begins, and dismissed on each early failure in
     * onActivityResult or once uploadSuccess gets a non-empty URL.
     */
    private ProgressDialog progressDialog;

    /**
     * Read from the intent in onCreate and drives the layout, the title and the submit branch;
     * upload() writes the entered values into this same object before passing it on.
     */
    LogisticsHomeInfo.UserTypeBean userType;

    /**
     * Stays empty until uploadSuccess stores a URL, and upload() refuses to go on while it is
     * empty, so the photo must finish uploading before submitting.
     */
    String idPhotoUrl = "";

    /**
     * The bean is sent as a Serializable extra under USERTYPEBEAN, which onCreate reads back with
     * getSerializableExtra; starting this activity any other way leaves userType null, and
     * onCreate then fails on userType.getId().
     */
    public static void invoke(Activity activity, LogisticsHomeInfo.UserTypeBean userTypeBean) {
        Intent intent = new Intent(activity, LogisticsAuthActivity.class);
        intent.putExtra("USERTYPEBEAN", userTypeBean);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
    /**
     * Builds the form, reads the user, shows only the name and ID rows, and then shapes the
     * header, labels and title by user type id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zhihuihainan.R.layout.logistics_auth_layout);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在上传图片，请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);

        // Cached once here; the crop handler needs its userId to upload and shows token_error when
        // it is null.
        user = UserManager.getInstance().getUser();
        TitleBarUtils.setTitleBarStyle(findViewById(com.zhihuihainan.R.id.rl_login_titlebar));
        TitleBarUtils.setTitleTextStyle(findViewById(com.zhihuihainan.R.id.activity_bar_title));

        headLayout = (RelativeLayout) findViewById(com.zhihuihainan.R.id.logitics_head_layout);
        // The listener reads userType when clicked, not when set, so assigning it further down in
        // onCreate is early enough.
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids 1 and 4 and ids 2 and 3 send infoType 1 with their own description, id 5
                // sends infoType 0, and any other id sends an empty description; onCreate hides
                // this layout for ids 1 and 4.
                String userDesc = "";
                int infoType = 0;
                switch (userType.getId()) {
                    case 1:
                    case 4:
                        userDesc = "船东（船主）";
                        infoType = 1;
                        break;
                    case 2:
                    case 3:
                        userDesc = "个体运输户";
                        infoType = 1;
                        break;
                    case 5:
                        userDesc = "政企客户";
                        break;
                    default:
                        break;
                }
                LogisticsExampleActivity.invoke(LogisticsAuthActivity.this, infoType,userDesc);
            }
        });
        /** 第一步认证控件------------------------------------ */
        numberText1 = (TextView) findViewById(com.zhihuihainan.R.id.logistics_number_1);
        textLabel1 = (TextView) findViewById(com.zhihuihainan.R.id.logistics_text_1);

        numberText2 = (TextView) findViewById(com.zhihuihainan.R.id.logistics_number_2);
        textLabel2 = (TextView) findViewById(com.zhihuihainan.R.id.logistics_text_2);

        addPicButton = (Button) findViewById(com.zhihuihainan.R.id.logistics_add_pic);
        addPicButton.setOnClickListener(this);

        uploadText1 = (TextView) findViewById(com.zhihuihainan.R.id.upload_text1);
        uploadText2 = (TextView) findViewById(com.zhihuihainan.R.id.upload_text2);

        photoImage = (ImageView) findViewById(com.zhihuihainan.R.id.iv_image);

        submitButton = (Button) findViewById(com.zhihuihainan.R.id.btn_login_register);
        submitButton.setOnClickListener(this);

        layout1 = (RelativeLayout) findViewById(com.zhihuihainan.R.id.layout1);
        nameLabel1 = (TextView) findViewById(com.zhihuihainan.R.id.tv_name1);
        nameInput1 = (EditText) findViewById(com.zhihuihainan.R.id.et_name1);

        line2 = (TextView) findViewById(com.zhihuihainan.R.id.line2);
        layout2 = (RelativeLayout) findViewById(com.zhihuihainan.R.id.layout2);
        nameLabel2 = (TextView) findViewById(com.zhihuihainan.R.id.tv_name2);
        cardInput = (EditText) findViewById(com.zhihuihainan.R.id.et_name2);

        line3 = (TextView) findViewById(com.kevin.crop.R.id.line3);
        layout3 = (RelativeLayout) findViewById(com.zhihuihainan.R.id.layout3);
        label3 = (TextView) findViewById(com.zhihuihainan.R.id.tv_name3);
        input3 = (EditText) findViewById(com.zhihuihainan.R.id.et_name3);

        line4 = (TextView) findViewById(com.zhihuihainan.R.id.line4);
        layout4 = (RelativeLayout) findViewById(com.zhihuihainan.R.id.layout4);
        label4 = (TextView) findViewById(com.zhihuihainan.R.id.tv_name4);
        input4 = (EditText) findViewById(com.zhihuihainan.R.id.et_name4);

        line5 = (TextView) findViewById(com.zhihuihainan.R.id.line5);
        layout5 = (RelativeLayout) findViewById(com.zhihuihainan.R.id.layout5);
        label5 = (TextView) findViewById(com.zhihuihainan.R.id.tv_name5);
        input5 = (EditText) findViewById(com.zhihuihainan.R.id.et_name5);

        userType = (LogisticsHomeInfo.UserTypeBean) getIntent().getSerializableExtra("USERTYPEBEAN");

        // Rows 3 to 5 are hidden for every type, so the form only collects a name, an ID number
        // and one photo.
        line3.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        line5.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);
        nameLabel1.setText("");
        nameLabel2.setText("");
        uploadText1.setText("请上传个人生活照或自拍头像");
        uploadText2.setVisibility(View.GONE);
        textLabel1.setText("个人信息和头像");
        // Ids 2, 3 and 5 show the header link to the example screen and ids 1 and 4 hide it; any
        // other id leaves the layout's own visibility in place.
        switch (userType.getId()) {
            case 1:
            case 4:
                headLayout.setVisibility(View.GONE);
                submitButton.setText("");
                break;
            case 2:
            case 3:
                headLayout.setVisibility(View.VISIBLE);
                textLabel2.setText("");
                submitButton.setText("");
                break;
            case 5:
                headLayout.setVisibility(View.VISIBLE);
                textLabel2.setText("");
                submitButton.setText("");
                break;
            default:
                break;
        }

        ((TextView) findViewById(com.zhihuihainan.R.id.activity_bar_title)).setText(titles[userType.getId() - 1]);
    }
    /**
     * A field initializer runs when the object is built, before onCreate, so the array is ready
     * there; onCreate indexes it with id minus 1, so id 1 reads titles[0], and an id outside 1 to
     * 5 throws.
     */
    private String[] titles = { "", "", "", "", "" };

    /**
     * Only the submit button and the add-picture button are registered with this listener; the
     * header layout has its own anonymous one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case com.zhihuihainan.R.id.btn_login_register:
            upload();
            break;
        // 添加图片
        case com.zhihuihainan.R.id.logistics_add_pic:
            ShowPickDialog(0);
            break;
        default:
            break;
        }
    }

    public static final String REGEX_ID_CARD1 = "";
    public static final String REGEX_ID_CARD2 = "";

    /**
     * A 15-character number is tested against the first pattern, and any other length against the
     * second; Pattern.matches needs the whole string to match, not just a part.
     */
    public static boolean isIDCard(String IDCard) {
        if (IDCard.length() == 15) {
            return Pattern.matches(REGEX_ID_CARD1, IDCard);
        } else {
            return Pattern.matches(REGEX_ID_CARD2, IDCard);
        }
    }

    /**
     * Checks run in order (empty name, empty ID number, missing photo URL, ID format), and the
     * first one that fails shows a toast and returns.
     */
    public void upload() {

        String userName = nameInput1.getText().toString().trim();

        String idNumber = cardInput.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(idPhotoUrl)) {
            Toast.makeText(this, "请上传身份证照片", Toast.LENGTH_LONG).show();
            return;
        }
        if (!isIDCard(idNumber)) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            return;
        }
        // Ids 1 and 4 submit everything now through the inherited requestManager, with the type id
        // as a string and unused slots left empty; ids 2, 3 and 5 need another step, so the values
        // ride along on userType to LogisticsAuthNextActivity.
        switch (userType.getId()) {
        case 1:
        case 4:
            // 直接提交资料审核
            AuthRequest mAuthRequest = new AuthRequest(50023, this);
            mAuthRequest.prepare();
            mAuthRequest.setParams("", userType.getId() + "", idPhotoUrl, userName, idNumber, "", "", "", "", "", "", "", "", "");
            requestManager.doRequest(mAuthRequest);
            break;
        case 2:
        case 3:
        case 5:
            userType.setInputName(userName);
            userType.setInputCard(idNumber);
            userType.setInputPhoto(idPhotoUrl);
            LogisticsAuthNextActivity.invoke(activity, userType);
            break;
        default:
            break;
        }
    }

    /**
     * Request codes are base+1 for the gallery and base+2 for the camera; the only shown call
     * passes 0, which gives codes 1 and 2 and matches the cases in onActivityResult.
     */
    public void ShowPickDialog(final int base) {
        String pickDialogTitle = this.getString(com.zhihuihainan.R.string.pick_dialog_title);
        ListDialogHelper.showDialog(this, pickDialogTitle, this.getResources()
                .getStringArray(com.zhihuihainan.R.array.picks_item), null, new ListDialogHelper.OnPickItemListener() {
            @Override
            public void onClick(int whichButton) {

                switch (whichButton) {
                case 0: // 拍照
                    try {
                        // Inserting an empty row into the external image store yields a content
                        // URI for the camera to write the full picture to; it is kept in imageUri
                        // because the capture result carries no data of its own.
                        imageUri = LogisticsAuthActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new ContentValues());

                        LogUtil.log("", "" + String.valueOf(imageUri));
                        if (imageUri != null) {
                            Intent intentFromCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intentFromCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            // Checks first that some app can take the capture intent, and shows
                            // dont_have_camera_app instead of launching when none can.
                            if (MediaUtils.isIntentAvailable(LogisticsAuthActivity.this, intentFromCamera)) {
                                startActivityForResult(intentFromCamera, base + 2);
                            } else {
                                ToastHelper.makeText(LogisticsAuthActivity.this, getString(com.zhihuihainan.R.string.dont_have_camera_app), Toast.LENGTH_SHORT);
                                ToastHelper.show();
                            }
                        } else {
                            ToastHelper.makeText(LogisticsAuthActivity.this, getString(com.zhihuihainan.R.string.cant_insert_album), Toast.LENGTH_SHORT);
                            ToastHelper.show();
                        }
                    } catch (Exception e) {
                        ToastHelper.makeText(LogisticsAuthActivity.this, getString(com.zhihuihainan.R.string.cant_insert_album), Toast.LENGTH_SHORT);
                        ToastHelper.show();
                    }

                    break;
                case 1: // 从图库选
                    // The gallery result brings the chosen image URI in data.getData(), which
                    // onActivityResult case 1 passes on to cropping.
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
                    intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intentFromGallery, base + 1);
                    break;
                }
            }
        });
    }

    /**
     * Camera (2) and gallery (1) results both go into startPhotoZoom, whose crop result comes back
     * as code 3; results that are not RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 2:// 当选择拍照时调用
                // The picture is read from the URI made before the capture; its path is turned
                // into a file URI for the crop activity.
                if (imageUri != null) {
                    String picPath = MediaUtils.getPath(imageUri, this);
                    int degree = 0;
                    if (!StringUtils.isEmpty(picPath)) {
                        degree = ImageUtils.readPictureDegree(picPath);
                    }
                    Matrix matrix = new Matrix();
                    if (degree != 0) {
                        matrix.preRotate(degree);
                    }
                    LogUtil.log("Huang", "imageFileUri != null--picPath=" + picPath);

                    startPhotoZoom(Uri.fromFile(new File(picPath)));
                } else {
                    ToastHelper.makeText(this, "", Toast.LENGTH_SHORT);
                    ToastHelper.show();
                }
                break;
            case 3:// 取得裁剪后的图片
                // The crop intent asked for return-data, so the cropped bitmap comes back as the
                // "data" extra rather than as a file.
                if (data != null && data.getParcelableExtra("data") != null) {
                    File head_photo = new File(this.getCacheDir(), "headphoto");
                    progressDialog.show();
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = (Bitmap) extras.getParcelable("data");
                        int width = photo.getWidth();
                        int height = photo.getHeight();
                        // A side shorter than 100 pixels is raised to 100 and a longer side is
                        // kept, so an 80x120 crop becomes 100x120, while the 300x300 crop asked
                        // for is left as it is.
                        int tw = (width >= 100 ? width : 100);
                        int th = (height >= 100 ? height : 100);
                        Bitmap photoN = (width < 100 || height < 100) ? Bitmap.createScaledBitmap(photo, tw,
                                th, false) : photo;
                        // Written as JPEG at quality 80 into the cache file "headphoto";
                        // try-with-resources closes the stream even if compressing fails.
                        try (FileOutputStream out = new FileOutputStream(head_photo)) {
                            photoN.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("", "setPicToView URL: " + head_photo.getAbsolutePath());
                        if (head_photo.exists()) {
                            // Each failure branch dismisses the progress dialog itself, because
                            // only uploadSuccess dismisses it on the success path.
                            if (user == null) {
                                progressDialog.dismiss();
                                ToastHelper.makeText(this, com.zhihuihainan.R.string.token_error, Toast.LENGTH_SHORT);
                                ToastHelper.show();
                                return;
                            }
                            // With a network present, the upload starts and the dialog stays up
                            // until uploadSuccess receives the URL.
                            if (NetworkUtils.isNetworkAvailable(this)) {
                                AvatarUploader.upload(this, user.userId(), head_photo);// 上传
                            } else {
                                progressDialog.dismiss();
                                ToastHelper.makeText(this, com.zhihuihainan.R.string.neterror, Toast.LENGTH_SHORT);
                                ToastHelper.show();
                            }
                        } else {
                            progressDialog.dismiss();
                            ToastHelper.makeText(this, com.zhihuihainan.R.string.upload_photo_fail, Toast.LENGTH_SHORT);
                            ToastHelper.show();
                        }
                    }
                }
                break;
            case 1:// 选择系统图片
                if (data != null) {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;
            }
        }
    }

    /**
     * Asks the system crop activity for a square 300x300 crop returned as a bitmap under request
     * code 3; an exception while launching shows a toast instead.
     */
    public void startPhotoZoom(Uri uri) {
        try {
            LogUtil.log("", "startPhotoZoom URL: " + uri);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            ToastHelper.makeText(this, "", Toast.LENGTH_SHORT);
            ToastHelper.show();
        }
    }

    // 更新头像
    public void uploadSuccess(String headPhotoUrl) {
        // Removes the cached JPEG, keeps the URL for upload(), and shows the image from that URL
        // in the preview.
        File heads_photo = new File(this.getCacheDir(), "headphoto");
        if (heads_photo.exists())
            heads_photo.delete();
        this.idPhotoUrl = headPhotoUrl;
        ImageLoaderHelper.imageLoader.displayImage(this.idPhotoUrl, photoImage, ImageLoaderHelper.defaultOptions);
        photoImage.setVisibility(View.VISIBLE);
        // A non-empty URL dismisses the dialog; an empty one shows upload_photo_fail instead.
        if (!TextUtils.isEmpty(headPhotoUrl)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            ToastHelper.makeText(this, com.zhihuihainan.R.string.upload_photo_fail, Toast.LENGTH_SHORT);
            ToastHelper.show();
        }
    }

    // 返回处理结果
    @Override
    public void onHttpResponse(HttpRequest request) {
        // Only request 50023 is handled: after a toast, the home screen is told to refresh and
        // this activity closes.
        switch (request.getRequestId()) {
        case 50023:
            ToastHelper.makeText(this, "", Toast.LENGTH_SHORT);
            ToastHelper.show();
            // 通知首页更新资讯控件内容
            Intent intent = new Intent("action_flush_yuntong_home_data");
            this.sendBroadcast(intent);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onHttpError(HttpRequest request) {
        // For 50023 the message of the request's HttpError is shown, and the activity stays open
        // so the user can resubmit.
        HttpError error = request.getError();
        switch (request.getRequestId()) {
        case 50023:
            ToastHelper.makeText(this, error.getMessage(), Toast.LENGTH_SHORT);
            ToastHelper.show();
            break;
        default:
            break;
        }
    }
    /**
     * Sends the same refresh broadcast as a successful submit, so the home screen refreshes
     * whichever way the user leaves.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 通知首页更新资讯控件内容
        Intent intent = new Intent("action_flush_yuntong_home_data");
        this.sendBroadcast(intent);
    }
}
