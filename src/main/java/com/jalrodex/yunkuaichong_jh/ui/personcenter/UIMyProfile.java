/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and phone. create points
 * mTempUser at Finals.user, shows a progress dialog and asks PAction for the profile, and the
 * reply (arg1 10009) fills the views through initDatas. Edits arrive from the gender popup, from
 * UIMyProfileInput through activityResult, and from the picture chain 111/112 → crop → 113. Gender
 * and name edits set change flags and show the top-bar action. saveProfile sends mTempUser and any
 * saved avatar bytes. A reply with arg1 10006 and code 100 clears the flags, and the back key asks
 * for confirmation while any flag is set.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.fusion.Finals;
import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;
import com.jalrodex.yunkuaichong_jh.models.bean.User;
import com.jalrodex.yunkuaichong_jh.models.entry.Response;
import com.jalrodex.yunkuaichong_jh.service.action.PAction;
import com.jalrodex.yunkuaichong_jh.service.file.FileManager;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.pubView.CircleImageView;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.DialogUtil;
import com.jalrodex.yunkuaichong_jh.util.PictureTools;
import com.jalrodex.yunkuaichong_jh.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UIMyProfile extends UIParent implements OnClickListener {  
	
	private static final int REFRESH_UI_GENDER = 6;
	
	/**
	 * Request code for the name input screen; activityResult matches the returned result against
	 * it.
	 */
	private static final int REQUEST_CODE_GET_NAME = 1;
	private static final String TAG="UIMyProfile";
	
	/**
	 * Set when a cropped avatar is written to external storage; saveProfile reads its bytes only
	 * when photoBitmap is non-null.
	 */
	private File file;
	private CircleImageView headerImg=null;
	/**
	 * Cropped avatar shown in headerImg; recycled in destroy.
	 */
	private Bitmap photoBitmap =null;//头像

	
	private LinearLayout mLyChangeAvatar;
	private LinearLayout mLyChangeUserName;
	private LinearLayout mLyChangeGender;
	
	private TextView mTvChangeAvatar;
	private TextView mTvChangeUserName;
	private TextView mTvChangeGender;
	private TextView mTvChangePhone;
	
	/**
	 * These three flags decide whether leaving the screen asks for confirmation; a successful save
	 * clears all of them.
	 */
	private boolean isUserNameChanged=false;
	private boolean isUserPhoneChanged=false;
	private boolean isGenderChanged=false;
	
	/**
	 * Holds the same object as Finals.user, not a copy, so setters on it change the shared user
	 * immediately.
	 */
	private User mTempUser=null;
	
	
    @Override
    protected void create() {
    	setContentView(R.layout.ui_personcenter_my_profile);
		// The action button labelled "保存" stays hidden until checkContents or a name result
		// detects a change.
		topBarView = new TopBarView(this, findViewById(R.id.top_bar),
				getResources().getString(R.string.my_profile_title),"保存");
		topBarView.hideAction();
		// PAction reports through p_h, and the replies arrive in responseJSONTaskMsg.
		action = new PAction(p_h);  //初始化acction
		
		headerImg=(CircleImageView)findViewById(R.id.headerImg);
		mTvChangeUserName = (TextView) findViewById(R.id.tv_person_user_change_username);
		mTvChangeGender=(TextView)findViewById(R.id.tv_person_user_change_gender);
		mTvChangePhone=(TextView)findViewById(R.id.tv_person_user_change_phone);
		mLyChangeAvatar=(LinearLayout)findViewById(R.id.ly_person_user_change_avatar);
		mLyChangeUserName=(LinearLayout)findViewById(R.id.ly_person_user_change_username);
		mLyChangeGender=(LinearLayout)findViewById(R.id.ly_person_user_change_gender);
		
		//绑定监听事件
		addListener();
		
		//初始化加载 数据，已完善数据
		mTempUser=Finals.user;        
		//查询用户信息
		showProgressDialog("", false, p_h);
		// The profile is queried only when a user is signed in.
		if(mTempUser!=null){
		    action.profileQuery(mTempUser.getId());
		}
    }
    
    private void addListener(){
    	headerImg.setOnClickListener(this);
    	mLyChangeAvatar.setOnClickListener(this);
    	mLyChangeUserName.setOnClickListener(this);
    	mLyChangeGender.setOnClickListener(this);
    }

	@Override
	protected void resume() {

	}

	@Override
	protected void stop() {

	}
	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		/*拍摄、相册选照片设置头像*/
		case R.id.headerImg:
			// The cropped avatar is saved under external storage, so picking a picture is refused
			// without an SD card.
			if(!Util.existSDcard()){
				Util.tipToask(UIMyProfile.this,"没有sdcard不能上传头像!");
				return;
			}
			new PicturesMenu(this).showPopupWindow(headerImg);
			break;
			
		    /*切换性别*/	
		case R.id.ly_person_user_change_gender:
			showPopupWindows(v,"gender");
			break;
			
		    /*切换用户名*/		
		case R.id.ly_person_user_change_username:
			// The "name" tag and the current text let the input screen choose its title, pre-fill
			// the field and start the counter; the result comes back with REQUEST_CODE_GET_NAME.
			Bundle bundle=new Bundle();
			bundle.putString("fromTag", "name");
			bundle.putString("name", mTvChangeUserName.getText().toString());
			jumpToPage(UIMyProfileInput.class,bundle,true,REQUEST_CODE_GET_NAME,false);
			break;
			
		// Before saving, the displayed phone and name and the gender tag are copied into
		// mTempUser. The tag is "M" or "F", set by checkContents. If gender was never picked, the
		// tag is null and the stored sex is kept.
		case R.id.top_action:
			//使用当前显示的手机号
			mTempUser.setPhone(mTvChangePhone.getText().toString().trim());
			//替换成修改的用户昵称
			mTempUser.setName(mTvChangeUserName.getText().toString().trim());
			//性别代码转换
			if(mTvChangeGender.getTag() !=null){
				mTempUser.setSex(mTvChangeGender.getTag().toString());
			}
			saveProfile();
			break;
			
		case R.id.top_back:
			tryExitActivity();
			break;
		}
	}
	


	@Override
	protected void responseJSONTaskMsg(Message msg) {
		super.responseJSONTaskMsg(msg);
		// what == 100 carries a parsed Response, and arg1 says which request it answers. Any other
		// what is handled as an error.
		if(msg.what == 100){
			Response resp = (Response)msg.obj;
			switch(msg.arg1){
			
			case 10009://初始化加载已有数据
				initDatas(resp.user);
				break;
                
			case 10006://修改个人资料
				Util.tipToaskShort(this, resp.message);
				// Only server code 100 counts as saved; otherwise only the message is shown, and
				// the flags and hidden state stay as they were.
				if (resp.code == 100){
					topBarView.hideAction();
					isGenderChanged = false;
					isUserPhoneChanged = false;
					isUserNameChanged = false;
					
					Finals.user.setName(mTempUser.getName());
					Finals.user.setPhone(mTempUser.getPhone());
					Finals.user.setSex(mTempUser.getSex());
				}	
				break;
			}
		}else{
			super.responseErrorMsg(msg);
		}
		hideProgressDialog();
	}
	
	private void initDatas(User user){
		// A null user leaves all views as laid out.
		if(user==null){
			return;
		}
		String header_url=user.getHeadImage();
		// Loads the avatar from its URL and falls back to the default drawable.
		headerImg.setImageBitmapFromHttp1(header_url, R.drawable.ic_user_avatar_default);
		
		String nickname = user.getNickName();
		// An empty nickname shows the placeholder "未设置". That placeholder is what the name row
		// then passes to the input screen.
		if (Util.isStringEmpty(nickname)) {
			nickname = "未设置";
		}
		if(mTvChangeUserName!=null){
			mTvChangeUserName.setText(nickname);
		}
		CharSequence text = mTvChangeUserName.getText();
		   //将光标移到文本末尾
		    if (text instanceof Spannable) {   
		        Spannable spanText = (Spannable)text;    
		        Selection.setSelection(spanText, text.length());  
		}
		String phone=user.getPhone();
		if (Util.isStringEmpty(phone)) {
			phone="未设置";
		}
		if(mTvChangePhone!=null){
			mTvChangePhone.setText(phone);
		}
		
		String sex=user.getSex();
		// Only the codes "F" and "M" are mapped to labels. An empty or other value leaves the
		// gender view as laid out.
		if(!TextUtils.isEmpty(sex)){
			if("F".equals(sex)){
				mTvChangeGender.setText("女");
			}else if("M".equals(sex)){
				mTvChangeGender.setText("男");
			}
		}
	}
	
	@Override
	protected void responseErrorMsg(Message msg) {
		super.responseErrorMsg(msg);
		hideProgressDialog();
	}
	
	@Override
	protected void responseOtherMsg(Message msg) {
		super.responseOtherMsg(msg);
		// Message 99 cancels the request that action has in flight.
		if (msg.what == 99) {
			if (action != null) {
				action.canlce();
			}
		}
	}
	
	/**
	 * Derives the gender code from the label and compares it with the stored sex. Any label other
	 * than "男" maps to "F". For example, picking 男 when the stored sex is "F" sets the tag to "M",
	 * sets the flag and shows the action; picking 女 again matches "F", so the flag clears and the
	 * action is hidden.
	 */
	private void checkContents(){
		String strSex;
		String gender = mTvChangeGender.getText().toString();
		if(gender.equals("男")){
			strSex="M";
		}else{
			strSex="F";
		}
		mTvChangeGender.setTag(strSex);
		if(!strSex.equals(mTempUser.getSex())){
			isGenderChanged=true;
			topBarView.showAction();
		}else{
			isGenderChanged=false;
			topBarView.hideAction();
		}
	}
	

	/*处理拍照、相册、裁剪及输入页面的返回结果*/
	@Override
	protected void activityResult(int requestCode,int resultCode , Intent data){
		super.activityResult(requestCode, resultCode, data);
		// Result code 0 (RESULT_CANCELED) ignores every request.
		if(resultCode==0){
			 return;
		 }else if (resultCode == RESULT_OK) {
			 int screentWidth = MyApplication.getInstance().getS_w();
			 switch(requestCode){
			 case 111: {
		        Uri uri = null;
				 // When the capture returns no Intent data, the picture is read from
				 // PictureTools.getCurrentImagePath() instead.
				 if(data!=null){
					  uri = data.getData();
				 }else{
					 uri = Uri.fromFile(PictureTools.getCurrentImagePath());								 
				 }				 
			    // The crop is square, at half the screen width per side. For example, a
			    // 1080-pixel-wide screen gives 540×540 at aspect 1:1, and the crop result returns
			    // with request code 113.
			    int outputW=screentWidth/2;
			    int outputH=screentWidth/2;
				 
				PictureTools.cropPictures(this, uri, 1, 1, outputW, outputH, 113);
				 break;
			 }
			 case 112:
				 // A gallery pick without data starts no crop.
				 if (data != null) {
					Uri uri1 = data.getData();
					
				    int outputW=screentWidth/2;
				    int outputH=screentWidth/2;
					PictureTools.cropPictures(this, uri1, 1, 1,outputW, outputH, 113);
				}
				 break;
			 // Shows the cropped image, saves it as temp_img under the app's external images
			 // folder, and then uploads at once through saveProfile.
			 case 113:
				if(PictureTools.cropImageUri!=null){				
					/*显示图片*/
					photoBitmap = PictureTools.uri2Bitmap(this, PictureTools.cropImageUri);
					headerImg.setImageBitmap(photoBitmap);
					/*返回一张图片：存储到缓存*/
					//第一步：设置存储图片地址
					String storage = Environment.getExternalStorageDirectory().getPath()+"/Android/data/com.jalrodex.yunkuaichong_jh/images/";
					//第二步：保存图片
					file=PictureTools.savePhotoToSDCard(photoBitmap, storage, "temp_img");
					
				}
				saveProfile();
				break;
			 // The shown and edited name is the nickname, which is what saveProfile sends.
			 case REQUEST_CODE_GET_NAME:
				 if(data!=null){
					 String content=data.getStringExtra("inputContent");
					 if(mTempUser!=null){
						 // Compares against the nickname. The action and flag change only when the
						 // text differs, but the row always shows the returned text.
						 if(!mTempUser.getNickName().equals(content)){
							 topBarView.showAction();
							 mTempUser.setNickName(content);
							 isUserNameChanged=true;
						 }
					 }
					 mTvChangeUserName.setText(content);
				 }
				break;
			}
			
		}
	}
	
	
	@Override
	public void destroy() {
		// Frees the avatar bitmap's pixels when the screen is destroyed, unless they are already
		// recycled.
		if(photoBitmap!=null&&!photoBitmap.isRecycled()){
			photoBitmap.recycle();
			photoBitmap=null;
		}
	}
	
	/**
	 * 调用保存修改个人基本信息接口
	 */
	private void saveProfile(){
		
		showProgressDialog("修改中...", false, p_h);
		 //转换成byte 
		byte[] photoByte = null;
		// Avatar bytes are read back from the saved file, and only when a cropped bitmap exists;
		// otherwise null is sent.
		if(photoBitmap != null ){
			photoByte = FileManager.getInstance().getFile(file.getAbsolutePath());
		}				
		//普通编辑传入的参数
		 action.profileEdit(mTempUser.getId(), "",
				mTempUser.getNickName(),//userNickname
				mTempUser.getSex(),
				mTempUser.getBirthday(),
				mTempUser.getIncome(),  
				mTempUser.getEmail(), 
				mTempUser.getAddress(), 
				photoByte);
	}
	
	
	 //有未保存的修改时提示确认，否则直接退出
	private void tryExitActivity() {
		// With no pending change the screen closes at once; otherwise a dialog asks first.
		if (!isGenderChanged && !isUserNameChanged && !isUserPhoneChanged) {
			finish();
		} else {
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			DialogUtil.showCustomTipDialog(alertDialog, this, "提示",
					"有信息未保存,确定退出?", new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirming dismisses the dialog before finishing, so it does not
							// outlive the activity.
							alertDialog.dismiss();
							finish();
						}
					});
		}
	}

	@Override
	protected boolean keyBack() {
		// The back key is consumed: tryExitActivity either closes the screen or asks first.
		tryExitActivity();
		return true;
	}
	
	/**
	 * 
	 * 显示PopupWindows
	 * @category 显示PopupWindows
	 * @param view
	 */  
	private void showPopupWindows(View view,final String type) {
		
		
		 // 一个自定义的布局，作为显示的内容
		final View contentView = LayoutInflater.from(getApplicationContext()).inflate(
		        R.layout.layout_popupwindow_my_profile, null);
		
		// 创建PopupWindow
		final PopupWindow popupWindow = new PopupWindow(contentView,
		        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		
		Button btnMan = (Button) contentView.findViewById(R.id.btn_gender_man);
		Button btnWoman=(Button) contentView.findViewById(R.id.btn_gender_woman);
		Button btnCancel=(Button) contentView.findViewById(R.id.btn_cancel);
		
		// Sets the label first, because checkContents derives the gender code from the label text.
		btnMan.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	mTvChangeGender.setText("男");
		        // 检查性别是否修改
		        checkContents();
		        if (popupWindow != null) {
		            popupWindow.dismiss();
		        }
		    }
		});
		
		btnWoman.setOnClickListener(new OnClickListener() {
		@Override
			public void onClick(View v) {
		    	mTvChangeGender.setText("女");
		        checkContents();
		        if (popupWindow != null) {
		            popupWindow.dismiss();
		        }
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
		
		// 设置好参数之后再show
		popupWindow.setAnimationStyle(R.style.PopupWindow_Animation_Bottom);
		popupWindow.setBackgroundDrawable(new ColorDrawable(R.color.popupwindow_bg_color));
	    
	    // Dims the activity window to alpha 0.4 while the popup shows; the dismiss listener
	    // restores 1.
	    WindowManager.LayoutParams lp = getWindow().getAttributes();
	    // 0.0-1.0
	    lp.alpha = 0.4f;
	    getWindow().setAttributes(lp);
	    
	    popupWindow.setOutsideTouchable(false);  //是否允许点击外部控件
        popupWindow.setFocusable(true);  //是否具有获取焦点的能力        
        
        
        MyApplication.getInstance().getS_h();
        
        // Anchored at the bottom centre of the window that holds the view.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
        
        // 监听PopupWindow消失
       popupWindow.setOnDismissListener(new OnDismissListener() {
           
           @Override
           public void onDismiss() {
               // 此处是PopupWindow消失的时候的监听
               
               WindowManager.LayoutParams lp = getWindow().getAttributes();
               // 0.0-1.0
               lp.alpha = 1f;
               // Restores full opacity on every way the popup closes: a gender button, cancel or
               // focus loss.
               getWindow().setAttributes(lp);
           }
       });
		
		
	}
	

	/**
	 * 
	 * 
	 * @category 
	 *           根据类型确定弹出菜单里面所需显示的数据，并返回；
	 * @param type
	 * @return
	 */
	private List<Map<String, String>> getDatasForPopupWindow(String type) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		// An empty type returns null. "gender" returns the two labels, and any other type returns
		// five income ranges. Each entry is a map with one key, "contentKey".
		if(TextUtils.isEmpty(type)){
			return null;
		}
		
		if (type.equals("gender")) {
			// 第二层
			if (data == null || data.isEmpty()) {} else {
				data.clear();
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("contentKey", "男");
			data.add(map);
			
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("contentKey", "女");
			data.add(map2);
			
			
		}else{
			if (data == null || data.isEmpty()) {} else {
				data.clear();
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("contentKey", "3000以下");
			data.add(map);
			
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("contentKey", "3000-5000");
			data.add(map2);
			
			Map<String, String> map3 = new HashMap<String, String>();
			map3.put("contentKey", "5000-1w");
			data.add(map3);
			
			Map<String, String> map4 = new HashMap<String, String>();
			map4.put("contentKey", "1w-2w");
			data.add(map4);
			
			Map<String, String> map5 = new HashMap<String, String>();
			map5.put("contentKey", "2w以上");
			data.add(map5);
			
		}
		return data;
	}
	

	
	
}
