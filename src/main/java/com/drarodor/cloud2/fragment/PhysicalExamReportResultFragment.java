/*
 * Shows one physical exam report passed in as a Parcelable argument: a grid of basic exam values,
 * a summary and doctor line, and an expandable list of detail groups. newInstance stores the
 * report in the arguments; onCreate reads it and prepares the lists, padding the grid data and
 * giving every detail group at least one child. onCreateView then builds adapters over those
 * lists, expands every group and fills the summary texts.
 */
package com.drarodor.cloud2.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.adapter.BasicDataAdapter;
import com.drarodor.cloud2.adapter.PhysicalExamDetailAdapter;
import com.drarodor.cloud2.activity.bean.PhysicalExamReportBasicDataBean;
import com.drarodor.cloud2.activity.bean.PhysicalExamReportDetailBean;
import com.drarodor.cloud2.activity.bean.PhysicalExamReportDetailItemListBean;
import com.drarodor.cloud2.activity.bean.PhysicalExamReportDetailListBean;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.view.NoScrollExpandListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检结果Fragment
 */
public class PhysicalExamReportResultFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the report and onCreate reads it back.
     */
    private static final String ARG_REPORT_RESULT = "reportResult";
    private PhysicalExamReportDetailBean report;
    private List<PhysicalExamReportDetailListBean> detailListBeans = new ArrayList<>();
    /**
     * Children per detail group, kept index-aligned with detailListBeans: entry i holds the items
     * of group i or a single blank placeholder.
     */
    private List<List<PhysicalExamReportDetailItemListBean>> detailItemLists = new ArrayList<>();
    private List<PhysicalExamReportBasicDataBean> basicDataList = new ArrayList<>();
    private PhysicalExamDetailAdapter detailAdapter;
    private BasicDataAdapter basicAdapter;

    private GridView basicGrid;//基本体格检查
    private TextView summaryView;//综述建议
    private TextView doctorView;//医生
    private NoScrollExpandListView detailList;

    public PhysicalExamReportResultFragment() {
    }

    /**
     * 创建实例
     */
    public static PhysicalExamReportResultFragment newInstance(PhysicalExamReportDetailBean report) {
        PhysicalExamReportResultFragment fragment = new PhysicalExamReportResultFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_REPORT_RESULT, report);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            report = getArguments().getParcelable(ARG_REPORT_RESULT);
            // With no arguments or a null report, all lists stay empty and bindSummary leaves the
            // texts unchanged.
            if (report!=null){
                basicDataList = report.getBasicList();
                // For example, 5 basic items get one blank item appended to make 6.
                if (basicDataList!=null && (basicDataList.size()%2 ==1)){
                    //当基本信息数量为奇数时GridView row填充纠正
                    PhysicalExamReportBasicDataBean basicDataBean = new PhysicalExamReportBasicDataBean();
                    basicDataBean.setItemName("");
                    basicDataBean.setItemValue("");
                    basicDataList.add(basicDataBean);
                }


                // Groups are the report's aList followed by its bList; for example 2 groups in
                // aList and 1 in bList give groups 0, 1 and 2.
                detailListBeans.clear();
                detailItemLists.clear();
                detailListBeans.addAll(report.getaList());
                detailListBeans.addAll(report.getbList());

                if (detailListBeans!=null && detailListBeans.size()>0){
                    for (PhysicalExamReportDetailListBean bean:detailListBeans){
                        // A null group or one without items still gets a one-item list holding a
                        // blank bean, so every group has a child list at its own index.
                        if (bean!=null && bean.getItemList()!=null && bean.getItemList().size()>0){
                            detailItemLists.add(bean.getItemList());
                        }else {
                            PhysicalExamReportDetailItemListBean itemBean = new  PhysicalExamReportDetailItemListBean();
                            List<PhysicalExamReportDetailItemListBean> list = new ArrayList<>();
                            list.add(itemBean);
                            detailItemLists.add(list);
                        }
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_physical_exam_report_result, container, false);
        initViews(view);

        bindSummary();
        return view;
    }

    /**
     * 初始化UI
     */
    private void initViews(View view) {
        basicGrid = view.findViewById(R.id.gv_basic_data);
        basicAdapter = new BasicDataAdapter(getActivity(),basicDataList);
        basicGrid.setAdapter(basicAdapter);
        summaryView = view.findViewById(R.id.tv_basic_summary);//综述建议
        doctorView = view.findViewById(R.id.tv_basic_doctor);//医生
        detailList = view.findViewById(R.id.elv_physical_exam_report_detail);
        detailAdapter = new PhysicalExamDetailAdapter(getActivity(),detailListBeans,detailItemLists);
        detailList.setAdapter(detailAdapter);
        // Every detail group starts expanded; the count comes from detailListBeans, which onCreate
        // has already filled.
        for (int i = 0;i<detailListBeans.size() ;i++){
            detailList.expandGroup(i);
        }
    }


    /**
     * 绑定综述建议
     */
    private void bindSummary(){
        if (report!=null) {
            // Doctor and summary are each set only when non-empty, otherwise the views keep their
            // layout text; the doctor name is shown after the "医生：" prefix.
            if (StringUtils.isNotEmpty(report.getBasicDoctor()))
                doctorView.setText("医生：" + report.getBasicDoctor());
            if (StringUtils.isNotEmpty(report.getBasicSummary()))
                summaryView.setText(report.getBasicSummary());
        }
    }

}
