/*
 * Runs a feedback form. Text from 1 to 100 characters is URL-encoded together with the soft id
 * into a parameter string and sent by a background ProposeTask; other lengths only show a message.
 * The static mProposeText keeps the submitted text beyond this instance, so after a failed send
 * the text is refilled when the screen opens again; success clears it. After the task finishes, a
 * result message shows and the activity closes either way.
 */
package com.solrano.altimeter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.app.common.bll.BllObject;
import com.app.common.bll.BllXmlPull;
import com.app.common.bll.CResult;
import com.app.common.config.BaseGlobal;
import com.app.common.task.BaseTask;
import com.app.common.utils.UMessage;

import java.net.URLEncoder;

public class ProposeAct extends Activity {
	private EditText mEditText;
	private TextView mTextView;
	
	/**
	 * Static, so it outlives the activity; it is set on submit and cleared only when the server
	 * reports success.
	 */
	private static String mProposeText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_proposal);
		
		InitView();
	}
	
	private void InitView() {
		// initialize content
		mEditText = (EditText) findViewById(R.id.proposal_edittext);
		mEditText.setBackgroundColor(Color.WHITE);
		mEditText.setGravity(Gravity.TOP);
		mEditText.setPadding(3, 3, 3, 3);
		mEditText.setHint("\u951f\u65a4\u62f7\u8fce\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7!");
		if (mProposeText != null && mProposeText.length() > 0) {
			mEditText.setText(mProposeText);
		}

		// submit button
		mTextView = (TextView) findViewById(R.id.proposal_text);
		mTextView.setBackgroundResource(R.drawable.bg_button_h);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextColor(Color.WHITE);
		mTextView.setTextSize(17);
		mTextView.setText("\u786e \u951f\u65a4\u62f7 \u951f\u65a4\u62f7 \u951f\u65a4\u62f7");
		mTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The empty-string concatenation turns the editor's content into a String; its
				// char count is what the checks below compare.
				final String editText = "" + mEditText.getText();
				if (editText.length() == 0) {
					UMessage.show(ProposeAct.this, "\u951f\u65a4\u62f7\u951f\u6377\u8be7\u62f7\u951f\u65a4\u62f7\u4e3a\u951f\u65a4\u62f7!");
				} else if (editText.length() > 100) {
					UMessage.show(ProposeAct.this, "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u53eb\u2605\u62f7\u951f\ufffd00\u951f\u65a4\u62f7!");
				} else {
                    mProposeText = editText;
                    // The text is encoded with the single-argument URLEncoder.encode, which uses
                    // the platform default charset, and the result is formatted as "&key=value"
                    // pairs.
                    String params = "&content=" + URLEncoder.encode(editText) + "&appid=" + BaseGlobal.getSoftId();
                    new ProposeTask(ProposeAct.this, params).execute();
				}
			}
		});
	}
	
	/**
	 * Inner, non-static class, so it reaches the enclosing activity's mEditText and static
	 * mProposeText.
	 */
	public class ProposeTask extends BaseTask{
        private final String URL = "http://client.example/cpic/useradvise.aspx";
        private CResult mResult;
        private Activity mAct;
        private String mParams;
	        	
		public ProposeTask(Activity act, String params) {
			super(act);
			mAct = act;
			mParams = params;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Success requires a parsed result with code 1; anything else shows the failure
			// message. The editor is emptied and the activity finished in both cases, but on
			// failure mProposeText stays set for the next visit.
			if(null != mResult && mResult.mResultCode == 1){				
				UMessage.show(mAct, "\u951f\u65a4\u62f7\u6155\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5ce4\u4f19\u62f7\u951f\u65a4\u62f7\u6d45\u951f\u65a4\u62f7\u82af\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u652f\u951f\u8857\uff4f\u62f7");
				mProposeText = null;
			} else {
				UMessage.show(mAct, "\u951f\u7ed3\u4ea4\u5931\u951f\u65a4\u62f7!");
            }
			mEditText.setText("");
			mAct.finish();
		}
		/**
		 * Runs off the main thread. The request goes through BllObject.Get with a parser whose
		 * isEmpty always returns false, and the parsed result is kept in mResult for
		 * onPostExecute; the returned string is always null.
		 */
		protected String doInBackground(String... params) {
			BllXmlPull bll = new BllXmlPull() {
				public boolean isEmpty() {
					return false;
				}
			};
			BllObject.Get(bll, mAct, URL, mParams, null);
			if(null != bll)mResult = bll.mResult;
			return null;
		}
	}
	
	
	
	
}
