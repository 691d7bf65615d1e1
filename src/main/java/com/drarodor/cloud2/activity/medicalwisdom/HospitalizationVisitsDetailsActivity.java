/*
 * Shows the details of one hospital stay: a header built from intent extras, then six sections
 * (medical advice, discharge summary, health checks, lab reports, operations and invoices). Each
 * section is filled from its own server request, keyed by the stay's healthEvnId. onCreate wires
 * views, adapters and expand/collapse toggles, then starts a thread that sends only the first
 * request. Every request reports to the single responseCallback with a transId from 0 to 5;
 * branches 0 through 4 parse their section and post a message to handler, which sends the next
 * request, so sections load strictly one after another. Each collapsible list keeps every parsed
 * entry in a field list, while its adapter shows either that list or its first two entries,
 * depending on the section's expanded flag.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.adapter.HealthCheckAdapter;
import com.drarodor.cloud2.adapter.InvoiceListAdapter;
import com.drarodor.cloud2.adapter.LabReportAdapter;
import com.drarodor.cloud2.adapter.MedicalAdviceAdapter;
import com.drarodor.cloud2.adapter.OperationAdapter;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.HealthCheckInfo;
import com.drarodor.cloud2.activity.bean.HealthReportInfo;
import com.drarodor.cloud2.activity.bean.InvoiceInfo;
import com.drarodor.cloud2.activity.bean.MedicalAdviceInfo;
import com.drarodor.cloud2.activity.bean.OperationInfo;
import com.drarodor.cloud2.activity.multiregion.HospitalDischargeSummeryActivity;
import com.drarodor.cloud2.activity.multiregion.HospitalizationInvoiceDetailsActivity;
import com.drarodor.cloud2.common.AppLogger;
import com.drarodor.cloud2.common.HttpCallbacks;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.ListViewUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one hospitalization record; it reads the visit extras in onCreate and uses
 * healthEvnId both in every request body and when opening invoice details.
 */
public class HospitalizationVisitsDetailsActivity extends BaseActivity {
	/**
	 * Header views, filled once in onCreate from the extras and never changed by any response.
	 */
	private TextView tvEncountTypeName;
	private TextView tvDiagnosisName;
	private TextView tvBasicInfo;
	private TextView tvEncountDate;

	/**
	 * Section lists; their height is set through ListViewUtils.setListViewHeight each time their
	 * shown rows change.
	 */
	private NoScrollListView medicalAdviceListView;
	private NoScrollListView healthCheckListView;
	private NoScrollListView labReportListView;
	private NoScrollListView operationListView;
	private NoScrollListView invoiceListView;

	private TextView dischargeSummaryText;
	/**
	 * Each section pairs a full list, which the response handler appends to and never clears, with
	 * an adapter whose items is either that list or a two-entry view of it.
	 */
	private ArrayList<MedicalAdviceInfo> medicalAdviceList;
	private MedicalAdviceAdapter medicalAdviceAdapter;
	private ArrayList<HealthCheckInfo> healthCheckList;
	private HealthCheckAdapter healthCheckAdapter;
	private ArrayList<HealthReportInfo> labReportList;
	private LabReportAdapter labReportAdapter;
	private ArrayList<OperationInfo> operationList;
	private OperationAdapter operationAdapter;
	private ArrayList<InvoiceInfo> invoiceList;
	private InvoiceListAdapter invoiceAdapter;

	/**
	 * Toggle buttons; the background swaps between the slide-down and slide-up drawables to show
	 * the section's expanded flag.
	 */
	private ImageView medicalAdviceCollapse;
	private ImageView labCollapse;
	private ImageView healthCheckCollapse;
	private ImageView operationCollapse;
	private ImageView invoiceCollapse;

	/**
	 * Sends only the first request; kept so the handler can interrupt it once the chain reaches
	 * its last request.
	 */
	private DataLoadThread dataLoadThread;

	/**
	 * Progress dialog shown before each request and dismissed in several response branches.
	 */
	private final LoadingDialogHelper progressHelper = new LoadingDialogHelper();
	protected HttpClient httpClient = new HttpClient();
	private String[] prescriptionTypes;

	// Whether each section shows its full list instead of the two-item preview
	private boolean medicalAdviceExpanded = false;
	private boolean labReportExpanded = false;
	private boolean healthCheckExpanded = false;
	private boolean operationExpanded = false;
	private boolean invoiceExpanded = false;

	/**
	 * Visit details passed in as extras; any that are missing stay null.
	 */
	private String encountDate;
	private String visitOrgName;
	private String doctorName;
	private String diagnosisName;
	private String encountTypeName;
	private String deptName;
	/**
	 * Identifier of this hospital stay, sent in all six request bodies and passed to invoice
	 * details as mhealthEvnId.
	 */
	private String healthEvnId;

	// Chains the requests: each finished section triggers the next one
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The what value names the section whose response just finished, and the case sends
			// the request for the next section. Responses post even when the code is not "0", so a
			// failed section does not stop the chain. Only a missing network ends it early,
			// because then no request is sent and no response arrives.
			switch (msg.what) {
			case MSG_MEDICAL_ADVICE:
				loadDischargeSummary();
				break;
			case MSG_DISCHARGE_SUMMARY:
				loadHealthChecks();
				break;
			case MSG_HEALTH_CHECK:
				loadLabReports();
				break;
			case MSG_LAB_REPORT:
				loadOperations();
				break;
			case MSG_OPERATION:
				loadInvoices();
				// Interrupts the loader thread once the invoice request, the last one in the
				// chain, has been sent.
				dataLoadThread.interrupt();
				break;
			// The invoice branch never posts a message, so this case is never reached by the chain
			// and does nothing.
			case MSG_INVOICE:
				break;
			}
		}
	};

	/**
	 * Each value equals the transId of the response that posts it, so response n leads to the
	 * request for section n plus one.
	 */
	private static final int MSG_MEDICAL_ADVICE = 0;
	private static final int MSG_DISCHARGE_SUMMARY = 1;
	private static final int MSG_HEALTH_CHECK = 2;
	private static final int MSG_LAB_REPORT = 3;
	private static final int MSG_OPERATION = 4;
	private static final int MSG_INVOICE = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospitalization_visits_details);
		setTitle(getString(R.string.actionbar_title_medical_details));

		prescriptionTypes = getResources().getStringArray(R.array.prescription_type);
		encountDate = getIntent().getStringExtra("encountDate");
		visitOrgName = getIntent().getStringExtra("visitOrgName");
		doctorName = getIntent().getStringExtra("doctorName");
		diagnosisName = getIntent().getStringExtra("diagnosisName");
		encountTypeName = getIntent().getStringExtra("encountTypeName");
		deptName = getIntent().getStringExtra("deptName");
		healthEvnId = getIntent().getStringExtra("healthEvnId");

		tvEncountTypeName = findViewById(R.id.tv_encounttypename);
		tvDiagnosisName = findViewById(R.id.tv_diagnosisname);
		tvBasicInfo = findViewById(R.id.tv_basic_info);
		tvEncountDate = findViewById(R.id.tv_encountdate);

		// Medical advice
		medicalAdviceListView = findViewById(R.id.medicaladvice_listview);
		medicalAdviceCollapse = findViewById(R.id.medicaladvice_collapse);
		// Every toggle starts with the slide-down drawable, matching its flag's initial false,
		// which means collapsed.
		medicalAdviceCollapse.setBackgroundResource(R.drawable.examine_check_slide_down);
		medicalAdviceCollapse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flipping the flag and swapping the adapter's items keeps the arrow, the shown
				// rows and the flag in step. setListViewHeight runs after notifyDataSetChanged, so
				// it works on the new row set.
				medicalAdviceExpanded = !medicalAdviceExpanded;
				if (medicalAdviceExpanded) {
					medicalAdviceCollapse.setBackgroundResource(R.drawable.examine_check_slide_up);
					medicalAdviceAdapter.items = medicalAdviceList;
					medicalAdviceAdapter.notifyDataSetChanged();
					ListViewUtils.setListViewHeight(medicalAdviceListView);
				} else {
					medicalAdviceCollapse.setBackgroundResource(R.drawable.examine_check_slide_down);
					// If the full list holds five entries, collapsing shows entries 0 and 1; with
					// two or fewer, both states show the whole list.
					medicalAdviceAdapter.items = limitToPreview(medicalAdviceList);
					medicalAdviceAdapter.notifyDataSetChanged();
					ListViewUtils.setListViewHeight(medicalAdviceListView);
				}
			}
		});

		// Lab reports
		labCollapse = findViewById(R.id.lab_collapse);
		labCollapse.setBackgroundResource(R.drawable.examine_check_slide_down);
		labCollapse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A toggle can be clicked before any data arrives; it then swaps in an empty list,
				// and the response branch later applies whichever state the flag holds.
				labReportExpanded = !labReportExpanded;
				if (labReportExpanded) {
					labCollapse.setBackgroundResource(R.drawable.examine_check_slide_up);
					labReportAdapter.items = labReportList;
					labReportAdapter.notifyDataSetChanged();
					ListViewUtils.setListViewHeight(labReportListView);
				} else {
					labCollapse.setBackgroundResource(R.drawable.examine_check_slide_down);
					labReportAdapter.items = limitToPreview(labReportList);
					labReportAdapter.notifyDataSetChanged();
					ListViewUtils.setListViewHeight(labReportListView);
				}
			}
		});

		// Health checks
		healthCheckCollapse = findViewById(R.id.check_collapse);
		healthCheckCollapse.setBackgroundResource(R.drawable.examine_check_slide_down);
		healthCheckCollapse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				healthCheckExpanded = !healthCheckExpanded;
				if (healthCheckExpanded) {
					healthCheckCollapse.setBackgroundResource(R.drawable.examine_check_slide_up);
					healthCheckAdapter.items = healthCheckList;
					healthCheckAdapter.notifyDataSetChanged();
					ListViewUtils.setListViewHeight(healthCheckListView);
				} else {
					healthCheckCollapse.setBackgroundResource(R.drawable.examine_check_slide_down);
					healthCheckAdapter.items = limitToPreview(healthCheckList);
					healthCheckAdapter.notifyDataSetChanged();
					ListViewUtils.setListViewHeight(healthCheckListView);
				}
			}
		});

		// Health check list item click
		healthCheckListView = findViewById(R.id.check_listview);
		healthCheckListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This list has no header, so position indexes the adapter's items directly, which
				// may be the two-entry preview.
				HealthCheckInfo info = healthCheckAdapter.items.get(position);
				Intent intent = new Intent();
				intent.putExtra("examNo", info.getExamNo());
				// The report screen receives the health id stored on the clicked item, not this
				// activity's healthEvnId.
				intent.putExtra("healthEvnId",info.getHealthId());
				intent.putExtra("formHealth", "myHealth");
				intent.setClass(HospitalizationVisitsDetailsActivity.this, HealthInspectReportDetailActivity.class);
				startActivity(intent);

			}
		});

		// Lab report list item click
		labReportListView = findViewById(R.id.lab_listview);
		labReportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HealthReportInfo info = labReportAdapter.items.get(position);
				Intent intent = new Intent(HospitalizationVisitsDetailsActivity.this, HealthCheckReportDetailActivity.class);
				intent.putExtra("labTestNo", info.getLabTestNo());
				// As with health checks, the item's own health id is forwarded together with its
				// test number and name.
				intent.putExtra("healthEvnId",info.getHealthId());
				intent.putExtra("labTestName", info.getLabTestName());
				startActivity(intent);

			}
		});
		tvEncountTypeName.setText(encountTypeName);
		tvDiagnosisName.setText(diagnosisName);
		// With extras "A", "B" and "C" this reads "A - B - C"; String.format writes any missing
		// extra as the text "null".
		String basicInfo = String.format("%s - %s - %s", visitOrgName,deptName,doctorName);
		tvBasicInfo.setText(basicInfo);
		tvEncountDate.setText(encountDate);

		medicalAdviceList = new ArrayList<MedicalAdviceInfo>();
		medicalAdviceAdapter = new MedicalAdviceAdapter(this);
		// Adapters start on their own empty lists, separate from the field lists; a successful
		// response later replaces items with the field list or its preview.
		medicalAdviceAdapter.items = new ArrayList<MedicalAdviceInfo>();
		medicalAdviceListView.setAdapter(medicalAdviceAdapter);

		healthCheckList = new ArrayList<HealthCheckInfo>();
		healthCheckAdapter = new HealthCheckAdapter(this);
		healthCheckAdapter.items = new ArrayList<HealthCheckInfo>();
		healthCheckListView.setAdapter(healthCheckAdapter);

		labReportList = new ArrayList<HealthReportInfo>();
		labReportAdapter = new LabReportAdapter(this);
		labReportAdapter.items = new ArrayList<HealthReportInfo>();
		labReportListView.setAdapter(labReportAdapter);

		// Operations
		operationCollapse = findViewById(R.id.operation_collapse);
		operationCollapse.setBackgroundResource(R.drawable.examine_check_slide_down);
		operationCollapse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				operationExpanded = !operationExpanded;
				if (operationExpanded) {
					operationCollapse.setBackgroundResource(R.drawable.examine_check_slide_up);
					operationAdapter.items = operationList;
					operationAdapter.notifyDataSetChanged();
					ListViewUtils.setListViewHeight(operationListView);
				} else {
					operationCollapse.setBackgroundResource(R.drawable.examine_check_slide_down);
					operationAdapter.items = limitToPreview(operationList);
					operationAdapter.notifyDataSetChanged();
					ListViewUtils.setListViewHeight(operationListView);
				}
			}
		});

		// Looked up after its toggle listener is attached; the listener reads it only on click,
		// after onCreate has finished.
		operationListView = findViewById(R.id.operation_listview);
		operationList = new ArrayList<OperationInfo>();
		operationAdapter = new OperationAdapter(this);
		operationAdapter.items = new ArrayList<OperationInfo>();
		operationListView.setAdapter(operationAdapter);

		// Discharge summary
		dischargeSummaryText = findViewById(R.id.discharge_summary_text);

		// Invoices
		invoiceCollapse = findViewById(R.id.invoice_collapse);
		invoiceCollapse.setBackgroundResource(R.drawable.examine_check_slide_down);
		invoiceCollapse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				invoiceExpanded = !invoiceExpanded;
				if (invoiceExpanded) {
					invoiceCollapse.setBackgroundResource(R.drawable.examine_check_slide_up);
					invoiceAdapter.items = invoiceList;
					invoiceAdapter.notifyDataSetChanged();
					ListViewUtils.setListViewHeight(invoiceListView);
				} else {
					invoiceCollapse.setBackgroundResource(R.drawable.examine_check_slide_down);
					invoiceAdapter.items = limitToPreview(invoiceList);
					invoiceAdapter.notifyDataSetChanged();
					ListViewUtils.setListViewHeight(invoiceListView);
				}
			}
		});

		invoiceListView = findViewById(R.id.invoice_listview);
		// Inflated with no parent; once added, the header takes position 0, so the click handler
		// offsets positions by getHeaderViewsCount.
		View headerView = getLayoutInflater().inflate(R.layout.item_invoice_header, null);
		invoiceListView.addHeaderView(headerView);
		invoiceList = new ArrayList<InvoiceInfo>();
		invoiceAdapter = new InvoiceListAdapter(this);
		invoiceAdapter.items = new ArrayList<InvoiceInfo>();
		invoiceListView.setAdapter(invoiceAdapter);
		invoiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignore clicks on the header and outside the adapter's items
				if (position <= invoiceListView.getHeaderViewsCount() - 1
						|| position >= invoiceAdapter.getCount() + invoiceListView.getHeaderViewsCount()) {
					return;
				}
				// With one header and a two-entry preview, positions 1 and 2 become items 0 and 1,
				// while position 0 and positions from 3 up were rejected above.
				InvoiceInfo invoiceInfo = invoiceAdapter.getItem(position - invoiceListView.getHeaderViewsCount());
				if (invoiceInfo != null) {
					Intent intent = new Intent(HospitalizationVisitsDetailsActivity.this, HospitalizationInvoiceDetailsActivity.class);
					intent.putExtra("invoiceNum", invoiceInfo.getInvoiceNum());
					// Passes this stay's id under the key mhealthEvnId, together with the amount
					// strings parsed from the invoice response.
					intent.putExtra("mhealthEvnId", healthEvnId);
					intent.putExtra("amount", invoiceInfo.getAmount());
					intent.putExtra("cash", invoiceInfo.getCash());
					intent.putExtra("invoiceTime", invoiceInfo.getInvoiceTime());
					intent.putExtra("nonCash", invoiceInfo.getNonCash());
					intent.putExtra("reimbursementAmount", invoiceInfo.getReimbursementAmount());
					startActivity(intent);
				}
			}
		});

		// Start loading with the first section; the handler requests the rest
		dataLoadThread = new DataLoadThread();
		// Starts the chain from a worker thread. Its run only calls loadMedicalAdvice, and every
		// later request is sent from handler, whose messages are handled on the main thread it was
		// created on.
		dataLoadThread.start();
	}

	/**
	 * Worker whose only job is sending the first request; run returns as soon as loadMedicalAdvice
	 * does.
	 */
	class DataLoadThread extends Thread {

		@Override
		public void run() {
			loadMedicalAdvice();
		}
	}

	/**
	 * Requests the medical advice of this hospital stay.
	 */
	private void loadMedicalAdvice() {
		// Each loader checks the network first. Without a network it shows a message and makes no
		// request, which ends the chain at this section.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(getString(R.string.no_network));
		} else {
			// The body carries psnId and sysCode from preferences (empty strings when unset) plus
			// healthEvnId. A null healthEvnId leaves that key out, because JSONObject.put removes
			// a key given null.
			JSONObject json = new JSONObject();
			try {
				json.put("psnId", AppPreferences.getString("psnId", ""));
				json.put("sysCode", AppPreferences.getString("sysCode", ""));
				json.put("healthEvnId", healthEvnId);
				// Shows the progress dialog before sending, with progressDismissListener attached.
				progressHelper.show(this, "\u6b63\u5728\u67e5\u8be2\u4e2d...", progressDismissListener);
				// The last argument, 0, is the transId that responseCallback uses to select the
				// medical advice branch; the stored token is sent along with the body.
				httpClient.request("101528", json.toString(), AppPreferences.getString("token", ""), responseCallback, 0);

			} catch (JSONException e) {
				// After a JSONException no request is sent, so nothing posts to handler and none
				// of the later sections are requested.
				AppLogger.error("\u83b7\u53d6\u6570\u636e\u5931\u8d25" + e.getMessage());
			}
		}
	}

	/**
	 * Requests the discharge summary.
	 */
	private void loadDischargeSummary() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(getString(R.string.no_network));
		} else {
			JSONObject json = new JSONObject();
			try {
				json.put("psnId", AppPreferences.getString("psnId", ""));
				json.put("sysCode", AppPreferences.getString("sysCode", ""));
				json.put("healthEvnId", healthEvnId);
				progressHelper.show(this, "\u6b63\u5728\u67e5\u8be2\u4e2d...", progressDismissListener);
				// transId 1 selects the discharge summary branch, whose message then leads to the
				// health check request.
				httpClient.request("101536", json.toString(), AppPreferences.getString("token", ""), responseCallback, 1);

			} catch (JSONException e) {
				AppLogger.error("\u83b7\u53d6\u6570\u636e\u5931\u8d25" + e.getMessage());
			}
		}
	}

	/**
	 * Requests the health check reports.
	 */
	private void loadHealthChecks() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(getString(R.string.no_network));
		} else {
			JSONObject json = new JSONObject();
			try {
				json.put("psnId", AppPreferences.getString("psnId", ""));
				json.put("sysCode", AppPreferences.getString("sysCode", ""));
				json.put("healthEvnId", healthEvnId);
				progressHelper.show(this, "\u6b63\u5728\u67e5\u8be2\u4e2d...", progressDismissListener);
				// transId 2 selects the health check branch, which leads to the lab report
				// request.
				httpClient.request("101531", json.toString(), AppPreferences.getString("token", ""), responseCallback, 2);

			} catch (JSONException e) {
				AppLogger.error("\u83b7\u53d6\u6570\u636e\u5931\u8d25" + e.getMessage());
			}
		}
	}

	/**
	 * Requests the lab reports.
	 */
	private void loadLabReports() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(getString(R.string.no_network));
		} else {
			JSONObject json = new JSONObject();
			try {
				json.put("psnId", AppPreferences.getString("psnId", ""));
				json.put("sysCode", AppPreferences.getString("sysCode", ""));
				json.put("healthEvnId", healthEvnId);
				progressHelper.show(this, "\u6b63\u5728\u67e5\u8be2\u4e2d...", progressDismissListener);
				// transId 3 selects the lab report branch, which leads to the operation request.
				httpClient.request("101530", json.toString(), AppPreferences.getString("token", ""), responseCallback, 3);

			} catch (JSONException e) {
				AppLogger.error("\u83b7\u53d6\u6570\u636e\u5931\u8d25" + e.getMessage());
			}
		}
	}

	/**
	 * Requests the operations.
	 */
	private void loadOperations() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(getString(R.string.no_network));
		} else {
			JSONObject json = new JSONObject();
			try {
				json.put("psnId", AppPreferences.getString("psnId", ""));
				json.put("sysCode", AppPreferences.getString("sysCode", ""));
				json.put("healthEvnId", healthEvnId);
				progressHelper.show(this, "\u6b63\u5728\u67e5\u8be2\u4e2d...", progressDismissListener);
				// transId 4 selects the operation branch, whose message sends the invoice request
				// and interrupts the loader thread.
				httpClient.request("101529", json.toString(), AppPreferences.getString("token", ""), responseCallback, 4);

			} catch (JSONException e) {
				AppLogger.error("\u83b7\u53d6\u6570\u636e\u5931\u8d25" + e.getMessage());
			}
		}
	}

	/**
	 * Requests the invoices.
	 */
	private void loadInvoices() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showMessage(getString(R.string.no_network));
		} else {
			JSONObject json = new JSONObject();
			try {
				json.put("psnId", AppPreferences.getString("psnId", ""));
				json.put("sysCode", AppPreferences.getString("sysCode", ""));
				json.put("healthEvnId", healthEvnId);
				progressHelper.show(this, "\u6b63\u5728\u67e5\u8be2\u4e2d...", progressDismissListener);
				// transId 5 selects the invoice branch, which posts nothing, so the chain ends
				// with this request.
				httpClient.request("101526", json.toString(), AppPreferences.getString("token", ""), responseCallback, 5);

			} catch (JSONException e) {
				AppLogger.error("\u83b7\u53d6\u6570\u636e\u5931\u8d25" + e.getMessage());
			}
		}
	}

	/**
	 * Attached to every progress dialog shown here; on dismiss it closes both sharedDialogHelper
	 * and this screen's progressHelper.
	 */
	private final LoadingDialogHelper.DismissListener progressDismissListener = new LoadingDialogHelper.DismissListener() {

		@Override
		public void onDismiss() {
			HospitalizationVisitsDetailsActivity.sharedDialogHelper.dismiss();
			progressHelper.dismiss();
		}
	};

	/**
	 * Handles the responses; transId tells which section the response belongs to.
	 */
	private final HttpCallbacks.Callback responseCallback = new HttpCallbacks.Callback() {

		@Override
		public void onResponse(String resultString, int transId) {
			// The response is parsed once, and each block below tests a different transId, so at
			// most one of them runs per response.
			JSONObject json = JsonUtils.parseObject(resultString);
			
			// Medical advice
			if (transId == 0) {
				// Dismissed before the code is checked, so the dialog closes for failed responses
				// as well.
				progressHelper.dismiss();
				// Entries are parsed only when code is "0"; otherwise the section stays as it was,
				// but the next request is still triggered below.
				if ("0".equals(JsonUtils.getString(json, "code"))) {
					JSONObject resultObject = JsonUtils.getJSONObject(json, "data");
					TextView medicalAdviceTv = findViewById(R.id.tv_medicaladvice);
					if (resultObject != null) {
						JSONArray drugs = JsonUtils.getJSONArray(resultObject, "drugs");
						// Entries are appended to medicalAdviceList. The first entry that throws
						// stops the loop, keeping the entries already added and dropping the rest.
						if (drugs != null && drugs.length()>0) {
							int len = drugs.length();
							JSONObject jsonItem;
							for (int i = 0; i < len; i++) {
								try {
									jsonItem = drugs.getJSONObject(i);
									MedicalAdviceInfo info = new MedicalAdviceInfo();

									info.setOrderClass(JsonUtils.getString(jsonItem, "orderClass"));
									info.setOrderText(JsonUtils.getString(jsonItem, "orderText"));
									info.setAdministration(JsonUtils.getString(jsonItem, "administration"));
									info.setDosage(JsonUtils.getString(jsonItem, "dosage"));
									info.setDosageUnit(JsonUtils.getString(jsonItem, "dosageUnit"));
									info.setFrequency(JsonUtils.getString(jsonItem, "frequency"));
									info.setStartDateTime(JsonUtils.getString(jsonItem, "startDateTime"));
									info.setStopDateTime(JsonUtils.getString(jsonItem, "stopDateTime"));
									medicalAdviceList.add(info);
								} catch (Exception e) {
									e.printStackTrace();
									break;
								}
							}
						}
					}else {
						// Without a data object the placeholder text is shown; the size check
						// below does the same, because the list stays empty.
						setViewVisiableBySynchronization(medicalAdviceTv);
					}
					if(medicalAdviceList.size() <=0){
						medicalAdviceTv.setVisibility(View.VISIBLE);
					}else{
						// The expanded flag is read here too, so a toggle clicked during loading
						// is respected: five entries with the flag false show two rows.
						medicalAdviceAdapter.items = medicalAdviceExpanded ? medicalAdviceList : limitToPreview(medicalAdviceList);
						medicalAdviceAdapter.notifyDataSetChanged();
						ListViewUtils.setListViewHeight(medicalAdviceListView);
						medicalAdviceTv.setVisibility(View.GONE);
					}
					
					
				} 				
				// Posted whatever the code, so the discharge summary is requested next even after
				// a failed response.
				handler.sendEmptyMessage(MSG_MEDICAL_ADVICE); 
			}

			// Discharge summary
			if (transId == 1) {
				if ("0".equals(JsonUtils.getString(json, "code"))) {
					JSONObject resultObject = JsonUtils.getJSONObject(json, "data");
					TextView dischargeSummaryTv = findViewById(R.id.discharge_summary_tv);
					if (resultObject != null) {
						// The summary comes from data.summary; an empty one shows the placeholder
						// text instead.
						final String summary = JsonUtils.getString(resultObject, "summary");
						if(StringUtils.isNotEmpty(summary)){
							if(summary.length()>100){
								// Long summaries are shortened here and opened in full on click
								String temp = summary.substring(0, 99) + "...";
								dischargeSummaryText.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(HospitalizationVisitsDetailsActivity.this, HospitalDischargeSummeryActivity.class);
										intent.putExtra("summary", summary);
										startActivity(intent);
									}
								});
								dischargeSummaryText.setText(temp);
							}else{
								dischargeSummaryText.setText(summary);
							}
							// Hides the placeholder once some summary text is on screen.
							setViewGoneBySynchronization(dischargeSummaryTv);
						}else {
							setViewVisiableBySynchronization(dischargeSummaryTv);
						}
					}else {
						setViewVisiableBySynchronization(dischargeSummaryTv);
						
					}
				} 				
				// Posted in every case; handler then requests the health checks.
				handler.sendEmptyMessage(MSG_DISCHARGE_SUMMARY);
			}

			// Health checks
			if (transId == 2) {
				if ("0".equals(JsonUtils.getString(json, "code"))) {
					if (json != null) {
						// Here data is a top-level array, unlike the medical advice branch, where
						// data is an object holding drugs.
						JSONArray array = JsonUtils.getJSONArray(json, "data");
						if(array != null && array.length()>0){							
							int len = array.length();
							JSONObject tempObject = null;
							for (int i = 0; i < len; i++) {
								try {
									tempObject = array.getJSONObject(i);
									HealthCheckInfo info = new HealthCheckInfo();
									// This local healthEvnId is the item's own id and shadows the
									// field; it is stored on the item and forwarded when the item
									// is clicked.
									String healthEvnId = JsonUtils.getString(tempObject, "healthEvnId");
									String hosName = JsonUtils.getString(tempObject, "hosPlatName");
									String isCharged = JsonUtils.getString(tempObject, "isCharged");
									String examCode = JsonUtils.getString(tempObject, "examCode");
									String examName = JsonUtils.getString(tempObject, "examName");
									String examDate = JsonUtils.getString(tempObject, "examDate");
									String examNo = JsonUtils.getString(tempObject, "examNo");
									String examPurpose = JsonUtils.getString(tempObject, "examPurpose");
									info.setHealthId(healthEvnId);
									info.setHosName(hosName);
									info.setIsCharged(isCharged);
									info.setExamCode(examCode);
									info.setExamName(examName);
									info.setExamDate(examDate);
									info.setExamNo(examNo);
									info.setExamPurpose(examPurpose);
									// As in the medical advice branch, an entry that throws ends
									// the loop, and earlier entries remain in the list.
									healthCheckList.add(info);
									
								} catch (Exception e) {
									e.printStackTrace();									
									break;
								}
							}
							// The adapter is updated only when the array had entries; the
							// placeholder below depends on the accumulated list size.
							healthCheckAdapter.items = healthCheckExpanded ? healthCheckList : limitToPreview(healthCheckList); 
							healthCheckAdapter.notifyDataSetChanged();
							ListViewUtils.setListViewHeight(healthCheckListView);
							
						}
					}
					TextView tv = findViewById(R.id.check_tv);
					if(healthCheckList.size() <=0){
						tv.setVisibility(View.VISIBLE);
					}else {
						tv.setVisibility(View.GONE);
					}
				} 
				// Posted whatever the code; handler requests the lab reports next.
				handler.sendEmptyMessage(MSG_HEALTH_CHECK);	
			}

			// Lab reports
			if (transId == 3) {
				// Unlike the two branches before it, this one closes the progress dialog as soon
				// as the response arrives.
				progressHelper.dismiss();
				if ("0".equals(JsonUtils.getString(json, "code"))) {
					if (json != null) {
						JSONArray array = JsonUtils.getJSONArray(json, "data");
						if(array != null && array.length()>0){							
							int len = array.length();
							JSONObject tempObject = null;
							for (int i = 0; i < len; i++) {
								try {
									tempObject = array.getJSONObject(i);
									HealthReportInfo info = new HealthReportInfo();
									String healthEvnId = JsonUtils.getString(tempObject, "healthEvnId");
									String hosName = JsonUtils.getString(tempObject, "hosPlatName");
									String labTestNo = JsonUtils.getString(tempObject, "labTestNo");
									String labTestName = JsonUtils.getString(tempObject, "labTestName");
									String isCharged = JsonUtils.getString(tempObject, "isCharged");
									String labTestCode = JsonUtils.getString(tempObject, "labTestCode");
									String labTestDate = JsonUtils.getString(tempObject, "labTestDate");
									info.setHealthId(healthEvnId);
									info.setHosName(hosName);
									info.setIsCharged(isCharged);
									info.setLabTestCode(labTestCode);
									info.setLabTestNo(labTestNo);
									info.setLabTestName(labTestName);
									info.setLabTestDate(labTestDate);
									// An entry that throws ends the loop, keeping the reports
									// added before it.
									labReportList.add(info);
								} catch (Exception e) {
									e.printStackTrace();
									break;
								}
							}
							// Respects a toggle clicked before loading finished: with the flag
							// false, only the first two reports are shown.
							labReportAdapter.items = labReportExpanded ? labReportList : limitToPreview(labReportList); 
							labReportAdapter.notifyDataSetChanged();
							ListViewUtils.setListViewHeight(labReportListView);
							
						}
					}
					TextView tv = findViewById(R.id.lab_tv);
					if(labReportList.size() <=0){
						tv.setVisibility(View.VISIBLE);
					}else {
						tv.setVisibility(View.GONE);
					}
				} 
				// Posted in every case; handler requests the operations next.
				handler.sendEmptyMessage(MSG_LAB_REPORT);
			}

			// Operations
			if (transId == 4) {
				progressHelper.dismiss();
				if ("0".equals(JsonUtils.getString(json, "code"))) {
					if (json != null) {
						JSONArray array = JsonUtils.getJSONArray(json, "data");
						if(array != null && array.length()>0){							
							int len = array.length();
							JSONObject tempObject = null;
							for (int i = 0; i < len; i++) {
								try {
									tempObject = array.getJSONObject(i);
									OperationInfo info = new OperationInfo();
									String id = JsonUtils.getString(tempObject, "id");
									String operationCode = JsonUtils.getString(tempObject, "operationCode");
									String operationName = JsonUtils.getString(tempObject, "operationName");
									String operationDoc = JsonUtils.getString(tempObject, "operationDoc");
									String operationDate = JsonUtils.getString(tempObject, "operationDate");
									info.setId(id);
									info.setOperationCode(operationCode);
									info.setOperationName(operationName);
									info.setOperationDate(operationDate);
									info.setOperationDoc(operationDoc);
									// Operations keep their own id, code, name, doctor and date;
									// an entry that throws ends the loop with earlier ones kept.
									operationList.add(info);
								} catch (Exception e) {
									e.printStackTrace();
									break;
								}
							}
							// Same preview rule as the other sections: more than two operations
							// show two rows until the toggle is expanded.
							operationAdapter.items = operationExpanded ? operationList : limitToPreview(operationList);
							operationAdapter.notifyDataSetChanged();
							ListViewUtils.setListViewHeight(operationListView);
						}
					}
					TextView tv = findViewById(R.id.operation_tv);
					if(operationList.size() <=0){
						tv.setVisibility(View.VISIBLE);
					}else{
						tv.setVisibility(View.GONE);
					}
				} 
				// handler answers this message by requesting the invoices and interrupting the
				// loader thread.
				handler.sendEmptyMessage(MSG_OPERATION);
			}

			// Invoices
			if (transId == 5) {
				progressHelper.dismiss();
				if ("0".equals(JsonUtils.getString(json, "code"))) {
					// Invoices are read straight from the top-level data array.
					JSONArray array = JsonUtils.getJSONArray(json, "data");
					if(array != null && array.length()>0){
						JSONObject subJson;
						int len = array.length();
						for (int i = 0; i < len; i++) {
							try {
								subJson = array.getJSONObject(i);
								InvoiceInfo info = new InvoiceInfo();
								String invoiceNum = JsonUtils.getString(subJson, "invoiceNum");
								String invoiceTime = JsonUtils.getString(subJson, "invoiceTime");
								String amount = JsonUtils.getString(subJson, "amount");
								String reimbursementAmount = JsonUtils.getString(subJson, "reimbursementAmount");
								String cash = JsonUtils.getString(subJson, "cash");
								String nonCash = JsonUtils.getString(subJson, "nonCash");
								info.setInvoiceNum(invoiceNum);
								info.setInvoiceTime(invoiceTime);
								info.setAmount(amount);
								info.setReimbursementAmount(reimbursementAmount);
								info.setCash(cash);
								info.setNonCash(nonCash);
								// An entry that throws ends the loop, and the invoices parsed
								// before it are still shown.
								invoiceList.add(info);
							} catch (Exception e) {
								e.printStackTrace();
								break;
							}
						}
						
					}
					TextView tv = findViewById(R.id.invoice_tv);
					if (invoiceList.size() <=0) {	

						tv.setVisibility(View.VISIBLE);
						// With no invoices, the list and its header are hidden, and only the
						// placeholder shows.
						setViewGoneBySynchronization(invoiceListView);
					}else{

						// The adapter's items are swapped, the height set and the list shown
						// before notifyDataSetChanged runs.
						invoiceAdapter.items = invoiceExpanded ? invoiceList : limitToPreview(invoiceList); 
						ListViewUtils.setListViewHeight(invoiceListView);
						setViewVisiableBySynchronization(invoiceListView);
						tv.setVisibility(View.GONE);
						invoiceAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	};

	// Collapsed sections show at most the first two entries
	private <T> List<T> limitToPreview(List<T> list) {
		// Returns a view over the first two entries of the same list, not a copy: for five entries
		// it covers indices 0 and 1, and for zero to two entries the list itself is returned.
		if (list.size() > 2)	return list.subList(0, 2);
		else	return list;
	}
}
