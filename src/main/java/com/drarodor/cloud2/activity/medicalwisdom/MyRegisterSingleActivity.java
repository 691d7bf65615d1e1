/*
 * Lists the user's registration records and refreshes them whenever the screen resumes, on a
 * network retry, or when an evaluation screen returns result 201. queryRecords shows the loading
 * dialog and posts to one of two service codes, depending on AppConfig.isPlatformMode; the
 * non-platform request also sends hosId. responseListener rebuilds the shared records list in
 * place and notifies the adapter, which holds the same list. Evaluation clicks from the adapter
 * open one of two evaluation screens. A ReceiverRegistry is registered in onCreate and released in
 * onDestroy.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.adapter.RegisterRecordAdapter;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.OrderRecordInfo;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.common.AmPmFormatter;
import com.drarodor.cloud2.common.HttpCallbacks;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkRetryHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.ReceiverRegistry;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:我的挂号 <br>
 */
public class MyRegisterSingleActivity extends BaseActivity implements RegisterRecordAdapter.RecordActionListener,NetworkRetryHelper.OnNetworkRetryListener{
	/** 加载框 */
	private final LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
	/** 网络请求工具 */
	protected HttpClient requester = new HttpClient();
	
	/**
	 * Tag sent with the record request; responseListener ignores responses carrying any other tag.
	 */
	private static int REGISTER_RECORD_REQUEST = 2;
	
	/** 挂号记录列表 */
	private MyListView recordList = null;
	
	private TextView emptyView;

	/**
	 * Holds the same records list that responseListener mutates, so notifyDataSetChanged is enough
	 * to show new data.
	 */
	private RegisterRecordAdapter recordAdapter = null;
	
	/**
	 * Registered in onCreate and released in onDestroy.
	 */
	private ReceiverRegistry receiverRegistry;
	
	private ImageView historyButton;
	
	/** 挂号记录信息 */
	private final ArrayList<OrderRecordInfo> records = new ArrayList<OrderRecordInfo>();
	
	HttpCallbacks.Callback responseListener = new HttpCallbacks.Callback(){
		@Override
		public void onResponse(String response, int requestType) {
			JSONObject json = JsonUtils.parseObject(response);
			if(requestType == REGISTER_RECORD_REQUEST){
				// The dialog is dismissed only inside this branch, so responses with other tags
				// leave it open.
				loadingDialog.dismiss();
				if("0".equals(JsonUtils.getString(json, "code"))){
					// Records are cleared only on a success code, so a failed response keeps the
					// previously shown entries.
					if(records != null && records.size() > 0){
						records.clear();
					}
					JSONObject data = JsonUtils.getJSONObject(json, "data");
			        JSONArray jsonArray = JsonUtils.getJSONArray(data,"list");
			        // A non-empty list shows the list view and hides the empty text; an empty or
			        // missing list does the reverse.
			        if(jsonArray != null && jsonArray.length() > 0){
			        	setViewVisiableBySynchronization(recordList);
			        	setViewGoneBySynchronization(emptyView);
				        for (int i = 0; i < jsonArray.length(); i++) {
				             JSONObject job = JsonUtils.getJSONObjectAt(jsonArray, i);
				         	
				             OrderRecordInfo orderRecordInfo = new OrderRecordInfo();
				        	
				             String docName = JsonUtils.getString(job, "docName");
				             String deptName = JsonUtils.getString(job, "deptName");
				             String hosName = JsonUtils.getString(job, "hosName");
				             String registerType = JsonUtils.getString(job, "registerType");
				             String appointmentDate = JsonUtils.getString(job, "appointmentDate");
				             String appointmentTime = JsonUtils.getString(job, "appointmentTime");
				             String appointmentNumber = JsonUtils.getString(job, "appointmentNumber");
				             String ampm = JsonUtils.getString(job, "ampm");//上下午字段
				             String orderStatus = JsonUtils.getString(job, "orderStatus");
				             String orderId = JsonUtils.getString(job, "orderId");
				             String hosOrderId = JsonUtils.getString(job, "hosOrderId");
				             
				             String hosId = JsonUtils.getString(job, "hosId");//医院id
				             String ifEvaluate = JsonUtils.getString(job, "ifEvaluate");//是否可服务评价
				             String ifAlreadyEvaluate = JsonUtils.getString(job, "ifAlreadyEvaluate");//是否已经评价
				             String autoRefund = JsonUtils.getString(job, "autoRefund");//是否自动退费
				             String visitingArea = JsonUtils.getString(job, "visitingArea");//院区
				             
				             String ampmText = AmPmFormatter.formatAmPm(ampm);
				             
				             if(StringUtils.isNotEmpty(appointmentDate)){
				            	 // Assumes at least eight characters: characters 1-4, 5-6 and 7-8
				            	 // are joined with slashes, then two spaces, the am/pm text and
				            	 // two spaces are appended. For example, "YYYYMMDD" becomes
				            	 // "YYYY/MM/DD  " followed by the am/pm text.
				            	 appointmentDate = appointmentDate.subSequence(0, 4) + "/" + appointmentDate.substring(4, 6) + "/" + appointmentDate.subSequence(6, 8);
				            	 appointmentDate = appointmentDate + "  " + ampmText + "  ";
				             }
				             orderRecordInfo.setOrderId(orderId);
				             orderRecordInfo.setDepName(deptName);//科室
				             orderRecordInfo.setDoName(docName); //医生
				             orderRecordInfo.setHospName(hosName);//医院名称
				             orderRecordInfo.setRegisterType(registerType);//类型
				             orderRecordInfo.setOrderDate(appointmentDate);//挂号日期
				             orderRecordInfo.setOrderState(orderStatus);//挂号状态
				             orderRecordInfo.setAppointmentNumber(appointmentNumber);//挂号号
				             orderRecordInfo.setOrderGenerateTime(appointmentTime);//产生时间
				             orderRecordInfo.setHospId(hosId);
				             orderRecordInfo.setIfEvaluate(ifEvaluate);
				             orderRecordInfo.setIfAlreadyEvaluate(ifAlreadyEvaluate);
				             orderRecordInfo.setHosOrderId(hosOrderId);
				             orderRecordInfo.setAutoRefund(autoRefund);
				             orderRecordInfo.setVisitingArea(visitingArea);
				             records.add(orderRecordInfo);
				        }
			        }else{
			        	setViewVisiableBySynchronization(emptyView);
			        	setViewGoneBySynchronization(recordList);
			        }
					recordAdapter.notifyDataSetChanged();
				}else if (JsonUtils.getString(json, "code").equals("501")) {
					getCaptcha();
				}else{
					setViewVisiableBySynchronization(emptyView);
				}
			}
		}
	};
	private final LoadingDialogHelper.DismissListener loadingCancelListener = new LoadingDialogHelper.DismissListener() {
		@Override
		public void onDismiss() {
			requester.cancel();
			loadingDialog.dismiss();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myregister_single_layout);
		setTitle("我的挂号");
		// Must be unregistered with the same activity in onDestroy.
		receiverRegistry = new ReceiverRegistry();
		receiverRegistry.register(this);
		recordList = findViewById(R.id.lv_all_list);
		emptyView = findViewById(R.id.nodata);
		emptyView.setText("未查询到您的挂号记录！");
		backButton = findViewById(R.id.iv_backtitle);
		historyButton = findViewById(R.id.img_backindex);
		recordAdapter = new RegisterRecordAdapter(this,this,records,this);
		recordList.setAdapter(recordAdapter);
		
		backButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		// Turns the title bar's second image into a history button that opens the previous-years
		// registration screen.
		historyButton.setImageResource(R.drawable.ic_history);
		setViewVisiableBySynchronization(historyButton);
		
		historyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyRegisterSingleActivity.this, RegisteredInPreviousYearsActivity.class);
				startActivity(intent);
			}
		});
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Querying on every resume reloads the list when the user comes back from screens it
		// launched.
		if (!NetworkUtils.isNetworkAvailable(MyRegisterSingleActivity.this)) {
			showMessage(getString(R.string.no_network));
		} else {
			queryRecords();
		}
	}
	
	private JSONObject queryRecords(){
		JSONObject json = new JSONObject();
		try {
			json.put("sysCode", AppPreferences.getString("sysCode", null));	//系统编号
			json.put("psnId", AppPreferences.getString("psnId", null));
			json.put("appImei", AppPreferences.getString("deviceId",null));//设备唯一标示  
			loadingDialog.show(this,"正在查询中...",loadingCancelListener);
			// Platform mode posts to 100901 without hosId; otherwise hosId is added and 100902 is
			// used. The loading dialog is shown before either request.
			if(AppConfig.isPlatformMode()){
				requester.request("100901", json.toString(), AppPreferences.getString("token", null),responseListener, REGISTER_RECORD_REQUEST);	
			}else{
				json.put("hosId", AppPreferences.getString("hosId", null));	//医院ID
				requester.request("100902", json.toString(), AppPreferences.getString("token", null),responseListener, REGISTER_RECORD_REQUEST);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key calls goBack.
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
	@Override
	public void onNetworkRetry() {
		// Retry repeats the resume check: a message when offline, otherwise a fresh query.
		if (!NetworkUtils.isNetworkAvailable(MyRegisterSingleActivity.this)) {
			showMessage(getString(R.string.no_network));
		} else {
			queryRecords();
		}
	}
	/** 评价 */
	@Override
	public void onEvaluateClick(HashMap<String, String> info) {
		// AppConfig picks the evaluation screen; both get the record's map under "docInfoMap" and
		// request code 200.
		if(AppConfig.useServiceEvaluation()){
			Intent intent = new Intent();
			intent.setClass(this, ServiceEvaluationActivity.class);
			intent.putExtra("docInfoMap", info);
			startActivityForResult(intent, 200);
		}else{
			Intent intent = new Intent();
			intent.setClass(this, SatisfactionActivity.class);
			intent.putExtra("docInfoMap", info);
			startActivityForResult(intent, 200);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 201 triggers a reload; the request code is not checked.
		if(resultCode == 201){
			if (!NetworkUtils.isNetworkAvailable(MyRegisterSingleActivity.this)) {
				showMessage(getString(R.string.no_network));
			} else {
				queryRecords();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset mean the registry is unregistered at most once.
		if (receiverRegistry != null) {
			receiverRegistry.unregister(this);
			receiverRegistry = null;
		}
	}

	
}
