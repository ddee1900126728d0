/*
 * An EditText reformats its digits on each change into groups of 3, 4, 4 and so on, separated by
 * spaces, and then moves the cursor to the end. Existing spaces are removed before regrouping, so
 * editing in the middle reflows the whole string. For example, "12345678901" becomes "123 4567
 * 8901", and "1234567" becomes "123 4567".
 */
package com.cyvitro.cyvitro.view.EditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class TelEditText extends EditText {
	private String addString = " " ;
	/**
	 * This flag is true only while the listener's own setText call is re-entering onTextChanged.
	 * The flag makes that nested callback just reset it, instead of reformatting forever.
	 */
	private boolean isRun = false ;
	
	public TelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init() ;
	}

	public TelEditText(Context context) {
		this(context, null) ;
	}
	
	
	private void init() {
		addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int start, int before, int count) {
				// 按 3-4-4 分组插入空格；setText 会再次回调，用 isRun 跳过那一次
				if(!isRun){
					isRun = true ;
					String t ;
					String tString = "" ;
					String telString = arg0.toString().replace(" ", "") ;
					int index = 0 ;
					// Exactly three or fewer digits get no space, so "123" stays "123".
					if(3 < telString.length()){
						tString = tString+telString.substring(index, 3)+addString ;
						index = 3 ;
					}
					// The strict less-than means a final group of exactly four digits gets no
					// trailing space.
					while(index + 4 < telString.length()){
						tString = tString+telString.substring(index, index+4)+addString ;
						index = index + 4 ;
					}
					t = (tString+telString.substring(index, telString.length())) ;
					setText(t);
					setSelection(t.length());
				}else{
					isRun = false ;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		}) ;
	}
}
