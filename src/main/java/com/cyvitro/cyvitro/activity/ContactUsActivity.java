/*
 * Shows a contact screen and fills its third text view with the service phone number from
 * BaseApplication.Config.
 */
package com.cyvitro.cyvitro.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;

public class ContactUsActivity extends BaseActivity {
	private TextView tv_contactus_3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_contact_us2);
		this.setmTitle("联系我们");
		findview();
		init();
	}

	private void findview() {

	}

	private void init() {
		// The view lookup is done here because findview is empty; the phone value is shown
		// unchanged.
		tv_contactus_3 = (TextView) findViewById(R.id.tv_contactus_3);
		String str = BaseApplication.Config.getService_phone();
		tv_contactus_3.setText(str);
	}
}
