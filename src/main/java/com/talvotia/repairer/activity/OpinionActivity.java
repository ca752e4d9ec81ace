/*
 * Gathers feedback and posts it. Five image slots match imageUrls by index. currentSlot records
 * which slot opened the album, so the result and the upload reply fill that slot. Each picked
 * picture is shown at once, compressed to a file, wrapped in a multipart body and uploaded. Only a
 * reply with code 200 stores the picture's URL. Submit leaves out empty slots and slots whose
 * upload has not succeeded, so only URLs that arrived are sent.
 */
package com.talvotia.repairer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvotia.repairer.R;
import com.talvotia.repairer.base.BaseActivity;
import com.talvotia.repairer.entity.OpinionEntity;
import com.talvotia.repairer.model.ResultDto;
import com.talvotia.repairer.network.ApiClient;
import com.talvotia.repairer.network.UnifiedCallback;
import com.talvotia.repairer.util.FileUtils;
import com.talvotia.repairer.util.ImageTools;
import com.talvotia.repairer.util.RespToJsonUtil;
import com.talvotia.repairer.util.StringUtils;
import com.talvotia.repairer.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Feedback screen: a text with a character counter, up to five pictures and a contact. Each
 * picture is picked from the album and uploaded at once; submit sends the text, the contact and
 * the uploaded pictures' URLs (comma separated) with addFeedBack.
 */
public class OpinionActivity extends BaseActivity {

    /**
     * The text field's length filter enforces this limit, and it is the counter's denominator.
     */
    private static final int MAX_LENGTH = 200;
    public static final int REQ_ALBUM = 101;

    TextView tvOpinionCount;
    RelativeLayout rlCommonToolbar;
    ImageView ivToolbarLeft;
    TextView tvToolbarTitle;
    EditText etOpinion;
    ImageView iv1;
    ImageView iv2;
    ImageView iv3;
    ImageView iv4;
    ImageView iv5;
    EditText etNum;
    TextView tvSubmit;

    private ImageView[] slots;
    /**
     * The uploaded URL of each slot's picture, null while the slot is empty.
     */
    private String[] imageUrls = new String[5];
    /**
     * Index into slots and imageUrls of the slot whose album pick is pending. It is set just
     * before the album opens.
     */
    private int currentSlot;

    @Override
    protected int setLayout() {
        return R.layout.activity_opinion;
    }

    @Override
    protected void init() {
        tvToolbarTitle.setText("意见反馈");
        slots = new ImageView[]{iv1, iv2, iv3, iv4, iv5};
        etOpinion.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        tvOpinionCount.setText("0/" + MAX_LENGTH);
        etOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvOpinionCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_left:
                finish();
                break;
            case R.id.tvSubmit:
                addFeedBack();
                break;
            default:
                // A tap on an image slot records that slot's index and then opens the album. A
                // view that matches no slot does nothing.
                for (int i = 0; i < slots.length; i++) {
                    if (view == slots[i]) {
                        currentSlot = i;
                        openAlbum();
                    }
                }
                break;
        }
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQ_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing result or any other request code is ignored.
        if (requestCode == REQ_ALBUM && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = ImageTools.decodeUriAsBitmap(data.getData());
            if (bitmap == null) {
                ToastUtils.showToastCentrally(mActivity, "选择图片发生错误，图片可能已经移位或删除");
                return;
            }
            slots[currentSlot].setImageBitmap(bitmap);
            // The old URL is cleared first, so a replaced picture's URL is not submitted while the
            // new picture is still uploading or after its upload fails.
            imageUrls[currentSlot] = null;
            String imgFile = FileUtils.saveBitmapByQuality(bitmap, 80);//压缩图片
            // Sent as MyinfoActivity sends the avatar: an "imgFile" part inside the "fileName" part.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.MIXED);
            builder.addFormDataPart("imgFile", imgFile,
                    RequestBody.create(MediaType.parse("image/png"), new File(imgFile)));
            // The slot index is passed by value because currentSlot changes if another slot is
            // picked before this reply arrives.
            uploadImg(builder.build(), currentSlot);
        }
    }

    private void uploadImg(MultipartBody requestBody, final int slot) {
        ApiClient.getApiAdapter().uploadImg(requestBody).enqueue(new UnifiedCallback<ResultDto>(mActivity, null) {
            @Override
            public void onSuccess(Call<ResultDto> call, Response<ResultDto> response) {
                JSONObject jsonObject = RespToJsonUtil.ObjectToJson(response.body(), "uploadImg");
                if (response.body().getCode() == 200) {
                    // The URL is stored under the slot captured when this upload started.
                    imageUrls[slot] = jsonObject.getJSONObject("result").getString("fileUrl");
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }

    private void addFeedBack() {
        String content = StringUtils.getTextInput(etOpinion);
        // With empty input, the method shows a toast and returns, and no request is sent.
        if (content.equals("")) {
            ToastUtils.showToastCentrally(mActivity, "请输入反馈内容");
            return;
        }
        List<String> urls = new ArrayList<>();
        for (String url : imageUrls) {
            if (url != null) {
                urls.add(url);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("contact", StringUtils.getTextInput(etNum));
        // Example: if slots 1 and 3 uploaded and the rest are empty, the value is "url1,url3".
        // With no pictures, the empty list joins to an empty string.
        params.put("images", TextUtils.join(",", urls));
        ApiClient.getApiAdapter().addFeedBack(params).enqueue(new UnifiedCallback<OpinionEntity>(mActivity, null) {
            @Override
            public void onSuccess(Call<OpinionEntity> call, Response<OpinionEntity> response) {
                RespToJsonUtil.ObjectToJson(response.body(), "addFeedBack");
                if (response.body().getCode() == 200) {
                    ToastUtils.showToastCentrally(mActivity, "提交成功");
                    // The screen closes only on code 200. Otherwise the text and pictures stay so
                    // the user can submit again.
                    finish();
                } else {
                    ToastUtils.showRespMsg(mActivity, response.body().getMessage());
                }
            }
        });
    }
}
