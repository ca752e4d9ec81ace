/*
 * Profile screen that shows the stored phone number and avatar, links to password change, and
 * replaces the avatar. The avatar flow goes: a tap opens a popup offering album or camera, the
 * chosen image goes to FileUtils.startPhotoZoom for cropping, and the cropped result is compressed
 * into a multipart body. uploadImg sends that body, and on success changeUserInfo saves the
 * returned URL. After that the new image is shown, the URL is stored in preferences and a
 * RefreshUserInfoEvent is posted. imgPath and outputUri carry state between these activity results
 * and are saved with the instance state so they survive recreation.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.config.GlideApp;
import com.talvotia.repairer.event.RefreshUserInfoEvent;
import com.talvotia.repairer.model.PopBean;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.model.Visitable;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.FileUtils;
import com.talvotia.repairer.util.ImageTools;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.SpUtils;
import com.talvotia.repairer.util.ToastUtils;
import com.talvotia.repairer.view.CircleImageView;
import com.talvotia.repairer.view.PopupWindowView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MyinfoActivity extends BaseActivity {
    TextView mTvToolbarTitle;
    CircleImageView headImg;
    TextView phone;
    //新建一个popupwindow
    private PopupWindowView popupWindowView1;
    private Intent intent;
    /**
     * Row positions in this list must match the position tags the popup rows carry, since the
     * click handler indexes it by tag.
     */
    private List<Visitable> popbeans1 = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell camera, album and crop results apart.
     */
    public static final int REQ_TAKE_PHOTO = 100;
    public static final int REQ_ALBUM = 101;
    public static final int REQ_ZOOM = 102;
    private String imgPath;//照相后图片本地路径
    private Uri outputUri;//裁剪后图片的URI
    /**
     * Decoded cropped image, kept until the profile update succeeds so it can be shown; being
     * static, it is shared by all instances.
     */
    private static Bitmap bitmap;
    /**
     * URL returned by the upload, sent to updateRepairmanInfo and then stored in preferences.
     */
    private String headImgStr;
    /**
     * Built from the cropped image in onActivityResult and sent by uploadImg.
     */
    private MultipartBody requestBody1;

    @Override
    protected void init() {

        initView();
    }

    private void initView() {
        mTvToolbarTitle.setText("个人资料");
        // Reads values stored under "sp_user_info", falling back to an empty string when nothing
        // is stored.
        String phonestr = SpUtils.getStringValue(mActivity, "sp_user_info", "key_user_phone", "");
        phone.setText(phonestr);
        String headImgStr = SpUtils.getStringValue(mActivity, "sp_user_info", "key_user_logo", "");
        // This local shadows the field of the same name; Glide shows the launcher icon if the load
        // fails.
        GlideApp.with(this).load(headImgStr).error(R.mipmap.ic_launcher_round).into(headImg);
        initPopwindow1();
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.headimg_view://选择头像
                // Dims the window while the popup is open; the popup's dismiss listener restores
                // full opacity.
                backgroundAlpha(0.4f);
                popupWindowView1.showAtLocation(headImg, Gravity.BOTTOM, 0,
                        0);
                break;
            case R.id.password_view://修改密码
                intent = new Intent(mActivity, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private View.OnClickListener onPopClickListener1;

    private void initPopwindow1() {
        PopBean item1 = new PopBean();
        item1.setId(1);
        item1.setItemName("相册获取");
        PopBean item2 = new PopBean();
        item2.setId(2);
        item2.setItemName("相机拍照");
        popbeans1.add(item1);
        popbeans1.add(item2);
        onPopClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on each popup row carrying its list position as its tag; item id 1 opens
                // the album and any other id opens the camera.
                int position = (int) view.getTag();
                PopBean model = (PopBean) popbeans1.get(position);
                switch (view.getId()) {
                    case R.id.root_view:
                        if (model.getId() == 1) {
                            openAlbum();
                        } else {
                            // The path is chosen before launching the camera because the camera
                            // writes to it and onActivityResult reads it back from this field.
                            imgPath = FileUtils.generateImgePathInStoragePath();
                            openCamera(imgPath);
                        }
                        popupWindowView1.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };

        CommonAdapter adapter = new CommonAdapter(popbeans1, this);
        adapter.setOnClickListener(onPopClickListener1);
        popupWindowView1 = new PopupWindowView(this, adapter, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Runs on every dismissal, including taps outside the popup, so the dimming is always
        // undone.
        popupWindowView1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changing alpha on the window attributes fades the whole activity window, not a single
        // view.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = bgAlpha;
        getWindow().setAttributes(params);
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // ACTION_PICK on the external image collection limits the choice to images.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQ_ALBUM);
    }

    private void openCamera(String imgPath) {
        File photoFile = new File(imgPath);
        Uri photoUri;
        // From API 24, passing a file URI to another app throws, so a FileProvider content URI
        // with authority packageName + ".fileprovider" is used; the manifest must declare that
        // authority.
        if (Build.VERSION.SDK_INT >= 24) {
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to that URI, which is why the result
        // handler uses imgPath instead of the returned intent.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePhotoIntent, REQ_TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) { //相机或裁剪打开时界面可能被系统回收，返回时要用到
        super.onSaveInstanceState(outState);
        outState.putString("imgPath", imgPath);
        outState.putParcelable("outputUri", outputUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imgPath = savedInstanceState.getString("imgPath");
        outputUri = savedInstanceState.getParcelable("outputUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_TAKE_PHOTO://拍照
                    File protoFile = new File(imgPath);
                    File tempFile = new File(FileUtils.generateImgePathInStoragePath());
                    // outputUri must be set before cropping starts so the REQ_ZOOM branch knows
                    // where the cropped image was written.
                    outputUri = Uri.fromFile(tempFile);
                    FileUtils.startPhotoZoom(this, protoFile, tempFile, REQ_ZOOM);
                    break;
                case REQ_ALBUM://相册
                    if (data != null) {
                        // Looks up the file path of the chosen image through the media store's
                        // DATA column.
                        Cursor cursor = this.managedQuery(data.getData(),
                                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imgPath = cursor.getString(index);
                        if (imgPath == null) { //新系统或云端的图片没有文件路径，从uri读取后存成文件
                            Bitmap picked = ImageTools.decodeUriAsBitmap(data.getData());
                            if (picked == null) {
                                ToastUtils.showToastCentrally(mActivity, "选择图片发生错误，图片可能已经移位或删除");
                                break;
                            }
                            // Saved at quality 100 so the crop step starts from the unreduced
                            // image.
                            imgPath = FileUtils.saveBitmapByQuality(picked, 100);
                        }
                        protoFile = new File(imgPath);
                        tempFile = new File(FileUtils.generateImgePathInStoragePath());
                        outputUri = Uri.fromFile(tempFile);
                        FileUtils.startPhotoZoom(this, protoFile, tempFile, REQ_ZOOM);
                    }
                    break;
                case REQ_ZOOM://处理裁剪照片
                    // A crop result with no data intent is reported as an error; with data, the
                    // image is read from outputUri, not from the intent.
                    if (data != null) {
                        if (outputUri != null) {
                            bitmap = ImageTools.decodeUriAsBitmap(outputUri);//解析图片
                            // Quality 80 shrinks the file before it is uploaded.
                            String imgFile = FileUtils.saveBitmapByQuality(bitmap, 80);//压缩图片

                            MultipartBody.Builder builder1 = new MultipartBody.Builder()
                                    .setType(MultipartBody.MIXED);
                            // A single part named "imgFile" whose filename is the local path, sent
                            // with media type image/png.
                            builder1.addFormDataPart("imgFile", imgFile,
                                    RequestBody.create(MediaType.parse("image/png"),
                                            new File(imgFile)));
                            requestBody1= builder1.build();
                            uploadImg();
                        }
                    } else {
                        ToastUtils.showToastCentrally(mActivity, "选择图片发生错误，图片可能已经移位或删除");
                    }
                    break;
            }
        }
    }

    private void uploadImg() {
        // Upload and profile update run in sequence: changeUserInfo is called only after a code
        // 200 upload.
        ApiClient.getApiAdapter().uploadImg(requestBody1).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "uploadImg");
                if (response.body().getCode() == 200) {
                    JSONObject result = jsonObject.getJSONObject("result");
                    headImgStr = result.getString("fileUrl");
                    changeUserInfo();
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    private void changeUserInfo() {
        ApiClient.getApiAdapter().updateRepairmanInfo(headImgStr).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                RespToJsonUtil.ObjectToJson(response.body(), "updateRepairmanInfo");
                if (response.body().getCode() == 200) {

                    // Shows the locally decoded bitmap instead of reloading the image from the new
                    // URL.
                    headImg.setImageBitmap(bitmap);
                    ToastUtils.showRespMsg(mActivity, "头像上传成功");
                    SpUtils.putStringValue(mActivity, "sp_user_info",
                            "key_user_logo", headImgStr);
                    // Lets screens subscribed to RefreshUserInfoEvent reload the user data.
                    EventBus.getDefault().post(new RefreshUserInfoEvent());
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_myinfo;
    }
}
