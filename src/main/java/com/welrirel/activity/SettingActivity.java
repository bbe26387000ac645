/*
 * Settings screen with rows for password change, portrait, cache clearing, logout and a
 * cellular-data switch. The portrait row opens a chooser whose camera or gallery option starts an
 * activity for result; onActivityResult sends the image to the crop screen, then the cropped file
 * is shown in the circular portrait view and posted as a multipart upload with the user id and a
 * file hash labelled MD5. PortraitUploadCallback passes the reply to handleUploadResponse, which
 * stores the new URL and posts a toast through SettingHandler. tmpImagePath and cropImageUri are
 * set in onContextReady, which must run before any photo flow starts.
 */
package com.welrirel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.net.ApiConfig;
import com.welrirel.switchbutton.SwitchButton;
import com.welrirel.utils.CacheManager;
import com.welrirel.utils.FileHashUtils;
import com.welrirel.utils.Logger;
import com.welrirel.utils.UserPreferences;
import com.welrirel.view.ChooseDialog;
import com.welrirel.view.CircleImageTransformation;
import com.welrirel.view.LoadingHelper;
import com.welrirel.view.MessageDialog;
import com.selsalio.http.okhttp.OkHttpUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {



    @Override
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.leftClick:
                finish();
                break;
            case R.id.password_layout:
                startPage(ChangePasswordActivity.class);
                break;
            case R.id.portrait_layout:
                showPortraitDialog();
                break;
            case R.id.login_out_layout:
                // Logout and cache clearing both go through a confirmation dialog; the work
                // happens only in the listener's onConfirm.
                MessageDialog logoutDialog = new MessageDialog(this);
                logoutDialog.setMessage(getStringById(R.string.login_login_out));
                logoutDialog.setCallback(new LogoutListener(this));
                logoutDialog.showMessage();
                break;
            case R.id.clean_layout:

                MessageDialog clearCacheDialog = new MessageDialog(this);
                clearCacheDialog.setMessage(getStringById(R.string.setting_clean_catch_immediately));
                clearCacheDialog.setCallback(new ClearCacheListener(this));
                clearCacheDialog.showMessage();
                break;
        }
    }

    /**
     * Package-private so ClearCacheListener can reset it to "0B" after clearing.
     */
    TextView cacheSizeText ;
    private RelativeLayout passwordRow;
    private RelativeLayout portraitRow;
    private RelativeLayout cleanRow;
    private RelativeLayout logoutRow;
    private SwitchButton cellularSwitch;
    /**
     * Camera output file path, set in onContextReady; takePhoto does nothing while it is null.
     */
    private String tmpImagePath = null;
    /**
     * Destination for the cropped image, a timestamped JPEG in the app cache directory.
     */
    private Uri cropImageUri = null;
    public final String TAG = "appdev";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture does nothing; only the crop error code is handled outside
        // RESULT_OK.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                // Camera result: the photo was written to tmpImagePath through EXTRA_OUTPUT, so
                // the file is read from that path rather than from data.
                case 20:
                    Uri uri = Uri.fromFile(new File(tmpImagePath));
                    cropImage(uri);
                    break;
                // Gallery result: the chosen image's URI is carried in data.
                case 30:
                    cropImage(data.getData());
                    break;
               case com.kevin.crop.a_2.REQUEST_CROP:
                    handleCropResult(data); //删除本地文件
                    break;
                case com.kevin.crop.a_2.RESULT_ERROR:
                    handleCropError(data);
                    break;
            }
        }else if(resultCode == com.kevin.crop.a_2.RESULT_ERROR){
            handleCropError(data);
        }
    }

    private void showPortraitDialog() {
        ChooseDialog chooseDialog = new ChooseDialog(this);

        chooseDialog.setTakePhotoListener(new CameraOptionListener(this, chooseDialog));
        chooseDialog.setAlbumListener(new GalleryOptionListener(this, chooseDialog));
        chooseDialog.show();
    }


    /**
     * Request code 30 routes the picked image to cropImage in onActivityResult.
     */
    final  void pickFromGallery() {
        Intent galleryIntent  = new Intent(Intent.ACTION_PICK,null);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(galleryIntent , 30);

    }

    /**
     * Request code 20 marks a camera result; the camera writes the full image to tmpImagePath.
     */
    final void takePhoto(){
        if(tmpImagePath!=null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tmpImagePath)));
            startActivityForResult(intent, 20);
        }
    }

    public void cropImage(Uri sourceUri){
        com.kevin.crop.a_2.a(sourceUri,cropImageUri).a(1.0F,1.0F).a(512,512).a(CropActivity.class).a(this);
    }

    /**
     * The temp camera file is removed first, whatever the outcome; a failed bitmap decode leaves
     * bitmap null, but the image is still shown by URI and uploaded.
     */
    private void handleCropResult(Intent result) {
        deleteTmpFile();                //删除本地TMP文件

        final Uri resultUri = com.kevin.crop.a_2.a(result);
        if (null != resultUri) {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            showPortrait(resultUri,bitmap);
        } else {
            showToast(getStringById(R.string.picture_crop_error));
        }
    }
    /**
     * Removes the temp file, then shows the message of the throwable read from the result, or
     * picture_crop_error when there is none.
     */
    private void handleCropError(Intent result) {
        deleteTmpFile();
        final Throwable cropError = com.kevin.crop.a_2.b(result);
        if (cropError != null) {
            Logger.errorWithThrowable(TAG, "handleCropError: ", cropError);
            showToast(cropError.getMessage());
        } else {
            showToast(getStringById(R.string.picture_crop_error));
        }
    }
    private void deleteTmpFile(){
        // Only an existing regular file is deleted; a directory at that path is left alone.
        File file = new File(tmpImagePath);        //删除本地TMP文件
        if(file.exists()&&file.isFile()){
            file.delete();
        }
    }
    private ImageView portraitImage;
    /**
     * Picasso draws the cropped image from resultUri as a circle, and the same URI is then
     * uploaded.
     */
    private void showPortrait(Uri resultUri,Bitmap bitmap) {

        if(resultUri!=null){
            Picasso.with(this).load(resultUri)
                    .transform(new CircleImageTransformation()).into(portraitImage);
        }

        uploadPortrait(resultUri);


    }

    /**
     * Built during construction, so it binds to the looper of the thread creating the activity,
     * which is the main thread.
     */
    private Handler handler = new SettingHandler(this);
    /**
     * successMessage and failMessage must match the 10001 and 10002 cases in SettingHandler.
     */
    private final int successMessage = 10001;
    private final int failMessage = 10002;




    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(View view) {
        initTitleBar(getStringById(R.string.setting));
        setTitleBarBackground(R.color.common_gray_bg);
        cacheSizeText = findView(R.id.cache_size_txt);
        passwordRow = findView(R.id.password_layout);
        portraitRow = findView(R.id.portrait_layout);
        cleanRow = findView(R.id.clean_layout);
        logoutRow = findView(R.id.login_out_layout);
        portraitImage = findView(R.id.portrait_image);
        cellularSwitch = findView(R.id.switch_button);
    }

    @Override
    public void bindListeners() {
        passwordRow.setOnClickListener(this);
        portraitRow.setOnClickListener(this);
        cleanRow.setOnClickListener(this);
        logoutRow.setOnClickListener(this);
        cellularSwitch.setOnCheckedChangeListener(new CellularSwitchListener(this));
    }

    @Override
    public void onContextReady(Context context) {
        // The timestamp makes the file name differ on each call.
        cropImageUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis()+"_cropImage.jpeg"));
        // Camera photos go to a timestamped file in the external storage root; deleteTmpFile
        // removes it after cropping.
        tmpImagePath = Environment.getExternalStorageDirectory()+ File.separator+System.currentTimeMillis()+"_tmp.jpg";
        showCacheSize();
        cellularSwitch.setChecked(UserPreferences.getInstance().isCellularData());
        // A stored portrait URL is loaded only when non-empty; otherwise the layout's default
        // image stays.
        if(UserPreferences.getInstance().getPortrait().length()>0){
            Picasso.with(this).load(UserPreferences.getInstance().getPortrait()).transform(new CircleImageTransformation()).into(portraitImage);
        }
    }

    @Override
    public String getPageTitle() {
        return "设置";
    }

    /**
     * Any exception while measuring the cache leaves the label empty.
     */
    private void showCacheSize(){
        String size = "";
        try {
            size = CacheManager.getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheSizeText.setText(size);
    }


    @Override
    public void onAction() {

    }


    /**
     * Converts the file URI to a File; a malformed URI leaves file null, and then nothing is sent
     * and no overlay is shown. A hash failure still uploads, only without checkCode. The args go
     * through ApiConfig.buildPortraitParams into a single "message" form field.
     */
    private void uploadPortrait(Uri uri){
        File file = null;
        try {
            file = new File(new URI(uri.toString()));

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        HashMap<String,String> args = new HashMap<>();
        args.put("userId", UserPreferences.getInstance().getUserId());
        if(file!=null) {
            try {
                args.put("checkCode", FileHashUtils.getFileHash(file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        args.put("checkAlgorithm","MD5");

        String message = ApiConfig.buildPortraitParams(args,null);
        HashMap<String,String> datas = new HashMap<>();
        datas.put("message",message);
        if(file!=null){
            LoadingHelper.show(this);
            postMultipart(ApiConfig.portraitUrl,datas,"file",file);
        }

    }
    /**
     * Every upload is sent as image/jpeg, matching the JPEG file the crop step writes.
     */
    private final MediaType jpegType = MediaType.parse("image/jpeg");

    /**
     * Each params entry becomes a form field and the image is added last as a JPEG part named
     * imageKey with the file's own name; the call is enqueued on the shared client, so the reply
     * reaches PortraitUploadCallback off the main thread.
     */
    private void postMultipart(String reqUrl, Map<String, String> params,String imageKey ,File imageFile) {
        Logger.info(TAG, "reqUrl = " + reqUrl);
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        if (params != null) {
            for (String key : params.keySet()) {
                multipartBodyBuilder.addFormDataPart(key, params.get(key));
                Logger.info(TAG, "key = " + key + "  message = " + params.get(key));
            }
        }
        multipartBodyBuilder.addFormDataPart(imageKey, imageFile.getName(), RequestBody.create(jpegType, imageFile));
        RequestBody requestBody = multipartBodyBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(reqUrl);
        builder.post(requestBody);
        Request request = builder.build();

        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        client.newCall(request).enqueue(new PortraitUploadCallback(this));
    }


    /**
     * Runs on the OkHttp callback thread, so the toast goes through the handler. A null result
     * does nothing. A parse error leaves success false. The URL is stored only on success, so a
     * failed upload keeps the portrait stored before.
     */
    void handleUploadResponse(String result){
        boolean success= false;
        String portraitUrl = "";
        if(result!=null){
            try {
                JSONObject jsonObj = new JSONObject(result);
                //拿到其中success字段的value,false表示不成功
                success = jsonObj.optBoolean("success", false);
                JSONObject mapObj = jsonObj.optJSONObject("map");
                if(mapObj!=null){
                    // optString returns "" when url is missing, so a successful reply without a
                    // url stores an empty portrait.
                    portraitUrl = mapObj.optString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.info(TAG,"头像URL = "+portraitUrl);
            if(success){
                UserPreferences.getInstance().setPortrait(portraitUrl);
                handler.sendEmptyMessage(successMessage);
            }else{
                handler.sendEmptyMessage(failMessage);
            }
        }
    }
}
