/*
 * Shows a grid of extra service tiles read from a cached home-page JSON list and sends a tapped
 * tile to the matching screen. onResume refills the list shared with the adapter built in
 * initViews, and the adapter reports taps back through the item listener. The listener branches
 * first on the tile's open flag, then on its authorization flag, then on its function code.
 * Several services need a login first: their prompt stores a value in preferences and opens the
 * login screen. Two of those prompts use request codes that onActivityResult picks up after a
 * successful login, and one service asks the server before choosing its screen.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.adapter.MoreServiceAdapter;
import com.drarodor.cloud2.activity.parser.HomePageParser;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.HomePageBean;
import com.drarodor.cloud2.activity.personalcenter.LoginActivity;
import com.drarodor.cloud2.common.CallTypeConstants;
import com.drarodor.cloud2.common.HttpCallbacks;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.ListUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.ServiceEntryHelper;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.common.TokenUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.SessionManager;
import com.drarodor.cloud2.view.AlertDialogBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreServiceActivity extends BaseActivity {

	private GridView serviceGrid;
	private MoreServiceAdapter serviceAdapter;
	/**
	 * The adapter is given this same list instance in initViews, so onResume must clear and refill
	 * it in place; assigning a new list here would leave the adapter showing the old contents.
	 */
	private List<HomePageBean> homePageList = ListUtils.newList();
	private Button backButton;
	private MoreServiceAdapter.OnItemClickListener itemClickListener;
	private HomePageParser homePageParser;
	/**
	 * Passed with the server request and compared in requestCallback, so only responses to
	 * queryCheckInfo are handled there.
	 */
	private final static int requestFlag = 1;
	/**
	 * Session key whose stored JSON object holds the tile entries in its "data" array.
	 */
	private static final String cacheKey = "listHomePage";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_service);
		// initViews must run here, before onResume, because onResume calls notifyDataSetChanged on
		// the adapter that initViews creates.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Clearing first keeps tiles from being added again each time the activity resumes.
		homePageList.clear();

		homePageParser = new HomePageParser();
		JSONObject cache = SessionManager.getJSONObject(cacheKey);
		if (null != cache) {
			JSONArray body = JsonUtils.getJSONArray(cache, "data");
			// Entries are read only when the cached array has more than nine items, and only from
			// index 8 onward; for example, a length of 12 gives indices 8 to 11, four tiles. With
			// no cache, no "data" array, or nine items or fewer, the grid stays empty.
			if (null != body && body.length() > 9) {
				int len = body.length();
				for (int i = 8; i < len; i++) {
					try {
						HomePageBean item = homePageParser.parse(body.getJSONObject(i));
						homePageList.add(item);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The list was changed in place, so the adapter must be told to redraw.
		serviceAdapter.notifyDataSetChanged();
	}

	/**
	* 初始化视图 
	 */
	private void initViews() {
		serviceGrid = findViewById(R.id.mordservicegrid);
		backButton = findViewById(R.id.moreser_back);
		// The back button opens the home grid and finishes this screen, the same as the hardware
		// back key in onKeyDown.
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoreServiceActivity.this, HomepageActivityGrid.class);
				startActivity(intent);
				finish();
			}
		});
		itemClickListener = new MoreServiceAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(String functionCode, String ifOpen, final String url, final String title, final String isEmpower) {

				// An open flag of exactly "1" sends the tap to native screens chosen by function
				// code. Any other value, including null, goes to the branch below, which passes
				// the tile's own url to the next screen.
				if (StringUtils.isNotEmpty(ifOpen) && ifOpen.equals("1")) {
					// An authorization flag of "1" shows the not-opened dialog whatever the
					// function code is.
					if ("1".equals(isEmpower)) {// 未开通
						alertMyDialog("未开通");
					} else {
						// 添加功能模块的功能code判断
						if (functionCode.equals("ANDROIDXT003")
								&& "0".equals(isEmpower)) {
							Intent intent = new Intent();
							// An app configuration switch chooses which of the two hospital guide
							// screens opens.
							if (AppConfig.useHospitalGuide()) {
								intent.setClass(MoreServiceActivity.this, HospitalGuideActivity.class);
							} else {
								intent.setClass(MoreServiceActivity.this, HospitalGuideTyActivity.class);
							}
							startActivity(intent);
						} else if (functionCode.equals("ANDROIDXT001")
								&& "0".equals(isEmpower)) {
							// 预约通知
							Intent intent = new Intent(MoreServiceActivity.this, YuyueNoticeActivity.class);
							startActivity(intent);
						} else if (functionCode.equals("ANDROIDXT002")
								&& "0".equals(isEmpower)) {
							Intent intent = new Intent(MoreServiceActivity.this, IntelligenceTriageActivity.class);// 智能分诊
							intent.putExtra("index", "1");
							startActivity(intent);
						} else if (functionCode.equals("ANDROIDXT004")
								&& "0".equals(isEmpower)) {
							// 医院信息
							Intent intent = new Intent(MoreServiceActivity.this, HospitalInformationActivity.class);
							intent.putExtra("type", "20");
							intent.putExtra("title", title);
							startActivity(intent);
						} else if (functionCode.equals("ANDROIDXT018")
								&& "0".equals(isEmpower)) {
							// Either opens the hospital information screen, or opens a link screen
							// whose URL comes from a preference scoped by the stored hosId, with
							// an empty string as the default.
							if (AppConfig.useHospitalInformation()) {
								Intent intent = new Intent(MoreServiceActivity.this, HospitalInformationActivity.class);
								intent.putExtra("title", title);
								startActivity(intent);
							} else {
								Intent intent = new Intent(MoreServiceActivity.this, FreeDiagnosisActivity.class);
								String hosId = AppPreferences.getString("hosId", "");
								intent.putExtra("link_url", AppPreferences.getScopedString("NEWS_CENTER_URL", hosId, ""));
								intent.putExtra("link_title", title);
								startActivity(intent);
							}
						} else if (functionCode.equals("ANDROIDXT009")
								&& "0".equals(isEmpower)) {
							// 医生介绍
							Intent intent = new Intent(MoreServiceActivity.this, DoctorIntroduceActivity.class);
							startActivity(intent);
						} else if (functionCode.equals("ANDROIDXT021")
								&& "0".equals(isEmpower)) {
							// 找医生
							Intent intent = new Intent(MoreServiceActivity.this, DoctorDepartmentActivity.class);
							startActivity(intent);
						} else if (functionCode.equals("ANDROIDXT005")
								&& "0".equals(isEmpower)) {
							// 结算支付
							if (isLogin()) {
								Intent intent;
								// Both settings are scoped by hosId. The medical card flag wins:
								// when it equals the SHOW value, the input screen opens whatever
								// the clinic mode is. Otherwise the TY or XY mode picks its own
								// list, and any other value uses the default list.
								String perfectMode = AppPreferences.getScopedString("CLINIC_MODE", AppPreferences.getString("hosId", ""), "");
								String isMediCard = AppPreferences.getScopedString("IF_MEDI_SHOW", AppPreferences.getString("hosId", ""), "");
								if (StringUtils.isNotEmpty(isMediCard) && isMediCard.equals(CallTypeConstants.ShowFlag.SHOW.getValue())) {
									intent = new Intent(MoreServiceActivity.this, ExamSettlementInputActivity.class);
								} else if (StringUtils.isNotEmpty(perfectMode)
										&& perfectMode.equals(CallTypeConstants.ClinicMode.TY.getValue())) {
									intent = new Intent(MoreServiceActivity.this, ExamSettlementRegisterTyActivity.class);
								} else if (StringUtils.isNotEmpty(perfectMode)
										&& perfectMode.equals(CallTypeConstants.ClinicMode.XY.getValue())) {
									intent = new Intent(MoreServiceActivity.this, ExamSettlementListXyActivity.class);
								} else {
									intent = new Intent(MoreServiceActivity.this, ExamSettlementListActivity.class);
								}
								intent.putExtra("activityTitle", title);
								startActivity(intent);
							} else {
								new AlertDialogBuilder(MoreServiceActivity.this).builder().setMsg("请登录！")
										.setPositiveButton("确定", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Before opening login, each gated branch stores its
												// own fixed value under the same preference key; the
												// values differ from branch to branch.
												AppPreferences.putString("0000", "1014");

												Intent intent = new Intent(MoreServiceActivity.this,
														LoginActivity.class);
												intent.putExtra("activityNextTitle", title);
												startActivity(intent);
											}
										}).show();
							}
						} else if (functionCode.equals("ANDROIDXT027")
								&& "0".equals(isEmpower)) {
							if (isLogin()) {
								// This code opens no screen directly; queryCheckInfo asks the
								// server and the response decides the screen.
								queryCheckInfo();
							} else {
								new AlertDialogBuilder(MoreServiceActivity.this).builder().setMsg("请登录！")
										.setPositiveButton("确定", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												AppPreferences.putString("0000", "1017");

												Intent intent = new Intent(MoreServiceActivity.this,
														LoginActivity.class);
												// Request code 64 makes onActivityResult run
												// queryCheckInfo again once login returns RESULT_OK.
												startActivityForResult(intent, 64);
											}
										}).show();
							}
						} else if (functionCode.equals("ANDROIDXT032")
								&& "0".equals(isEmpower)) {
							Intent intent = new Intent(MoreServiceActivity.this, MedicinalServiceActivity.class);
							intent.putExtra("activityTitle", title);
							startActivity(intent);
						} else if (functionCode.equals("ANDROIDXT006")
								&& "0".equals(isEmpower)) {
							// This code shows the not-opened dialog even when it is authorized.
							alertMyDialog("未开通");
						} else if (functionCode.equals("ANDROIDXT017")) {
							Intent intent = new Intent(MoreServiceActivity.this, FreeDiagnosisActivity.class);
							intent.putExtra("link_title", title);
							String hosId = AppPreferences.getString("hosId", "");
							// The training link URL is read from a preference scoped by hosId, so
							// an unset value passes an empty URL.
							intent.putExtra("link_url", AppPreferences.getScopedString("CLINIC_TRAIN_URL", hosId, ""));
							startActivity(intent);
						} else if (functionCode.equals("ANDROIDXT007")
								&& "0".equals(isEmpower)) {
							// 住院信息
							Intent intent = new Intent(MoreServiceActivity.this, HospitalizationInfoActivity.class);
							startActivity(intent);
						} else if (functionCode.equals("ANDROIDXT008")
								&& "0".equals(isEmpower)) {
							Intent intent = new Intent(MoreServiceActivity.this, HospitalSericeActivity.class);
							startActivity(intent);
						} else if (functionCode.equals("ANDROIDXT028")
								&& "0".equals(isEmpower)) {
							// 体检预约
							if (isLogin()) {
								Intent intent = new Intent(MoreServiceActivity.this,
										PhysicalExaminationNoticeActivity.class);
								startActivity(intent);
							} else {
								new AlertDialogBuilder(MoreServiceActivity.this).builder().setMsg("请登录！")
										.setPositiveButton("确定", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												AppPreferences.putString("0000", "1019");
												Intent intent = new Intent(MoreServiceActivity.this,
														LoginActivity.class);
												MoreServiceActivity.this.startActivity(intent);
											}
										}).show();
							}
						} else if (functionCode.equals("ANDROIDXT029")
								&& "0".equals(isEmpower)) {
							// 体检支付
							if (isLogin()) {
								Intent intent = new Intent(MoreServiceActivity.this, PhysicalOrderListActivity.class);
								// Tells the order list screen that it was opened from here.
								intent.putExtra("fromWhere", "moreService");
								startActivity(intent);
							} else {
								new AlertDialogBuilder(MoreServiceActivity.this).builder().setMsg("请登录！")
										.setPositiveButton("确定", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												AppPreferences.putString("0000", "1020");
												Intent intent = new Intent(MoreServiceActivity.this,
														LoginActivity.class);
												MoreServiceActivity.this.startActivity(intent);
											}
										}).show();
							}
						} else if (functionCode.equals("ANDROIDXT026")
								&& "0".equals(isEmpower)) {
							// 费用账单
							if (isLogin()) {
								Intent intent;
								String ifHosShow = AppPreferences.getScopedString("IF_HOS_SHOW",
										AppPreferences.getString("hosId", ""), "");

								// Any non-empty value other than "0" opens the bill list with an
								// empty card number and the no-card type. An empty value or "0"
								// opens the single bill screen.
								if (!TextUtils.isEmpty(ifHosShow) && !ifHosShow.equals("0")) {
									intent = new Intent(MoreServiceActivity.this, HospitalizationBillListActivity.class);
									intent.putExtra("hospitalizationBillCardNum", "");
									intent.putExtra("hospitalizationBillCardType", CallTypeConstants.CardType.NO_CARD.getCode());
								} else {
									intent = new Intent(MoreServiceActivity.this, HospitalizationBillActivity.class);
								}

								startActivity(intent);
							} else {
								new AlertDialogBuilder(MoreServiceActivity.this).builder().setMsg("请登录！")
										.setPositiveButton("确定", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												AppPreferences.putString("0000", "1015");
												Intent intent = new Intent(MoreServiceActivity.this,
														LoginActivity.class);
												MoreServiceActivity.this.startActivity(intent);
											}
										}).show();
							}
						} else if (functionCode.equals("ANDROIDXT030")
								&& "0".equals(isEmpower)) {
							// 体检报告
							if (isLogin()) {
								Intent intent = new Intent(MoreServiceActivity.this, PhysicalExamReportListActivity.class);
								startActivity(intent);
							} else {
								new AlertDialogBuilder(MoreServiceActivity.this).builder().setMsg("请登录！")
										.setPositiveButton("确定", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												AppPreferences.putString("0000", "1018");
												Intent intent = new Intent(MoreServiceActivity.this,
														LoginActivity.class);
												// Request code 69 makes onActivityResult open the
												// report list once login returns RESULT_OK.
												startActivityForResult(intent, 69);
											}
										}).show();
							}
						} else if (functionCode.equals("ANDROIDXT031")
								&& "0".equals(isEmpower)) {
							if (isLogin()) {
								// Starting this service is handed to a shared helper instance,
								// which gets this activity.
								ServiceEntryHelper.getInstance().start(MoreServiceActivity.this);
							} else {
								new AlertDialogBuilder(MoreServiceActivity.this).builder().setMsg("请登录！")
										.setPositiveButton("确定", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												AppPreferences.putString("0000", "1012");
												Intent intent = new Intent(MoreServiceActivity.this,
														LoginActivity.class);
												MoreServiceActivity.this.startActivity(intent);
											}
										}).show();
							}
						} else if (functionCode.equals("ANDROIDXT033")
								&& "0".equals(isEmpower)) {
							// 家庭医生
							Intent intent = new Intent(MoreServiceActivity.this, FamilyDoctorActivity.class);
							startActivity(intent);
						} else if (functionCode.equals("ANDROIDXT036")) {
							// 医疗信用
							if (isLogin()) {
								Intent intent = new Intent(MoreServiceActivity.this, MedicalCreditActivity.class);
								startActivity(intent);
							} else {
								new AlertDialogBuilder(MoreServiceActivity.this).builder().setMsg("请登录！")
										.setPositiveButton("确定", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												AppPreferences.putString("0000", "1021");
												Intent intent = new Intent(MoreServiceActivity.this,
														LoginActivity.class);
												MoreServiceActivity.this.startActivity(intent);
											}
										}).show();
							}
						}
					}
				} else {
					// For tiles that are not open, only an authorization flag of exactly "0" goes
					// on. Any other value, null included, shows the not-opened dialog.
					if ("0".equals(isEmpower)) {// 开通
						Intent intent = new Intent();

						if (functionCode.equals("ANDROIDXT018")) {
							// 免费诊断
							intent.setClass(MoreServiceActivity.this, FreeDiagnosisActivity.class);
							intent.putExtra("link_title", title);
							intent.putExtra("link_url", url);
							startActivity(intent);
						} else if (functionCode.equals("ANDROIDXT002")) {
							// 智能分诊
							intent.setClass(MoreServiceActivity.this, IntelligenceTriageActivity.class);
							// The hosId is joined straight onto the url with no separator; for
							// example, url "X" and hosId "H" give "XH".
							intent.putExtra("url", url + AppPreferences.getString("hosId", ""));
							intent.putExtra("title", title);
							startActivity(intent);
						} else {
							// Every other code goes to the common screen. The class is set before
							// the ANDROIDXT038 check, so both paths below use it.
							intent.setClass(MoreServiceActivity.this, CommenActivity.class);
							if (functionCode.equals("ANDROIDXT038")) {
								if (isLogin()) {
									intent.putExtra("title", title);
									// "&token=" and the current token are appended to the tile url
									// as given; for example, "u?a=1" with token "T" becomes
									// "u?a=1&token=T".
									intent.putExtra("url", url + "&token=" + TokenUtils.getToken());
									startActivity(intent);
								} else {
									new AlertDialogBuilder(MoreServiceActivity.this).builder().setMsg("请登录！")
											.setPositiveButton("确定", new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													AppPreferences.putString("0000", "1012");
													Intent intent = new Intent(MoreServiceActivity.this,
															LoginActivity.class);
													MoreServiceActivity.this.startActivity(intent);
												}
											}).show();
								}
							} else {
								intent.putExtra("url", url);
								intent.putExtra("title", title);
								startActivity(intent);
							}
						}

					} else {
						alertMyDialog("未开通");
					}
				}
			}

		};
		
		// The adapter holds the shared list, which is still empty here; onResume fills it and
		// redraws.
		serviceAdapter = new MoreServiceAdapter(this, homePageList, itemClickListener);
		serviceGrid.setAdapter(serviceAdapter);
		serviceAdapter.notifyDataSetChanged();
	}

	/**
	 * Checks the network first and shows the no-network dialog when it is down. Otherwise it sends
	 * hosId, psnId and a typeFlag of "2" with the stored token; any preference that is not set is
	 * sent as an empty string.
	 */
	private void queryCheckInfo() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("hosId", AppPreferences.getString("hosId", ""));
				obj.put("psnId", AppPreferences.getString("psnId", ""));
				obj.put("typeFlag", "2");

				// The dialog is shown with cancelCallback, so dismissing it cancels the pending
				// request.
				loadingDialog.show(this, "正在查询中...", cancelCallback);
				requestHelper.request("10040401", obj.toString(),
						AppPreferences.getString("token", ""), requestCallback, requestFlag);
			} catch (JSONException e) {

			}
		} else {
			alertMyDialog(getString(R.string.no_network));
		}
	}

	/**
	 * Static, so one client is shared by every instance of this activity, and cancel() in
	 * cancelCallback acts on that shared client.
	 */
	protected static HttpClient requestHelper = new HttpClient();

	private final LoadingDialogHelper loadingDialog = new LoadingDialogHelper();

	/**
	 * Acts only on responses carrying requestFlag whose body has code "0" and a "data" object.
	 * Anything else leads straight to dismissing the dialog.
	 */
	private final HttpCallbacks.Callback requestCallback = new HttpCallbacks.Callback() {
		@Override
		public void onResponse(String response, int flag) {
			JSONObject body = JsonUtils.parseObject(response);

			if (flag == requestFlag) {

				if (null != body && "0".equals(JsonUtils.getString(body, "code"))) {
					JSONObject data = JsonUtils.getJSONObject(body, "data");
					if (null != data) {
						String content = JsonUtils.getString(data, "content");
						String mimeType = JsonUtils.getString(data, "mimeType");
						String ifSign = JsonUtils.getString(data, "ifSign");
						// An ifSign of "1" opens the notes screen, and only when both mimeType and
						// content are non-empty; otherwise nothing opens.
						if (StringUtils.isNotEmpty(ifSign) && ifSign.equals("1")) {

							if (StringUtils.isNotEmpty(mimeType) && StringUtils.isNotEmpty(content)) {
								Intent it = new Intent(MoreServiceActivity.this, MedicinalRemindNotesActivity.class);
								it.putExtra("medicinalRemindNotesMimeType", mimeType);
								it.putExtra("medicinalRemindNotesContent", content);
								MoreServiceActivity.this.startActivity(it);
							}
						} else {// 0没有签过，1已经签过
							// Any ifSign other than "1", empty included, opens the reminder list.
							Intent intent = new Intent(MoreServiceActivity.this, MedicinalRemindListActivity.class);
							startActivity(intent);
						}
					}
				}

				// This runs for every response with the matching flag, including failed codes and
				// bodies that cannot be parsed, so the loading dialog is always closed.
				loadingDialog.dismiss();
			}
		}
	};

	/**
	 * Runs when the user dismisses the loading dialog: it cancels the shared request and closes
	 * the dialog.
	 */
	private final LoadingDialogHelper.DismissListener cancelCallback = new LoadingDialogHelper.DismissListener() {
		@Override
		public void onDismiss() {
			requestHelper.cancel();
			loadingDialog.dismiss();
		}
	};

	// 捕捉返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the home grid and finishes this screen, and the event is still passed
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(MoreServiceActivity.this, HomepageActivityGrid.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the two login request codes with RESULT_OK; a cancelled login or any other
		// code does nothing here.
		if (requestCode == 64 && resultCode == RESULT_OK) {
			queryCheckInfo();
		} else if (requestCode == 69 && resultCode == RESULT_OK) {
			startActivity(new Intent(MoreServiceActivity.this, PhysicalExamReportListActivity.class));
		}
	}

}
