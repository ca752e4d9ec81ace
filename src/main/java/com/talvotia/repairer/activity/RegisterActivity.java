/*
 * Collects a new account's name, phone, verification code, password and ID number, plus three ID
 * photos, and submits them to the register endpoint. Tapping a photo slot stores its number in
 * imageType and opens a bottom popup offering the album or the camera. onActivityResult decodes
 * the chosen image at reduced size, and uploadNoCrop saves it, previews it and uploads it. Each
 * successful upload stores the returned fileUrl and sets that slot's flag, and the next button
 * will not register until all three flags are set. A clicked flag allows only one send-code
 * request at a time, and the countdown started on success is cancelled in onDestroy.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.R;
import com.talvotia.repairer.adapter.CommonAdapter;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.model.PopBean;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.model.Visitable;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.DialogUtils;
import com.talvotia.repairer.util.FileUtils;
import com.talvotia.repairer.util.ImageTools;
import com.talvotia.repairer.util.Md5Utils;
import com.talvotia.repairer.util.NetworkUtils;
import com.talvotia.repairer.util.RegexUtils;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.StatusBarUtil;
import com.talvotia.repairer.util.StringUtils;
import com.talvotia.repairer.util.ToastUtils;
import com.talvotia.repairer.view.ClearEditText;
import com.talvotia.repairer.view.MyCountDownTimer;
import com.talvotia.repairer.view.PopupWindowView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the focus listener itself, so the one onFocusChange below serves all six input
 * fields.
 */
public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to pick
     * the decoding path.
     */
    public static final int REQ_TAKE_PHOTO = 100;   // 拍照
    public static final int REQ_ALBUM = 101;        // 相册
    public static final int REQ_ZOOM = 102;//图片缩放结果
    /**
     * Each flag stays 0 until the upload for its slot returns code 200, then becomes 1; the next
     * button checks flags 1, 2 and 3 in that order.
     */
    private int imgFlag1 = 0;                           //图片上传成功标识
    private int imgFlag2 = 0;                           //图片上传成功标识
    private int imgFlag3 = 0;                           //图片上传成功标识
    private PopupWindowView popupWindowView1;
    /**
     * Filled from the upload response's fileUrl and sent as the three image arguments of register.
     */
    private String imgUrl1 = "";                        //上传图片1URL
    private String imgUrl2 = "";                         //上传图片2URL
    private String imgUrl3 = "";                        //上传图片3URL
    /**
     * Only requestBody1 is rebuilt and uploaded for every slot; the slot an upload belongs to
     * comes from imageType, not from which body is used.
     */
    private RequestBody requestBody1;                   //图片其中一张
    private RequestBody requestBody2;                   //图片其中一张
    private RequestBody requestBody3;                   //图片其中一张
    /**
     * True while a send-code request is in flight; every path of the callback resets it to false.
     */
    private boolean clicked;                            //控制多次点击
    private MyCountDownTimer countDownTimer;            //验证码倒计时
    private String imgPath;
    private Intent intent;
    /**
     * Slot 1, 2 or 3 chosen by the last photo tap; it decides which ImageView, URL and flag the
     * next image fills.
     */
    private int imageType;
    /**
     * Static, so it holds the most recently decoded image across instances of this activity.
     */
    private static Bitmap bitmap;
    private View.OnClickListener onPopClickListener1;
    /**
     * Set to a fresh file URI on each album or camera result and read by the REQ_ZOOM branch.
     */
    private Uri outputUri;
    private String phoneStr;                            //电话
    private String userNameStr;                         //用户名
    private String pwdStr;                              //密码
    private String repeatPwdStr;                        //确认密码
    private String checkCodeStr;                        //验证码
    private String idNumberStr;                         //身份证号

    @BindView(R.id.phone)
    ClearEditText phone;
    @BindView(R.id.user_name)
    ClearEditText userName;
    @BindView(R.id.password)
    ClearEditText password;
    @BindView(R.id.repeat_password)
    ClearEditText repeatPassword;
    @BindView(R.id.id_number)
    ClearEditText idNumber;
    @BindView(R.id.check_code)
    ClearEditText checkCode;

    @BindView(R.id.photo1)
    LinearLayout photo1;
    @BindView(R.id.photo2)
    LinearLayout photo2;
    @BindView(R.id.photo3)
    LinearLayout photo3;
    @BindView(R.id.next_btn)
    LinearLayout nextBtn;

    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.back_left)
    ImageView mIvToolbarLeft;
    ImageView back_left;
    @BindView(R.id.send_code)
    TextView sendCode;

    /**
     * Built once in initPopwindow1 with two entries; the popup's click tag is an index into this
     * list.
     */
    private List<Visitable> popbeans1 = new ArrayList<>();                                  //弹窗数据 1
    @Override
    protected int setLayout() {
        // Status bar setup runs here because setLayout is called before the layout is inflated.
        StatusBarUtil.setStatusBar(this);
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        // Bar styling, view setup and focus listeners run in this order once the views are bound.
        setBar();
        initView();
        setListener();
    }
    /**
     * 焦点改变监听
     */
    private void setListener() {
        // Each field shows its drawable only while focused; see onFocusChange.
        phone.setOnFocusChangeListener(this);
        userName.setOnFocusChangeListener(this);
        checkCode.setOnFocusChangeListener(this);
        idNumber.setOnFocusChangeListener(this);
        password.setOnFocusChangeListener(this);
        repeatPassword.setOnFocusChangeListener(this);
    }
    private void setBar(){
        StatusBarUtil.setStatusBarColor(mActivity, R.color.white);
        StatusBarUtil.setLightStatusBar(mActivity, true);
    }
    private void initView() {
        mTvToolbarTitle.setText("注册");
        initPopwindow1();
    }

    private void initPopwindow1() {
        PopBean bean1 = new PopBean();
        bean1.setId(1);
        bean1.setItemName("相册获取");
        PopBean bean2 = new PopBean();
        bean2.setId(2);
        bean2.setItemName("相机拍照");
        popbeans1.add(bean1);
        popbeans1.add(bean2);
        // Handles a popup row tap: entry id 1 opens the album and any other id opens the camera
        // with a newly generated file path.
        onPopClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter puts the row position in the view's tag, so position 0 is the album
                // entry and 1 the camera entry.
                int position = (int) v.getTag();
                PopBean popBean = (PopBean) popbeans1.get(position);
                if (v.getId() == R.id.root_view) {
                    if (popBean.getId() == 1) {
                        openAlbum();
                    } else {
                        // imgPath is stored before the camera opens because onActivityResult
                        // decodes the photo from this same path.
                        imgPath = FileUtils.generateImgePathInStoragePath();
                        openCamera(imgPath);
                    }
                    // Dismissing triggers the dismiss listener below, which restores the window
                    // alpha dimmed when the popup opened.
                    popupWindowView1.dismiss();
                }
            }
        };
        CommonAdapter commonAdapter = new CommonAdapter(popbeans1, this);
        commonAdapter.setOnClickListener(onPopClickListener1);
        // Full-width popup sized to its content, fed by the adapter so its rows come from
        // popbeans1.
        popupWindowView1 = new PopupWindowView(RegisterActivity.this, commonAdapter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowView1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @OnClick({R.id.back_left, R.id.photo1, R.id.photo2, R.id.photo3, R.id.next_btn,R.id.send_code})
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_left:
                finish();
                break;
            case R.id.next_btn:
                // Reads every field up front so register can use the stored strings once
                // validation passes.
                phoneStr = phone.getText().toString().trim();
                userNameStr = StringUtils.getTextInput(userName);
                pwdStr = StringUtils.getTextInput(password);
                repeatPwdStr = StringUtils.getTextInput(repeatPassword);
                checkCodeStr = StringUtils.getTextInput(checkCode);
                idNumberStr = StringUtils.getTextInput(idNumber);
                // Checks run in a fixed order and the first failure shows its toast and returns,
                // so only one message appears per tap.
                if(StringUtils.getTextInput(userName).isEmpty()){
                    ToastUtils.showToastCentrally(mActivity, "请输入姓名");
                    return;
                }
                if (phoneStr.equals("")) {
                    ToastUtils.showToastCentrally(mActivity, "请输入手机号码");
                    return;
                }
                if (!RegexUtils.isMobileFormatCorrect(phoneStr)) {
                    ToastUtils.showToastCentrally(mActivity, "请输入正确的手机号码");
                    return;
                }
                if (StringUtils.getTextInput(checkCode).isEmpty()) {
                    ToastUtils.showToastCentrally(mActivity, "请输入验证码");
                    return;
                }
                if (StringUtils.getTextInput(password).isEmpty()) {
                    ToastUtils.showToastCentrally(mActivity, "请输入密码");
                    return;
                }
                if (repeatPwdStr.equals("")) {
                    ToastUtils.showToastCentrally(mActivity, "请输入确认密码");
                    return;
                }
                if (!pwdStr.equals(repeatPwdStr)) {
                    ToastUtils.showToastCentrally(mActivity, "两次密码输入不一致");
                    return;
                }
                if (idNumberStr.equals("")) {
                    ToastUtils.showToastCentrally(mActivity, "请输入身份证号");
                    return;
                }
                // Photo checks come last; a slot counts only after its upload succeeded, not when
                // its preview appears.
                if (imgFlag1 == 0) {
                    ToastUtils.showToastCentrally(mActivity, "请上传证件正面照");
                    return;
                }
                if (imgFlag2 == 0) {
                    ToastUtils.showToastCentrally(mActivity, "请上传证件背面照");
                    return;
                }
                if (imgFlag3 == 0) {
                    ToastUtils.showToastCentrally(mActivity, "请上传手持证件照");
                    return;
                }
                    // Reached only when every text check passed and all three flags are 1.
                    register();
                break;
            case R.id.photo1:
                // Records the slot before the picker opens, since the result arrives later in
                // onActivityResult.
                imageType = 1;
                backgroundAlpha(0.4f);
                // The same popup serves all three slots; the window is dimmed to 0.4 alpha while
                // it shows.
                popupWindowView1.showAtLocation(photo1, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.photo2:
                imageType = 2;
                backgroundAlpha(0.4f);
                popupWindowView1.showAtLocation(photo1, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.photo3:
                imageType = 3;
                backgroundAlpha(0.4f);
                popupWindowView1.showAtLocation(photo1, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.send_code:
                // Sending a code needs only a non-empty phone number in the accepted mobile
                // format.
                phoneStr = phone.getText().toString().trim();
                if (phoneStr.equals("")) {
                    ToastUtils.showToastCentrally(mActivity,"请输入手机号码");
                    return;
                }
                if (!RegexUtils.isMobileFormatCorrect(phoneStr)) {
                    ToastUtils.showToastCentrally(mActivity,"请输入正确的手机号码");
                    return;
                }
                // Ignores taps while a request is pending; clicked is reset in every callback
                // path.
                if (!clicked){
                    clicked=true;
                    sendCode();
                }
                break;

        }
    }

    /**
     * Sets the whole window's alpha, e.g. 0.4 while the popup shows and 1 when it is dismissed.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    public void openAlbum() { //打开相册
        // Opens the system picker on external image media; the result comes back under REQ_ALBUM.
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQ_ALBUM);
    }

    private void openCamera(String path) {// 前往相机进行拍照
        File imgFile = new File(path);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imgFile);
        } else {
            imageUri = Uri.fromFile(imgFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //调用系统相机
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //指定图片输出地址
        startActivityForResult(intent, REQ_TAKE_PHOTO);     //启动系统相机
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker returns here, leaving the slot's preview, URL and flag
        // unchanged.
        if (resultCode != RESULT_OK) return; //返回码错误

        switch (requestCode) {
            case REQ_TAKE_PHOTO:  //调用相机后返回
                new File(imgPath);
                outputUri = Uri.fromFile(new File(FileUtils.generateImgePathInStoragePath()));
                BitmapFactory.Options takeOptions = new BitmapFactory.Options();
                // Decodes at a quarter of each dimension, so a 4000x3000 photo becomes 1000x750,
                // one sixteenth of the pixels.
                takeOptions.inSampleSize = 4;
                // The camera wrote its output to imgPath, which was set before openCamera and is
                // restored after recreation.
                Bitmap takenBitmap = BitmapFactory.decodeFile(imgPath, takeOptions);
                uploadNoCrop(takenBitmap);
                break;
            case REQ_ALBUM:  //调用相册后返回
                if (data != null) {
                    Uri uri = data.getData();     //得到uri，后面就是将uri转化成file的步骤
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Looks up the file path in the media DATA column; the cursor is moved to its
                    // first row before reading it.
                    Cursor actualImageCursor = managedQuery(uri, proj, null, null, null);
                    int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    actualImageCursor.moveToFirst();
                    imgPath = actualImageCursor.getString(actual_image_column_index);
                    outputUri = Uri.fromFile(new File(FileUtils.generateImgePathInStoragePath()));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    //新系统或云端的图片没有文件路径，从uri读取
                    Bitmap bitmap = imgPath != null ? BitmapFactory.decodeFile(imgPath, options) : ImageTools.decodeUriAsBitmap(uri);
                    // Both decode paths can yield null, in which case nothing is uploaded or
                    // previewed.
                    if (bitmap == null) {
                        ToastUtils.showToastCentrally(mActivity,"选择图片发生错误，图片可能已经移位或删除");
                        return;
                    }
                    uploadNoCrop(bitmap);
                }
                break;
            case REQ_ZOOM:
                // Decodes the image at outputUri, then saves, uploads and previews it in the same
                // way uploadNoCrop does.
                Uri imgUri = outputUri;
                if (null == data) {
                    ToastUtils.showToastCentrally(mActivity,"选择图片发生错误，图片可能已经移位或删除");
                    return;
                }
                if (imgUri != null) {
                    bitmap = ImageTools.decodeUriAsBitmap(imgUri);//decode bitmap
                    String pathTemp = FileUtils.saveBitmapByQuality(bitmap, 80);
                    // The saved file becomes a form part named "imgFile" whose filename is the
                    // temporary path.
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.MIXED);
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), new File(pathTemp));
                    builder.addFormDataPart("imgFile", pathTemp, fileBody);
                    requestBody1 = builder.build();
                    uploadImg();
                    if (imageType == 1) {
                        imageView1.setVisibility(View.VISIBLE);
                        imageView1.setImageBitmap(bitmap);
                    }
                    if (imageType == 2) {
                        imageView2.setVisibility(View.VISIBLE);
                        imageView2.setImageBitmap(bitmap);
                    }
                    if (imageType == 3) {
                        imageView3.setVisibility(View.VISIBLE);
                        imageView3.setImageBitmap(bitmap);
                    }
                }
                break;
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) { //相机打开时界面可能被系统回收，返回时要用到
        super.onSaveInstanceState(outState);
        // Keeps the camera file path and target slot so a result delivered after recreation still
        // decodes the right file into the right slot.
        outState.putString("imgPath", imgPath);
        outState.putInt("imageType", imageType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the values saved above before the pending activity result is handled.
        imgPath = savedInstanceState.getString("imgPath");
        imageType = savedInstanceState.getInt("imageType");
    }

    /**
     * Saves the bitmap at quality 80, wraps the file as the "imgFile" part, starts the upload,
     * then previews the bitmap in the slot given by imageType.
     */
    private void uploadNoCrop(Bitmap bitmap) {
        RegisterActivity.bitmap = bitmap;
        String pathTemp = FileUtils.saveBitmapByQuality(RegisterActivity.bitmap, 80);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.MIXED);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), new File(pathTemp));
        builder.addFormDataPart("imgFile", pathTemp, fileBody);
        requestBody1 = builder.build();
        // The upload is asynchronous, so the preview below appears before the server answers; the
        // flag is set later, and only on success.
        uploadImg();
        if (imageType == 1) {
            imageView1.setVisibility(View.VISIBLE);
            imageView1.setImageBitmap(RegisterActivity.bitmap);
        }
        if (imageType == 2) {
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setImageBitmap(RegisterActivity.bitmap);
        }
        if (imageType == 3) {
            imageView3.setVisibility(View.VISIBLE);
            imageView3.setImageBitmap(RegisterActivity.bitmap);
        }
    }

    /**
     * 上传图片
     */
    private void uploadImg(){
        // Copies imageType now, so a slot tapped while the upload is pending does not receive this
        // upload's URL.
        final int type = imageType; //上传时选中的图片位置
        ApiClient.getApiAdapter().uploadImg(requestBody1).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "uploadImg");
                // On code 200 the result object's fileUrl fills the URL and flag of the captured
                // slot; any other code shows the server message and leaves the flag at 0.
                if (response.body().getCode() == 200) {
                    JSONObject json = jsonObject.getJSONObject("result");
                    if (type == 1) {
                        imgUrl1 = json.getString("fileUrl");
                        imgFlag1 = 1;
                    }
                    if (type == 2) {
                        imgUrl2 = json.getString("fileUrl");
                        imgFlag2 = 1;
                    }
                    if (type == 3) {
                        imgUrl3 = json.getString("fileUrl");
                        imgFlag3 = 1;
                    }
                }else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }
    /**
     * 发送验证码
     */
    private void sendCode(){
        // Requests an SMS code for the validated phoneStr through a plain Retrofit callback rather
        // than UnifiedCallback.
        ApiClient.getApiAdapter().sendCode(phoneStr,7).enqueue(new retrofit2.Callback<ResultDto>() {
            @Override
            public void onResponse(Call<ResultDto> call, Response<ResultDto> response) {
                // An empty body still releases the click guard so the user can retry.
                if(response.body()==null){
                    clicked=false;
                    return;
                }
                RespToJsonUtil.ObjectToJson(response.body(), "sendCode");
                if (response.body().getCode() == 200) {
                    // The countdown starts only after code 200, so a rejected request leaves the
                    // send button in its normal state.
                    countDownTimer = new MyCountDownTimer(60000, 1000, sendCode,"#ffffff","#ffffff","重新获取");
                    countDownTimer.start();
                }else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
                // Reset after handling both success and server error, so a new request is possible
                // once the countdown allows it.
                clicked=false;
            }

            @Override
            public void onFailure(Call<ResultDto> call, Throwable t) {
                // Releases the guard first; the network dialog appears only when no connection is
                // available, otherwise the failure is silent.
                clicked=false;
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    DialogUtils.showNetErrorDialog(mActivity, "请检查网络连接");
                }
            }
        });
    }

    /**
     * 注册
     */
    private void register(){
        DialogUtils.showLoadingDialog(mActivity);
        // Sends the password through Md5Utils.md5WithSalt with the phone number and a fixed string
        // as the other two arguments, plus the three uploaded image URLs.
        ApiClient.getApiAdapter().register(phoneStr,Md5Utils.md5WithSalt(pwdStr,phoneStr,"electric"),
                checkCodeStr,idNumberStr,userNameStr,imgUrl1,imgUrl2,imgUrl3).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                RespToJsonUtil.ObjectToJson(response.body(), "register");
                // Code 200 closes this screen after the success toast; other codes show the server
                // message and keep the form filled.
                if (response.body().getCode() == 200) {
                    ToastUtils.showToastCentrally(mActivity, "注册成功");
                    finish();
                }else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a successful send; cancelling it stops it from updating the
        // view after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Shows the clear drawable of whichever field gained focus and hides it on the field that
        // lost focus.
        switch (v.getId()) {
            case R.id.phone:
                if (hasFocus) {
                    phone.setDrawableVisible(true);
                } else {
                    phone.setDrawableVisible(false);
                }
                break;
            case R.id.user_name:
                if (hasFocus) {
                    userName.setDrawableVisible(true);
                } else {
                    userName.setDrawableVisible(false);
                }
                break;
            case R.id.password:
                if (hasFocus) {
                    password.setDrawableVisible(true);
                } else {
                    password.setDrawableVisible(false);
                }
                break;
            case R.id.repeat_password:
                if (hasFocus) {
                    repeatPassword.setDrawableVisible(true);
                } else {
                    repeatPassword.setDrawableVisible(false);
                }
                break;
            case R.id.id_number:
                if (hasFocus) {
                    idNumber.setDrawableVisible(true);
                } else {
                    idNumber.setDrawableVisible(false);
                }
                break;
            case R.id.check_code:
                if (hasFocus) {
                    checkCode.setDrawableVisible(true);
                } else {
                    checkCode.setDrawableVisible(false);
                }
                break;
        }
    }
}
