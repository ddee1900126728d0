/*
 * Shows the signed-in user's bank cards and starts the add-card flow. On each resume it fetches
 * the user's card list, then the payment bank list, and rebuilds the screen only after both
 * succeed, keeping the results in the cr and paybanklist fields. The first card whose quick flag
 * is "1" fills a fixed panel with a dial link and no add button; otherwise the list is shown with
 * an add button in the title bar. Adding first asks for the account's security info and routes to
 * identity certification or to the add-card screen. Each request reports to a MyHandler, where
 * what 0 is success and -300, -200 or -100 show an error dialog whose click finishes the activity.
 */
package com.cyvitro.cyvitro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVMyBankCardAdapter;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.common.MyHandler;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseActivity;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.AccountSecurityRequestEntity;
import com.cyvitro.cyvitro.model.AccountSecurityResponseData;
import com.cyvitro.cyvitro.model.AccountSecurityResponseEntity;
import com.cyvitro.cyvitro.model.BankListItem;
import com.cyvitro.cyvitro.model.Creditcardlist;
import com.cyvitro.cyvitro.model.DeleteBankCardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardRequestEntity;
import com.cyvitro.cyvitro.model.FindbankcardResponseData;
import com.cyvitro.cyvitro.model.FindbankcardResponseEntity;
import com.cyvitro.cyvitro.model.SearchPayBankRequestEntity;
import com.cyvitro.cyvitro.model.SearchPayBankResponseData;
import com.cyvitro.cyvitro.model.SearchPayBankResponseEntity;
import com.cyvitro.cyvitro.model.Users_approve;
import com.cyvitro.cyvitro.request.RequestAccountSecurity;
import com.cyvitro.cyvitro.request.RequestDeleteBankCard;
import com.cyvitro.cyvitro.request.RequestFindbankcard;
import com.cyvitro.cyvitro.request.RequestSearchPayBank;
import com.cyvitro.cyvitro.view.toast.MessageToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>Title: MyBankCardActivity</p>
 * <p>Description:我的银行卡 </p> 
 * 
 */
public class MyBankCardActivity extends BaseActivity
{

	private ListView						lv_1_my_bankcard;
	private TextView						tv_1_my_bankcard;
	private TextView						tv_2_my_bankcard;
	private TextView						tv_3_my_bankcard;
	private TextView						tv_4_my_bankcard;
	private LinearLayout					ll_1_my_bankcard;
	private LVMyBankCardAdapter				adapter;
	/**
	 * Card list from the most recent fetch; replaced on each refresh and read by updateView and
	 * setListViewAdapter.
	 */
	private List<Creditcardlist>			cr;
	private List<Creditcardlist>			cr_lv;
	private List<Creditcardlist>			cr_noquick;
	private List<Creditcardlist>			cr_quick;
	/**
	 * Bank list from the second request, handed to the adapter together with cr.
	 */
	private List<BankListItem>				paybanklist;
	private ImageView						iv_1_my_bankcard;
	private ImageView						iv_2_my_bankcard;
	private TextView						tv_right;
	private String							id;
	private TextView						mTvDail;
	private LinearLayout					mLLText;
	
	private String							mAddTime;
	/**
	 * Filled from the quick card in updateView, so they describe the card shown in the panel after
	 * the last refresh.
	 */
	private String							mBind_nid;
	private String							mCardName;
	private String							mNumber;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentViewWithDefaultTitle( R.layout.activity_my_bankcard );
		setmTitle( "我的银行卡" );

		// Taken from the title bar here, because updateView may change its text, visibility and
		// click handler.
		tv_right = getRightTV();

		// Views must be bound before onResume, since any response handler reaches them through
		// updateView.
		findview();
		init();
	}

	private void findview()
	{
		ll_1_my_bankcard = (LinearLayout) findViewById( R.id.ll_1_my_bankcard );
		tv_1_my_bankcard = (TextView) findViewById( R.id.tv_1_my_bankcard );
		tv_2_my_bankcard = (TextView) findViewById( R.id.tv_2_my_bankcard );
		tv_3_my_bankcard = (TextView) findViewById( R.id.tv_3_my_bankcard );
		tv_4_my_bankcard = (TextView) findViewById( R.id.tv_4_my_bankcard );
		lv_1_my_bankcard = (ListView) findViewById( R.id.lv_1_my_bankcard );
		mTvDail = (TextView) findViewById( R.id.unbind_tv_dail );
		mLLText = (LinearLayout) findViewById( R.id.unbind_ll_text );

	}

	private void init()
	{
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Refetching on every resume means a card added on the add-card screen appears when the
		// user comes back.
		getBankcardInfo();
	}

	private void updateView()
	{
		cr_lv = new ArrayList<Creditcardlist>();
		cr_noquick = new ArrayList<Creditcardlist>();
		cr_quick = new ArrayList<Creditcardlist>();
		// With no cards, the list stays visible, the panel and dial views are hidden, and both the
		// title text and rightBtLayout start check(). The early return skips the quick-card search
		// and sets no new adapter.
		if ( cr == null || cr.size() == 0 )
		{
			lv_1_my_bankcard.setVisibility( View.VISIBLE );
			tv_right.setVisibility( View.VISIBLE );
			mTvDail.setVisibility( View.GONE );
			mLLText.setVisibility( View.GONE );
			ll_1_my_bankcard.setVisibility( View.GONE );
			tv_right.setText( "添加" );
			tv_right.setTextColor( getResources().getColor( R.color.white ) );
			tv_right.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					check();
				}
			} );

			rightBtLayout.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					check();
				}
			} );
			return;
		}

		// Stops at the first quick card. For flags "0","1" the panel shows the second card; for
		// "0","0" nothing matches, so the last pass (i == 1) switches to list mode.
		for ( int i = 0; i < cr.size(); i++ )
		{
			if ( cr.get( i ).getQuick().equals( "1" ) )
			{
				lv_1_my_bankcard.setVisibility( View.GONE );
				ll_1_my_bankcard.setVisibility( View.VISIBLE );
				String card = cr.get( i ).getAccount();
				mNumber = card;
				mBind_nid = cr.get( i ).getNid();
				// Shows the last four characters, or the whole account when it is shorter:
				// "6222021234" gives "尾号1234", "12" gives "尾号12".
				tv_2_my_bankcard.setText( "尾号" + card.substring( card.length() < 4 ? 0 : card.length() - 4, card.length() ) );
				tv_4_my_bankcard.setText( "尾号" + card.substring( card.length() < 4 ? 0 : card.length() - 4, card.length() ) );
				mCardName = cr.get( i ).getBank_name();
				tv_1_my_bankcard.setText( mCardName );
				tv_3_my_bankcard.setText( cr.get( i ).getBank_name() );
				// With a quick card bound, the add button is hidden, so check() can only be
				// reached from rightBtLayout if a listener was set on it in an earlier list-mode
				// pass.
				tv_right.setVisibility( View.GONE );
				mTvDail.setVisibility( View.VISIBLE );
				mLLText.setVisibility( View.VISIBLE );

				mTvDail.setOnClickListener( new View.OnClickListener() {
					
					@Override
					public void onClick( View v )
					{
						Intent intent = new Intent();
						// ACTION_CALL places the call directly rather than opening the dialer,
						// which on Android requires the CALL_PHONE permission.
						intent.setAction( Intent.ACTION_CALL );
						intent.setData( Uri.parse( "tel://400-000-0000" ) );
						startActivity( intent );
					}
				} );
				break;
			} else
			{
				// Reached only on the last index and only when no earlier card matched, so list
				// mode is set up at most once per refresh.
				if ( i == cr.size() - 1 )
				{

					lv_1_my_bankcard.setVisibility( View.VISIBLE );
					ll_1_my_bankcard.setVisibility( View.GONE );
					tv_right.setVisibility( View.VISIBLE );
					mTvDail.setVisibility( View.GONE );
					mLLText.setVisibility( View.GONE );

					tv_right.setText( "添加" );
					tv_right.setTextColor( getResources().getColor( R.color.white ) );
					tv_right.setOnClickListener( new View.OnClickListener()
					{
						@Override
						public void onClick( View v )
						{
							check();
						}
					} );

					rightBtLayout.setOnClickListener( new View.OnClickListener()
					{
						@Override
						public void onClick( View v )
						{
							check();
						}
					} );
					// The adapter gets the full card list, not a filtered one, together with the
					// bank list.
					setListViewAdapter();
					break;
				}
			}
		}
	}

	private void setListViewAdapter()
	{
		adapter = new LVMyBankCardAdapter( this, cr, paybanklist );
		lv_1_my_bankcard.setAdapter( adapter );
	}

	@Override
	protected void onDestroy()
	{
		// The adapter stays null when only the quick-card panel has ever been shown.
		if ( adapter != null )
			adapter.clearMemory();
		super.onDestroy();
	}

	/** 获取银行卡信息 **/
	private void getBankcardInfo()
	{
		FindbankcardRequestEntity findbankcardRequestEntity = new FindbankcardRequestEntity();

		String uid = BaseApplication.mUser.getId();
		// The stored user id must be numeric; otherwise parseInt throws NumberFormatException
		// before any request is sent.
		int useid = Integer.parseInt( uid );
		findbankcardRequestEntity.setUserid( useid );

		// This loading indicator is stopped by StopLoading in the getPayBankList handler, so on
		// success it stays up across both requests.
		StartLoading( this, "正在加载中..." );

		new RequestFindbankcard( new MyHandler( )
		{
			@Override
			public void dispatchMessage( Message msg )
			{
				Utils.closeWaitingDialog();
				switch ( msg.what )
				{
					case 0:
						FindbankcardResponseEntity findbankcardResponseEntity = (FindbankcardResponseEntity) msg.obj;
						FindbankcardResponseData myDate = findbankcardResponseEntity.getData();
						// The card list is stored but not shown yet; the second request runs first
						// so that updateView has both lists.
						cr = myDate.getCreditcardlist();
						getPayBankList();
						break;
					// For -300 the payload is a BaseEntity and its message is shown; for -200 and
					// -100 the payload's toString() is shown.
					case -300:// 逻辑错误

						showErrorDialog( ((BaseEntity) msg.obj).getMsg().toString(), new View.OnClickListener()
						{
							@Override
							public void onClick( View v )
							{
								// 点击对话框之后做的处理，具体可以根据不同的情况来写
								finishCauseError();

							}
						} );
						break;
					case -200:// 系统错误 / 实体异常
					case -100:

						showErrorDialog( msg.obj.toString(), new View.OnClickListener()
						{
							@Override
							public void onClick( View v )
							{
								// 点击对话框之后做的处理，具体可以根据不同的情况来写
								finishCauseError();

							}
						} );

						break;
				}
				// Runs after the switch, so MyHandler's own handling happens once this screen has
				// reacted to the result.
				super.dispatchMessage( msg );
			}

			@Override
			public void onLoginTimeOut()
			{
				// 注释super可以屏蔽默认的登录超时处理
				super.onLoginTimeOut();

			}
		}, findbankcardRequestEntity ).start();
	}

	/**获取银行卡列表**/
	private void getPayBankList()
	{
		// Runs only after a successful card fetch, so its response always arrives after cr has
		// been set.
		SearchPayBankRequestEntity requestEntity = new SearchPayBankRequestEntity();

		requestEntity.setPagesize( "100" );
		requestEntity.setMode_id( "7" );

		new RequestSearchPayBank( new MyHandler( )
		{

			@Override
			public void dispatchMessage( Message msg )
			{
				Utils.closeWaitingDialog();
				StopLoading();
				switch ( msg.what )
				{
					case 0:
						SearchPayBankResponseEntity responseEntity = (SearchPayBankResponseEntity) msg.obj;

						SearchPayBankResponseData myDate = responseEntity.getData();
						paybanklist = myDate.getBanklist();
						// Only the success path redraws; an error leaves the old view up until the
						// dialog is clicked and the activity finishes.
						updateView();
						break;

					case -300:// 逻辑错误

						showErrorDialog( ((BaseEntity) msg.obj).getMsg().toString(), new View.OnClickListener()
						{
							@Override
							public void onClick( View v )
							{
								// 点击对话框之后做的处理，具体可以根据不同的情况来写
								finishCauseError();

							}
						} );
						break;
					case -200:// 系统错误 / 实体异常
					case -100:

						showErrorDialog( msg.obj.toString(), new View.OnClickListener()
						{
							@Override
							public void onClick( View v )
							{
								// 点击对话框之后做的处理，具体可以根据不同的情况来写
								finishCauseError();

							}
						} );

						break;
				}
				super.dispatchMessage( msg );
			}

			@Override
			public void onLoginTimeOut()
			{
				// 注释super可以屏蔽默认的登录超时处理
				super.onLoginTimeOut();
			}

		}, requestEntity ).start();
	}
	/** 添加银行卡前检查实名认证 */
	private void check()
	{

		String suserid = BaseApplication.mUser.getId();
		// Sends the same numeric user id as the card fetch, converted back to a string for this
		// request.
		int userid = Integer.parseInt( suserid );

		com.cyvitro.cyvitro.model.AccountSecurityRequestEntity accountSecurityRequestEntity = new com.cyvitro.cyvitro.model.AccountSecurityRequestEntity();
		accountSecurityRequestEntity.setUserid( userid + "" );

		StartLoading( this, "正在加载中..." );

		// The next screen is opened only when this response arrives, so repeated taps send
		// repeated requests.
		new RequestAccountSecurity( new MyHandler( )
				{
			@Override
			public void dispatchMessage( Message msg )
			{
				Utils.closeWaitingDialog();
				StopLoading();
				switch ( msg.what )
				{
					case 0:
						AccountSecurityResponseEntity accountSecurityResponseEntity = (AccountSecurityResponseEntity) msg.obj;
						AccountSecurityResponseData newDate = accountSecurityResponseEntity.getData();
						Users_approve users_approve = newDate.getUserinfo().getUsers_approve();
						String use = users_approve.getRealname();
						
						// A null or empty real name counts as not certified: a toast appears,
						// certification opens, and the break skips the add-card screen.
						if(TextUtils.isEmpty( use ))
						{
							new MessageToast( MyBankCardActivity.this, "请先实名认证" ).show();
							openActivity(IdCardCertificationActivity.class);
							break;
						}
						// The add-card screen receives the certified name and ID card number under
						// these keys, so any screen that reads them must use the same keys.
						Bundle bd = new Bundle();
						bd.putString( "realname", use );
						bd.putString( "cardid", users_approve.getCard_id() );
						openActivity( AddBankCardActivity.class, bd );


						break;

					case -300:// 逻辑错误

						showErrorDialog( ((BaseEntity) msg.obj).getMsg().toString(), new View.OnClickListener()
						{
							@Override
							public void onClick( View v )
							{
								// 点击对话框之后做的处理，具体可以根据不同的情况来写
								finishCauseError();

							}
						} );
						break;
					case -200:// 系统错误 / 实体异常
					case -100:

						showErrorDialog( msg.obj.toString(), new View.OnClickListener()
						{
							@Override
							public void onClick( View v )
							{
								// 点击对话框之后做的处理，具体可以根据不同的情况来写
								finishCauseError();

							}
						} );

						break;
				}
				super.dispatchMessage( msg );
			}

			@Override
			public void onLoginTimeOut()
			{
				// 注释super可以屏蔽默认的登录超时处理
				super.onLoginTimeOut();
			}
		}, accountSecurityRequestEntity ).start();

	}

	private void delete()
	{
		// With no id set, nothing is sent and no message is shown.
		if ( id != null )
		{
			// The card id must be numeric, or parseInt throws before the request is built.
			int bankid = Integer.parseInt( id );
			DeleteBankCardRequestEntity deleteBankCardRequestEntity = new DeleteBankCardRequestEntity();

			deleteBankCardRequestEntity.setId( bankid );

			String uid = BaseApplication.mUser.getId();
			int useid = Integer.parseInt( uid );
			deleteBankCardRequestEntity.setUserid( useid );

			StartLoading( this, "正在加载中..." );

			new RequestDeleteBankCard( new MyHandler( )
			{

				@Override
				public void dispatchMessage( Message msg )
				{
					Utils.closeWaitingDialog();
					StopLoading();
					switch ( msg.what )
					{
						case 0:
							// After a successful delete, both lists are fetched again, which
							// brings back the loading indicator and redraws the screen.
							getBankcardInfo();

							break;

						case -300:// 逻辑错误

							showErrorDialog( ((BaseEntity) msg.obj).getMsg().toString(), new View.OnClickListener()
							{
								@Override
								public void onClick( View v )
								{
									// 点击对话框之后做的处理，具体可以根据不同的情况来写
									finishCauseError();

								}
							} );
							break;
						case -200:// 系统错误 / 实体异常
						case -100:

							showErrorDialog( msg.obj.toString(), new View.OnClickListener()
							{
								@Override
								public void onClick( View v )
								{
									// 点击对话框之后做的处理，具体可以根据不同的情况来写
									finishCauseError();

								}
							} );

							break;
					}
					// As in the other handlers, the base handling runs after the result has been
					// processed.
					super.dispatchMessage( msg );
				}

				@Override
				public void onLoginTimeOut()
				{
					// 注释super可以屏蔽默认的登录超时处理
					super.onLoginTimeOut();

				}

			}, deleteBankCardRequestEntity ).start();
		}

	}

}
