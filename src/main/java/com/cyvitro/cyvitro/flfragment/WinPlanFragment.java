/*
 * Shows the home list of plans and opens a plan's details when a row is tapped. onCreateView
 * inflates the layout and sets the intro image to open WinPlanWhatActivity. It then sets the row
 * click handler and calls getWinPlanIndexList. That request's Handler turns a successful response
 * into planList, building it from five fields of the response data in a fixed order. It then
 * installs a new WinPlanAdapter, which styles each row by the plan's type and period. Network
 * errors show a toast, and interface errors show a dialog.
 */
package com.cyvitro.cyvitro.flfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.asynctask.BaseEntity;
import com.cyvitro.cyvitro.flactivity.WinPlanListDetailsActivity;
import com.cyvitro.cyvitro.flactivity.WinPlanWhatActivity;
import com.cyvitro.cyvitro.flapp.BaseFragment;
import com.cyvitro.cyvitro.model.RequestWinIndexListResponseData;
import com.cyvitro.cyvitro.model.RequestWinIndexListResponseEntity;
import com.cyvitro.cyvitro.model.WinPlanList;
import com.cyvitro.cyvitro.request.RequestWinIndexList;

import java.util.ArrayList;
import java.util.List;

public class WinPlanFragment extends BaseFragment implements View.OnClickListener{
	
	private View contentView;
	private ImageView iv_introduce;
	
	//listview
	private ListView lv_list;
	/**
	 * Stays null until a response arrives with result true; each such response builds a new list.
	 */
	private List<WinPlanList> planList;
	
	/**
	 * Null until the first successful response; rows can only be tapped after setAdapter has run,
	 * so the click handler never reads a null adapter.
	 */
	private WinPlanAdapter adapter;
	
	@Override
	protected void lazyLoad() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fl_fragment_winplan,container,false);
		
		iv_introduce = (ImageView) contentView.findViewById(R.id.iv_win_10);
		iv_introduce.setOnClickListener(this);
		
		initData();
		getWinPlanIndexList();
		return contentView;
	}
	
	public void initData(){
		lv_list = (ListView) contentView.findViewById(R.id.lv_list);
		
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent(getActivity(),WinPlanListDetailsActivity.class);
				// The details screen gets the tapped plan's win_nid and the source "index".
				i.putExtra("win_nid", ((WinPlanList) adapter.getItem(position)).getWin_nid());
				i.putExtra("source", "index");
				startActivity(i);
			}
		});
	}
	
	/**
	 * 追梦计划列表（首页）
	 */
	public void getWinPlanIndexList(){
		// The anonymous Handler receives the result codes: 0 for success, -100 and -200 for
		// network errors, -300 for an interface error with a BaseEntity in msg.obj.
		new RequestWinIndexList(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case -100:// 网络错误
					Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
					break;
				case -200:// 网络错误
					Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
					break;
				case 0:
					RequestWinIndexListResponseEntity response = (RequestWinIndexListResponseEntity)msg.obj;
					RequestWinIndexListResponseData data = response.getData();
					// When result is false, planList is left as it was, possibly null, and the
					// adapter below is still installed; getCount returns 0 for a null list.
					if(data.result){
						planList = new ArrayList<WinPlanList>();
						WinPlanList win_plan_oneYear = data.one;
						WinPlanList win_plan_halfYear = data.shorts;
						WinPlanList win_plan_six = data.six;
						WinPlanList win_plan_three = data.three;
						WinPlanList win_plan_twelve = data.twelve;
						// The rows follow the order of these calls, not the order in which the
						// fields were read: shorts, one, three, six, twelve.
						planList.add(win_plan_halfYear);
						planList.add(win_plan_oneYear);
						planList.add(win_plan_three);
						planList.add(win_plan_six);
						planList.add(win_plan_twelve);
					}
					// A new adapter is built after every success response, so the list redraws
					// from the current planList.
					adapter = new WinPlanAdapter();
					lv_list.setAdapter(adapter);
					break;
				case -300:
					BaseEntity mDataError = (BaseEntity) msg.obj;
					int code = mDataError.getRetCode();
					String errorMsg = "未知错误";
					// Codes not listed keep the default unknown-error text.
					switch (code) {
					case 500:
						errorMsg = "系统错误";
						break;
					case 302:
						errorMsg = "参数不完整";
						break;
					case 301:
						errorMsg = "开始时间不能大于结束时间";
						break;
					default:
						break;
					}
					showEnsureDialog(errorMsg);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		}, null).start();
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_win_10:
			Intent i = new Intent(getActivity(),WinPlanWhatActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}
	
	class WinPlanAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// planList stays null when the response has no result
			return planList != null ? planList.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			// No null check here; the list only asks for positions below getCount, which is 0
			// while planList is null.
			return planList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if(convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fl_fragment_winplan_item, parent, false); 
				holder = new Holder();
				holder.iv_winplan_name = (ImageView) convertView.findViewById(R.id.iv_winplan_name);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.rl_bg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
				holder.tv_yield = (TextView) convertView.findViewById(R.id.tv_yield);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			WinPlanList data = planList.get(position);
			// Type "1" picks the icon, background, yield colour and term label by period, e.g.
			// period "3" gives win_plan_05, win_plan_09, bill_orange1 and "3个月"; type "3" always
			// uses one fixed style.
			if(data.getTypes().equals("1")){
				if(data.getPeriod().equals("1")){
					holder.iv_winplan_name.setImageResource(R.drawable.win_plan_07);
					holder.rl_bg.setBackgroundResource(R.drawable.win_plan_08);
					holder.tv_yield.setTextColor(getResources().getColor(R.color.bill_loan_orange));
					holder.tv_date.setText("1个月");
				}else if(data.getPeriod().equals("3")){
					holder.iv_winplan_name.setImageResource(R.drawable.win_plan_05);
					holder.rl_bg.setBackgroundResource(R.drawable.win_plan_09);
					holder.tv_yield.setTextColor(getResources().getColor(R.color.bill_orange1));
					holder.tv_date.setText("3个月");
				}else if(data.getPeriod().equals("6")){
					holder.iv_winplan_name.setImageResource(R.drawable.win_plan_04);
					holder.rl_bg.setBackgroundResource(R.drawable.win_plan_09);
					holder.tv_yield.setTextColor(getResources().getColor(R.color.bill_orange1));
					holder.tv_date.setText("6个月");
				}else if(data.getPeriod().equals("12")){
					holder.iv_winplan_name.setImageResource(R.drawable.win_plan_02);
					holder.rl_bg.setBackgroundResource(R.drawable.win_plan_09);
					holder.tv_yield.setTextColor(getResources().getColor(R.color.bill_orange1));
					holder.tv_date.setText("12个月");
				}
			}else if(data.getTypes().equals("3")){
				holder.iv_winplan_name.setImageResource(R.drawable.win_plan_01);
				holder.rl_bg.setBackgroundResource(R.drawable.win_plan_11);
				holder.tv_yield.setTextColor(getResources().getColor(R.color.bill_loan_orange));
				holder.tv_date.setText("3至30天");
			}
			
			
			// The rate is shown as sent with a percent sign added, e.g. "8.5" becomes "8.5%".
			holder.tv_yield.setText(data.getInterest_apr()+"%");
			
			
			return convertView;
		}
	}
	/**
	 * Caches the row's views in its tag so getView looks them up only when it inflates a new row.
	 */
	class Holder {
		ImageView iv_winplan_name;//追梦项目名
		TextView tv_yield;//年化收益率
		TextView tv_date;//投资期限
		RelativeLayout rl_bg; //背景色
	}
}
