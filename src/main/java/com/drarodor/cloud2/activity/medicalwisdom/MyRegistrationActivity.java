/*
 * Shows the patient's registrations in two lists: one filled from service 100901 and one from
 * service 100801. Both services answer through the same requestCallback, which tells them apart by
 * the tags REQUEST_ALL_LIST (2) and REQUEST_MY_LIST (1). The 100901 query runs on every onResume
 * without a network check. The 100801 query runs through refreshMyList after a network check,
 * including when a screen started with request code 1 returns result code 8. Clicks on the two
 * count labels and on the back control go to listener classes built around this activity, and the
 * hardware back key opens an area homepage chosen by AppConfig.isJyzd.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.RegistrationOrder;
import com.drarodor.cloud2.activity.bean.RegistrationRecord;
import com.drarodor.cloud2.activity.multiregion.AreaHomepageActivity;
import com.drarodor.cloud2.activity.multiregion.JyzdAreaHomeActivity;
import com.drarodor.cloud2.adapter.RegistrationOrderAdapter;
import com.drarodor.cloud2.adapter.RegistrationRecordAdapter;
import com.drarodor.cloud2.common.HttpCallbacks;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description <b>我的挂号</> <br/>
 */

public class MyRegistrationActivity extends BaseActivity implements RegistrationOrderAdapter.OnItemActionListener{
    /**
     * Tags passed with each request so the shared callback receives the matching value; they are
     * static but not final.
     */
    static int REQUEST_MY_LIST = 1;
    static int REQUEST_ALL_LIST = 2 ;
    final LoadingDialogHelper loadingDialog = new LoadingDialogHelper();
    protected HttpClient requestHelper = new HttpClient();
    MyListView allListView = null ;
    MyListView myListView = null ;
    /**
     * Final lists handed to the adapters in onCreate; the list objects themselves are never
     * replaced in this class.
     */
    final ArrayList<RegistrationOrder> allRegistrations = new ArrayList<>();
    final ArrayList<RegistrationRecord> myRegistrations = new ArrayList<>() ;
    TextView allCountView ;
    TextView myCountView ;
    TextView noDataView ;
    int whiteColor = 0  ;
    int titleBarColor = 0 ;
    RegistrationRecordAdapter myAdapter = null ;
    RegistrationOrderAdapter allAdapter = null ;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myregistration);
        whiteColor = getResources().getColor(R.color.white);
        titleBarColor = getResources().getColor(R.color.titlebar_bg);
        // The adapters are created before initViews but attached only after it, because the list
        // views are looked up there.
        myAdapter = new RegistrationRecordAdapter(this, myRegistrations) ;
        allAdapter = new RegistrationOrderAdapter(this, allRegistrations ,this) ;
        setTitle("我的挂号");
        initViews();
        allListView.setAdapter(allAdapter);
        myListView.setAdapter(myAdapter);
    }
    
    private void initViews(){
        allListView = findViewById(R.id.lv_all_list);
        myListView = findViewById(R.id.lv_my_list);
        noDataView = findViewById(R.id.nodata);
        allCountView = findViewById(R.id.allNumber);
        myCountView = findViewById(R.id.myNumber);
        
        myCountView.setOnClickListener(new MyRegistrationTabClickListener(this));
        allCountView.setOnClickListener(new AllRegistrationTabClickListener(this));
        
        // The title bar's back control gets this screen's own click listener.
        backButton = findViewById(R.id.iv_backtitle);
        backButton.setOnClickListener(new RegistrationBackClickListener(this));
    }
    
    
    final void refreshMyList(){
        requestMyRegistrations() ;
    }
    
    /**
     * The result arrives through requestCallback with tag REQUEST_ALL_LIST; the method itself
     * returns null on every path. Missing preferences are read with null defaults, and org.json
     * drops a key whose value is null, so those fields are left out rather than sent empty.
     */
    final JSONObject requestAllRegistrations() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("sysCode", AppPreferences.getString("sysCode", null));
            postData.put("psnId",AppPreferences.getString("psnId", null));
            postData.put("appImei", AppPreferences.getString("deviceId", null));

            loadingDialog.show(this,"正在查询中...", dialogListener);
            requestHelper.request("100901", postData.toString(), AppPreferences.getString("token", null), requestCallback,
                    REQUEST_ALL_LIST);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private void requestMyRegistrations() {
        // Unlike the all-list query, this query checks the network first and shows a dialog
        // instead of sending when offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            alertMyDialog(getString(R.string.no_network));
        } else {
            JSONObject postData = new JSONObject();
            try {
                postData.put("sysCode", AppPreferences.getString("sysCode", null));
                postData.put("psnId", AppPreferences.getString("psnId", null));
                loadingDialog.show(this,"正在查询中...", dialogListener);
                // The token defaults to empty here, while requestAllRegistrations defaults it to
                // null.
                requestHelper.request("100801", postData.toString(),
                        AppPreferences.getString("token", ""), requestCallback, REQUEST_MY_LIST);
            } catch (JSONException e) {
            }
        }
    }
    
    
    HttpCallbacks.Callback requestCallback = new RegistrationRequestCallback(this);
    
    
    private final LoadingDialogHelper.DismissListener dialogListener = new RegistrationDialogCancelListener(this); 
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 8 refreshes the personal list. onResume still runs
        // after any result, so the full list is reloaded when this screen comes back in every
        // case.
        if (requestCode == 1 && resultCode == 8){
             refreshMyList();
        }
    }
    
    @Override
    public void onItemAction(HashMap<String, String> info) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to the screen, so the full list is queried
        // again each time.
        requestAllRegistrations();
    }

    /**
	 * 重写系统返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here: the chosen homepage is started and this activity is
		// finished, instead of returning to the previous screen. Other keys fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// Jyzd builds go to their own area homepage; all other builds go to the general one.
			if(AppConfig.isJyzd()){
				intent.setClass(this, JyzdAreaHomeActivity.class);
			}else{
				intent.setClass(this, AreaHomepageActivity.class);
			}
			startActivity(intent);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
