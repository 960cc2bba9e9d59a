/*
 * Android screen titled "变更手机号" (change phone number) that collects four photos in slots 1–4 and
 * then submits the form. Tapping a slot records its index in currentImageIndex and offers gallery
 * or camera. The chosen image is cropped into the shared imageUri file, compressed, saved under
 * picDirPath and uploaded by ImageUploadTask. parseUploadResponse stores the server's picUrl in
 * the field for that slot. Confirm starts ChangeTelTask only once all four URL fields hold values.
 * Because the slot index, imageUri and the saved file name are each shared, only one photo can be
 * in progress at a time.
 */
package com.zentalin.android.directbank;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.common.ActivityCollector;
import com.zentalin.android.directbank.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint warnings about APIs newer than the minimum SDK are suppressed for the whole class.
 */
@SuppressLint("NewApi")
public class Activity_changetelnum_bflogin extends FragmentActivity implements View.OnClickListener {

  private Button backButton, confirmButton;
  private TextView titleText, quitText;
  String uploadUrl;
  private int requestCount = 0;
  private ImageButton topBackButton;
  ImageView image01View;
  ImageView image02View;
  ImageView image03View;
  ImageView image04View;

  String picDirPath;
  String picFilePath;
  String picFileName;
  private final int defaultRequestCode = 11;
  int quality;// compressBitmap 压缩到的质量, 保存照片时沿用
  /**
   * Holds the slot (1–4) whose photo is being chosen. It is set when the pick dialog opens and
   * read again in the activity result and the upload, so a second pick started before the first
   * finishes takes over the slot. It is 0 until a slot is tapped.
   */
  int currentImageIndex = 0;
  boolean stopCountdown = false;

  /**
   * These four fields stay null until parseUploadResponse sees a success for their slot. The
   * confirm button requires every one of them to be non-empty.
   */
  String frontIdPicUrl;
  String backIdPicUrl;
  String handIdPicUrl;
  String bankCardPicUrl;

  EditText codeEdit;
  Button getCodeButton;
  DalreLiaEdit passwordEdit;
  Handler handler;
  EditText phoneEdit;
  View rightScrollView;
  String pendingPicUrl;
  Bitmap pendingBitmap;

  static {
    // Loaded once when the class is first initialised, so the native library is in place before
    // any instance runs onCreate.
    System.loadLibrary("DalreLia");
  }

  public Activity_changetelnum_bflogin() {
    // Every slot is saved under this one name in picDirPath, so each new save overwrites the file
    // of the previous slot.
    picFileName = "sfzq.jpg";
    // A single file on external storage that the gallery crop and the camera both write into and
    // that onActivityResult reads back. Each new pick replaces the last image.
    imageUri = Uri.fromFile(new File(Environment
        .getExternalStorageDirectory(), "image.jpg"));
  }

  private void showPickDialog(int imageIndex) {
    // Recorded before the dialog opens, so the later activity result and upload know which slot
    // the image belongs to.
    currentImageIndex = imageIndex;
    final String[] items = new String[] { "打开图片库", "打开相机", "取消操作" };
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(null);
    builder.setItems(items, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // Choices are matched by their label text, so changing a label in items also means
        // changing the matching comparison here.
        if (items[which].equals("打开图片库")) {
          // The gallery path writes its crop to imageUri on external storage, so it is offered
          // only when that storage is mounted; the camera branch below does not check.
          if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            pickFromGallery();
          } else {
            Toast.makeText(Activity_changetelnum_bflogin.this, "没有检测到SD卡!", Toast.LENGTH_SHORT).show();
          }
        } else if (items[which].equals("打开相机")) {
          takePhoto();
        } else if (items[which].equals("取消操作")) {
          dialog.dismiss();
        }
      }
    });
    builder.show();
  }

  private void setPreviewAndUpload(Bitmap bitmap) {
    try {
      pendingBitmap = bitmap;
      // Shows the upload placeholder in the active slot. An index outside 1–4 changes no view, but
      // the image is still saved and uploaded.
      switch (currentImageIndex) {
        case 1:
          image01View.setImageResource(R.drawable.uploadpic);
          break;
        case 2:
          image02View.setImageResource(R.drawable.uploadpic);
          break;
        case 3:
          image03View.setImageResource(R.drawable.uploadpic);
          break;
        case 4:
          image04View.setImageResource(R.drawable.uploadpic);
          break;
      }

      // The upload starts only if saveBitmapToFile returned true. The slot index goes to the task,
      // so the response can be matched to the right URL field.
      if (saveBitmapToFile(picFileName, bitmap))
        new ImageUploadTask(Activity_changetelnum_bflogin.this).execute(currentImageIndex);
    } catch (Exception err) {
      err.printStackTrace();
    }
  }

  /**
   * Sends uri to the system crop action with a 3:2 aspect, scaled to outputX by outputY and
   * written back over uri as JPEG instead of being returned inline. The result comes back under
   * requestCode. The camera path calls it with 1200x800 and code 125.
   */
  private void cropImage(Uri uri, int outputX, int outputY, int requestCode){
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 3);
    intent.putExtra("aspectY", 2);
    intent.putExtra("outputX", outputX);
    intent.putExtra("outputY", outputY);
    intent.putExtra("scale", true);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    intent.putExtra("return-data", false);
    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    intent.putExtra("noFaceDetection", true);
    startActivityForResult(intent, requestCode);
  }

  /**
   * Re-encodes the image as JPEG, starting at quality 100 and dropping by 10 until the encoded
   * size is under 2 MB, then decodes those bytes into a new Bitmap. Example: 3.4 MB at quality 100
   * gives 3,565,158 / 1,048,576 = 3 > 1, so it retries at 90. A 1.7 MB result gives 1, which stops
   * the loop with quality left at 90, and saveBitmapToFile later reuses that value.
   */
  private Bitmap compressBitmap(Bitmap src) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    quality = 100;
    src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
    while (baos.toByteArray().length / (1024 * 1024) > 1) { //循环判断压缩后图片是否达到2MB,达到则继续压缩
      baos.reset();//重置baos即清空baos
      quality -= 10;//每次都减少10
      src.compress(Bitmap.CompressFormat.JPEG, quality, baos);//按quality压缩，把压缩后的数据存放到baos中
    }
    return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()),null,null);
  }

  void parseUploadResponse(int whichImage, String response) {
    try {
      // Expects {"ec":"0","cd":{"picUrl":...}}. Any other ec leaves the slot's URL unchanged, so
      // confirm keeps asking for that photo. A missing key throws JSONException, which is only
      // logged.
      JSONObject json = new JSONObject(response);
      String ec = json.getString("ec");
      if (ec.equals("0")) {
        JSONObject cd = json.getJSONObject("cd");
        switch (whichImage) {
          case 1:
            frontIdPicUrl = cd.getString("picUrl");
            break;
          case 2:
            backIdPicUrl = cd.getString("picUrl");
            break;
          case 3:
            handIdPicUrl = cd.getString("picUrl");
            break;
          case 4:
            bankCardPicUrl = cd.getString("picUrl");
            break;
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void requestVerifyCode() {
      // The verification-code request runs on a new thread, so the UI thread is not blocked while
      // it waits.
      new Thread(new ChangeTelSmsCodeRunnable(this)).start();
  }

  /**
   * Asks the picker for a 3:2 crop at 1200x800, written as JPEG into imageUri rather than returned
   * inline. Request code 123 makes onActivityResult decode that file.
   */
  final void pickFromGallery() {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_PICK);
    intent.setType("image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 3);
    intent.putExtra("aspectY", 2);
    intent.putExtra("outputX", 1200);
    intent.putExtra("outputY", 800);
    intent.putExtra("scale", true);
    intent.putExtra("return-data", false);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    intent.putExtra("noFaceDetection", true);// no face detection
    startActivityForResult(intent, 123);
  }

  Uri imageUri;

  /**
   * The camera writes its full photo into imageUri. Request 124 then passes that file to
   * cropImage, and the cropped result under 125 is decoded the same way as a gallery pick.
   */
  final void takePhoto() {
    Intent intent = new Intent();
    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    startActivityForResult(intent, 124);
  }

  /**
   * Puts the sample image back in the active slot. Slots 1–3 use example_05 and slot 4 uses
   * example_08.
   */
  public void resetPreviewImages() {
    switch (currentImageIndex) {
      case 1:
        image01View.setImageResource(R.drawable.example_05);
        break;
      case 2:
        image02View.setImageResource(R.drawable.example_05);
        break;
      case 3:
        image03View.setImageResource(R.drawable.example_05);
        break;
      case 4:
        image04View.setImageResource(R.drawable.example_08);  // 示例 4用另一种
        break;
    }
  }

  /**
   * Requests a 4:3 crop at 400x300 under request code 3, with the bitmap returned inside the
   * result intent instead of written to a file.
   */
  public void cropPickedImage(Uri uri) {
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 4);
    intent.putExtra("aspectY", 3);
    intent.putExtra("outputX", 400);
    intent.putExtra("outputY", 300);
    intent.putExtra("return-data", true);
    startActivityForResult(intent, 3);
  }

  /**
   * Writes bitmap as JPEG into picDirPath, creating the directory if needed, at the quality left
   * by the last compressBitmap call. It returns false only when the written file is 3 MB or more.
   * For example, 3,145,728 / 1,048,576 = 3 > 2 is rejected, while 3,145,727 bytes gives 2 and
   * passes.
   */
  public boolean saveBitmapToFile(String fileName, Bitmap bitmap) {
    boolean ret = true;
    File path = new File(picDirPath);
    try {
      if (!path.exists())
        path.mkdirs();
      File file = new File(path, fileName);
      FileOutputStream fos = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
      fos.flush();
      fos.close();
      if (file.length() / (1024 * 1024) > 2) {
        Toast.makeText(this, "图片大小不在范围内", Toast.LENGTH_LONG).show();
        ret = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Request codes mark the steps of the photo flow: 123 means the gallery crop is done, 124
    // means the camera shot is taken, and 125 means the camera crop is done. A step that did not
    // end with RESULT_OK changes nothing.
    switch (requestCode) {
      case 1:
        if (intent != null)
          cropPickedImage(intent.getData());
        break;
      case 2:
        File f = new File(Environment.getExternalStorageDirectory()+ "/superspace.jpg");
        cropPickedImage(Uri.fromFile(f));
        break;
      case 123:// 打开图片库
        if (resultCode == RESULT_OK){
          try {
            // The picker wrote its crop into imageUri, so the image is read from that file, not
            // from the result intent.
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
            bitmap = compressBitmap(bitmap);
            setPreviewAndUpload(bitmap);
          } catch (Exception err) {
            err.printStackTrace();
          }
        }
        break;
      case 124:// 打开相机
        if(resultCode == RESULT_OK){
          // The crop writes over the same imageUri, so the raw camera photo is replaced by the
          // cropped one before case 125 reads it.
          cropImage(imageUri, 1200, 800, 125);
        }
        break;
      case 125:// 裁剪完成之后读取图片, 并且设置预览图片
        if (resultCode == RESULT_OK) {
          try {
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
            bitmap = compressBitmap(bitmap);
            setPreviewAndUpload(bitmap);
          } catch (Exception err) {
            err.printStackTrace();
          }
        }
        break;
    }
    super.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public void onClick(View v) {
    // Image slots open the pick dialog with their own index. Confirm checks the four uploaded URLs
    // in slot order and stops at the first missing one, so only one message shows.
    switch (v.getId()) {
      case R.id.unfreeze_image_01:
        showPickDialog(1);
        break;
      case R.id.unfreeze_image_02:
        showPickDialog(2);
        break;
      case R.id.unfreeze_image_03:
        showPickDialog(3);
        break;
      case R.id.unfreeze_get_code:
        requestVerifyCode();//获取验证码
        break;
      case R.id.unfreeze_back:
        finish();
        break;
      case R.id.unfreeze_confirm:
        if(frontIdPicUrl == null || "".equals(frontIdPicUrl)){
          Utils.showMessage(this, "还没有上传身份证正面照片哦");
          return;
        }
        if (backIdPicUrl == null || "".equals(backIdPicUrl)) {
          Utils.showMessage(this, "还没有上传身份证背面照片哦");
          return;
        }
        if(handIdPicUrl == null || "".equals(handIdPicUrl)){
          Utils.showMessage(this, "还没有上传手持身份证照片哦");
          return;
        }
        if(bankCardPicUrl == null || "".equals(bankCardPicUrl)){
          Utils.showMessage(this, "还没有上传手持银行卡照片哦");
          return;
        }
        //提交表单
        new ChangeTelTask(this).execute(0);
        break;
      case R.id.unfreeze_image_04:
        showPickDialog(4);
        break;
      case R.id.top_bar_back_button:
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The photos to upload stay in the app's own folder, out of other apps' reach.
      picDirPath = getFilesDir().getPath()+"/zxyh/003"+"/";
      // This is the full path of the file saveBitmapToFile writes, because picFileName holds the
      // same name.
      picFilePath= picDirPath+"sfzq.jpg";
      uploadUrl = getString(R.string.upload_url);
      ActivityCollector.getInstance().addActivity(this);
      setContentView(R.layout.activity_changetelnum_bflogin);
      // FLAG_SECURE keeps this window, with its ID photos and password field, out of screenshots,
      // screen recordings and non-secure displays.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

      titleText = (TextView)findViewById(R.id.top_bar_center_text);
      quitText = (TextView)findViewById(R.id.top_bar_quit);
      titleText.setText("变更手机号");
      quitText.setVisibility(View.GONE);

      topBackButton = (ImageButton)findViewById(R.id.top_bar_back_button);
      topBackButton.setOnClickListener(this);

      image01View = (ImageView)findViewById(R.id.unfreeze_image_01);
      image01View.setOnClickListener(this);
      image02View = (ImageView)findViewById(R.id.unfreeze_image_02);
      image02View.setOnClickListener(this);
      image03View = (ImageView)findViewById(R.id.unfreeze_image_03);
      image03View.setOnClickListener(this);
      image04View = (ImageView)findViewById(R.id.unfreeze_image_04);
      image04View.setOnClickListener(this);
      rightScrollView = findViewById(R.id.change_phone_right_sv);

      codeEdit = (EditText)findViewById(R.id.unfreeze_code_edit);
      phoneEdit = (EditText)findViewById(R.id.changephone_num);
      getCodeButton = (Button) findViewById(R.id.unfreeze_get_code);
      getCodeButton.setOnClickListener(this);
      passwordEdit = (DalreLiaEdit)findViewById(R.id.unfreeze_psw);
      // The password field takes digits from its own number pad, up to 6. These options are set
      // before initDalreLiaKeyBoard is called.
      passwordEdit.useNumberPad(true);
      passwordEdit.setButtonPress(true);
      passwordEdit.setMaxLength(6);
      passwordEdit.initDalreLiaKeyBoard();
      passwordEdit.setOnFocusChangeListener(new ChangeTelFocusListener(this));
      passwordEdit.setKeyBoardShowAction(new ScrollDownAction(this));
      passwordEdit.setKeyBoardHideAction(new ScrollUpAction(this));

      backButton = (Button) findViewById(R.id.unfreeze_back);
      backButton.setOnClickListener(this);
      confirmButton = (Button) findViewById(R.id.unfreeze_confirm);
      confirmButton.setOnClickListener(this);

      handler = new ChangeTelHandler(this);

  }

  @Override
  protected void onPause() {
      super.onPause();
  }
}
