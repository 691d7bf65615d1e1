/*
 * Shows hospital queue-calling lists in a pull-to-refresh list, with one tab per queue type that
 * the current hospital supports. initTabs hides every tab, reveals those named in a stored
 * comma-separated setting, then checks the first visible one; checking it fires the RadioGroup
 * listener, which issues the first query. Each tab sets currentTab and, except for the my-queue
 * tab, queryType. The my-queue tab calls queryMyCallNumbers and every other tab calls
 * queryCallNumbers. Both requests share one HttpClient, loading dialog and responseListener. The
 * listener tells them apart by request type, rebuilds callNumList and calls refreshList, which
 * installs a fresh adapter for the active tab.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.adapter.CallNumberAdapter;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.MyCallNumBean;
import com.drarodor.cloud2.common.AmPmFormatter;
import com.drarodor.cloud2.common.AppConstants;
import com.drarodor.cloud2.common.DateUtil;
import com.drarodor.cloud2.common.HttpCallbacks;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:我的排队页面 <br>
 */
public class MyCallNumberActivity extends BaseActivity {
	
	/**
	 * Pull-to-refresh list whose adapter is replaced on every response rather than notified.
	 */
	private RefreshListView callNumberList;
	private TextView noDataView;
	private RadioGroup tabGroup;
	private RadioButton departmentCallRadio;
	private RadioButton expertCallRadio;
	private RadioButton commonCallRadio;
	private RadioButton checkCallRadio;
	private RadioButton myCallRadio;
	private RadioButton inspectionCallRadio;
	private RadioButton pharmacyCallRadio;
	/**
	 * One loading dialog serves both query kinds; the response handler and the cancel listener
	 * both dismiss it.
	 */
	private final LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
	/** 网络请求工具 */
	protected HttpClient requester = new HttpClient();
	/**
	 * Backing list for the adapter; each response of either type clears it before parsing, so
	 * results never accumulate across tabs.
	 */
	private List<MyCallNumBean> callNumList = new ArrayList<MyCallNumBean>();
	private CallNumberAdapter adapter = null;
	/**
	 * Request tags passed with each request and handed back to responseListener, where they pick
	 * the branch that handles the response.
	 */
	private static int MY_CALL_REQUEST = 1;
	private static int QUEUE_CALL_REQUEST = 2;
	//当前tab类型
	private int currentTab = 0;
	
	/**
	 * 获取排队数据（排队/我的排队 (查询的是所有类型排队类型))
	 */
	HttpCallbacks.Callback responseListener = new HttpCallbacks.Callback(){

		@Override
		public void onResponse(String response, int requestType) {
			// Dismissed first, for every request type and result code.
			loadingDialog.dismiss();
			JSONObject json = JsonUtils.parseObject(response);
			if(requestType == MY_CALL_REQUEST){
				callNumList.clear();
				// Only code "0" is parsed; for "501" getCaptcha is called, and any other code
				// leaves the list empty.
				if("0".equals(JsonUtils.getString(json, "code"))){
					JSONObject data = JsonUtils.getJSONObject(json, "data");
					if(data != null){
						JSONArray jsonArray = JsonUtils.getJSONArray(data, "list");
						if(jsonArray != null && jsonArray.length() > 0){
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject listObj = JsonUtils.getJSONObjectAt(jsonArray, i);
								MyCallNumBean bean = new MyCallNumBean();
								bean.setUpdateTime(JsonUtils.getString(listObj, "updateTime"));
								bean.setHosId(JsonUtils.getString(listObj, "hosId"));
								bean.setHosName(JsonUtils.getString(listObj, "hosName"));
								bean.setDepartName(JsonUtils.getString(listObj, "deptName"));
								bean.setDocName(JsonUtils.getString(listObj, "docName"));
								String visitDate = JsonUtils.getString(listObj, "visitDate");
								// The visit date is reformatted only when it has exactly eight
								// characters, parsed with the compact pattern and written in the
								// display pattern; otherwise the bean's visit date is never set.
								if(StringUtils.isNotEmpty(visitDate) && visitDate.length() == 8){
									bean.setVisitDate(DateUtil.formatDate(DateUtil.parseDate(visitDate, DateUtil.PATTERN_COMPACT), DateUtil.PATTERN_DISPLAY));
								}
								bean.setAmpm(AmPmFormatter.formatAmPm(JsonUtils.getString(listObj, "ampm")));
								bean.setNo(JsonUtils.getString(listObj, "no"));
								bean.setCurNum(JsonUtils.getString(listObj, "curNo"));
								bean.setBeforeNum(JsonUtils.getNumber(listObj,"beforeNum"));
								bean.setDocTime(JsonUtils.getString(listObj, "docTime"));
								callNumList.add(bean);
							}
						}					
					}
				}else if (JsonUtils.getString(json, "code").equals("501")) {
					getCaptcha();
				}
				// Runs for every outcome, so an error or an empty list shows the no-data text.
				refreshList();
			}else if (requestType == QUEUE_CALL_REQUEST) {
				// Same parsing as the my-queue branch; only the request that produced the data
				// differs.
				callNumList.clear();
				if("0".equals(JsonUtils.getString(json, "code"))){
					JSONObject data = JsonUtils.getJSONObject(json, "data");
					if(data != null){
						JSONArray jsonArray = JsonUtils.getJSONArray(data, "list");							
						if(jsonArray != null && jsonArray.length() > 0){
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject listObj = JsonUtils.getJSONObjectAt(jsonArray, i);
								MyCallNumBean bean = new MyCallNumBean();								
								bean.setUpdateTime(JsonUtils.getString(listObj, "updateTime"));
								bean.setHosId(JsonUtils.getString(listObj, "hosId"));
								bean.setHosName(JsonUtils.getString(listObj, "hosName"));
								bean.setDepartName(JsonUtils.getString(listObj, "deptName"));
								bean.setDocName(JsonUtils.getString(listObj, "docName"));
								String visitDate = JsonUtils.getString(listObj, "visitDate");
								if(StringUtils.isNotEmpty(visitDate) && visitDate.length() == 8){
									bean.setVisitDate(DateUtil.formatDate(DateUtil.parseDate(visitDate, DateUtil.PATTERN_COMPACT), DateUtil.PATTERN_DISPLAY));
								}
								bean.setAmpm(AmPmFormatter.formatAmPm(JsonUtils.getString(listObj, "ampm")));
								bean.setNo(JsonUtils.getString(listObj, "no"));
								bean.setCurNum(JsonUtils.getString(listObj, "curNo"));
								bean.setBeforeNum(JsonUtils.getNumber(listObj,"beforeNum"));
								bean.setDocTime(JsonUtils.getString(listObj, "docTime"));
								callNumList.add(bean);
							}
						}					
					}
				}else if (JsonUtils.getString(json, "code").equals("501")) {
					getCaptcha();
				}
				refreshList();
			}
		}		
	};
	
	/**
	 * Queue type code sent by queryCallNumbers; it is null until a non-my-queue tab is first
	 * chosen, and choosing the my-queue tab leaves the previous value in place.
	 */
	private String queryType;
	/**
	 * Dismissing the loading dialog cancels whatever request the shared HttpClient has in flight.
	 */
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
		setContentView(R.layout.layout_my_call_number);
		String activityTitle = getIntent().getStringExtra("activityTitle");
		// Falls back to the fixed queue-calling title when the launching intent passes no title.
		setTitle(TextUtils.isEmpty(activityTitle)?"排队叫号":activityTitle);
		// initViews must run first: its RadioGroup listener has to be attached before initTabs
		// checks a default tab, or no initial query would be sent.
		initViews();
		initTabs();
	}

	private void initViews() {
		callNumberList = findViewById(R.id.lv_call_num);
		noDataView = findViewById(R.id.tv_nodata);
		tabGroup = findViewById(R.id.rg_view);
		departmentCallRadio = findViewById(R.id.rb_department_call);
		expertCallRadio = findViewById(R.id.rb_expert_call);
		commonCallRadio = findViewById(R.id.rb_common_call);
		checkCallRadio = findViewById(R.id.rb_check_call);
		myCallRadio = findViewById(R.id.rb_my_call);
		inspectionCallRadio = findViewById(R.id.rb_inspection_call);
		pharmacyCallRadio = findViewById(R.id.rb_pharmacy_call);
		backButton = findViewById(R.id.iv_backtitle);
		backButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Starts with tab 0 and the empty list; refreshList replaces this adapter once data
		// arrives.
		adapter = new CallNumberAdapter(this, callNumList, currentTab);
		callNumberList.setAdapter(adapter);
		callNumberList.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Waits one second on a background thread, then, back on the UI thread, re-queries
				// the current tab and ends the refresh animation. The animation ends as soon as
				// the request is issued, not when its response arrives.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Tab 2 is my queue, which uses the personal query instead of queryType.
						if (currentTab == 2) {
							queryMyCallNumbers();
						} else {
							queryCallNumbers();
						}
						callNumberList.onRefreshComplete();
					}

				}.execute(null, null, null);
			}
		});
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case records the new tab and its queue type code, then queries. The guard
				// only skips the reassignment when the tab is unchanged.
				switch (checkedId) {
				// 科室排队
				case R.id.rb_department_call:
					if(currentTab != 1){
						currentTab = 1;
						queryType = AppConstants.QueueType.BOTH.getCode();
					}
					queryCallNumbers();
					break;
				// 专家排队
				case R.id.rb_expert_call:
					if(currentTab != 3){
						currentTab = 3;
						queryType = AppConstants.QueueType.EXPERT.getCode();
					}
					queryCallNumbers();
					break;
				// 普通号排队
				case R.id.rb_common_call:
					if(currentTab != 4){
						currentTab = 4;
						queryType = AppConstants.QueueType.COMMON.getCode();
					}
					queryCallNumbers();
					break;
				// 检查排队
				case R.id.rb_check_call:
					if(currentTab != 5){
						currentTab = 5;
						queryType = AppConstants.QueueType.CHECK.getCode();
					}
					queryCallNumbers();
					break;
				// 我的排队
				case R.id.rb_my_call:
					if(currentTab != 2){
						currentTab = 2;
					}
					// My queue sends psnId instead of a type, so queryType is not touched here.
					queryMyCallNumbers();
					break;
				// 查验排队
				case R.id.rb_inspection_call:
					if(currentTab != 6){
						currentTab = 6;
						queryType = AppConstants.QueueType.INSPECTION.getCode();
					}
					queryCallNumbers();
					break;
				// 药房排队
				case R.id.rb_pharmacy_call:
					if(currentTab != 7){
						currentTab = 7;
						queryType = AppConstants.QueueType.PHARMACY.getCode();
					}
					queryCallNumbers();
					break;

				}
			}
		});
	}
	
	/**
	 * 初始化界面Tabs；如果hospital支持哪一个TAB，则显示对应TAB
	 */
	private void initTabs() {
		noDataView.setText("暂无叫号");
		// Hidden until the first response, when refreshList decides whether to show it.
		noDataView.setVisibility(View.GONE);
		departmentCallRadio.setVisibility(View.GONE);
		expertCallRadio.setVisibility(View.GONE);
		commonCallRadio.setVisibility(View.GONE);
		checkCallRadio.setVisibility(View.GONE);
		myCallRadio.setVisibility(View.GONE);
		inspectionCallRadio.setVisibility(View.GONE);
		pharmacyCallRadio.setVisibility(View.GONE);
		// QUEUE_TYPE --- 1：科室排队2：叫号查询3：专家排队4：普通排队5：就诊区待检中6：查验排队7：药房排队
		String[] queueTypes = AppPreferences.getScopedString("QUEUE_TYPE", AppPreferences.getString("hosId", ""), "").split(",");
		// With several codes the tab bar is shown; codes that showTabForType does not know are
		// ignored.
		if (queueTypes.length > 1) {
			tabGroup.setVisibility(View.VISIBLE);
			for (int i = 0; i < queueTypes.length; i++) {
				showTabForType(queueTypes[i]);
			}
		} else if (queueTypes.length == 1 && StringUtils.isNotEmpty(queueTypes[0])) {
			tabGroup.setVisibility(View.GONE);
			showTabForType(queueTypes[0]);
		} else {
			// A setting with no codes falls back to the department and my-queue tabs.
			tabGroup.setVisibility(View.VISIBLE);
			departmentCallRadio.setVisibility(View.VISIBLE);
			myCallRadio.setVisibility(View.VISIBLE);			
		}
		// Checking a radio here fires onCheckedChanged, which sends the screen's first request.
		selectDefaultTab();
	}

	/**根据类型显示子Tab*/
	private void showTabForType(String type) {
		// Codes outside "1" to "7" match no case and show nothing.
		switch (type) {	
		case "1":
			departmentCallRadio.setVisibility(View.VISIBLE);
			break;
		case "2":
			myCallRadio.setVisibility(View.VISIBLE);
			break;			
		case "3":
			expertCallRadio.setVisibility(View.VISIBLE);
			break;
		case "4":
			commonCallRadio.setVisibility(View.VISIBLE);
			break;
		case "5":
			checkCallRadio.setVisibility(View.VISIBLE);
			break;
		case "6":
			inspectionCallRadio.setVisibility(View.VISIBLE);
			break;
		case "7":
			pharmacyCallRadio.setVisibility(View.VISIBLE);
			break;			
		}
	}
	
	/**选择第一个可见Tab*/
	private void selectDefaultTab() {
		// Priority runs department, expert, common, check, my, inspection, pharmacy, which differs
		// from the code order. With "2,3", for instance, the expert tab is checked.
		if (departmentCallRadio.getVisibility() == View.VISIBLE) {
			departmentCallRadio.setChecked(true);
		} else if (expertCallRadio.getVisibility() == View.VISIBLE) {
			expertCallRadio.setChecked(true);
		} else if (commonCallRadio.getVisibility() == View.VISIBLE) {
			commonCallRadio.setChecked(true);
		} else if (checkCallRadio.getVisibility() == View.VISIBLE) {
			checkCallRadio.setChecked(true);
		} else if (myCallRadio.getVisibility() == View.VISIBLE) {
			myCallRadio.setChecked(true);
		} else if (inspectionCallRadio.getVisibility() == View.VISIBLE) {
			inspectionCallRadio.setChecked(true);
		} else if (pharmacyCallRadio.getVisibility() == View.VISIBLE) {
			pharmacyCallRadio.setChecked(true);
		}
	}
	
	/** 排队 */
	private void queryCallNumbers() {
		// Without a network only an alert is shown and no request or loading dialog starts.
		if(!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(getString(R.string.no_network));
		} else {
			JSONObject json = new JSONObject();
			try {
				json.put("sysCode", AppPreferences.getString("sysCode", null)); // 系统编号
				json.put("hosId", AppPreferences.getString("hosId", "")); // 医院ID
				json.put("type", queryType);  //排队类型
				loadingDialog.show(this,"正在查询中...",loadingCancelListener);
				// Service code 100802 with the stored token, which defaults to empty when none is
				// saved; the response arrives tagged QUEUE_CALL_REQUEST.
				requester.request("100802", json.toString(), AppPreferences.getString("token", ""), responseListener,QUEUE_CALL_REQUEST);
			} catch (JSONException e) {
				
			}
		}
	}
	
	/** 我的排队 */
	private void queryMyCallNumbers() {
		if(!NetworkUtils.isNetworkAvailable(this)) {
			alertMyDialog(getString(R.string.no_network));
		} else {
			JSONObject json = new JSONObject();
			try {
				json.put("sysCode", AppPreferences.getString("sysCode", null)); // 系统编号
				json.put("psnId", AppPreferences.getString("psnId", null));
				loadingDialog.show(this,"正在查询中...",loadingCancelListener);
				// Service code 100801; the response arrives tagged MY_CALL_REQUEST.
				requester.request("100801", json.toString(), AppPreferences.getString("token", ""), responseListener,MY_CALL_REQUEST);
			} catch (JSONException e) {
				
			}
		}
	}
	
	private void refreshList(){
		if(callNumList != null && callNumList.size() > 0){
			noDataView.setVisibility(View.GONE);
		}else{
			noDataView.setVisibility(View.VISIBLE);
			
		}
		// A new adapter is built each time so that it receives the current tab value.
		adapter = new CallNumberAdapter(this, callNumList, currentTab);
		callNumberList.setAdapter(adapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
