/*
 * Gives the app one static access point to a single named key-value preference store, plus the
 * string constants used as its keys. Every read and write goes through the static PreferenceHelper
 * field, which exists from class load but is bound to the store only when init(Context) runs, so
 * init must come first. The typed getters and setters pass straight through to that helper. The
 * scoped variants add a hospital id to the key and fall back to the "0" slot on reads.
 * clearLoginInfo and clearHospitalInfo reset fixed groups of those keys, and isSessionValid checks
 * the token and psnId keys.
 */
package com.drarodor.cloud2.prefs;

import android.content.Context;

import com.drarodor.cloud2.common.StringUtils;

/**
 * Holds no instance state; all members are static, so every caller in the process shares one
 * helper and one set of stored values.
 */
public class AppPreferences {
	/**
	 * Created when the class loads, so it is never null even before init runs; the null guards in
	 * the methods below therefore do not show whether init was called.
	 */
	private static PreferenceHelper store = new PreferenceHelper();
	
	//应用存储数据名称
	public static final String PREFS_NAME = "saveDataGrobal";
	/**
	 * Read by isSessionValid as one of the two values that must both be non-empty; clearLoginInfo
	 * does not touch it.
	 */
	public static final String TOKEN = "token";
	public static final String TIMEOUT = "timeout";
	public static final String CONN_TIME = "connTime";
	/**
	 * Reset by clearLoginInfo by writing null under this key.
	 */
	public static final String IS_LOGIN = "isLogin";
	public static final String IS_FIRST_LOGIN = "isFirstLogin";//首次登陆标识
	public static final String IS_FIRST = "isFirst";//是否是啊第一次打开 
	public static final String AUTO_LOGIN = "autologin";
	/**
	 * Holds the same string as USER_PASSWORD, so both constants address one stored slot, and a
	 * write through either replaces the value read through the other.
	 */
	public static final String PASSWORD = "password";
	public static final String USER_CODE = "usercode";
	public static final String HOS_CARD_ID = "hosCardId";
	
	/**
	 * The display width and height keys are stored independently; nothing in this class keeps them
	 * in step.
	 */
	public static final String DISPLAY_WIDTH = "displayWidth";//设备的分辨率宽度
	public static final String DISPLAY_HEIGHT = "displayHeight";//设备的分辨率高度

	public static final String AREA_CODE = "areaCode"; // 医院所属地区码
	public static final String AREA_NAME = "areaName"; // 医院所属地区名称
	public static final String DEPT_ID = "deptid"; // 科室id
	public static final String DOCTOR_NAME = "doctorname";// 医生姓名
	public static final String DEPART_NAME = "departName"; // 科室名称
	/**
	 * The INFO_TYPE values "1" to "5" are short codes, not key names like the constants around
	 * them; no method in this class reads or writes them.
	 */
	public static final String INFO_TYPE_REGISTRATION = "1"; // 挂号信息
	public static final String INFO_TYPE_PAYMENT = "2"; // 缴费信息
	public static final String INFO_TYPE_CANCEL_PAYMENT = "3"; // 取消缴费信息
	public static final String INFO_TYPE_FOUR = "4";
	public static final String INFO_TYPE_FIVE = "5";
	public static final String RES_TIME = "resTime"; // 就诊时间
	public static final String RES_NUMBER = "resNumber"; // 排班号
	public static final String NUM_ID = "numId"; // 自增id

	public static final String REG_FEE = "regFee"; // 挂号费
	public static final String FEE = "fee"; // 需缴费费用
	public static final String BANNER = "banner"; // 首页banner
	public static final String TURN_FROM = "turnFrom"; // 首页跳转其他页面标记
	public static final String SCHEME_ID = "schemeId"; // 排班信息的id 用于区分点击的挂号界面元素
	public static final String RES_DATE = "resDate"; // 就诊时间
	public static final String RES_TIME_SIGN = "resTimeSign"; // 就诊时间标示
	public static final String CATEGOR = "categor";
	public static final String GOOD_AT = "goodAt"; // 擅长
	public static final String CATEGOR_NAME = "categorName"; // 类型

	public static final String EXTEND = "extend";

	public static final String IS_SWITCH_ACCOUNT = "isSwitchAccount";// 切换登录
	public static final String IS_IN_HEALTH = "isInHealth";
	public static final String IS_ACCEPT = "isAccept";

	public static final String APP_NAME = "app_name";
	public static final String APK_NAME = "apk_name";
	public static final String HOSPITAL_FULL_NAME = "hospital_full_name";
	
	public static final String SYS_CODE = "sysCode";
	public static final String AUTH_PSW = "authPsw";
	
	public static final String CURRENT_AREA = "currentArea";
	public static final String TYPE = "type";
	
	public static final String SHOW_AREA_FLAG = "showAreaFlag";
	
	public static final String DIVISION_CODE = "divisionCode";
	//记录版本修改时间
	public static final String MODIFY_TIME = "modifyTime";
	/**
	 * Differs from MODIFY_TIME in its spelling and case, so the two keys name separate stored
	 * values.
	 */
	public static final String MODIFY_TIME_NOW = "MODIFYTIME_NOW";
	public static final String SYS_NAME = "sysName";
	public static final String HOS_ID = "hosId";//医院id
	public static final String DOC_ID = "docId";
	public static final String HOS_NAME = "hosName";//医院名
	public static final String HOS_ALIAS_NAME = "hosAliasName"; //医院简称
	/**
	 * Same string as PASSWORD above, so it shares that stored slot.
	 */
	public static final String USER_PASSWORD = "password";
	public static final String PASSWORD_FORGET = "password_forget";
	public static final String DOC_FLAG = "docFlag";
	
	//区域报告单选中的医院和切换身份选中的医院存一份
	public static final String AREA_REPORT_HOS_ID = "areaReportHosId";//医院id
	public static final String AREA_REPORT_HOS_NAME = "areaReportHosName";//医院名
	public static final String AREA_REPORT_HOS_ALIAS_NAME = "areaReportHosAliasName"; //医院简称
	
	//住院缴费清单选中的医院和切换身份的医院信息
	public static final String HOSPITALIZATION_BILL_HOS_ID = "hospitalizationBillHosId";//医院id
	public static final String HOSPITALIZATION_BILL_HOS_NAME = "hospitalizationBillHosName";//医院名
	public static final String HOSPITALIZATION_BILL_HOS_ALIAS_NAME = "hospitalizationBillHosAliasName"; //医院简称
	
	
	/**
	 * Uppercase like the hospital configuration keys below, but its spelling differs from its
	 * neighbours', so callers must use the constant rather than retype the string.
	 */
	public static final String CREDIT_MEDICAL_MODE="CREDIT_MEDICAL_MODE";//信用医疗模式
	
	//心卡通id
	public static final String PSN_ID = "psnId"; 
	/**
	 * clearLoginInfo writes an empty string here rather than null, unlike the other login keys it
	 * resets, so a later read of this key gets "" and not the default.
	 */
	public static final String HEREN_ID = "herenId"; 
	public static final String NAME = "name"; 
	public static final String ID_CARD = "idcard"; 
	public static final String PHONE_NUMBER = "phoneNumber";
	public static final String PICTURE = "picture";//头像
	public static final String USER_AUTH_FLAG = "userAuthFlag";
	/**
	 * Not reset by clearLoginInfo, unlike PSN_ID, so any value stored here remains after logout.
	 */
	public static final String RELATIVE_PSN_ID = "relativepsnId"; 
	
	//设备登录
	public static final String LAST_SUCCESS_ID_CARD = "lastSuccessIdCard";//最近一次登录成功用户的身份证号
	public static final String SELECT_ACCOUNT_ID = "selectAccountId";//选择指定账户后缴费登录id  
	public static final String IS_SURE_INFO = "isSureInfo";//已经确定过敏史和诊断信息是否准确
	public static final String DEVICE_ID = "deviceId";//设备的id 临时存储
	
	public static final String TITLE = "title";//首页模块

	public static final String TURN_FLAG = "turnFlag";//安居提醒关闭   是否是第一次进入编辑卡信息界面
	
	//默认身份证号
	public static final String CARD_NUMBER = "cardNumber";
	
	//报告单和检验单（报告单）列表
	public static final String REPORT_LIST = "reportList";
	
	//pacs报告
	public static final String PACS_LIST = "pacsList";
	
	//pacs报告详情
	public static final String PACS_INFO = "pacsInfo";
	
	//检验单单,报告单详情
	public static final String REPORT_LIST_INFO = "reportListInfo";

	//检验单中请假中的 检查列表
	public static final String REPORT_CHECK_LIST_INFO = "reportCheckListInfo";

	//检验单（报告单）详情中的检验详情
	public static final String REPORT_INFO = "reportInfo";
	
	//检验报告查询状态
	public static final String CHECK_INSPECT_ID="checkInspectid";
	
	//结算中的检查和或检验
	public static final String CHECK_LIST_INFO="checklistinfo";
	public static final String CHECK_LIST_NEW_INFO="checklistnewinfo";
	/**
	 * Not reset by either clear method, so a value stored here stays after logout and after a
	 * hospital switch.
	 */
	public static final String REPORT_AND_NUMBER_HOSPITAL_ID="reportAndNumberhospitalId";
	
	//健康模块中的检验检查及报告单列表
	public static final String HEALTH_REPORT_LIST = "healthReportList";
	
	//健康模块中的pacs报告
	public static final String HEALTH_PACS_LIST = "healthPacsList";
	
	//医院基本配置信息参数=======================(开始)
	public final static String HOS_CONFIG_0000="0000";//是否开启免密支付
	/**
	 * These four-digit codes are plain strings. When one is passed as the key to putScopedString,
	 * the hospital id is added straight after it, for example "0001" with hosId "7" becomes
	 * "00017".
	 */
	public final static String HOS_CONFIG_0001="0001";//是否显示就诊码
	public final static String HOS_CONFIG_0002="0002";//收入授权书PDF
	public final static String HOS_CONFIG_0004="0004";//健康体检预约
	public final static String HOS_CONFIG_0005="0005";//体检报告查询
	public final static String HOS_CONFIG_0006="0006";//体检套餐查询
	
	/**
	 * The 10xx codes follow the same rule as the 000x ones; as key strings they differ from them
	 * only in their digits.
	 */
	public final static String HOS_CONFIG_1005="1005";//可填充的项目
	public final static String HOS_CONFIG_1006="1006";//可填充的科室
	public final static String HOS_CONFIG_1007="1007";//可填充的医生
	public final static String HOS_CONFIG_1008="1008";//已预约详情标题名称
	public final static String HOS_CONFIG_1009="1009";//已预约详情下医院列表模块名称
	public final static String HOS_CONFIG_1010="1010";//已预约详情下号源内容部分
	public final static String HOS_CONFIG_1011="1011";//已预约详情下房间号和窗口
	public final static String HOS_CONFIG_1012="1012";//健康体检预约（晨检车有关，预约时间）
	public final static String HOS_CONFIG_1013="1013";//预约成功后二维码以及其他
	public final static String HOS_CONFIG_1014="1014";//体检报告查询条件（温馨提示）
	public final static String HOS_CONFIG_1015="1015";//已预约详情底部提示内容
	public final static String HOS_CONFIG_1016="1016";//已预约详情院区不同页面样式标识
	public final static String HOS_CONFIG_1017="1017";//查看历史挂号页面科室、医生筛选
	public final static String HOS_CONFIG_1018="1018";//查看历史缴费页面科室、医生筛选
	public final static String HOS_CONFIG_1019="1019";//查看报告单列表页面$param{select_type}判断添加明细通配符显隐
	public final static String HOS_CONFIG_1020="1020";//住院押金收据页面 $param{hos_deposit_receipt_num}占位账单提示文字
	public final static String HOS_CONFIG_1021="1021";//住院押金收据页面 $param{hos_deposit_receipt_alert}业务提示文字
	public final static String HOS_CONFIG_1022="1022";//就诊卡业务界面 GONGHAO_TIPS_OPEN、JIAOFEIKA_TIPS_OPEN判断诊间支付卡和挂号卡开通提示展示
	public final static String HOS_CONFIG_1023="1023";//排班列表预约须知bookingNotice$param{bookingNotice}
	/**
	 * Last of the numeric codes; the uppercase word keys that follow are full names, not codes.
	 */
	public final static String HOS_CONFIG_1024="1024";//显示预约提问题
	
	public static final String UPDATE_URL = "updateUrl";//更新地址
	public static final String EXIT_TIME = "exitTime";//安居提醒中的退出时间
	public static final String IS_FORCE_UPDATE = "isForceUpdate";//强制更新标识
	public static final String SIGN = "sign";
	public static final String SIGN_TYPE = "signtype";
	public static final String DOCTOR_TITLE = "doctorTitle";
	
	public final static String VISIT_PATIENT_CARD="visit_patient_card";//就诊人身份证
	public final static String VISIT_PATIENT_NAME="visit_patient_name";//就诊人姓名
	public final static String VISIT_PATIENT_PHONE="visit_patient_phone";//就诊人电话号
	public final static String VISIT_PATIENT_CARD_ID="visit_patient_card_id";//就诊卡号
	public final static String PATIENT_RECORD_SUM="patientrecordsum";//拒绝选择体检需要的病历数量
	public final static String SEARCH_DEPT_TXT="search_dept_txt";//科室搜索的内容
	public final static String DOCTOR_SEX="doctor_sex";
	public final static String SEARCH_HOS_TXT="search_hos_txt";
	public final static String SEARCH_EXPECT_NAME_TEXT = "searchExpectNameText";//期望体检中心名称
	public final static String SEARCH_PHYSICAL_EXAMINATION_NAME_TEXT = "searchPhysicalExaminationNameText";//体检必检项目名称
	public final static String YUYUE_NOTICE = "yuyueNotice";//预约须知
	public final static String IF_SPEED_DIAL = "ifSpeedDial";
	public final static String IF_HOS_INFO = "ifHosInfo";
	
	//缴费相关
	public static final String SETTLEMENT_VISIT_NO = "settlementVisitNo";
	public static final String SETTLEMENT_APPOINTMENT_NUMBER = "settlementAppointmentNumber";
	public static final String SETTLEMENT_RES_DATE = "settlementResDate";
	public static final String SETTLEMENT_TRANSACT_NO = "settlementTransactNo";
	public static final String SETTLEMENT_HOS_PATIENT_ID = "settlementHosPatientId";
	public static final String SETTLEMENT_HOS_ID = "settlementHosId";
	public static final String SETTLEMENT_PLAT_ORDER_ID = "settlementPlatOrderId";
	public static final String SETTLEMENT_PAY_STATE = "settlementPayState";
	public static final String SETTLEMENT_COST_TYPE_NAME = "settlementCostTypeName";
	public static final String SETTLEMENT_PAY_SEQ = "settlementPaySeq";
	public static final String SETTLEMENT_TRADE_TYPE = "settlementTradeType";
	public static final String SETTLEMENT_HOS_NAME = "settlementHosName";
	public static final String SETTLEMENT_DETAIL_BARCODE_MASK_SHOW = "settlementDetailBarcodeMaskShow";
	public static final String SETTLEMENT_CLINIC_PAY_TYPE = "settlementClinicPayType";
	public static final String SETTLEMENT_NAME = "settlementName";
	public static final String SETTLEMENT_ID_CARD = "settlementIdCard";
	
	
	
	
	/**
	 * Not reset by clearLoginInfo, so this flag keeps its value across logout.
	 */
	public static final String IS_IN_MAIN_ACTIVITY = "isInMainActivity";//标记是否进过主页
	
	//是否有主页的跳转tab
	public static final String AUTO_HOME_XML = "autoHomeXml";
	public static final String AUTO_HOME_VERSION = "autoHomeVersion";
	/**
	 * Many keys from here on use their own constant name as the stored string, so the key text
	 * matches the constant exactly.
	 */
	public static final String SCHEME_DISPLAY_TYPE = "SCHEME_DISPLAY_TYPE";//号表显示风格 
	
	public static final String HOS_MUST_CARD = "HOS_MUST_CARD";//是否账户有卡
	public static final String IF_HOSPITAL_INFO = "IF_HOSPITAL_INFO";
	public static final String HOS_GH_TIME_SHARING_TYPE = "HOS_GH_TIME_SHARING_TYPE";
	public static final String DAY_PARTING_TODAY_REG = "DAY_PARTING_TODAY_REG";//当天挂号
	public static final String DAY_PARTING_N_REGISTER = "DAY_PARTING_N_REGISTER";//N日后挂号
	public static final String DAY_PARTING_REAL_TIME_REG = "DAY_PARTING_REAL_TIME_REG";//实时挂号
	public static final String DAY_PARTING_APPIONTMENT = "DAY_PARTING_APPIONTMENT";//预约挂号
	
	public static final String IF_TREATMENT_NO = "IF_TREATMENT_NO";//是否显示就诊号码
	public static final String TREATMENT_CONTENT = "TREATMENT_CONTENT";//就诊号码说明话术
	public static final String IF_BIND_DEVICE = "IF_BIND_DEVICE";//绑定私人设备
	public static final String HOS_RESERVATION_TYPE = "HOS_RESERVATION_TYPE";//预约出票方式
	
	public static final String HRREN_PAYFOR_URL = "HRREN_PAYFOR_URL";//快速付url
	public static final String IF_COLLECT = "IF_COLLECT";//收藏
	public static final String IF_LEAVE_COMMENTS_OPEN = "IF_LEAVE_COMMENTS_OPEN";//留言
	public static final String IF_SATISFACTORIFY_ASSESS_OPEN = "IF_SATISFACTORIFY_ASSESS_OPEN";//满意度评价
	
	public static final String IS_AREA_HOS = "IS_AREA_HOS";//是否是区域
	
	public static final String IF_SHOW_INVITATION = "IF_SHOW_INVITATION";//设置无邀请码不显示区域状态
	
	public static final String DOC_INTRO_URL = "DOC_INTRO_URL";//新增医生介绍url
	public static final String CONPANY_PHONE = "CONPANY_PHONE";//获取对应区域的公司电话
	public static final String HOSPITAL_PHONE = "HOSPITAL_PHONE";//获取对应区域的医院电话
	
	public static final String CLINIC_TRAIN_URL = "CLINIC_TRAIN_URL";//就医教育url
	public static final String NEWS_CENTER_URL = "NEWS_CENTER_URL";//医视界
	
	//健康档案模块提示
	public static final String HOS_CARD_IDCARD_SHOW = "HOS_CARD_IDCARD_SHOW";//身份证号
	public static final String HOS_CARD_CHECKNUM_SHOW = "HOS_CARD_CHECKNUM_SHOW";//验证号
	public static final String HOS_CARD_TITLE_TIPS = "HOS_CARD_TITLE_TIPS";
	
	public static final String HOS_CARD_CARD_SHOW = "HOS_CARD_CARD_SHOW";//卡号
	public static final String HOS_CARD_DATE_SHOW = "HOS_CARD_DATE_SHOW";//日期
	public static final String HOS_CARD_NAME_EDIT = "HOS_CARD_NAME_EDIT";//姓名
	public static final String HOS_CARD_IDCARD_EDIT = "HOS_CARD_IDCARD_EDIT";//身份证
	public static final String HOS_CARD_TIPS_SHOW = "HOS_CARD_TIPS_SHOW";//就诊卡说明
	
	public static final String HOS_CARD_DAYS_NUM = "HOS_CARD_DAYS_NUM";//就诊卡显示天数
	public static final String IF_SHOW_GH_NUMBER = "IF_SHOW_GH_NUMBER";//显示挂号号码
	public static final String IF_SHOW_QUEUING = "IF_SHOW_QUEUING";//显示过号次数
	public static final String QUEUE_TYPE = "QUEUE_TYPE";//叫号方式
	public static final String IF_SHOW_EXAMING = "IF_SHOW_EXAMING";
	
	public static final String HOS_PAYOR = "HOS_PAYOR";//是否是默认账户
	public static final String HOS_CHECK_CARD_TYPE = "HOS_CHECK_CARD_TYPE";//卡类型
	public static final String REPORT_CARD_NAME = "REPORT_CARD_NAME";//就诊卡的姓名
	
	public static final String PAY_MODE = "PAY_MODE";//缴费模式
	
	public static final String LIST_HOME_PAGE = "listHomePage";//主页四个的显示
	public static final String HOSPITAL_TAB_DIS = "HOSPITAL_TAB_DIS";
	
	public static final String IF_MEDI_SHOW = "IF_MEDI_SHOW";//用药提醒
	public static final String CLINIC_MODE = "CLINIC_MODE";//就诊二维码
	public static final String IF_REAL_COST = "IF_REAL_COST";//真实费用账户
	public static final String IF_MEDI_CARD_SHOW = "IF_MEDI_CARD_SHOW";//是否显示有就诊卡部分
	public static final String QUERY_INHOSPITAL_ID_NAME = "QUERY_INHOSPITAL_ID_NAME";//住院证号 名字
	public static final String QUERY_INHOSPITAL_ID_CODE = "QUERY_INHOSPITAL_ID_CODE";//住院证号 代码
	
	public static final String CLINIC_QR_NOTICE = "CLINIC_QR_NOTICE";//二维码说明
	public static final String CANCEL_TIME_PER_DAY = "CANCEL_TIME_PER_DAY";//最大可取消的次数
	public static final String IF_BACK_ORDER_TYPE = "IF_BACK_ORDER_TYPE";
	
	public static final String REGISTER_AMOUNT_DISP_CONTENT = "REGISTER_AMOUNT_DISP_CONTENT";//可挂号数
	public static final String NEED_TO_PAY_ORDERS = "NEED_TO_PAY_ORDERS";//待缴费信息
	public static final String IF_ONLINE_BACK = "IF_ONLINE_BACK";//是否显示未取号预约
	public static final String IF_SHOW_CLINIC_AGE = "IF_SHOW_CLINIC_AGE";//是否展示就诊人的年龄
	public static final String BACK_ORDER_DEADLINE = "BACK_ORDER_DEADLINE";//退号截止时间
	public static final String IF_SHOW_CALENDARS = "IF_SHOW_CALENDARS";//是否显示挂号日历
	/**
	 * A different key from HOS_RESERVATION_TYPE, so the two hold separate values.
	 */
	public static final String HOS_RESERVATION_TYPE_3 = "HOS_RESERVATION_TYPE_3";
	public static final String PHYSICAL_NOTICE = "PHYSICAL_NOTICE";//体检须知
	public static final String NOTICE_CONTENT = "NOTICE_CONTENT";//须知内容
	public static final String FOLLOW_UP_QUESTION_TYPE = "FOLLOW_UP_QUESTION_TYPE";//复诊问题类型
	public static final String FOLLOW_UP_IF_SHOW_TRANSACTNO = "FOLLOW_UP_IF_SHOW_TRANSACTNO";//复诊挂号支付方式
	public static final String IF_MESSAGE_PUSH_OPEN = "IF_MESSAGE_PUSH_OPEN";//消息推送
	public static final String IF_SHOW_CLINIC_CANCEL = "IF_SHOW_CLINIC_CANCEL";
	public static final String IF_OPEN_HEALTH = "IF_OPEN_HEALTH";//健康
	public static final String ORDER_VALID_TIME = "ORDER_VALID_TIME";//订单有效时间
	
	public static final String IF_SHOW_RELATED = "IF_SHOW_RELATED";//是否展示相关号源
	public static final String IF_HOS_SHOW = "IF_HOS_SHOW";//是否展示医院模块
	
	public static final String BARCODE_TYPE = "BARCODE_TYPE";//是否展示二维码
	public static final String ALL_CLINIC_BARCODE_TYPE = "ALL_CLINIC_BARCODE_TYPE";//是否展示二维码类型
	public static final String CLINIC_BARCODE_TYPE = "CLINIC_BARCODE_TYPE";//是否展示二维码类型
	public static final String FIRST_CLINIC_BARCODE_TIP = "FIRST_CLINIC_BARCODE_TIP";//是否展示二维码提示
	public static final String IF_HISTORY_PAYMENT_SHOW = "IF_HISTORY_PAYMENT_SHOW";
	
	public static final String WHERE_FROM = "whereFrom";
	public static final String IF_MEDICARE_SMS = "IF_MEDICARE_SMS";
	
	public static final String MEDICARE_MODE = "MEDICARE_MODE";

	public static final String IF_SHOW_DOCTOR_CARD = "IF_SHOW_DOCTOR_CARD";//是否显示医生名片
	
	public static final String HOSPITAL_GUIDE_TYPE = "HOSPITAL_GUIDE_TYPE";	//医院导航模式
	public static final String OUTPATIENT_REPORT_DISTANCE = "OUTPATIENT_REPORT_DISTANCE";	//门诊报告项目距离
	
	
	public static final String HOS_CARD_BARCODE_TYPE = "HOS_CARD_BARCODE_TYPE";	//健康档案条形码
	
	/**
	 * End of the hospital configuration group; the nested class below has its own keys, and no
	 * method in this class passes them to the store.
	 */
	public static final String IF_CLINIC_PART_PAY = "IF_CLINIC_PART_PAY";	//分步支持点击缴费
	//医院基本配置信息参数=======================(结束)
	
	
	public static class ExtraKeys {
		
		/**
		 * A separate namespace from the outer constants; some strings here, such as
		 * "isShowRegisterBtn", appear nowhere among the outer keys.
		 */
		public static final String IS_SHOW_REGISTER_BTN = "isShowRegisterBtn";//是否显示挂号的按钮
		public static final String ACTIVITY_TITLE = "activityTitle";//选取就诊时间界面标题
		public static final String IS_FROM_INTELLIGENT_TRIAGE = "isFromIntelligentTriage";
		public static final String PHYSICAL_EXAM_REPORT_ID = "physicalExamReportId";
		public static final String ACTIVITY_NEXT_TITLE = "activityNextTitle";//选取就诊人界面标题
		public static final String SATISFACTION_QUESTIONNAIRES_TYPE = "satisfactionQuestionnairesType";//满意度问卷的类别
		public static final String FORM_WHERE = "formWhere";//统计来源
		public static final String PAYMENT_ARREARS_BILL_ID =  "paymentArrearsBillId";//缴费处的alertDialog调用
		public static final String VISIT_CARD_BEAN =  "visitCardBean";
		public static final String VISIT_CARD_NUM =  "visitCardNum";
		public static final String VISIT_CARD_TYPE =  "visitCardType";
		public static final String HELP_BEAN =  "helpBean";//绑卡证件的帮助
		public static final String IS_VISIT_CARD_SELF_FLAG =  "isVisitCardSelfFlag";
		
		/**
		 * Read by callers with its companions below; the class itself defines only the string.
		 */
		public static final String CHOOSE_CARD_TYPE =  "chooseCardType";//是证件还是就诊卡返回页面 证件还是就诊卡 
		
		//住院押金收据页面
		public static final String HOSPITALIZATION_BILL_CARD_TYPE =  "hospitalizationBillCardType";//查询哪个证件下的住院番号 就诊卡还是身份证
		public static final String HOSPITALIZATION_BILL_CARD_NUM =  "hospitalizationBillCardNum";
		
		//二维码缴费
		public static final String CODE_IMAGE_SOURCE = "codeImageSource";
		public static final String CODE_IMAGE_TYPE = "codeImageType";
		
		public static final String EXAM_SETTLEMENT_ITEM_DETAIL = "examSettlementItemDetail";
		public static final String PAY_WEB_TYPE = "payWebType";
		
		/**
		 * These three code image keys are grouped with CODE_IMAGE_SOURCE and CODE_IMAGE_TYPE
		 * above.
		 */
		public static final String CODE_IMAGE_EXPAND = "codeImageExpand";
		public static final String CODE_IMAGE_WIDTH = "codeImageWidth";
		public static final String CODE_IMAGE_HEIGHT = "codeImageHeight";
		
		public static final String VISIT_CENTER_LIST_TYPE = "visitCenterListType";
		
	}
	
	/**
	 * Binds the shared helper to the store named by PREFS_NAME; call it once with a Context before
	 * any get or put, because the null guards elsewhere cannot tell that this step was skipped.
	 */
	public static void init(Context ctx) {
		store.init(ctx, PREFS_NAME);
	}
	
	/**
	 * Resets the login identity and the three per-feature hospital choices (settlement, area
	 * report, hospitalization bill). It does not reset TOKEN, and it resets only the id and name
	 * of the settlement hospital, not its alias.
	 */
	public static void clearLoginInfo(){
		if(store == null)return;
		
		// Most keys get null here; what a null write does in the store is up to
		// PreferenceHelper.putString.
		store.putString(IS_LOGIN, null);//退出登录
		store.putString(AUTO_LOGIN, null);
		// The literal "psnId" matches PSN_ID, and "idcard", "name" and "userAuthFlag" below match
		// ID_CARD, NAME and USER_AUTH_FLAG, so these writes reset the same slots the constants
		// address.
		store.putString("psnId", null);
		// Empty string rather than null; see HEREN_ID.
		store.putString(HEREN_ID, "");
		store.putString("idcard", null);
		store.putString("name", null);
		store.putString("userAuthFlag", null);
		
		// Settlement hospital: only id and name are reset here.
		store.putString(SETTLEMENT_HOS_ID, null);
		store.putString(SETTLEMENT_HOS_NAME, null);
		
		// Area report hospital selection: id, name and alias are all reset.
		store.putString(AREA_REPORT_HOS_ID, null);
		store.putString(AREA_REPORT_HOS_NAME, null);
		store.putString(AREA_REPORT_HOS_ALIAS_NAME, null);
		
		// Hospitalization bill hospital selection: id, name and alias are all reset.
		store.putString(HOSPITALIZATION_BILL_HOS_ID, null);
		store.putString(HOSPITALIZATION_BILL_HOS_NAME, null);
		store.putString(HOSPITALIZATION_BILL_HOS_ALIAS_NAME, null);
	}
	
	/**
	 * Resets the current hospital, department and area keys, all through null writes. The
	 * per-feature hospital selections are left alone; clearLoginInfo resets those.
	 */
	public static void clearHospitalInfo(){
		if(store == null)return;
		
		// Only the unscoped HOS_ID key is reset; values written by putScopedString under key plus
		// hospital id stay in place.
		store.putString(HOS_ID, null);
		store.putString(HOS_NAME, null);
		store.putString(HOS_ALIAS_NAME, null);
		// Department id and name are reset together with the hospital, since a department choice
		// applies within one hospital.
		store.putString(DEPT_ID, null);
		store.putString(DEPART_NAME, null);
		// Area code and name are reset as a pair.
		store.putString(AREA_CODE, null);
		store.putString(AREA_NAME, null);
	}
	
	/**
	 * Returns the stored value, or defVal when the helper has none. The fallback for a null helper
	 * is always false, not defVal.
	 */
	public static boolean getBoolean(String key, boolean defVal) {
		return (store!=null) ? store.getBoolean(key, defVal) : false;
	}

	/**
	 * The boolean result is whatever the helper's putBoolean reports, or false when the helper is
	 * null.
	 */
	public static boolean putBoolean(String key, boolean value) {
		return (store!=null) ? store.putBoolean(key, value) : false;
	}

	/**
	 * When the helper is null the result is 0 regardless of defVal.
	 */
	public static int getInt(String key, int defVal) {
		return (store!=null) ? store.getInt(key, defVal) : 0;
	}

	/**
	 * Same pass-through pattern as putBoolean, with false for a null helper.
	 */
	public static boolean putInt(String key, int value) {
		return (store!=null) ? store.putInt(key, value) : false;
	}
	
	/**
	 * When the helper is null the result is 0 regardless of defVal.
	 */
	public static long getLong(String key, long defVal) {
		return (store!=null) ? store.getLong(key, defVal) : 0;
	}

	/**
	 * Same pass-through pattern as putBoolean, with false for a null helper.
	 */
	public static boolean putLong(String key, long value) {
		return (store!=null) ? store.putLong(key, value) : false;
	}

	/**
	 * Returns null, not defVal, when the helper is null; callers passing a non-null default should
	 * still be ready for null.
	 */
	public static String getString(String key, String defVal) {
		return (store!=null) ? store.getString(key, defVal) : null;
	}

	/**
	 * A null value is passed through unchanged; the clear methods rely on this to reset keys.
	 */
	public static boolean putString(String key, String value) {
		return (store!=null) ? store.putString(key, value) : false;
	}

	/**
	 * Stores the value under key followed directly by the hospital id. An empty id is replaced by
	 * "0", the shared default slot; for example key "fee" with hosId "12" writes "fee12", and with
	 * "" writes "fee0".
	 */
	public static boolean putScopedString(String key, String hosId, String value) {
		// The same replacement in getScopedString keeps reads and writes pointed at the same slot
		// when no hospital id is given.
		hosId = (StringUtils.isEmpty(hosId)) ? "0" : hosId; // 使用"0"作为默认的医院id
		// No separator goes between key and id, so key "a" with id "12" and key "a1" with id "2"
		// both write to "a12".
		return (store!=null) ? store.putString(key + hosId, value) : false;
	}
	
	/**
	 * Reads the value for key plus hosId, falls back to the "0" default slot, and only then falls
	 * back to defVal.
	 */
	public static String getScopedString(String key, String hosId, String defVal) {
		// Matches putScopedString, so an empty id reads the slot that an empty-id write filled.
		hosId = (StringUtils.isEmpty(hosId)) ? "0" : hosId; // 使用"0"作为默认的医院id
		if(store != null) {
			// Trace for key "fee", hosId "12": if "fee12" is stored, return it. If not, return the
			// "fee0" value or, failing that, defVal. With hosId "0" or empty, "fee0" is read once
			// and defVal comes straight after, without a second lookup. A stored empty string
			// counts as a value, since only null triggers the fallback.
			String v = store.getString(key + hosId, null);
			// 该医院没有存值时，回退到默认医院id "0" 下的值
			defVal = (v == null) ? (hosId.equals("0") ? defVal : store.getString(key + "0", defVal)) : v;
		} else {
			// With no helper the result is null whatever defVal was passed, as in getString.
			defVal = null;
		}
		
		// defVal is reused as the result holder, so it holds the resolved value by this point and
		// not the caller's default.
		return defVal;
	}

	/**
	 * True only when both the token and the psnId are non-empty. Because clearLoginInfo resets
	 * psnId and not token, the psnId check is what ties this result to logout.
	 */
	public static boolean isSessionValid() {
		// Reads through getString with a null default, so a missing key and a null helper are both
		// treated as empty.
		return (StringUtils.isNotEmpty(getString("token", null))) && (StringUtils.isNotEmpty(getString("psnId", null)));
	}
}
