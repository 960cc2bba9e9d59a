/*
 * Lets the user supply three photos, a verify code and a DalreLia password for an unfreeze
 * request. Tapping image slot 1, 2 or 3 stores that number in pickTarget and opens a source
 * dialog. The gallery route returns under request 123; the camera route returns under 124 and is
 * then cropped under 125. Results 123 and 125 read the picture back from the shared imageUri,
 * compress it and pass it to saveAndShowPicture, which shows it in the chosen slot, writes it
 * under saveDir and starts UploadCardImageTask for that slot. storePicUrl keeps each returned
 * picture URL by slot, and the confirm button starts ApplyUnfreezeTask.
 */
package com.zentalin.android.directbank;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import com.zentalin.android.directbank.common.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

//申请解冻
@SuppressLint("NewApi") public class Activity_apply_unfreeze extends FragmentActivity implements View.OnClickListener{
	MyApplication app; 
	private TextView centerTitle,quitText;
	private ImageButton topBarBackButton;
	private ImageView image1,image2,image3;
	private Button unfreezeBackButton;
	Button getCodeButton;
	private Button confirmButton;
	EditText codeEdit;
	DalreLiaEdit passwordEdit;

	/**
	 * Assigned in onCreate to an UnfreezeHandler built with this activity; it is null until then.
	 */
	Handler handler;
	private int counter = 0;
	/**
	 * frontPicUrl, backPicUrl and handPicUrl are filled by storePicUrl for slots 1, 2 and 3 and
	 * stay null until a successful reply arrives for that slot.
	 */
	String random, uploadReply, frontPicUrl, backPicUrl, handPicUrl;
	boolean stopCountdown = false;
	LoadingDialog loadingDialog = null;
	/**
	 * Loaded from the upload_url string resource in onCreate.
	 */
	String uploadUrl;

	/**
	 * Saved photos go into one directory in the app's private files, set in onCreate, and
	 * UploadCardImageTask deletes each once its upload is answered. savedPath and savedFileName
	 * are reset per target in saveAndShowPicture.
	 */
	private String saveDir;
	String savedPath;
	/**
	 * Starts with the slot-1 name, matching the default savedPath set in onCreate.
	 */
	String savedFileName = "sfzq.jpg";

	static {
		// Loads the native DalreLia library when the class loads, before the DalreLiaEdit in the
		// layout is used.
		System.loadLibrary("DalreLia");
	}
	
    private final int pickCode = 11;

    /**
     * One fixed file in the external storage root serves as output for the gallery pick, the
     * camera and the crop, so each new picture overwrites the last one before it is read back.
     */
    Uri imageUri;// 创建Uri
    /**
     * Zero until a slot is tapped; afterwards 1, 2 or 3, and it decides which view and file name a
     * later result uses.
     */
    int pickTarget = 0;

    public Activity_apply_unfreeze() {
        // Environment.getExternalStorageDirectory needs no Context, so the Uri can be built in the
        // constructor, before onCreate.
        imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
    } 
	private void showPickDialog(int id) {
		// 创建对话框创建器
		pickTarget = id;
		// The listener receives this array, so the order of the three choices matters to it.
		final String[] items = { "打开图片库", "打开相机", "取消操作" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(null);
		builder.setItems(items, new UnfreezePhotoSourceListener(this, items));
		builder.show();
	}

	/**
	 * Only a reply whose "ec" is "0" is stored: {"ec":"0","cd":{"picUrl":"x"}} with target 2 sets
	 * backPicUrl to "x". Any other code, or a target other than 1 to 3, changes nothing. A missing
	 * key throws JSONException, which is logged, and the field keeps its old value.
	 */
	void storePicUrl(int target, String response) {
		try {
			JSONObject json = new JSONObject(response);
			String res_code = json.getString("ec");
			if (res_code.equals("0")) {
				JSONObject data = json.getJSONObject("cd");
				switch (target) {
				case 1:
					frontPicUrl = data.getString("picUrl");
					break;
				case 2:
					backPicUrl = data.getString("picUrl");
					break;
				case 3:
					handPicUrl = data.getString("picUrl");
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /**
     * With pickTarget 1 to 3 the matching view shows the bitmap and the matching file name is
     * chosen. With any other value no view changes and the previous file name and path are reused.
     */
    private void saveAndShowPicture(Bitmap bitmap) {
        try {
            //显示图片
        	BitmapDrawable bd = new BitmapDrawable(bitmap);
            switch (pickTarget) {
            case 1:
                // savedPath must equal saveDir plus savedFileName, because saveBitmapFile writes
                // saveDir plus the name it is given.
                savedPath = saveDir + "sfzq.jpg";
                savedFileName = "sfzq.jpg";
                image1.setImageDrawable(bd);
                break;
            case 2:
                savedPath = saveDir + "sfzh.jpg";
                savedFileName = "sfzh.jpg";
                image2.setImageDrawable(bd);
                break;
            case 3:
                savedPath = saveDir + "sfzall.jpg";
                savedFileName = "sfzall.jpg";
                image3.setImageDrawable(bd);
                break;
            default:
                break;
            }

            // The upload starts only when the file was written and passed the size check; the task
            // receives the slot number.
            boolean success = saveBitmapFile(savedFileName, bitmap);
            if (success) {
				new UploadCardImageTask(Activity_apply_unfreeze.this)
						.execute(pickTarget);
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





	/**
	 * 调用系统的裁剪功能
	 */
	private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		// The same Uri is both the crop input and EXTRA_OUTPUT, and return-data is false, so the
		// cropped image replaces the camera file and is read back from imageUri under the given
		// request code.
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
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}

    /**
     * Encodes at JPEG quality 100 and, while the whole-megabyte size is above 1 (2 MB or more),
     * lowers the quality by 10 and encodes again. For example, 2.5 MB gives 2, so the next pass is
     * at 90; 1.9 MB gives 1 and stops. The bytes are then decoded back, so pixel size is
     * unchanged. A null bitmap throws here, and onActivityResult catches it.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        // 压缩字节流大小
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int i = 100;
        while (baos.toByteArray().length / 1024 / 1024 > 1) { // 过大则继续压缩
            baos.reset();
            i -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, i, baos);
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bit = BitmapFactory.decodeStream(bais, null, null);
        return bit;
    }
	private void fetchVerifyCode() {
		// Every tap starts another thread.
		new Thread(new UnfreezeSmsCodeRunnable(this)).start();
	}
  
	/**
	 * The crop extras ask for 3:2 at 1200x800, written to imageUri; case 123 reads the file from
	 * imageUri rather than from the returned intent.
	 */
	final void pickFromGallery() {
    	Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);// Action_Pick
        intent.setType("image/*");// 相片类型
        intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 2);
		intent.putExtra("outputX", 1200);
		intent.putExtra("outputY", 800);
		intent.putExtra("scale", true);

		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 123);
    }

    /**
     * The camera writes the full picture to imageUri; case 124 then crops it.
     */
    final void takePhoto() {
        Intent intent = new Intent();
        //action is capture
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 124);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cases 123 and 125 act only on RESULT_OK, so a cancelled pick or crop leaves the slot and
        // files as they were. Any exception while decoding or saving is logged and drops that
        // picture.
        switch (requestCode) {
        case 1:
        	if (data != null) {
				Uri uri = data.getData();
				cropPhoto(uri);
			}
        	break;
        case 2:
        	File temp = new File(Environment.getExternalStorageDirectory() + "/superspace.jpg");
        	cropPhoto(Uri.fromFile(temp));// 裁剪图片
        	break;
        case 123:
        	if (resultCode == RESULT_OK) {
                Bitmap bitmap = null;
                try {
                    //compress
                    bitmap = compressBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri)));
                    saveAndShowPicture(bitmap);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            break;
        case 124:
        	if (resultCode == RESULT_OK) {
        		// The crop uses request 125, so its result comes back to the case 125 branch
        		// below.
        		cropImage(imageUri, 1200, 800, 125);
        	}
        	break;
        case 125:
        	if (resultCode == RESULT_OK) {
                Bitmap bitmap = null;
                try {
                    //compress
                    bitmap = compressBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri)));

                    saveAndShowPicture(bitmap);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            break;
        }
 
        // Every result, handled or not, is also passed to FragmentActivity.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Restores the placeholder only in the slot named by the current pickTarget; a value of 0
     * changes nothing.
     */
    public void resetPictures() {
        switch (pickTarget) {
            case 1:
                image1.setImageResource(R.drawable.example_05);
                break;
            case 2:
            	image2.setImageResource(R.drawable.example_05);
              
                break;
            case 3:
            	image3.setImageResource(R.drawable.example_05);
                break;
            default:
                break;
        }
    }
    /**
	 * modify size by system
	 * 
	 * @param uri
	 */
	public void cropPhoto(Uri uri) {
		// Unlike cropImage, this asks for 4:3 at 400x300 and return-data true, so the cropped
		// bitmap comes back in the result intent under request 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 4); // 裁剪框比例
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", 400); // 输出图片大小
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3); // 3：裁剪图片后result的下标
	}

    /**
     * Writes the bitmap as PNG; the quality value 100 has no effect for PNG. Whole-MB division
     * means a 2.9 MB file (2) passes, while a 3 MB file (3) is rejected with a toast and false.
     * A failed write also gives false. A rejected file stays on disk until the next save.
     */
    public boolean saveBitmapFile(String fileName, Bitmap bm) {
    	String strDirectory = saveDir;
        File dir = new File(strDirectory);
        try {
			// Creates the directory if needed; if that fails, the FileOutputStream below throws
			// and the method returns false.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File fm = new File(dir, fileName);
			FileOutputStream out = new FileOutputStream(fm);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			// Measured after the stream is closed, so the length covers the whole written file.
			long size = fm.length();
			if (size/1024/1024 >2) {
				Toast.makeText(this, "图片大小不在范围内", Toast.LENGTH_LONG).show();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
       
        return true;
    }

	@Override
	public void onClick(View arg0) {
		// The top-bar back button and the unfreeze_back button both just finish the activity.
		switch (arg0.getId()) {
		case R.id.top_bar_back_button:
			finish();
			break;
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
			fetchVerifyCode();
			break;
		case R.id.unfreeze_back:
			finish();
			break;
		case R.id.unfreeze_confirm:
			// Nothing here checks that the picture URLs or the code are filled before the task
			// starts.
			new ApplyUnfreezeTask(Activity_apply_unfreeze.this)
			.execute(0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The trailing slash lets file names be appended directly, as saveAndShowPicture does.
		saveDir = getFilesDir().getPath() + "/zxyh/002" + "/";
		savedPath = saveDir + "sfzq.jpg";
		uploadUrl = getString(R.string.upload_url);
		ActivityCollector.getInstance().addActivity(this);
		setContentView(R.layout.activity_apply_unfreeze);
		// FLAG_SECURE keeps the ID photos and password entry out of screenshots and the
		// recent-apps preview.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		app = (MyApplication) getApplication();
		centerTitle = (TextView) findViewById(R.id.top_bar_center_text);
		quitText = (TextView) findViewById(R.id.top_bar_quit);
		centerTitle.setText("申请解冻");
		quitText.setVisibility(View.GONE);
		topBarBackButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		topBarBackButton.setOnClickListener(this);
		image1 = (ImageView) findViewById(R.id.unfreeze_image_01);
		image1.setOnClickListener(this);
		image2 = (ImageView) findViewById(R.id.unfreeze_image_02);
		image2.setOnClickListener(this);
		image3 = (ImageView) findViewById(R.id.unfreeze_image_03);
		image3.setOnClickListener(this);
		codeEdit = (EditText)findViewById(R.id.unfreeze_code_edit);
		getCodeButton = (Button) findViewById(R.id.unfreeze_get_code);
		getCodeButton.setOnClickListener(this);
		passwordEdit = (DalreLiaEdit)findViewById(R.id.unfreeze_psw);
		// The same keyboard options as on the add-card screen are set before initDalreLiaKeyBoard
		// builds the keyboard.
		passwordEdit.useNumberPad(true);
		passwordEdit.setButtonPress(true);
		passwordEdit.setMaxLength(6);
		passwordEdit.initDalreLiaKeyBoard();
		passwordEdit.setOnFocusChangeListener(new UnfreezeFocusListener(this));
		unfreezeBackButton = (Button) findViewById(R.id.unfreeze_back);
		unfreezeBackButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.unfreeze_confirm);
		confirmButton.setOnClickListener(this);
		// 初始化handler
		handler = new UnfreezeHandler(Activity_apply_unfreeze.this);

		// Started last, after every view and the handler have been assigned.
		new UnfreezeRandomFetchTask(Activity_apply_unfreeze.this).execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
