/*
 * Shows the messages passed in through the launching intent in a swipeable list: tapping a row
 * marks it read on the server and opens it in a dialog, and swiping a row reveals a delete button.
 * Each action builds a request entity from the row's id and the logged-in user's id, then starts a
 * background request that replies through a Handler. The row position is saved in a field before
 * the request starts, because the reply carries no position and the handler reads that field to
 * know which row to change.
 */
package com.cyvitro.cyvitro.flactivity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.fladapter.InMessageAdapter;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.HomePageMessage;
import com.cyvitro.cyvitro.model.MessageRequestEntitiy;
import com.cyvitro.cyvitro.model.RequestMessageDeleteResponseEntity;
import com.cyvitro.cyvitro.model.RequestMessageDeteleResponseData;
import com.cyvitro.cyvitro.request.RequestMessageDelete;
import com.cyvitro.cyvitro.request.RequestReadMessage;
import com.cyvitro.cyvitro.view.SwipeView.SwipeMenu;
import com.cyvitro.cyvitro.view.SwipeView.SwipeMenuCreator;
import com.cyvitro.cyvitro.view.SwipeView.SwipeMenuItem;
import com.cyvitro.cyvitro.view.SwipeView.SwipeMenuListView;
import com.cyvitro.cyvitro.view.dialog.InMessageDialog;

import java.util.List;

public class InMessageActivity extends BaseActivity {
	private SwipeMenuListView inmessage_listView;
	private List<HomePageMessage> messageslist;
	private InMessageAdapter adapter;
	private MessageRequestEntitiy messageEntity;
	/**
	 * index holds the row of the latest delete request and readIndex the row of the latest read
	 * request; each is overwritten by the next request of its kind.
	 */
	private int index;
	private int readIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithBackTextTitle(R.layout.fl_title,
				R.layout.fl_activity_inmessage, true);
		setmTitle("站内消息");
		getmTvSave().setText("");

		findview();
		init();

	}
	private void findview() {
		inmessage_listView = (SwipeMenuListView) findViewById(R.id.inmessage_listView);
	}

	private void init() {
		// When the extra is absent, no adapter is set and the list stays empty.
		messageslist = (List<HomePageMessage>) getIntent().getSerializableExtra("messageslist");
		if (messageslist != null) {
			adapter = new InMessageAdapter(this, messageslist);
			inmessage_listView.setAdapter(adapter);
		}
		
		// Each swipe menu gets the single delete item from createRight, so that item sits at menu
		// index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				createRight(menu);
			}
		};
		// set creator(创建)
		inmessage_listView.setMenuCreator(creator);
		inmessage_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The read request is sent before the dialog opens, and the dialog is given the
				// row's message object.
				readStatus(position);
				InMessageDialog dialog = new InMessageDialog(InMessageActivity.this, messageslist.get(position));
				dialog.showDialog();
			}
		});
		
		inmessage_listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// This index is the position of the tapped item within the swipe menu, not the
				// list row; 0 is the delete item.
				switch (index) {
				case 0:
					delete(position);
					break;
				}
				return false;
			}
		});
	}
    private void createRight(SwipeMenu menu){
    	// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
		// set item background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// set item width
		deleteItem.setWidth(dp2px(90));
		// set item title
		deleteItem.setTitle("删除");
		// set item title fontsize
		deleteItem.setTitleSize(18);
		// set item title font color
		deleteItem.setTitleColor(Color.WHITE);
		// add to menu
		menu.addMenuItem(deleteItem);
    }
    /**
     * Converts density-independent pixels to pixels with the screen's density, truncating the
     * result; for example, 90 dp at a density of 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

	/**
	 * Created while the activity is built, so its messages are handled on that thread, where views
	 * can be changed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hides the loading indicator that delete shows, whatever the outcome.
			StopLoading();
			switch (msg.what) {
			case 0:
				// A what of 0 means the request returned a response entity, whose result flag
				// decides success.
				RequestMessageDeleteResponseEntity responseEntity = (RequestMessageDeleteResponseEntity) msg.obj;
				RequestMessageDeteleResponseData data = responseEntity.getData();
				boolean result = data.isResult();
				if (result) {
					// Removes the row saved in index by delete, then redraws the list.
					messageslist.remove(index);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(mContext, "删除失败!", Toast.LENGTH_LONG).show();
				}
				break;
			// For these two codes, obj carries text that is shown to the user as it is.
			case -100:
			case -200:
				Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(mContext, "删除失败!", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void delete(int position) {
		index = position;
		String id = messageslist.get(position).getId();
		messageEntity = new MessageRequestEntitiy();
		messageEntity.message_id = id;
		messageEntity.user_id = BaseApplication.mUser.getId();
		StartLoading(this, "正在删除...");
		new RequestMessageDelete(handler, messageEntity).start();
	}
	
	/**
	 * Unlike delete, this shows no loading indicator, and its reply goes to myHandler.
	 */
	public void readStatus(int position) {
		readIndex = position;
		String id = messageslist.get(position).getId();
		messageEntity = new MessageRequestEntitiy();
		messageEntity.message_id = id;
		messageEntity.user_id = BaseApplication.mUser.getId();
		new RequestReadMessage(myHandler , messageEntity).start();
	}
	
	Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Only a what of 0 with a true result changes anything; every other reply is ignored
			// without notice.
			switch (msg.what) {
			case 0:
				RequestMessageDeleteResponseEntity responseEntity = (RequestMessageDeleteResponseEntity) msg.obj;
				RequestMessageDeteleResponseData data = responseEntity.getData();
				boolean result = data.isResult();
				if (result) {
					// The read state is set on the local item, and a new adapter is attached so
					// the row is redrawn with it.
					messageslist.get(readIndex).setStatus("2");
					adapter = new InMessageAdapter(InMessageActivity.this, messageslist);
					inmessage_listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
}
