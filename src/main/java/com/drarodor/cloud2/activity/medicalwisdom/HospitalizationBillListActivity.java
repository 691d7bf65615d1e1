/*
 * Android screen that shows a patient's hospital stay as tabs: prepaid deposit details, and three
 * paginated bill lists (daily expense, total, reminder). onCreate reads the patient's identity
 * from the launching intent and the hospital id from the intent or preferences, then initViews
 * decides which tabs to show and checks a default one. Checking a tab fires the RadioGroup
 * listener, which resets paging and calls requestBillList or requestPrepaidInfo. Every request
 * goes through the shared static httpClient into the single responseCallback, which dispatches on
 * the request code. Paging state (pageNo, totalPages, lastDate) and the parallel
 * monthList/dayLists are shared by the listener, onLoadMore, requestBillList and that callback.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.HospitalizationBillDayBean;
import com.drarodor.cloud2.activity.bean.HospitalizationBillMonthBean;
import com.drarodor.cloud2.adapter.BillListAdapter;
import com.drarodor.cloud2.common.CallTypeConstants.BillType;
import com.drarodor.cloud2.common.CallTypeConstants.CardType;
import com.drarodor.cloud2.common.CallTypeConstants.TabType;
import com.drarodor.cloud2.common.HttpCallbacks;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.PaginationExpandListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 住院清单
 */
public class HospitalizationBillListActivity extends BaseActivity implements PaginationExpandListView.OnLoadListener {
    /**
     * Request codes are passed to httpClient.request and come back as requestType, which is the
     * only thing responseCallback uses to decide how to parse a response.
     */
    private static final int REQ_CHARGE_NOTICE = 0x76;//预交金服务说明
    private static final int REQ_PREPAID_INFO = 0x77;//预交金信息
    private static final int REQ_BILL_LIST = 0x78;//查询住院清单
    /**
     * Static, so every instance of this screen shares one client; loadingCallback cancels through
     * it when the loading dialog is dismissed.
     */
    protected static HttpClient httpClient = new HttpClient();

    /**
     * 基本信息——姓名
     */
    private String userName;
    /**
     * 基本信息——身份证
     */
    private String idCard;
    /**
     * 住院号卡号
     */
    private String cardNumber;
    /**
     * 卡类型
     */
    private String cardType;

    /**
     * 患者某家医院的ID信息
     */
    private String hosId;
    /**
     * 清单类型
     */
    private String costType;
    /**
     * 预交金布局
     */
    private View chargeLayout;
    /**
     * 清单布局
     */
    private View billLayout;
    /**
     * 单据选择radiogroup
     */
    private RadioGroup billTypeGroup;
    /**
     * 预交金单选框
     */
    private RadioButton chargeRadioButton;
    /**
     * 日费用清单
     */
    private RadioButton dailyExpenseRadio;
    /**
     * 总清单
     */
    private RadioButton totalListRadio;
    /**
     * 催款单
     */
    private RadioButton reminderRadio;

    /**
     * Set by the tab listener just before requestBillList, which hands it to loadingHelper.show;
     * for load-more requests the text of the current tab is reused.
     */
    private String loadingMessage = "";
    //当前页码
    private int pageNo = 1;
    //总页数
    private int totalPages = 1;
    //上一条查询的最后的时间
    private String lastDate = "";

    /**
     * 月份费用清单
     */
    private List<HospitalizationBillMonthBean> monthList = new ArrayList<>();
    /**
     * 费用清单详单
     */
    private List<List<HospitalizationBillDayBean>> dayLists = new ArrayList<>();

    /**
     * Created in initViews with the costType current at that moment, and replaced by a new adapter
     * on every first-page response so it carries the current costType.
     */
    private BillListAdapter adapter;
    //费用清单列表
    private PaginationExpandListView billListView;
    //预交金
    private TextView chargeMoneyView;
    //预交金余额
    private TextView chargeLeftMoneyView;
    //住院信用额度
    private TextView creditMoneyView;
    //住院病人姓名
    private TextView patientNameView;
    //住院病人科室
    private TextView departNameView;
    //住院病人住院医院
    private TextView hospitalNameView;
    //住院病人入院时间
    private TextView checkInDateView;
    //清单查询日期
    private TextView searchDateView;
    //清单支付方式
    private TextView payTypeView;
    //预交金服务说明
    private TextView chargeNoticeView;
    //无数据提示
    private TextView noDataText;
    //充值信息的无数据显示
    private TextView chargeNoDataText;

    //预交金界面的布局
    private View chargeContentLayout;
    //住院信用额度布局
    private View creditLayout;


    //去充值按钮
    private Button gotoChargeButton;
    //预交金充值服务说明
    private String chargeNotice;



    /**
     * One helper shows the dialog for bill and prepaid requests; responseCallback dismisses it at
     * the end of every response, whatever its type.
     */
    private final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    /**
     * Parses each response once, then branches on requestType. A response that does not parse
     * leaves the UI as it was, apart from closing the dialog.
     */
    private final HttpCallbacks.Callback responseCallback = new HttpCallbacks.Callback() {
        @Override
        public void onResponse(String response, int requestType) {
            JSONObject jsonObject = JsonUtils.parseObject(response);

            //取得费用清单列表
            if (requestType == REQ_BILL_LIST) {
                // A null parse result in the bill branch skips all list updates, so the previous
                // tab's data and visibility stay as they are.
                if (jsonObject!= null) {

                    String responseCode = JsonUtils.getString(jsonObject, "code");
                    if ("0".equals(responseCode)) {

                        // Lists are cleared when the first-page response arrives, not when the
                        // request is sent. Later pages append, so the adapter grows in place.
                        if (pageNo == 1) {
                            monthList.clear();
                            dayLists.clear();
                        }

                        JSONObject dataJson = JsonUtils.getJSONObject(jsonObject, "data");

                        if (dataJson!= null) {

                            JSONObject pagerJson = JsonUtils.getJSONObject(dataJson, "pager");
                            if (pagerJson != null) {

                                // Example: totalPages 3 with pageNo 1 keeps load-more enabled
                                // (setIsShowAll(false)); at pageNo 3 it is turned off. Without a
                                // pager object, totalPages keeps its previous value.
                                totalPages = JsonUtils.getInt(pagerJson, "totalPages");
                                if (pageNo < totalPages) {
                                    billListView.setIsShowAll(false);
                                } else {
                                    billListView.setIsShowAll(true);
                                }
                            }

                            JSONObject resultJson = JsonUtils.getJSONObject(dataJson, "result");

                            if (resultJson!= null) {

                                // Saved and sent back as lastDate by the next requestBillList, so
                                // the server can continue from where this page ended.
                                lastDate = JsonUtils.getString(resultJson, "lastDate");

                                JSONArray monthArray = JsonUtils.getJSONArray(resultJson, "monthList");
                                if (monthArray!= null && monthArray.length() > 0) {

                                    for (int i = 0; i < monthArray.length(); i++) {

                                        JSONObject monthJson = JsonUtils.getJSONObjectAt(monthArray, i);
                                        if (monthJson!= null) {

                                            HospitalizationBillMonthBean monthBean = new HospitalizationBillMonthBean();
                                            monthBean.setMonth(JsonUtils.getString(monthJson, "month"));
                                            monthBean.setHosId(JsonUtils.getString(
                                                    monthJson, "hosId"));
                                            monthBean.setHosName(JsonUtils.getString(
                                                    monthJson, "hosName"));

                                            // The month is added before its days, and dayLists.add
                                            // below runs for each month that is added, even when
                                            // dayList is empty. Index i in both lists therefore
                                            // always refers to the same month, which the adapter
                                            // and the click handler rely on.
                                            monthList.add(monthBean);

                                            JSONArray dayArray = JsonUtils.getJSONArray(monthJson,
                                                    "dayList");


                                            List<HospitalizationBillDayBean> dayList = new ArrayList<>();
                                            if (dayArray != null
                                                    && dayArray.length() > 0) {
                                                for (int j = 0; j < dayArray.length(); j++) {

                                                    JSONObject dayJson = JsonUtils.getJSONObjectAt(
                                                             dayArray, j);
                                                    if (dayJson!= null) {

                                                        HospitalizationBillDayBean dayBean = new HospitalizationBillDayBean();
                                                        dayBean.setDay(JsonUtils.getString(dayJson,
                                                                "day"));
                                                        dayBean.setCost(JsonUtils.getString(dayJson,
                                                                "cost"));

                                                        dayList.add(dayBean);

                                                    }
                                                }
                                            }
                                            dayLists.add(dayList);
                                        }
                                    }
                                }

                            }

                        }

                        // On a later page the existing adapter only needs a refresh, and
                        // onLoadComplete ends the pagination footer that onLoadMore started.
                        if (pageNo != 1) {
                            adapter.notifyDataSetChanged();
                            billListView.onLoadComplete();
                        } else {

                            // On the first page a fresh adapter is built so that it receives the
                            // costType of the tab that was just selected.
                            adapter = new BillListAdapter(HospitalizationBillListActivity.this,
                                    monthList, dayLists, costType);

                            billListView.setAdapter(adapter);
                        }

                        // Only the first month's day list is checked. A response whose first month
                        // has no days shows the no-data text even if later months do have days.
                        if (monthList != null && dayLists != null
                                && monthList.size() > 0 && dayLists.size() > 0
                                && dayLists.get(0) != null
                                && dayLists.get(0).size() > 0) {
                            noDataText.setVisibility(View.GONE);
                            billListView.setVisibility(View.VISIBLE);

                            // Every month group is expanded after each response, including groups
                            // appended by later pages.
                            for (int i = 0; i < monthList.size(); i++) {
                                billListView.expandGroup(i);
                            }
                            // The listener is set again on every response. It reads monthList and
                            // dayLists at click time, so it always sees the latest pages.
                            billListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                                @Override
                                public boolean onChildClick(ExpandableListView parent, View v,
                                                            int groupPosition, int childPosition, long id) {
                                    //响应每条清单跳转详情
                                    //先获取所要跳转的类型以及参数
                                    String costDay = dayLists.get(groupPosition).get(childPosition).getDay();
                                    HospitalizationBillMonthBean monthDataBean = monthList.get(groupPosition);

                                    String hosId = monthDataBean.getHosId();
                                    //医院名字
                                    String hosName = monthDataBean.getHosName();

                                    //根据传入参数跳转不同的详情列表

                                    //日费用清单
                                    if (StringUtils.isNotEmpty(costType)
                                            && costType.equals(BillType.DAILY_EXPENSE_BILL.getCode())) {


                                        Intent intent = new Intent(
                                                HospitalizationBillListActivity.this,
                                                HospitalizationBillDetailActivity.class);
                                        intent.putExtra("costDay", costDay);
                                        intent.putExtra("hosId", hosId);
                                        intent.putExtra("hospitalizationBillCardNum", cardNumber);
                                        intent.putExtra("hospitalizationBillCardType", cardType);
                                        intent.putExtra("billDetailType", "日费用单");
                                        intent.putExtra("userName", userName);
                                        intent.putExtra("idCard", idCard);
                                        startActivity(intent);

                                        //总计清单
                                    } else if (StringUtils.isNotEmpty(costType)
                                            && costType.equals(BillType.TOTAL_BILL.getCode())) {

                                        // When AppConfig disables total-bill details, a click on a
                                        // total-bill row does nothing.
                                        if (!AppConfig.isTotalBillDetailDisabled()) {
                                            Intent intent = new Intent(
                                                    HospitalizationBillListActivity.this,
                                                    HospitalizationBillDetailActivity.class);
                                            intent.putExtra("costDay", costDay);
                                            intent.putExtra("hosId", hosId);
                                            intent.putExtra("hospitalizationBillCardNum",
                                                    cardNumber);

                                            intent.putExtra("hospitalizationBillCardType", cardType);
                                            intent.putExtra("billDetailType", "总计清单");

                                            intent.putExtra("userName", userName);
                                            intent.putExtra("idCard", idCard);
                                            startActivity(intent);
                                        }
                                        //催款单
                                    } else if (StringUtils.isNotEmpty(costType)
                                            && costType.equals(BillType.REMINDER_BILL.getCode())) {
                                        Intent intent = new Intent(HospitalizationBillListActivity.this,
                                                HospitalizationBillReminderDetailActivity.class);
                                        intent.putExtra("costDay", costDay);
                                        intent.putExtra("hosId", hosId);
                                        intent.putExtra("hospitalizationBillCardNum", cardNumber);
                                        intent.putExtra("hospitalizationBillCardType", cardType);
                                        intent.putExtra("userName", userName);
                                        intent.putExtra("idCard", idCard);
                                        startActivity(intent);
                                    }

                                    // Returning false leaves the click unconsumed, so
                                    // ExpandableListView's default handling still runs.
                                    return false;
                                }
                            });

                        } else {
                            noDataText.setVisibility(View.VISIBLE);
                            billListView.setVisibility(View.GONE);
                        }
                    } else if (JsonUtils.getString(jsonObject,"code").equals("501")) {
                        BaseActivity.getCaptcha();
                    } else {
                        // Any other non-zero code is shown the same way as an empty result.
                        noDataText.setVisibility(View.VISIBLE);
                        billListView.setVisibility(View.GONE);
                    }
                }


                //取得预交金信息详情
            } else if (requestType == REQ_PREPAID_INFO) {
                // Same success rule as the bill branch: only code "0" with data.result present
                // reveals the deposit content, and every other outcome shows chargeNoDataText
                // instead.
                if (jsonObject !=  null) {
                    String responseCode = JsonUtils.getString(jsonObject, "code");
                    if ("0".equals(responseCode)) {

                        JSONObject dataJson = JsonUtils.getJSONObject(jsonObject, "data");

                        if (dataJson != null) {
                            JSONObject resultJson = JsonUtils.getJSONObject(dataJson, "result");
                            if (resultJson!= null) {
                                chargeContentLayout.setVisibility(View.VISIBLE);
                                chargeNoDataText.setVisibility(View.GONE);

                                showPrepaidInfo(resultJson);
                            } else {
                                chargeContentLayout.setVisibility(View.GONE);
                                chargeNoDataText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            chargeContentLayout.setVisibility(View.GONE);
                            chargeNoDataText.setVisibility(View.VISIBLE);
                        }
                    } else if (JsonUtils.getString(jsonObject,"code").equals("501")) {
                        BaseActivity.getCaptcha();
                    } else {
                        chargeContentLayout.setVisibility(View.GONE);
                        chargeNoDataText.setVisibility(View.VISIBLE);
                    }
                }


                //取得预交金服务说明
            } else if (requestType == REQ_CHARGE_NOTICE && "0".equals(JsonUtils.getString(jsonObject, "code"))) {

                JSONObject dataJson = JsonUtils.getJSONObject(jsonObject, "data");

                if (dataJson!= null) {
                    //预交金服务说明
                    chargeNotice = JsonUtils.getString(dataJson, "content");

                    // The view text is replaced only when a content value was read, so an earlier
                    // notice is not wiped.
                    if (chargeNotice!= null) {
                        chargeNoticeView.setText(chargeNotice);
                    }
                }

            }

            // Runs for all three request types, including the notice request, which never shows
            // the dialog itself.
            loadingHelper.dismiss();
        }
    };

    //加载框取消时中断请求
    private final LoadingDialogHelper.DismissListener loadingCallback = new LoadingDialogHelper.DismissListener() {

        @Override
        public void onDismiss() {
            httpClient.cancel();
            loadingHelper.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_hospitalization_list);

        // These extras must be read before initViews, because checking the default tab there sends
        // the first request straight away with cardNumber, cardType, userName and idCard.
        cardNumber = getIntent().getStringExtra("hospitalizationBillCardNum");
        cardType= getIntent().getStringExtra("hospitalizationBillCardType");

        userName = getIntent().getStringExtra("userName");
        idCard = getIntent().getStringExtra("idCard");


        //按配置从启动参数或本地缓存读取医院ID
        if (AppConfig.isHosIdFromIntent()) {
            hosId = getIntent().getStringExtra("hosId");
        } else {
            hosId = AppPreferences.getString("hosId", "");
        }


        setTitle("住院清单");

        initViews();
        // Sent after initViews without a loading dialog, so it runs in parallel with the request
        // fired by the default tab.
        requestChargeNotice();
    }


    /**
     * findViews 并完成部分初始化操作
     * 按配置动态显示各类单据
     */
    private void initViews() {
        creditLayout = findViewById(R.id.credit_layout);
        chargeMoneyView = findViewById(R.id.charge_money);
        chargeLeftMoneyView = findViewById(R.id.charge_left_money);
        creditMoneyView = findViewById(R.id.credit_money);
        patientNameView = findViewById(R.id.patient_name);
        departNameView = findViewById(R.id.depart_name);
        hospitalNameView = findViewById(R.id.hospital_name);
        checkInDateView = findViewById(R.id.check_in_date);
        searchDateView = findViewById(R.id.search_date);
        payTypeView = findViewById(R.id.pay_type);
        chargeNoticeView = findViewById(R.id.charge_notice);
        gotoChargeButton = findViewById(R.id.goto_charge);
        chargeLayout = findViewById(R.id.charge_layout);
        billLayout = findViewById(R.id.bill_layout);

        billTypeGroup = findViewById(R.id.rg_hospitalization_bill_type);

        dailyExpenseRadio = findViewById(R.id.rb_daily_expense_list);
        chargeRadioButton = findViewById(R.id.charge_radio_button);
        totalListRadio = findViewById(R.id.rb_total_list);
        reminderRadio = findViewById(R.id.rb_reminder_list);

        noDataText = findViewById(R.id.tv_nodata);

        chargeContentLayout = findViewById(R.id.charge_content);
        chargeNoDataText = findViewById(R.id.charge_nodata);
        billListView = findViewById(R.id.elv_hospitalization_bill);


        // Each tab change restarts paging at page 1 with an empty lastDate, so the new bill type
        // is not fetched from the middle of the previous one.
        billTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                pageNo = 1;
                totalPages = 1;
                lastDate = "";
                switch (checkedId) {
                    case R.id.rb_daily_expense_list:
                        costType = BillType.DAILY_EXPENSE_BILL.getCode();
                        loadingMessage = "获取日费用单中...";
	                    noDataText.setText("您暂无日费用清单信息");
                        billLayout.setVisibility(View.VISIBLE);
                        chargeLayout.setVisibility(View.GONE);

                        requestBillList();
                        break;
                    // The charge tab leaves costType unchanged, so the bill adapter keeps the last
                    // bill type until another bill tab is chosen.
                    case R.id.charge_radio_button:
                        loadingMessage = "获取预交金信息中...";
                        noDataText.setText("未查询到您的住院及预交金信息！");
                        billLayout.setVisibility(View.GONE);
                        chargeLayout.setVisibility(View.VISIBLE);
                        requestPrepaidInfo();

                        break;
                    case R.id.rb_total_list:
                        costType = BillType.TOTAL_BILL.getCode();
                        loadingMessage = "获取总计清单中...";
	                    noDataText.setText("您暂无总计清单信息");

                        billLayout.setVisibility(View.VISIBLE);
                        chargeLayout.setVisibility(View.GONE);

                        requestBillList();

                        break;
                    case R.id.rb_reminder_list:
                        costType = BillType.REMINDER_BILL.getCode();
                        loadingMessage = "获取催款单中...";
	                    noDataText.setText("您暂无催款单数据信息");

                        billLayout.setVisibility(View.VISIBLE);
                        chargeLayout.setVisibility(View.GONE);

                        requestBillList();

                        break;


                    default:
                        break;
                }
                // Both the list and the no-data text stay hidden until the response decides which
                // one to show, so stale rows of the previous tab are never visible.
                billListView.setVisibility(View.GONE);
                noDataText.setVisibility(View.GONE);
            }
        });

        // Tab visibility comes from a preference string scoped by hosId, and each tab is enabled
        // when the string contains that tab's code as a substring.
        String tabSetting = AppPreferences.getScopedString("HOSPITAL_TAB_DIS",hosId,"");
        if( StringUtils.isNotEmpty(tabSetting)){
            if(tabSetting.contains(TabType.CHARGE.getCode())){
                chargeRadioButton.setVisibility(View.VISIBLE);
                billLayout.setVisibility(View.GONE);
                chargeLayout.setVisibility(View.VISIBLE);
            }else{
                chargeRadioButton.setVisibility(View.GONE);
                billLayout.setVisibility(View.VISIBLE);
                chargeLayout.setVisibility(View.GONE);
            }


            if(tabSetting.contains(TabType.DAILY_EXPENSE_BILL.getCode())){
                dailyExpenseRadio.setVisibility(View.VISIBLE);
            }else{
                dailyExpenseRadio.setVisibility(View.GONE);
            }

            if(tabSetting.contains(TabType.TOTAL_EXPENSE_BILL.getCode())){
                totalListRadio.setVisibility(View.VISIBLE);
            }else{
                totalListRadio.setVisibility(View.GONE);
            }

            if(tabSetting.contains(TabType.REMINDER_BILL.getCode())){
                reminderRadio.setVisibility(View.VISIBLE);
            }else{
                reminderRadio.setVisibility(View.GONE);
            }




            // Default tab priority is charge, daily, total, reminder. getChildAt indices 0 to 3
            // follow that order and depend on the child order in the layout. Example: a setting
            // that contains only the daily code shows only dailyExpenseRadio, checks child 1, and
            // hides the whole group because one tab needs no selector.
            if(tabSetting.contains(TabType.CHARGE.getCode())){
                // setChecked on a child fires the group's listener, which is what sends the first
                // request for this screen.
                RadioButton rb = (RadioButton) billTypeGroup.getChildAt(0);
                rb.setChecked(true);
                if(!(tabSetting.contains(TabType.DAILY_EXPENSE_BILL.getCode())||tabSetting.contains(TabType.TOTAL_EXPENSE_BILL.getCode()) ||tabSetting.contains(TabType.REMINDER_BILL.getCode()))){
                    billTypeGroup.setVisibility(View.GONE);
                }
            }else if(tabSetting.contains(TabType.DAILY_EXPENSE_BILL.getCode())){
                RadioButton rb = (RadioButton) billTypeGroup.getChildAt(1);
                rb.setChecked(true);
                if(!(tabSetting.contains(TabType.TOTAL_EXPENSE_BILL.getCode())||tabSetting.contains(TabType.CHARGE.getCode())||tabSetting.contains(TabType.REMINDER_BILL.getCode()))){
                    billTypeGroup.setVisibility(View.GONE);
                }
            }else if(tabSetting.contains(TabType.TOTAL_EXPENSE_BILL.getCode())){
                RadioButton rb = (RadioButton) billTypeGroup.getChildAt(2);
                rb.setChecked(true);
                if(!(tabSetting.contains(TabType.DAILY_EXPENSE_BILL.getCode())||tabSetting.contains(TabType.CHARGE.getCode())||tabSetting.contains(TabType.REMINDER_BILL.getCode()))){
                    billTypeGroup.setVisibility(View.GONE);
                }
            }else if(tabSetting.contains(TabType.REMINDER_BILL.getCode())){
                RadioButton rb = (RadioButton) billTypeGroup.getChildAt(3);
                rb.setChecked(true);

                if(!(tabSetting.contains(TabType.DAILY_EXPENSE_BILL.getCode())||tabSetting.contains(TabType.CHARGE.getCode())||tabSetting.contains(TabType.TOTAL_EXPENSE_BILL.getCode()))){
                    billTypeGroup.setVisibility(View.GONE);
                }
            }

        }else if(AppConfig.isHosIdFromIntent()){
            //显示日费用清单和总计清单
            dailyExpenseRadio.setVisibility(View.VISIBLE);
            totalListRadio.setVisibility(View.VISIBLE);
            reminderRadio.setVisibility(View.GONE);

            RadioButton rb = (RadioButton) billTypeGroup.getChildAt(1);
            rb.setChecked(true);
        }else{
            //显示日费用清单和催款单
            dailyExpenseRadio.setVisibility(View.VISIBLE);
            totalListRadio.setVisibility(View.GONE);
            reminderRadio.setVisibility(View.VISIBLE);

            RadioButton rb = (RadioButton) billTypeGroup.getChildAt(1);
            rb.setChecked(true);

        }

        // Gives the list an adapter before any response arrives. The first-page response replaces
        // it.
        adapter = new BillListAdapter(this, monthList, dayLists, costType);
        billListView.setAdapter(adapter);
        billListView.setOnLoadListener(this);
        // Load-more stays disabled until a pager in a response reports more pages.
        billListView.setIsShowAll(true);

        //点击跳转去充值页面
        gotoChargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HospitalizationBillListActivity.this, ChargeActivity.class);
                intent.putExtra("chargeNotice", chargeNotice);
                // 0x88 is matched in onActivityResult together with result code 0x99 to refresh
                // the deposit tab after returning.
                startActivityForResult(intent, 0x88);
            }
        });
    }


     /**
     * 响应上拉加载的实现
     */
    @Override
    public void onLoadMore() {
        // Example: with pageNo 1 and totalPages 3, pageNo becomes 2 and page 2 is requested. At
        // the last page only the footer is closed.
        if (pageNo < totalPages) {
            pageNo++;

            requestBillList();

        } else {

            billListView.onLoadComplete();

        }
    }

    /**
     * 请求住院清单的接口
     */
    private void requestBillList() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
            // Undoes the increment from onLoadMore when offline, so the next pull asks for the
            // same page again. Example: pageNo 2 drops back to 1. A first-page request only shows
            // the toast.
            if (pageNo > 1) {
                pageNo--;
                billListView.onLoadComplete();
            }
        } else {

            try {
                JSONObject object = new JSONObject();
                object.put("sysCode",
                        AppPreferences.getString("sysCode", ""));
                // A null or empty hosId is sent as an empty string, not omitted.
                if(StringUtils.isNotEmpty(hosId)){
                    object.put("hosId", hosId);
                }else{
                    object.put("hosId", "");
                }
                object.put("source", "2");
                //病人id
                object.put("psnId",
                        AppPreferences.getString("psnId", ""));


                object.put("idCard", idCard);
                object.put("patName",userName);

                object.put("cardNumber",
                        !TextUtils.isEmpty(cardNumber) ? cardNumber : "");
                // A missing card type is sent as the NO_CARD code.
                object.put("cardType",
                        !TextUtils.isEmpty(cardType) ? cardType : CardType.NO_CARD.getCode());

                object.put("costType", costType);
                // pageSize goes out as a string and currentPage as a number. lastDate comes from
                // the previous page's response, or is empty on page 1.
                object.put("pageSize", "15");
                object.put("currentPage", pageNo);
                object.put("lastDate", lastDate);
                // The dialog is shown before the request, so its dismiss listener can cancel this
                // very call.
                loadingHelper.show(this, loadingMessage, loadingCallback);
                httpClient.request("102201",
                        object.toString(),
                        AppPreferences.getString("token",
                                ""), responseCallback, REQ_BILL_LIST);

            } catch (JSONException e) {

            }
        }
    }

    /**
     * 具体完成预交金信息界面部分的初始化
     */
    private void showPrepaidInfo(JSONObject resultJson) {
        //预交金余额
        String chargeLeftMoney = JsonUtils.getString(resultJson, "balance");
        //支付类型
        String payType = JsonUtils.getString(resultJson, "costTypeName");

        //预交费用
        String chargeMoney = JsonUtils.getString(resultJson, "prepaidPayment");
        //科室
        String departName = JsonUtils.getString(resultJson, "deptName");
        //住院医院
        String hospitalName = JsonUtils.getString(resultJson, "hosName");
        //住院信用额度
        String creditMoney = JsonUtils.getString(resultJson, "inpCreditLimit");
        //病人入院时间
        String checkInDate = JsonUtils.getString(resultJson, "hospitalDate");
        //查询时间
        String searchDate = JsonUtils.getString(resultJson, "queryDate");

        // Amount fields are written only when present. An empty value leaves whatever text the
        // view already had, possibly from an earlier response.
        if (!TextUtils.isEmpty(chargeMoney)) {

            chargeMoneyView.setText(chargeMoney + "元");
        }

        if (!TextUtils.isEmpty(chargeLeftMoney)) {
            chargeLeftMoneyView.setText(chargeLeftMoney + "元");
        }

        if (!TextUtils.isEmpty(creditMoney)) {
            creditMoneyView.setText(creditMoney + "元");

        } else {
            // No code in this class makes creditLayout visible again, so once one response lacks a
            // credit limit it stays hidden for this screen.
            creditLayout.setVisibility(View.GONE);
        }

        // These fields are set unconditionally, so missing values overwrite the previous text.
        patientNameView.setText(userName);
        departNameView.setText(departName);
        hospitalNameView.setText(hospitalName);
        checkInDateView.setText(checkInDate);
        searchDateView.setText(searchDate);
        payTypeView.setText(payType);

    }

    /**
     * 预交金查询接口
     */
    private void requestPrepaidInfo() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
        } else {
            Date timeNow = new Date();

            // The query day is today in the device's default time zone and locale, formatted as
            // yyyy/MM/dd.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            String date = format.format(timeNow);

            try {
                //隐藏预交金内容部分的布局
                chargeContentLayout.setVisibility(View.GONE);

                JSONObject object = new JSONObject();
                object.put("sysCode",
                        AppPreferences.getString("sysCode", ""));

                object.put("hosId", hosId);

                object.put("idCard", idCard);
                object.put("patName", userName);

                object.put("costDay", date);
                // The card number is sent under the key hospitalId. Paging is fixed at a single
                // record on page 1 with costType "3", independent of the bill tabs' paging fields.
                object.put("hospitalId", cardNumber);
                object.put("pageSize", 1);
                object.put("currentPage", 1);
                object.put("lastDate", "");
                object.put("costType", "3");
                loadingHelper.show(this, "获取预交金信息中...", loadingCallback);
                httpClient.request("102202",
                        object.toString(),
                        AppPreferences.getString("token",
                                ""), responseCallback, REQ_PREPAID_INFO);

            } catch (JSONException e) {

            }
        }

    }

    /**
     * 发送请求获取预交金服务说明
     */
    private void requestChargeNotice() {
        // No loading dialog is shown here. When offline, chargeNotice stays null and
        // ChargeActivity receives a null extra.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));

        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("hosId", hosId);
                jsonObject.put("psnId",AppPreferences.getString("psnId", ""));
                jsonObject.put("typeFlag","17");
                httpClient.request(
                        "10040401",
                        jsonObject.toString(),
                        AppPreferences.getString("token", ""), responseCallback,
                        REQ_CHARGE_NOTICE);
            } catch (JSONException e) {

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // check() on the id that is already selected does not fire the RadioGroup listener. The
        // explicit requestPrepaidInfo call makes sure the deposit data is refreshed even when the
        // charge tab was already active.
        if (requestCode == 0x88 && resultCode == 0x99) {
            billTypeGroup.check(R.id.charge_radio_button);
            requestPrepaidInfo();
        }
    }
}
