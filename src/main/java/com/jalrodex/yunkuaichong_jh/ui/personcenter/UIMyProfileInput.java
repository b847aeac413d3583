/*
 * Edits a single line of text for UIMyProfile and returns it. The "fromTag" extra picks the title,
 * hint, length limit and initial text: 24 for "name" and "nickname", 50 for "email". LengthWatcher
 * keeps the counter current and removes input past the limit. The top-bar action returns trimmed,
 * non-empty text (a valid email for "email") as RESULT_OK.
 */
package com.jalrodex.yunkuaichong_jh.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.yunkuaichong_jh.R;
import com.jalrodex.yunkuaichong_jh.ui.UIParent;
import com.jalrodex.yunkuaichong_jh.ui.pubView.TopBarView;
import com.jalrodex.yunkuaichong_jh.util.CommonUtil;
import com.jalrodex.yunkuaichong_jh.util.Util;

public class UIMyProfileInput extends UIParent implements OnClickListener{
	
	private final static String TAG="UIMyProfileInput";
	private EditText mInputEt = null;
	private TextView mRemainingTv =null;
	private TextWatcher mTextWatcher = null;
	/**
	 * Read from the extras in create, and again in onClick to decide whether email validation
	 * applies.
	 */
	private String fromTag = null;
	private String mDefaultAddress=null;

	@Override
	protected void create() {
		setContentView(R.layout.ui_personcenter_my_profile_input);
		topBarView = new TopBarView(this, findViewById(R.id.top_bar),
				getResources().getString(R.string.input_name_title),true);
		topBarView.setActionTitle("完成");
		topBarView.setActionTextColor(getResources().getColor(R.color.common_text_blue_color));
		
		mInputEt=(EditText)findViewById(R.id.et_input);
		mRemainingTv=(TextView)findViewById(R.id.tv_remaining);

		Bundle bundle = this.getIntent().getExtras();
		if(bundle.containsKey("fromTag")){
			fromTag = bundle.get("fromTag").toString();
		
		if(!TextUtils.isEmpty(fromTag)){
		
		/*修改姓名*/
		if(fromTag .equals("name")){
			topBarView.setTopTitle(getResources().getString(R.string.input_name_title));
			// The counter starts from the passed text. For example, a name of 5 characters shows
			// "5/24"; an empty name shows the hint and "0/24".
			mTextWatcher = new LengthWatcher(24);
			String realName=bundle.getString("name");
			if (TextUtils.isEmpty(realName)) {
				mInputEt.setHint("请填写真实姓名");
				mRemainingTv.setText("0/24");
			} else {
				mInputEt.setText(realName);
				mRemainingTv.setText(realName.length()+"/24");
			}
		}
		
		if(fromTag .equals("nickname")){
			topBarView.setTopTitle(getResources().getString(R.string.input_nickname_title));
			mTextWatcher = new LengthWatcher(24);
			String nickName=bundle.getString("nickname");
			if (TextUtils.isEmpty(nickName)) {
				mInputEt.setHint("请填写昵称");
				mRemainingTv.setText("0/24");
			} else {
				mInputEt.setText(nickName);
				mRemainingTv.setText(nickName.length()+"/24");
			}
		}
		
		/*修改邮箱 最多输入50个字符*/
		if(fromTag .equals("email")){
			topBarView.setTopTitle(getResources().getString(R.string.input_email_title));
			mTextWatcher = new LengthWatcher(50);
			String email=bundle.getString("email");
			if (TextUtils.isEmpty(email)) {
				mInputEt.setHint("请填写邮箱");
				mRemainingTv.setText("0/50");
			} else {
				mInputEt.setText(email);
				mRemainingTv.setText(email.length()+"/50");
			}
		}
		}
		}
		
		// The watcher is attached only after the initial setText, so the counters set above are
		// not recomputed by that first fill.
		mInputEt.addTextChangedListener(mTextWatcher);
	}

	@Override
	protected void resume() {
	}

	@Override
	protected void stop() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_action:
			// Text is trimmed before the empty check, so input of only spaces is refused.
			String content=mInputEt.getText().toString().trim();
			if(TextUtils.isEmpty(content)){
				Util.tipToaskShort(this, "您还没有输入任何内容！");
				return;
			}
			
			if(fromTag.equals("email")){
				if(!CommonUtil.isEmail(content)){
					Util.tipToaskShort(this, "输入的邮箱格式不正确！");
					return;
				}
			}
			
			Intent intent = new Intent();
			intent.putExtra("inputContent",content);
			// The same text goes under two keys; UIMyProfile reads "inputContent".
			intent.putExtra("address_part", content);
			setResult(RESULT_OK, intent);
			finish();	
			break;
		case R.id.top_back:
			finish();
			break;
		}
		
	}
	
	/**
	 * Keeps the counter label current and cuts input that goes over maxLength.
	 */
	class LengthWatcher implements TextWatcher{
		private CharSequence tempCharSequence;
		private int maxLength=0;
		private int selectionStart;  
	    private int selectionEnd; 
	    
	    public LengthWatcher(int maxLength){
	    	this.maxLength=maxLength;
	    }
	    
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Keeps the latest text for the overflow check in afterTextChanged.
			tempCharSequence = s;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable editable) {
			String str="";
			// At exactly the limit, the count is drawn red through Html, for example a red 24 in
			// "24/24".
			if(editable.length()==maxLength){
				str="<font color=#FF0000>"+maxLength+"</font>";
			    mRemainingTv.setText(Html.fromHtml(str+"/"+maxLength));
			}else {
				mRemainingTv.setText(editable.length()+"/"+maxLength);
			}
            selectionStart = mInputEt.getSelectionStart();  
            selectionEnd = mInputEt.getSelectionEnd();  
            Log.d(TAG, "--------->>" + selectionStart + " " + selectionEnd);
            // Over the limit, the character before the cursor is deleted and the text reset. For
            // example, typing a 25th character at the end removes index 24 to 25, leaving 24. The
            // setText triggers this watcher again, but at 24 characters nothing more is cut.
            if (tempCharSequence.length() > maxLength) {  
                int tempSelection = selectionStart - 1;  
                editable.delete(selectionStart - 1, selectionEnd);  
                mInputEt.setText(editable);  
                // The cursor goes back one place but never past the new end of the text.
                mInputEt.setSelection(Math.min(tempSelection, mInputEt.getText().length()));  
            }  
		}
	}
	
}
