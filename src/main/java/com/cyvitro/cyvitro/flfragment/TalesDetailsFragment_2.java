/*
 * Requests the same note details by note_nid, but only to show the note's image. The request
 * callback stores the image URL from NoteInfo in imgUri and, when it is non-empty, sends message 0
 * to the handler field. That handler loads the URL into the ImageView bound in initView with
 * Picasso. Error codes stop the loading indicator and show a dialog, with -300 mapped through
 * getRetCode(). The inner AsyncTask DownImage can instead fetch imgUri with HttpURLConnection and
 * set the decoded bitmap on a ZoomImageView.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.fragment.BaseFragment;
import com.cyvitro.cyvitro.model.NoteInfo;
import com.cyvitro.cyvitro.model.TalesDetailsRequestEntity;
import com.cyvitro.cyvitro.model.TalesDetailsResponseData;
import com.cyvitro.cyvitro.model.TalesDetailsResponseEntity;
import com.cyvitro.cyvitro.request.RequestTalesDetails;
import com.cyvitro.cyvitro.view.ZoomImageView;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TalesDetailsFragment_2 extends BaseFragment {
	
	private View contentView;
	
	private ImageView mIvImg;
	
	private String note_nid;	//项目详情ID
	/**
	 * Shared state: written in the request callback and read later by the handler and by
	 * DownImage.
	 */
	private String imgUri;	//图片链接
	
	public TalesDetailsFragment_2(Context mContext,String note_nid) {
		this.note_nid = note_nid;
	}

	public TalesDetailsFragment_2() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("note_nid", note_nid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			note_nid = savedInstanceState.getString("note_nid");
		}
		contentView = inflater.inflate(R.layout.fl_fragment_talesdetails_2, container, false);
		initView();
		initData();
		return contentView;
	}
	
	private void initView() {
		mIvImg = (ImageView) contentView.findViewById(R.id.iv_img);
	}
	
	private void initData() {
		getTalesDetails();
	}
	
	
	/**
	 * 联网获取详情信息
	 */
	private void getTalesDetails(){
		TalesDetailsRequestEntity requestEntity = new TalesDetailsRequestEntity();
		requestEntity.setNotenid(note_nid);
		StartLoading(getActivity(), "正在拼命加载中");
		new RequestTalesDetails(new MyHandler() {
			public void dispatchMessage(android.os.Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
				case 0:
					// Loading stops even when the image URL is empty, and in that case the
					// ImageView is left as it was.
					StopLoading();
					TalesDetailsResponseEntity responseEntity = (TalesDetailsResponseEntity) msg.obj;
					TalesDetailsResponseData data = responseEntity.getData();
					NoteInfo noteInfo = data.getNoteinfo();
					imgUri = noteInfo.getImage();
					if (!TextUtils.isEmpty(imgUri)) {
						//通过Picasso来加载图片
						handler.sendEmptyMessage(0);
					}
					break;
				case -200:
				case -100:
					StopLoading();
					showEnsureDialog(msg.obj.toString());
					break;
				case -300:	//status error
					StopLoading();
					BaseEntity baseEntity = (BaseEntity) msg.obj;
					String info;
					// Here a non-empty ret must be an integer string, or the switch throws before any
					// dialog appears.
					switch (baseEntity.getRetCode()) {
					case 200:
						info = "接口调用正确";
						break;
					case 301:
						info = "参数不全";
						break;
					case 302:
						info = "数据不存在";
						break;
					case 500:
						info = "系统错误";
						break;
					// Any unlisted code shows the same system-error text as 500.
					default:
						info = "系统错误";
						break;
					}
					showEnsureDialog(info);
					break;
				}
			};
		}, requestEntity).start();;
	}
	
	/**
	 * Only what 0 does anything here, and imgUri must already be set when it arrives.
	 */
	Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// fit() scales the image to the ImageView's bounds, and Picasso waits until the
				// view has been measured.
				Picasso.with(mContext).load(imgUri).fit().into(mIvImg);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	
	/**
	 * 下载图片
	 */
	class DownImage extends AsyncTask<String, Void, Bitmap>{

		private ZoomImageView imageView;

		public DownImage(ZoomImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// Stays null when the response code is not 200 or any exception occurs, and
			// onPostExecute then passes null to the view.
			Bitmap bitmap = null;
			try {
				// Reads the field imgUri, not params.
				URL url = new URL(imgUri);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Only the connect timeout of 5000 ms is set; the read timeout keeps its default.
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				if (conn.getResponseCode()==200) {
					InputStream inputStream = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(inputStream);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			imageView.setImageBitmap(result);
		}
	}
}
