/*
 * Shows the logged-in patient's settlement records in a paginated expandable list with status
 * tabs. The paging state (lastDate, currentPage, totalPage) and the status filter payState are
 * fields that requestSettlementList sends to service 102101. The response goes to requestCallback,
 * and dismissing the loading dialog goes to dialogCancelListener; both are built around this
 * activity. onLoadMore moves to the next page while pages remain. Returning from the detail screen
 * either checks the second tab or resets paging to page 1 and reloads. openSettlementDetail passes
 * the chosen record through AppPreferences, not the intent, so platOrderId, hospitalId and
 * costTypeName must be set before it is called.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.ExamSettlementInfo;
import com.drarodor.cloud2.activity.bean.ExamSettlementItem;
import com.drarodor.cloud2.adapter.ExamSettlementAdapter;
import com.drarodor.cloud2.common.CallTypeConstants;
import com.drarodor.cloud2.common.HttpCallbacks;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.PaginationExpandListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description <b>检验结算列表界面</> <br/>
 */

public class ExamSettlementListActivity extends BaseActivity implements PaginationExpandListView.OnLoadListener {

    /* 状态切换控件 */
    RadioGroup tabGroup;
    /* 待缴费RadioButton */
    private RadioButton unpaidButton;
    /**
     * Empty-state label; its text is set in initViews, and it is hidden before the reload that
     * follows a cancelled detail screen.
     */
    TextView noDataView;
    /* 结算列表 */
    PaginationExpandListView settlementListView;
    /* 结算列表适配器 */
    ExamSettlementAdapter settlementAdapter;
    /* 结算信息集合 */
    List<ExamSettlementInfo> settlementItems = new ArrayList<>();
    /* 结算明细集合 */
    List<List<ExamSettlementItem>> settlementDetails = new ArrayList<>();
    /* 结算状态 */
    String payState;
    /* 上次查询最后一条数据的时间 */
    String lastDate = "";
    /* 当前页码 */
    int currentPage = 1;
    /* 总页数 */
    int totalPage = 1;
    /* 第一次访问页码 */
    private static final int FIRST_PAGE = 1;
    /* 缴费记录ID，跳转到详情页面 */
    int platOrderId;
    /* 所属院区 */
    String hospitalId;
    /* 费用类型名称 */
    String costTypeName;
    /* 加载数据对话框 */
    final LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
    /* 网络请求 */
    final HttpClient requestClient = new HttpClient();
    //结算医院ID
    private String settlementHosId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_settlement);
        setTitle("诊间结算");
        // Read once here. In multi-hospital builds it becomes the hosId of every list request, and
        // it also scopes the card-display setting. openSettlementDetail later overwrites the
        // stored value, but this field keeps the value read at creation.
        settlementHosId =AppPreferences.getString("settlementHosId", "");
        initViews();

    }

    /**
     * @description init activity widgets by findViewById <br/>
     */
    private void initViews() {
        tabGroup = findViewById(R.id.rg_view);
        unpaidButton = findViewById(R.id.rb_un_pay);
        noDataView = findViewById(R.id.tv_nodata);
        noDataView.setText("您暂无结算信息!");
        settlementListView = findViewById(R.id.elv_exam_selectment);
        // Built from the two field lists, which are created empty at construction and never
        // reassigned in this class.
        settlementAdapter = new ExamSettlementAdapter(this, settlementItems, settlementDetails);
        settlementListView.setAdapter(settlementAdapter);
        // Reaching the end of the list calls onLoadMore below.
        settlementListView.setOnLoadListener(this);
        settlementListView.setIsShowAll(true);
        // The listener is registered before the first tab is checked below, so that check reaches
        // it; RadioGroup reports only a change, so checking an already checked button would not
        // fire it.
        tabGroup.setOnCheckedChangeListener(new SettlementTabChangeListener(this));

        ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPage 3, the calls made on pages 1 and 2 fetch pages 2 and 3; the next
        // call only tells the list that loading is complete.
        if (currentPage < totalPage) {
            currentPage++;
            requestSettlementList();
        } else {
            settlementListView.onLoadComplete();
        }
    }

    /**
     * @description request settlement list of logon patient <br/>
     */
    final void requestSettlementList() {
        // When offline, no request is sent and currentPage keeps any value onLoadMore has already
        // incremented.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(getString(R.string.no_network));
        } else {
            try {
                JSONObject postData = new JSONObject();
                //多院区判定
                if(AppConfig.isMultiHospital()){
                    // Multi-hospital builds send the settlement hospital read in onCreate, or an
                    // empty string when none is stored; single-hospital builds send the stored
                    // hosId instead.
                    if (StringUtils.isNotEmpty(settlementHosId)){
                        postData.put("hosId",settlementHosId);
                    }else{
                        postData.put("hosId","");
                    }
                }else{
                    postData.put("hosId", AppPreferences.getString("hosId",""));
                }
                postData.put("psnId", AppPreferences.getString("psnId", ""));
                postData.put("idCard", AppPreferences.getString("idcard", ""));
                postData.put("patName", AppPreferences.getString("name", ""));
                //获取权限配置
                String cardShow = AppPreferences.getScopedString("IF_MEDI_CARD_SHOW",settlementHosId,"");
                // The stored card fields are sent only when the hospital-scoped setting is exactly
                // "0"; any other value, or no value, sends the no-card code with an empty name and
                // number.
                if(StringUtils.isNotEmpty(cardShow)&&cardShow.equals("0")){
                    postData.put("cardType", AppPreferences.getString("cardType", CallTypeConstants.CardType.NO_CARD.getCode()));
                    postData.put("cardTypeName", AppPreferences.getString("cardTypeName",""));
                    postData.put("cardNumber", AppPreferences.getString("cardNumber", ""));
                }else{
                    postData.put("cardType", CallTypeConstants.CardType.NO_CARD.getCode());
                    postData.put("cardTypeName", "");
                    postData.put("cardNumber", "");
                }
                // If payState has not been assigned it is null, and org.json's put with a null
                // value removes the key instead of storing it.
                postData.put("payState", payState);
                postData.put("lastDate", lastDate);
                postData.put("currentPage", currentPage);
                postData.put("pageSize", 15);
                loadingDialog.show(this, "获取结算列表中", dialogCancelListener);
                // The loading dialog is shown first; dismissing it invokes dialogCancelListener.
                requestClient.request("102101", postData.toString(), AppPreferences.getString("token", ""), requestCallback, 1);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * @description open the settlement detail list data <br/>
     */
    final void openSettlementDetail(String state) {
        Intent intent = new Intent(this, ExamSettlementDetailActivity.class);
        // The detail screen reads its input from these preferences. The settlementHosId written
        // here is also what the QR screen reads to find its notice.
        AppPreferences.putInt("settlementPlatOrderId", platOrderId);
        AppPreferences.putString("settlementHosId", hospitalId);
        AppPreferences.putString("settlementPayState", state);
        AppPreferences.putString("settlementCostTypeName", costTypeName);
        // Request code 58 is matched in onActivityResult.
        startActivityForResult(intent, 58);
    }

    /**
     * 结算详情页返回后的处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of OK checks the second tab, which fires the tab listener only if that tab was
        // not already checked. A cancel reloads the current tab from page 1. Any other result code
        // does nothing.
        if (requestCode == 58 && resultCode == RESULT_OK) {
            // 模拟点击已经结算RadioButton
            ((RadioButton) tabGroup.getChildAt(1)).setChecked(true);
        } else if (requestCode == 58 && resultCode == RESULT_CANCELED) {
            // Paging is reset before the call so the request asks for page 1 with an empty
            // lastDate; the list contents are not cleared here.
            noDataView.setVisibility(View.GONE);
            lastDate = "";
            currentPage = FIRST_PAGE;
            totalPage = FIRST_PAGE;
            requestSettlementList();
        }
    }


    /**
     * @description handler server callback data <br/>
     */
    private final HttpCallbacks.Callback requestCallback = new SettlementListCallback(this);

    /**
     * Both handlers are created during construction, with a reference to this activity, before
     * onCreate runs.
     */
    private final LoadingDialogHelper.DismissListener dialogCancelListener = new SettlementDialogCancelListener(this);

}
