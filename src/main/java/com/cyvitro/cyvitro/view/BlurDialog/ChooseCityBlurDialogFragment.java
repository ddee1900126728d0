/*
 * A bottom-anchored dialog shows a list of strings with one row highlighted and reports the chosen
 * row to a listener. Constructor arguments are kept in fields and used only when onCreateDialog
 * builds the view. Row taps change only the local index and the adapter's highlight. One button
 * closes without reporting; the other closes and then passes the current index to
 * OnChooseDialogListener.
 */
package com.cyvitro.cyvitro.view.BlurDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.adapter.LVAddBankCardAdapter1;
import com.cyvitro.cyvitro.flapp.BaseApplication;

import java.util.List;

public class ChooseCityBlurDialogFragment extends BlurDialogFragment {
	private Context context ;
	private String title ;
	/**
	 * Holds the highlighted row. It starts as the constructor's index and changes on each row tap;
	 * the confirm button reports this value. It stays -1 when the no-argument constructor is used.
	 */
	private int index = -1 ;
	private List<String> list ;
	private ListView lv_dialog_choosecity ;
	private LVAddBankCardAdapter1 adapter ;
	private OnChooseDialogListener ls ;
	private TextView tv_dialog_choosecity_1 ;
	private TextView tv_dialog_choosecity_2 ;
	private TextView tv_dialog_choosecity_3 ;
	
	public ChooseCityBlurDialogFragment(){
		super() ;
	}
	
	/**
	 * Arguments are stored as-is for onCreateDialog. If the user confirms without tapping a row,
	 * the listener receives this same index.
	 */
	public ChooseCityBlurDialogFragment(Context context, List<String> list, String title, int index, OnChooseDialogListener ls){
		super() ;
		this.title = title ;
		this.index = index ;
		this.ls = ls ;
		this.list = list ;
		this.context = context ;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choosecity, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		
		// The width is 90% of the screen width, for example 1080 px gives (int) 972.0 = 972 px.
		lp.width = (int) (BaseApplication.mScreenWidth * 0.9); // 宽度
		
		dialogWindow.setAttributes(lp);	
		lv_dialog_choosecity = (ListView) view.findViewById(R.id.lv_dialog_choosecity);
		tv_dialog_choosecity_1 = (TextView) view.findViewById(R.id.tv_dialog_choosecity_1);
		tv_dialog_choosecity_2 = (TextView) view.findViewById(R.id.tv_dialog_choosecity_2);
		tv_dialog_choosecity_3 = (TextView) view.findViewById(R.id.tv_dialog_choosecity_3);
		
		tv_dialog_choosecity_1.setText(title) ;
		adapter = new LVAddBankCardAdapter1(context, list, index) ;
		lv_dialog_choosecity.setAdapter(adapter) ;
		// The list scrolls so the initially highlighted row is visible when the dialog opens.
		lv_dialog_choosecity.setSelection(index) ;
		lv_dialog_choosecity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// A tap updates both the local index and the adapter's copy, then redraws so the
				// highlight moves to the tapped row.
				index = position ;
				adapter.setIndex(index) ;
				adapter.notifyDataSetChanged() ;
			}
		});
		
		tv_dialog_choosecity_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                   // This button closes the dialog without telling the listener.
                   dismiss() ;
			}
		});
		
		tv_dialog_choosecity_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                   dismiss() ;
                   // This call follows dismiss(), so the listener runs while the dialog is already
                   // closing. It receives the last tapped row, or the starting index if no row was
                   // tapped.
                   ls.ChooseDialogListener(index) ;
			}
		});
		return dialog;
	}
	
	public interface OnChooseDialogListener {
		public void ChooseDialogListener(int index);
     }
	
	public void setOnChooseDialogListener(OnChooseDialogListener ls) {
    		this.ls = ls;
    	}
}
