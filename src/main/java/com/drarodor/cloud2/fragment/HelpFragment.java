/*
 * Shows the help centre as an expandable list of topic groups, each holding help entries.
 * onCreateView builds the list and its adapter, then requests the help data once. The response
 * callback clears and refills the two parallel lists typeList and bulletinList, notifies the
 * adapter and expands every group. A loading dialog is shown while the request runs, and
 * dismissing it cancels the HTTP client. Tapping a child entry opens HelpForQuestionActivity with
 * that entry.
 */
package com.drarodor.cloud2.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.adapter.HelpExpandableAdapter;
import com.drarodor.cloud2.activity.bean.InformationBean;
import com.drarodor.cloud2.activity.bean.InformationTypeBean;
import com.drarodor.cloud2.activity.personalcenter.HelpForQuestionActivity;
import com.drarodor.cloud2.common.HttpCallbacks;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助中心Fragment
 *
 */
public class HelpFragment extends Fragment {

    private ExpandableListView listView;
    private HelpExpandableAdapter adapter;
    /**
     * Group i of the list is typeList.get(i) and its children are bulletinList.get(i); the
     * response callback clears and refills both in the same pass.
     */
    private List<InformationTypeBean> typeList = new ArrayList<>();
    private List<List<InformationBean>> bulletinList = new ArrayList<>();

    /**
     * Request code passed to apiClient.request and matched in responseCallback to route the
     * help-list response.
     */
    private static final int REQUEST_BULLETIN = 1;//公告列表
    private final LoadingDialogHelper progressHelper = new LoadingDialogHelper();
    protected HttpClient apiClient = new HttpClient();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        // Views and adapter must exist before loading, because the response callback notifies the
        // adapter and expands groups on listView.
        initViews(view);
        loadHelpData();
        return view;
    }

    private void initViews(View view){
        listView = view.findViewById(R.id.elv_help);//列表
        // The adapter is built over the field lists, which are still empty here and get their
        // content only when the response arrives.
        adapter = new HelpExpandableAdapter(HelpFragment.this.getActivity(),typeList,bulletinList);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // Looks up the tapped entry by group and child position and hands it to
                // HelpForQuestionActivity as the "helpBean" extra.
                InformationBean bean = adapter.getChild(groupPosition,childPosition);
                Intent intent = new Intent(HelpFragment.this.getActivity(), HelpForQuestionActivity.class) ;
                intent.putExtra("helpBean", bean);
                startActivity(intent);
                return false;
            }
        });
    }

    /**
     * 获取帮助中心
     */
    private void loadHelpData() {
        // Without a network the fragment shows a toast and sends no request, so no loading dialog
        // appears and the list stays empty.
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
            showToast("网络连接失败，请稍后重试");
            return;
        }

        JSONObject json = new JSONObject();
        try {
            // The request body carries a fixed typeId and the hospital id saved in preferences.
            json.put("typeId", 71) ;
            json.put("hosId", AppPreferences.getString("hosId",""));
            // The dialog is shown before the request is sent, and cancelListener ties dismissing
            // it to cancelling apiClient.
            progressHelper.show(getActivity(), "正在获取数据...", cancelListener);
            // The saved token goes with the request, and the result comes back through
            // responseCallback tagged with REQUEST_BULLETIN.
            apiClient.request("100401", json.toString(), AppPreferences.getString("token",""), responseCallback, REQUEST_BULLETIN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles responses by request code; only REQUEST_BULLETIN is handled, and that branch ends by
     * dismissing the loading dialog whatever the response held.
     */
    private final HttpCallbacks.Callback responseCallback = new HttpCallbacks.Callback() {
        @Override
        public void onResponse(String responseStr, int requestCode) {
            //获取信息
            switch (requestCode) {
                case REQUEST_BULLETIN:
                    JSONObject json = JsonUtils.parseObject(responseStr);
                    // An unparseable response leaves the lists and the screen as they were; only
                    // the dialog is dismissed below.
                    if (json == null) {
                         // JSONResponse 解析失败。
                    } else {
                        String code = JsonUtils.getString(json, "code");
                        // A "code" of "0" marks success; any other value goes to the failure
                        // branch.
                        if ("0".equals(code)) {
                            // Both lists are cleared only on success, so a failed reload keeps the
                            // data already shown; if data or typeList is missing, the list ends up
                            // empty.
                            typeList.clear();
                            bulletinList.clear();
                            //查询成功
                            //获取data
                            JSONObject data = JsonUtils.getJSONObject(json, "data");
                            if (data != null) {
                                JSONArray typeArr = JsonUtils.getJSONArray(data, "typeList");
                                if (typeArr != null && typeArr.length() > 0) {
                                    for (int i = 0; i < typeArr.length(); i ++){
                                        JSONObject type = JsonUtils.getJSONObjectAt(typeArr, i);//类型
                                        InformationTypeBean typeBean = new InformationTypeBean();
                                        if (type != null) {
                                            typeBean.setTypeId(JsonUtils.getString(type,"typeId"));
                                            typeBean.setTypeName(JsonUtils.getString(type, "typeName"));

                                            JSONArray bulletinArr = JsonUtils.getJSONArray(type, "bulletin");
                                            // A fresh list per type becomes both the group's
                                            // children in bulletinList and the bean's own bulletin
                                            // list; a type with no bulletins gets an empty list.
                                            List<InformationBean> infoList = new ArrayList<>();
                                            if (bulletinArr!=null&&bulletinArr.length()>0){
                                                for (int j =0;j<bulletinArr.length();j++){
                                                    JSONObject bulletin = JsonUtils.getJSONObjectAt(bulletinArr,j);
                                                    InformationBean bulletinBean = new InformationBean();
                                                    // A null bulletin element still adds an
                                                    // InformationBean with no fields set, so child
                                                    // positions follow the array indices.
                                                    if (bulletin != null) {
                                                        bulletinBean.setBulletinId(JsonUtils.getInt(bulletin, "bulletinId"));
                                                        bulletinBean.setTitle(JsonUtils.getString(bulletin, "title"));
                                                        bulletinBean.setContent(JsonUtils.getString(bulletin,"content"));
                                                        bulletinBean.setCreateTime(JsonUtils.getLong(bulletin,"createTime"));
                                                        bulletinBean.setPlace(JsonUtils.getString(bulletin,"place"));
                                                        bulletinBean.setSort(JsonUtils.getInt(bulletin,"sort"));
                                                        bulletinBean.setSource(JsonUtils.getString(bulletin,"source"));
                                                        bulletinBean.setTitleImg(JsonUtils.getString(bulletin,"titleImg"));
                                                    }
                                                    infoList.add(bulletinBean);
                                                }
                                            }
                                            bulletinList.add(infoList);
                                            typeBean.setBulletin(infoList);
                                        }
                                        typeList.add(typeBean);
                                    }
                                }
                            }

                            // Refreshes the list after both lists are rebuilt; groups are expanded
                            // afterwards so every topic shows its entries without a tap.
                            adapter.notifyDataSetChanged();

                            if (typeList!=null && typeList.size()>0){
                                for (int i = 0 ;i<typeList.size();i++){
                                    listView.expandGroup(i);
                                }
                            }

                        } else {
                            //查询失败
                            String message = JsonUtils.getString(json, "messageOut");
                            //获取数据失败提示
                            if (!TextUtils.isEmpty(message)) {
                                // On failure the server's messageOut text is shown only when it is
                                // non-empty; otherwise the failure gives no message.
                                showToast(message);
                            }
                        }
                    }
                    progressHelper.dismiss();
                    break;
            }
        }
    };

    private final LoadingDialogHelper.DismissListener cancelListener = new LoadingDialogHelper.DismissListener() {
        @Override
        public void onDismiss() {
            // Dismissing the loading dialog cancels the pending request through apiClient.cancel.
            apiClient.cancel();
            progressHelper.dismiss();
        }
    };


    private void showToast(String msg){
        Toast.makeText(this.getActivity(), msg,Toast.LENGTH_SHORT).show();
    }
}
