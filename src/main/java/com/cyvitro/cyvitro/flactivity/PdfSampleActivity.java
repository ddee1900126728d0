/*
 * Shows one of three service agreements as a PDF read from the app's assets. onCreate first reads
 * the "agreement" extra. It then uses that key to pick both the title and the asset file, and
 * hands the file to PDFView, which reports back through the empty load and draw callbacks.
 */
package com.cyvitro.cyvitro.flactivity;

import android.graphics.Canvas;
import android.os.Bundle;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;

import java.io.File;

/***
 * 好利白拿服务协议、赢计划服务协议、票据贷服务协议
 */
public class PdfSampleActivity extends BaseActivity implements OnLoadCompleteListener, OnDrawListener {
	/**
	 * Key taken from the "agreement" intent extra. It stays null when the intent carries no
	 * extras, and then no title is set and no PDF is loaded.
	 */
	private String agreement;
	private PDFView pdfView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the title branch below, which reads agreement.
		getData();
		setContentViewWithBackTextTitle(R.layout.fl_title, R.layout.fl_activity_pdfview, false);
		if ("baina".equals(agreement)) {
			setmTitle("好利白拿服务协议");
		} else if ("winplan".equals(agreement)) {
			setmTitle("赢计划服务协议");
		} else if ("tale".equals(agreement)) {
			setmTitle("票据贷服务协议(范本)");
		}
		pdfView = (PDFView) findViewById(R.id.pdfView);
		Runnable r = new Runnable() {
			@Override
			public void run() {
				if ("baina".equals(agreement)) {
					displayFromAssets("baina_invest_agreement.pdf");
				} else if ("winplan".equals(agreement)) {
					displayFromAssets("winplan.pdf");
				} else if ("tale".equals(agreement)) {
					displayFromAssets("fanben.pdf");
				}
			}
		};
		// Called from onCreate on the main thread, so Activity.runOnUiThread runs the loader at
		// once instead of posting it.
		runOnUiThread(r);
	}

	/***
	 * 获取显示协议的类型
	 */
	public void getData() {
		Bundle args = getIntent().getExtras();
		if (args != null) {
			agreement = args.getString("agreement");
		}
	}

	private void displayFromAssets(final String agreement) {
		pdfView.fromAsset(agreement).defaultPage(1).onLoad(this).onDraw(this).showMinimap(false).enableSwipe(true).load();
	}

	private void displayFromFile(final File agreement) {
		pdfView.fromFile(agreement).defaultPage(6).onLoad(this).onDraw(this).showMinimap(false).enableSwipe(true).load();
	}

	@Override
	public void onLayerDrawn(final Canvas canvas, final float pageWidth, final float pageHeight, final int displayedPage) {
	}

	@Override
	public void loadComplete(final int nbPages) {
	}
}
