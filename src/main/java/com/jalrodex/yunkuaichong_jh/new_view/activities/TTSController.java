/*
 * Wraps a speech synthesizer that reads text aloud with a fixed voice, speed, volume and cloud
 * engine. getInstance hands out one shared instance built from the first context passed in. init,
 * or the first playText call, creates and configures the synthesizer, and the controller registers
 * itself as the listener for every utterance. isfinish tracks playback: it is cleared when speech
 * begins and set again on completion or by startSpeaking.
 */
package com.jalrodex.yunkuaichong_jh.new_view.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class TTSController implements SynthesizerListener {
	public static final String TAG = "TTSController";
	boolean isfinish=true;

	private SpeechSynthesizer mSpeechSynthesizer;

	private Context mContext;
	/**
	 * Shared instance; once it exists, later getInstance calls ignore their context argument.
	 */
	public static TTSController ttsManager;

	public TTSController(Context context) {
		mContext = context;
	}

	public static TTSController getInstance(Context context) {
		if (ttsManager == null) {
			ttsManager = new TTSController(context);
		}
		return ttsManager;
	}

	public void init() {
		// 初始化合成对象
		mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, null);
		initSpeechSynthesizer();
	}

	public void playText(String playText) {
		// Creates the synthesizer on demand, so playText works even if init was never called.
		if(mSpeechSynthesizer==null){
			// 初始化合成对象
			mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, null);
			initSpeechSynthesizer();
		}
		// Passing this sends progress and completion callbacks back to this controller.
		mSpeechSynthesizer.startSpeaking(playText, this);
	}

	/**
	 * 停止播报语音
	 */
	public void stopSpeaking(){
		if(mSpeechSynthesizer!=null){
			mSpeechSynthesizer.stopSpeaking();
		}
	}
	
	public void startSpeaking(){
		isfinish = true;
	}

	/**
	 * 初始化
	 */
	private void initSpeechSynthesizer() {
		if (null == mSpeechSynthesizer) {
			return;
		}
		// 设置发音人
		mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "aisjinger");
		// 设置合成语速
		mSpeechSynthesizer.setParameter(SpeechConstant.SPEED, "50");
		// 设置合成音量
		mSpeechSynthesizer.setParameter(SpeechConstant.VOLUME, "90");
		// 使用在线合成引擎
		mSpeechSynthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
	}

	@Override
	public void onBufferProgress(int progress, int beginPos, int endPos, String info) {
		Log.d(TAG, "onBufferProgress");

	}

	@Override
	public void onCompleted(SpeechError error) {
		// 正常结束时 error 为 null
		if (error != null) {
			Log.e(TAG, error.getErrorDescription());
		}
		Log.d(TAG, "onCompleted");
		isfinish = true;
	}

	@Override
	public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

	}

	@Override
	public void onSpeakBegin() {
		Log.d(TAG, "onSpeakBegin");
		isfinish = false;
	}

	@Override
	public void onSpeakPaused() {
		Log.d(TAG, "onSpeakPaused");

	}

	@Override
	public void onSpeakProgress(int arg0, int arg1, int arg2) {

	}

	@Override
	public void onSpeakResumed() {

	}

	public void destroy() {
		// Only stops playback and keeps the synthesizer object, so a later playText call can reuse
		// it.
		if (mSpeechSynthesizer != null) {
			mSpeechSynthesizer.stopSpeaking();
		}
	}
}
