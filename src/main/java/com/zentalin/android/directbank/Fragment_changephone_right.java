/*
 * Lets the user move the account to a new phone number by giving the number, an SMS code, a
 * six-digit trade password and three ID photos. Each photo view opens a gallery-or-camera dialog
 * that records the slot in selectedSlot. The image is written to cameraUri and cropped, then read
 * back in onActivityResult, shrunk by compressBitmap and passed to showPhoto, which saves a copy
 * under photoDir and starts an upload for that slot. parsePicUrl stores the returned picture
 * address per slot. The submit button starts PhoneChangeSubmitTaskRight only once all three
 * addresses and all three text fields are filled.
 */
package com.zentalin.android.directbank;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bqd.dalrelia.DalreLiaEdit;

import com.zentalin.android.directbank.common.AppConfig;
import com.zentalin.android.directbank.common.AppContext;
import com.zentalin.android.directbank.common.MyApplication;
import com.zentalin.android.directbank.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(19)
public class Fragment_changephone_right extends Fragment{
	// Loads the native DalreLia library.
	static {
		System.loadLibrary("DalreLia");
	}

	// 新手机验证码输入框
	EditText smsCodeInput;

	// 新手机号码输入框
	EditText phoneInput;

	// 交易密码输入框
	DalreLiaEdit payPasswordInput;
	Button codeButton;

	View rootView;

	MyApplication app;

	/**
	 * Both addresses are read from string resources in onCreateView, so they are null until the
	 * view has been created.
	 */
	String submitUrl, validateCodeUrl;

	private ImageView frontPhotoView, backPhotoView, allPhotoView;
	boolean stopCountdown = false;

	private int pendingMode = 0;
	/**
	 * Photo slot being filled: 1 front, 2 back, 3 the third photo. showImageSourceDialog sets it
	 * before any intent starts, and showPhoto and showExamplePhoto read it after the result
	 * returns, so opening a second dialog before a result arrives changes which slot receives it.
	 */
	int selectedSlot = 0;

	LoadingDialog submitDialog = null;
	private LoadingDialog submitTask = null;

	LoadingDialog uploadDialog = null;

	String random, uploadReply;

	// 已上传照片的地址
	String frontPicUrl, backPicUrl,allPicUrl;

	// 更换手机提交按钮
	private Button submitButton;

	String uploadUrl;

	// The photos saved for the size check go into the app's private files, set in onCreateView;
	// ChangePhoneRightImageUploadTask deletes each as its upload starts.
	private String photoDir;
	/**
	 * Full path of the most recently saved photo; it starts as the front-photo file and showPhoto
	 * switches it for slots 1 to 3.
	 */
	String photoPath;
	String photoFileName = "sfzq.jpg";
	private final int pickerRequestCode = 11;
	/**
	 * Shared scratch file in external storage: the gallery crop, the camera capture and the
	 * follow-up crop all write here, and requests 123 and 125 decode from it, so each new pick
	 * overwrites the previous image.
	 */
	Uri cameraUri = Uri.fromFile(new File(Environment
			.getExternalStorageDirectory(), "image.jpg"));

	public Fragment_changephone_right() {

		// handler is declared without an initializer, so the value assigned here in the
		// constructor is the one it keeps.
		handler = new ChangePhoneRightCodeHandler(this);
	}
	Handler handler;

	/**
	 * The slot is stored first so the later result knows which view to fill. Both choices need
	 * mounted external storage because their output goes to cameraUri there; otherwise a toast is
	 * shown and nothing starts.
	 */
	private void showImageSourceDialog(final int slot) {
		this.selectedSlot = slot;
		final String items[] = { "打开图片库", "打开相机", "取消操作" };
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(null);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Choices are matched by label text, so these strings must stay identical to the
				// ones in items.
				if (items[which].equals("打开图片库")) {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						pickFromGallery();
					} else {
						Toast.makeText(getActivity(), "没有检测到SD卡!", Toast.LENGTH_SHORT).show();
					}
				} else if (items[which].equals("打开相机")) {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						captureFromCamera();
					} else
						Toast.makeText(getActivity(), "没有检测到SD卡!", Toast.LENGTH_SHORT).show();
				} else if (items[which].equals("取消操作")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}



	/**
	 * Checks the number before any request: empty input shows a message, and fewer than 11
	 * characters is rejected. For example "1380013" has 7 characters and stops here, while 11 or
	 * more passes.
	 */
	final void requestSmsCode() {
		String phone = phoneInput.getText().toString();
		if (phone == null || "".equals(phone))
			Utils.showMessage(getActivity(),"没有输入手机号码哦!");
		else {
			if(phone.length()<11){
				Utils.showMessage(getActivity(),"输入的手机号码没有11位呢");
				return;
			}
			// Each tap starts a fresh thread running ValidateCodeRequester with this fragment.
			new Thread(new ValidateCodeRequester(this)).start();
		}
	}

	/**
	 * Takes an upload reply and copies cd.picUrl into the address field for slot 1, 2 or 3, but
	 * only when "ec" is "0". Any other ec, any other slot, or malformed JSON (a missing key also
	 * makes getString throw) leaves the fields unchanged, so the submit check still treats that
	 * photo as missing.
	 */
	void parsePicUrl(int slot, String jsonStr) {
		try {
			JSONObject resultJson = new JSONObject(jsonStr);
			if (resultJson.getString("ec").equals("0")) {
				JSONObject jsonResult = resultJson.getJSONObject("cd");
				switch (slot) {
				case 1:
					frontPicUrl = jsonResult.getString("picUrl");
					break;
				case 2:
					backPicUrl = jsonResult.getString("picUrl");
					break;

				case 3:
					allPicUrl = jsonResult.getString("picUrl");
					break;
				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The slot chooses both file and view: 1 saves sfzq.jpg into frontPhotoView, 2 saves sfzh.jpg
	 * into backPhotoView, 3 saves sfzall.jpg into allPhotoView. Any other slot reuses the previous
	 * file name and changes no view.
	 */
	private void showPhoto(Bitmap photo) {
		try {
			BitmapDrawable drawable = new BitmapDrawable(photo);
			switch  (selectedSlot) {
			case  1:
				this.photoPath = this.photoDir + "sfzq.jpg";
				this.photoFileName = "sfzq.jpg";
				frontPhotoView.setImageDrawable(drawable);
				break;
			case 2:
				this.photoPath = this.photoDir + "sfzh.jpg";
				this.photoFileName = "sfzh.jpg";
				backPhotoView.setImageDrawable(drawable);
				break;
			case 3:
				this.photoPath=this.photoDir+"sfzall.jpg";
				this.photoFileName="sfzall.jpg";
				allPhotoView.setImageDrawable(drawable);
				break;
			default:
				break;
			}
			// The upload runs only if the saved copy passed the size check, and it gets the same
			// slot so the reply lands in the matching address field.
			boolean succeed = saveBitmapToFile(photoFileName, photo);
			if (succeed)
				new ChangePhoneRightImageUploadTask(this)
						.execute(new Integer[] { selectedSlot });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the gallery to crop to 3:2, scale to 1200x800 and write a JPEG into cameraUri instead
	 * of returning data; case 123 then reads the result from that file.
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
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 123);
	}

	/**
	 * The capture lands in cameraUri, and its result code 124 leads to cropImage and then to
	 * request 125.
	 */
	final void captureFromCamera() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定调用相机拍照后照片的储存路径

		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, 124);
	}

	/**
	 * Restores the placeholder image in the current slot's view; any other slot does nothing.
	 */
	public void showExamplePhoto() {
		switch  (selectedSlot) {
			case  1:
				frontPhotoView.setImageResource(R.drawable.example_05);
				break;
			case 2:
				backPhotoView.setImageResource(R.drawable.example_05);
				break;
			case 3:
				allPhotoView.setImageResource(R.drawable.example_05);
				break;
			default:
				break;
			}
	}

	/**
	 * Unlike the other crops, this one is 4:3 at 400x300 and returns the bitmap inside the result
	 * intent rather than in a file, under request code 3.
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
	 * Re-encodes as JPEG and lowers quality by 10 from 100 while the output is at least 2 MB,
	 * because the integer division floors. For example, 1.9 MB gives 1 and stops, while 2.4 MB
	 * gives 2 and triggers a pass at quality 90. The bytes are decoded back, so the returned
	 * bitmap is the lossy version.
	 */
	private Bitmap compressBitmap(Bitmap img) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		img.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.toByteArray().length / (1024 * 1024) > 1) {
			baos.reset();
			quality -= 10;
			img.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		Bitmap bitmap = BitmapFactory.decodeStream(
				new ByteArrayInputStream(baos.toByteArray()), null, null);
		return bitmap;
	}
	/**
	 * Crops in place: EXTRA_OUTPUT is the source uri itself, so the crop overwrites it. The 3:2
	 * ratio is fixed, while the pixel size and request code come from the caller.
	 */
	private void cropImage(Uri uri,int outputX,int outputY,int requestCode){

		Intent intent = new Intent("com.android.camera.action.CROP");  //调用Android系统自带的一个图片剪裁页面

		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");  //进行修剪

		// aspectX aspectY 是宽高的比例

		intent.putExtra("aspectX", 3);

		intent.putExtra("aspectY", 2);

		//outputX,outputY 是剪裁图片的宽高

		intent.putExtra("outputX", outputX);

		intent.putExtra("outputY",outputY);

		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);

	}

	/**
	 * Writes a lossless PNG under photoDir with the given name, creating the folder if needed,
	 * then rejects files of 3 MB or more. The division floors, so 2.9 MB gives 2 and passes, while
	 * 3.1 MB gives 3 and shows a toast. Any I/O error also returns false, which skips the upload.
	 */
	public boolean saveBitmapToFile(String fileName, Bitmap bitmap) {		File file = new File(photoDir);
		try {
			if (!file.exists())
				file.mkdirs();
			file = new File(file, fileName);
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			long fmMBSize = file.length() / 1048576;
			if (fmMBSize > 2){
				Toast.makeText(getActivity(), "图片大小不在范围内", Toast.LENGTH_LONG).show();
				return  false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_changephone_right, null);
		rootView = view;
		app = (MyApplication) getActivity().getApplication();
		uploadUrl = getString(R.string.upload_url);
		// The trailing slash matters because showPhoto appends bare file names to this path.
		photoDir = getActivity().getFilesDir().getPath() + "/zxyh/001" + "/";
		photoPath = photoDir + "sfzq.jpg";

		// Applied here only when the config flag is on; onResume applies the same policies every
		// time.
		if (AppConfig.strictModeOn) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());

			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}

		submitUrl = AppContext.getString(getActivity(),
				R.string.change_phone_02);
		validateCodeUrl = AppContext
				.getString(getActivity(), R.string.bank_register_code);
		scrollView = rootView.findViewById(R.id.change_phone_right_sv);

		phoneInput = (EditText) rootView
				.findViewById(R.id.changephone_right_deit01);
		smsCodeInput = (EditText) rootView
				.findViewById(R.id.changephone_right_deit02);
		// The trade password uses the native keyboard with a numeric pad and at most six digits.
		// The focus listener and both keyboard actions receive this fragment.
		payPasswordInput = (DalreLiaEdit)rootView.findViewById(R.id.changephone_right_deit03);
		payPasswordInput.useNumberPad(true);
		payPasswordInput.setButtonPress(true);// 打开按键音效
		payPasswordInput.setMaxLength(6);
		payPasswordInput.initDalreLiaKeyBoard();
		payPasswordInput.setOnFocusChangeListener(new ChangePhoneRightPasswordFocusListener(this));
		payPasswordInput.setKeyBoardShowAction(new ChangePhoneRightScrollDownAction(this));
		payPasswordInput.setKeyBoardHideAction(new ChangePhoneRightScrollUpAction(this));
		codeButton = (Button)rootView.findViewById(R.id.changephone_right_button01);

		// 选择图片
		frontPhotoView = (ImageView) rootView.findViewById(R.id.changephone_image_01);
		backPhotoView = (ImageView) rootView.findViewById(R.id.changephone_image_02);
		allPhotoView = (ImageView)rootView.findViewById(R.id.changephone_image_03);
		// 更换手机提交按钮
		submitButton = (Button) rootView.findViewById(R.id.phone_change_bt);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// RightRandomKeyFetchTask starts once per activity creation, before any listener is
		// attached.
		new RightRandomKeyFetchTask(this)
				.execute(new Integer[0]);

		// 正面照
		frontPhotoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showImageSourceDialog(1);
			}
		});

		// 反面照
		backPhotoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				showImageSourceDialog(2);
			}
		});

		allPhotoView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				showImageSourceDialog(3);
			}
		});

		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three photo addresses from parsePicUrl must be set first. Then the number,
				// SMS code and password are each checked for blank after trimming, and the first
				// missing item's message is shown.
				if("".equals(allPicUrl)||"".equals(backPicUrl)||"".equals(frontPicUrl)||allPicUrl==null||backPicUrl==null||frontPicUrl==null){
					Utils.showMessage(getActivity(),"需要上传照片哦");
					return;
				}else if("".equals(phoneInput.getText().toString().trim())||phoneInput.getText().toString().trim()==null){
					Utils.showMessage(getActivity(),"还没输入新手机号码怎么玩呀");
					return;
				}else if("".equals(smsCodeInput.getText().toString().trim())||smsCodeInput.getText().toString().trim()==null){
					Utils.showMessage(getActivity(),"还没输入短信验证码怎么玩呀");
					return;
				}else if("".equals(payPasswordInput.getText().toString().trim())||payPasswordInput.getText().toString().trim()==null){
					Utils.showMessage(getActivity(),"还没输入交易密码怎么玩呀");
					return;
				} else
					new PhoneChangeSubmitTaskRight(Fragment_changephone_right.this)
							.execute(new Integer[] { 0 });
			}
		});

		// 获取短信验证码
		codeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				requestSmsCode();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplied on every resume regardless of AppConfig.strictModeOn; with penaltyDeath, a
		// leaked SQLite object ends the process.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());

		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, so a cancelled pick or capture leaves the slot's
		// view and address unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Gallery result: the cropped JPEG was written to cameraUri, so it is decoded from
			// there, compressed and shown. A read failure is printed and the slot stays empty.
			case 123:
				try {
					if (resultCode == getActivity().RESULT_OK) {
						Bitmap aBitmap = BitmapFactory.decodeStream(getActivity().getContentResolver()
								.openInputStream(cameraUri));
						// 上传服务器 （相片上传）
						aBitmap = compressBitmap(aBitmap);
						showPhoto(aBitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Code 1 crops the content URI returned in data, and code 2 crops a fixed
			// superspace.jpg in external storage; both go through cropPickedImage.
			case 1:
				if (data != null)
					cropPickedImage(data.getData());
				break;
			case 2:
				cropPickedImage(Uri.fromFile(new File(Environment
						.getExternalStorageDirectory() + "/superspace.jpg")));
				break;
			// The raw capture is not shown directly: it is cropped in place to 3:2 at 1200x800 and
			// comes back as 125.
			case 124:
				if (resultCode == getActivity().RESULT_OK) {
					cropImage(cameraUri,1200, 800,125);
				}
				break;
			// Same decode, compress and show path as 123, reading the cropped capture from
			// cameraUri.
			case 125:
				try {
					if (resultCode == getActivity().RESULT_OK) {
						Bitmap aBitmap = BitmapFactory.decodeStream(getActivity().getContentResolver()
								.openInputStream(cameraUri));
						aBitmap = compressBitmap(aBitmap);
						showPhoto(aBitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
		}
	}

	View scrollView;
}
