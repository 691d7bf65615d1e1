/*
 * Builds the personal-center screen. On each resume it reads cached configuration flags and login
 * state from AppPreferences to decide which menu rows, dividers and bottom tabs show, fills in the
 * user's name and avatar, and totals unread push messages and due medication reminders into a
 * badge. Row clicks go through one onClick switch to login-gated screens, a service-phone dialog,
 * or one of two network requests whose replies come back through the shared responseListener, told
 * apart by request type (1 for QR code, 4 for sharing). Each request shows a loading dialog that
 * the listener dismisses, and cancelling that dialog cancels the HttpClient call. The back key
 * asks for confirmation, then clears session data and ends the process.
 */
package com.drarodor.cloud2.activity.personalcenter;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.activity.bean.GeiTuiMessage;
import com.drarodor.cloud2.activity.bean.NotificationDetailBean;
import com.drarodor.cloud2.activity.medicalwisdom.HomepageActivityGrid;
import com.drarodor.cloud2.activity.medicalwisdom.SingleHosAutoHomeActivity;
import com.drarodor.cloud2.activity.multiregion.AreaHomepageActivity;
import com.drarodor.cloud2.activity.multiregion.AreaHosAutoHomeActivity;
import com.drarodor.cloud2.activity.multiregion.HealthManagerActivity;
import com.drarodor.cloud2.activity.multiregion.JhAreaHomepageActivity;
import com.drarodor.cloud2.activity.multiregion.JyzdAreaHomeActivity;
import com.drarodor.cloud2.activity.multiregion.MyMessageActivity;
import com.drarodor.cloud2.activity.multiregion.PublicHealthActivity;
import com.drarodor.cloud2.config.AppConfig;
import com.drarodor.cloud2.common.AppManager;
import com.drarodor.cloud2.common.AvatarLoader;
import com.drarodor.cloud2.common.CallTypeConstants;
import com.drarodor.cloud2.common.CommonDialogUtil;
import com.drarodor.cloud2.common.HttpCallbacks;
import com.drarodor.cloud2.common.HttpClient;
import com.drarodor.cloud2.common.JsonUtils;
import com.drarodor.cloud2.common.LoadingDialogHelper;
import com.drarodor.cloud2.common.NetworkUtils;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.prefs.MedicinalDbHelper;
import com.drarodor.cloud2.prefs.SessionManager;
import com.drarodor.cloud2.view.AlertDialogBuilder;
import com.drarodor.cloud2.wxapi.WXEntryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

//个人中心
public class MyServiceActivity extends BaseActivity implements
        OnClickListener
{

    private ImageView patientImage;
    private TextView patientNameView;
    private RelativeLayout userInfoLayout;//用户基本信息
    private RelativeLayout medicalInfoLayout; //病历资料
    private RelativeLayout myCollectionLayout;//我的收藏
    private RelativeLayout moreLayout;//关于更多
    private RelativeLayout accountSettingsLayout;//账户设置
    private RelativeLayout relatedPersonLayout;//家庭关联
    private View myCollectDivider;
    private RelativeLayout checkListLayout;
    private View checkListDivider;
    private RelativeLayout feedbackListLayout;
    private RelativeLayout softShareLayout;
    private TextView allCountView;
    /**
     * Value of the launching intent's "whereFrom" extra, or null when the extra is absent. The
     * home tab reads it on each click to choose between the single-hospital and area home pages.
     */
    private String entryFrom;
    /**
     * Persisted "whereFrom" preference, read once in onCreate. It decides which bottom tabs
     * setupNavigation hides. It is never null because the default is "".
     */
    private String cachedEntryFrom;
    private RelativeLayout callPhoneLayout;
    private View callDivider;
    private RelativeLayout qrCodeLayout;
    private RelativeLayout mustCardLayout;
    private View qrCodeDivider;
    private View mustCardDivider;
    /**
     * Tag sent with the QR code request and matched in responseListener. It must stay different
     * from shareRequestType, or one reply would be handled by both branches.
     */
    private final int qrCodeRequestType = 1;//我的二维码
    /**
     * Re-read on every resume by refreshViewVisibility. The phone row's visibility, the dialog
     * text and the dial action all use this value, so they reflect the state at the last resume.
     */
    private String hospitalPhone;
    private View relatedPersonDivider;
    /**
     * Replaced each time showServicePhoneDialog builds a new dialog. The call and close handlers
     * dismiss whichever dialog this field holds at that moment.
     */
    private Dialog serviceDialog;
    private View shareDivider;
    private final int shareRequestType = 4;//App分享
    /**
     * Starts empty and is only read by updateUnreadCount. Each entry whose read status is "0" adds
     * one to the badge.
     */
    private List<GeiTuiMessage> list = new ArrayList<GeiTuiMessage>();//收到的推送消息，未收到时为空
    /**
     * Reloaded from the database on every updateUnreadCount call, so the badge follows reminders
     * that fall due while the app runs.
     */
    private List<NotificationDetailBean> medicinalRemindList;//到期的用药提醒

    /**
     * setContentView must come before bindViews because findViewById needs the inflated layout.
     * Both entry values are read before setupNavigation, which uses cachedEntryFrom at once and
     * entryFrom later, when the home tab is clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_service);
        bindViews();
        Intent intent = getIntent();
        entryFrom = intent.getStringExtra("whereFrom");
        cachedEntryFrom = AppPreferences.getString("whereFrom", "");
        setupNavigation();
        // setTitle looks up the back button again and gives it a finish listener. The button stays
        // hidden because bindViews set it to GONE.
        setTitle("我");
    }

    /**
     * Recomputes visibility, the badge and the user header on every return, so a login, logout or
     * hospital switch made on another screen shows here without recreating the activity.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (AppConfig.isAreaMode())
        {
            // In area mode the selected hospital id and name are cleared first. As a result, the
            // hosId-scoped lookups in refreshViewVisibility read under an empty scope.
            AppPreferences.putString("hosId", "");
            AppPreferences.putString("hosName", "");
        }
        refreshViewVisibility();
        AppPreferences.putString("categor", "");
        updateUnreadCount();
        // When logged in, the name and picture path come from cached preferences. When logged out,
        // a fixed prompt is shown and the loader gets an empty picture path with the same
        // placeholder drawable.
        if (isLogin())
        {
            String name = AppPreferences.getString("name", "");
            patientNameView.setText(name);
            AvatarLoader.load(patientImage, AppPreferences.getString("picture", ""),
                    SessionManager.getBaseUrl(), R.drawable.placeholderimag);
        } else
        {
            patientNameView.setText("您还未登录");
            AvatarLoader.load(patientImage, "",
                    SessionManager.getBaseUrl(), R.drawable.placeholderimag);
        }
    }

    /**
     * Each row is toggled together with its divider, so a hidden row leaves no stray separator
     * line. Most flags are scoped by the current hosId; the phone and must-card lookups use an
     * empty scope in area mode.
     */
    private void refreshViewVisibility()
    {

        if (AppConfig.isAreaMode())
        {
            // In area mode the phone number is read under an empty scope. Otherwise it is read
            // under the current hosId, so each hospital can have its own number.
            hospitalPhone = AppPreferences.getScopedString(
                    "HOSPITAL_PHONE", "", "");
        } else
        {
            hospitalPhone = AppPreferences.getScopedString(
                    "HOSPITAL_PHONE", AppPreferences.getString("hosId", ""), "");
        }

        // 系统配置：客服电话
        if (StringUtils.isEmpty(hospitalPhone))
        {
            callPhoneLayout.setVisibility(View.GONE);
            callDivider.setVisibility(View.GONE);
        } else
        {
            callPhoneLayout.setVisibility(View.VISIBLE);
            callDivider.setVisibility(View.VISIBLE);
        }

        // 系统配置：我的收藏，0：显示，1：隐藏
        String collectFlag = AppPreferences.getScopedString(
                "IF_COLLECT", AppPreferences.getString("hosId", ""), "");
        // Only the exact value "0" shows the row. For example, IF_COLLECT stored as "0" shows "my
        // collection", while "1", any other value, or no entry (default "") hides it. The next two
        // flags follow the same rule.
        if (StringUtils.isNotEmpty(collectFlag) && "0".equals(collectFlag))
        {
            setViewVisiableBySynchronization(myCollectionLayout);
            setViewVisiableBySynchronization(myCollectDivider);
        } else
        {
            setViewGoneBySynchronization(myCollectionLayout);
            setViewGoneBySynchronization(myCollectDivider);
        }

        // 系统配置：资料清单，0：显示，1：隐藏
        String hospitalInfoFlag = AppPreferences.getScopedString(
                "IF_HOSPITAL_INFO", AppPreferences.getString("hosId", ""), "");
        if (StringUtils.isNotEmpty(hospitalInfoFlag) && "0".equals(hospitalInfoFlag))
        {
            setViewVisiableBySynchronization(checkListLayout);
            setViewVisiableBySynchronization(checkListDivider);
        } else
        {
            setViewGoneBySynchronization(checkListLayout);
            setViewGoneBySynchronization(checkListDivider);
        }

        // 系统配置：家庭关联，0：显示，1：隐藏
        String relatedFlag = AppPreferences.getScopedString(
                "IF_SHOW_RELATED", AppPreferences.getString("hosId", ""), "");
        if (StringUtils.isNotEmpty(relatedFlag) && "0".equals(relatedFlag))
        {
            setViewVisiableBySynchronization(relatedPersonLayout);
            setViewVisiableBySynchronization(relatedPersonDivider);
        } else
        {
            setViewGoneBySynchronization(relatedPersonLayout);
            setViewGoneBySynchronization(relatedPersonDivider);
        }
        //我的二维码
        if (isLogin() && AppConfig.isQrCodeEnabled())
        {
            setViewVisiableBySynchronization(qrCodeLayout);
            setViewVisiableBySynchronization(qrCodeDivider);
        } else
        {
            setViewGoneBySynchronization(qrCodeLayout);
            setViewGoneBySynchronization(qrCodeDivider);
        }
        //体检必带
        if (isLogin())
        {
            String hosId = AppPreferences.getString("hosId", "");
            String hosHasFlag = AppPreferences.getScopedString(
                    "HOS_MUST_CARD", (AppConfig.isAreaMode() ? "" : hosId), "");
            if (hosHasFlag != null
                    && (hosHasFlag.equals(CallTypeConstants.CardRequirement.MUST.getValue())
                    || hosHasFlag.equals(CallTypeConstants.CardRequirement.MAYBE.getValue())))
            {
                setViewVisiableBySynchronization(mustCardLayout);
                setViewVisiableBySynchronization(mustCardDivider);
            } else
            {
                setViewGoneBySynchronization(mustCardLayout);
                setViewGoneBySynchronization(mustCardDivider);
            }
        }
        // Runs last, so in the lite edition these four views stay hidden whatever the checks above
        // decided.
        if (AppConfig.isLiteEdition())
        {
            setViewGoneBySynchronization(softShareLayout);
            setViewGoneBySynchronization(shareDivider);
            setViewGoneBySynchronization(checkListDivider);
            setViewGoneBySynchronization(mustCardLayout);
        }
    }

    /**
     * The badge total is the number of push messages with read status "0" plus the number of due
     * reminders with isRead 0. For example, 2 unread messages and 1 unread reminder show "3". A
     * total of 0 hides the badge.
     */
    private void updateUnreadCount()
    {
        int systemUnreadCount = 0;
        // Queried with the cached psnId. When no person id is stored, an empty string is passed.
        medicinalRemindList = MedicinalDbHelper.getDueNotificationDetails(this, AppPreferences.getString("psnId", ""));

        if (list != null && list.size() > 0)
        {
            for (GeiTuiMessage temp : list)
            {
                String readStatus = temp.getRead();
                if (readStatus.equals("0"))
                {
                    systemUnreadCount++;
                }
            }
        }

        if (medicinalRemindList != null && medicinalRemindList.size() > 0)
        {
            for (NotificationDetailBean temp : medicinalRemindList)
            {
                if (temp.getIsRead() == 0)
                {
                    systemUnreadCount++;
                }

            }

        }
        if (systemUnreadCount == 0)
        {
            setViewGoneBySynchronization(allCountView);
        } else
        {
            setViewVisiableBySynchronization(allCountView);
            // The count is appended to "" to turn it into text, because setText(int) would treat
            // the number as a resource id.
            allCountView.setText(systemUnreadCount + "");
        }
    }

    /**
     * Caches every view this screen changes and sends all clickable rows, plus the patient name,
     * to this activity's onClick.
     */
    private void bindViews()
    {
        patientImage = findViewById(R.id.patient_img);
        patientNameView = findViewById(R.id.patient_name);
        userInfoLayout = findViewById(R.id.img_go_userinfo);
        medicalInfoLayout = findViewById(R.id.img_medicalinfomation);
        myCollectionLayout = findViewById(R.id.img_mycollection);
        moreLayout = findViewById(R.id.img_more);
        accountSettingsLayout = findViewById(R.id.account_settings);
        relatedPersonLayout = findViewById(R.id.related_person);
        relatedPersonDivider = findViewById(R.id.view_related);
        // backButton and titleView are fields inherited from BaseActivity. The back button is
        // hidden right after it is found.
        backButton = findViewById(R.id.iv_backtitle);
        setViewGoneBySynchronization(backButton);
        checkListLayout = findViewById(R.id.check_list);
        myCollectDivider = findViewById(R.id.view_my_collect);
        checkListDivider = findViewById(R.id.view_check_list);
        feedbackListLayout = findViewById(R.id.feedback_list);
        softShareLayout = findViewById(R.id.softShare_list);
        allCountView = findViewById(R.id.all_count);
        callPhoneLayout = findViewById(R.id.call_phoner_layout);
        callDivider = findViewById(R.id.view_call);
        qrCodeLayout = findViewById(R.id.rl_my_qrcode);
        qrCodeDivider = findViewById(R.id.view_qrcode);
        mustCardLayout = findViewById(R.id.rl_my_must_card);
        mustCardDivider = findViewById(R.id.view_must_card);
        shareDivider = findViewById(R.id.share_line);
        userInfoLayout.setOnClickListener(this);
        medicalInfoLayout.setOnClickListener(this);
        myCollectionLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        patientNameView.setOnClickListener(this);
        accountSettingsLayout.setOnClickListener(this);
        relatedPersonLayout.setOnClickListener(this);
        checkListLayout.setOnClickListener(this);
        feedbackListLayout.setOnClickListener(this);
        softShareLayout.setOnClickListener(this);
        callPhoneLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        mustCardLayout.setOnClickListener(this);
    }

    /**
     * Replaces the base setTitle. It looks up the title and back views again and makes the back
     * button finish this activity, even though that button is hidden.
     */
    @Override
    public void setTitle(String title)
    {
        this.titleView = findViewById(R.id.tv_titlebar);
        this.backButton = findViewById(R.id.iv_backtitle);
        this.titleView.setText(title);
        this.backButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                finish();
            }
        });
    }

    /**
     * Wires the four bottom tabs and checks the personal-center radio button to mark the current
     * tab. It then hides tabs according to the app edition and the cached entry source.
     */
    private void setupNavigation()
    {
        // linear1为消息，linear0为首页，linear2为家庭;
        LinearLayout homeTab = findViewById(R.id.linear0);
        RelativeLayout messageTab = findViewById(R.id.linear1);
        LinearLayout healthManagerTab = findViewById(R.id.linear2);
        LinearLayout publicHealthTab = findViewById(R.id.linear22);
        RadioButton personalCenterRadio = findViewById(R.id.rbtn_home_person_center);
        personalCenterRadio.setChecked(true);
        homeTab.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Intent intent = new Intent();
                // A "single" entry, or no entry while not in area mode, leads to a single-hospital
                // home page: the auto home when enabled, otherwise the grid page.
                if ((StringUtils.isNotEmpty(entryFrom)
                        && "single".equals(entryFrom))
                        || (StringUtils.isEmpty(entryFrom) && !AppConfig
                        .isAreaMode()))
                {

                    if (AppConfig.isAutoHomeEnabled())
                    {
                        intent.setClass(MyServiceActivity.this,
                                SingleHosAutoHomeActivity.class);
                    } else
                    {
                        intent.setClass(MyServiceActivity.this,
                                HomepageActivityGrid.class);
                    }
                } else if ((StringUtils.isNotEmpty(entryFrom)
                        && "area".equals(entryFrom)) || (StringUtils
                        .isEmpty(entryFrom) && AppConfig.isAreaMode()))
                {
                    // On the area path the checks run in this order: the Jyzd home, the auto home,
                    // the Jh home, and finally the default area home. Only the first match is
                    // used.
                    if (AppConfig.isJyzd())
                    {
                        intent.setClass(MyServiceActivity.this,
                                JyzdAreaHomeActivity.class);
                    } else if (AppConfig.isAutoHomeEnabled())
                    {
                        intent.setClass(MyServiceActivity.this,
                                AreaHosAutoHomeActivity.class);
                    } else if (AppConfig.isJh())
                    {
                        intent.setClass(MyServiceActivity.this, JhAreaHomepageActivity.class);
                    } else
                    {
                        intent.setClass(MyServiceActivity.this,
                                AreaHomepageActivity.class);
                    }
                }
                startActivity(intent);
                // Only the home tab finishes this screen. The other tabs leave it on the back
                // stack.
                finish();
            }

        });

        publicHealthTab.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Intent intent = new Intent(MyServiceActivity.this, PublicHealthActivity.class);
                startActivity(intent);
            }

        });

        healthManagerTab.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                Intent intent = new Intent();
                intent.setClass(MyServiceActivity.this,
                        HealthManagerActivity.class);
                startActivity(intent);
            }

        });

        messageTab.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                Intent intent = new Intent();
                intent.setClass(MyServiceActivity.this, MyMessageActivity.class);
                startActivity(intent);
            }

        });

        // In the full version the cached source picks the hidden tabs: "area" hides health manager
        // and public health, "myhealth" hides home and public health, "publicHealth" hides home
        // and health manager, and any other value hides none. The lite edition hides only the
        // health manager tab.
        if (AppConfig.isFullVersion())
        {
            if (StringUtils.isNotEmpty(cachedEntryFrom)
                    && cachedEntryFrom.equals("area"))
            {
                setViewGoneBySynchronization(healthManagerTab);
                setViewGoneBySynchronization(publicHealthTab);
            } else if (StringUtils.isNotEmpty(cachedEntryFrom)
                    && cachedEntryFrom.equals("myhealth"))
            {
                setViewGoneBySynchronization(homeTab);
                setViewGoneBySynchronization(publicHealthTab);
            } else if (StringUtils.isNotEmpty(cachedEntryFrom)
                    && cachedEntryFrom.equals("publicHealth"))
            {
                setViewGoneBySynchronization(homeTab);
                setViewGoneBySynchronization(healthManagerTab);
            }
        } else if (AppConfig.isLiteEdition())
        {
            setViewGoneBySynchronization(healthManagerTab);
        }
    }

    @Override
    public void onClick(View v)
    {

        // Dispatches by view id. Ids not listed do nothing. The medical-info row only shows a
        // no-data dialog and sends no request.
        switch (v.getId())
        {
            case R.id.check_list://检查清单
                openCheckList();
                break;
            case R.id.patient_name:
                openLoginIfNeeded();
                break;
            case R.id.img_go_userinfo:
                openUserInfo();
                break;
            case R.id.img_medicalinfomation:
                showNoData();
                break;
            case R.id.img_mycollection:
                openMyCollect();
                break;
            case R.id.rl_my_qrcode:
                requestQrCode();
                break;
            case R.id.rl_my_must_card:
                openVisitCardList();
                break;
            case R.id.softShare_list:
                requestShareInfo(shareRequestType);
                break;
            case R.id.related_person:
                openRelatedPersons();
                break;
            case R.id.call_phoner_layout:
                showServicePhone();
                break;
            case R.id.feedback_list://意见反馈
                openFeedback();
                break;
            case R.id.account_settings://账户设置
                openAccountSettings();
                break;
            case R.id.img_more:
                openMoreInfo();
                break;
        }
    }

    private void openVisitCardList()
    {
        // Starts the visit card list with the two extras isVisitCardSelfFlag=true and
        // chooseCardType=1.
        Intent intent = new Intent(MyServiceActivity.this, VisitCardListActivity.class);
        intent.putExtra("isVisitCardSelfFlag", true);
        intent.putExtra("chooseCardType", 1);
        startActivity(intent);
    }

    /**
     * Needs a network. The body carries the cached hosId, idCard and sysCode, and is sent with the
     * cached token under service code "100236". It is tagged qrCodeRequestType so that
     * responseListener opens the QR screen.
     */
    private void requestQrCode()
    {
        boolean hasNetwork = NetworkUtils.isNetworkAvailable(this);
        if (!hasNetwork)
        {
            showToast(getString(R.string.no_network));
        } else
        {
            JSONObject json = new JSONObject();
            try
            {
                json.put("hosId", AppPreferences.getString("hosId", ""));
                json.put("idCard", AppPreferences.getString("idcard", ""));
                json.put("sysCode",
                        AppPreferences.getString("sysCode", ""));
                // The loading dialog is given loadingCancelListener, so closing it aborts the
                // request that follows.
                loadingHelper.show(MyServiceActivity.this, "正在获取数据...",
                        loadingCancelListener);
                netHelper.request("100236", json.toString(),
                        AppPreferences.getString("token", ""), responseListener,
                        qrCodeRequestType);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void showServicePhone()
    {
        showServicePhoneDialog();
    }

    public void openCheckList()
    {
        // Logged-out users get the shared login prompt from dialogLogin instead of the checklist.
        if (isLogin())
        {
            Intent intent = new Intent(this, CheckListActivity.class);
            startActivity(intent);
        } else
        {
            dialogLogin("您还未登录");
        }

    }

    public void openFeedback()
    {
        if (isLogin())
        {
            // The target screen depends on the text of this string resource. Exactly "意见反馈" opens
            // FeedBackActivity; any other text opens HelpAndFeedBackActivity.
            String infoFeedback = getString(R.string.info_feedback);
            Intent intent = null;
            if (!TextUtils.isEmpty(infoFeedback)
                    && infoFeedback.equals("意见反馈"))
            {
                intent = new Intent(this, FeedBackActivity.class);
            } else
            {
                intent = new Intent(this, HelpAndFeedBackActivity.class);
            }
            startActivity(intent);
        } else
        {
            // Stores "0004" under key "0000" before the prompt appears, so the value is written
            // even if the user never taps confirm. openMyCollect, by contrast, writes its value
            // only on confirm.
            AppPreferences.putString("0000", "0004");
            new AlertDialogBuilder(this).builder().setMsg("请登录！")
                    .setPositiveButton("确定", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(MyServiceActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    }).show();
        }
    }

    // 家庭关联
    public void openRelatedPersons()
    {
        // Same login gate as the checklist: logged-out users see the dialogLogin prompt.
        if (isLogin())
        {
            Intent intent = new Intent(this, RelatedPersonActivity.class);
            startActivity(intent);
        } else
        {
            dialogLogin("您还未登录");
        }

    }

    // App分享
    private void requestShareInfo(int shareTag)
    {
        // Sends shareSource "3" and the cached sysCode under service code "100225". The reply is
        // handled only when shareTag equals shareRequestType, which is the only value onClick
        // passes.
        boolean hasNetwork = NetworkUtils.isNetworkAvailable(this);
        if (!hasNetwork)
        {
            showToast(getString(R.string.no_network));
        } else
        {
            JSONObject json = new JSONObject();
            try
            {
                json.put("shareSource", "3");
                json.put("sysCode",
                        AppPreferences.getString("sysCode", ""));
                loadingHelper.show(MyServiceActivity.this, "正在获取数据...",
                        loadingCancelListener);
                netHelper.request("100225",
                        json.toString(),
                        AppPreferences.getString("token", ""), responseListener, shareTag);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void openMyCollect()
    {
        // When logged out, a confirm dialog appears. Tapping confirm stores "0006" under key
        // "0000" and then opens the login screen.
        if (isLogin())
        {
            Intent intent = new Intent(this, MyCollectActivity.class);
            startActivity(intent);
        } else
        {
            new AlertDialogBuilder(this).builder().setMsg("请登录！")
                    .setPositiveButton("确定", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            AppPreferences.putString("0000", "0006");
                            Intent intent = new Intent(MyServiceActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    }).show();
        }
    }

    public void openUserInfo()
    {
        Intent intent = new Intent();
        // No dialog here: a logged-out user goes straight to login, with "0001" stored under key
        // "0000" first.
        if (isLogin())
        {
            intent.setClass(this, UserInfoActivity.class);
        } else
        {
            AppPreferences.putString("0000", "0001");
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
    }

    private void openMoreInfo()
    {
        Intent intent = new Intent(this, MoreInfoActivity.class);
        startActivity(intent);
    }

    public void showNoData()
    {
        alertMyDialog("暂无数据...");
    }

    /**
     * Launches another installed app by package name. If the package is not installed, the lookup
     * exception is caught, pi stays null and nothing starts.
     */
    private void openAppByPackage(final String packageName)
    {
        PackageInfo pi = null;
        try
        {
            pi = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        if (pi != null)
        {
            // Asks the package manager for launcher activities within that one package. The first
            // match supplies the package and class for an explicit ComponentName launch.
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);
            // 通过getPackageManager()的queryIntentActivities方法遍历
            List<ResolveInfo> resolveinfoList = getPackageManager()
                    .queryIntentActivities(resolveIntent, 0);
            ResolveInfo resolveinfo = resolveinfoList.iterator().next();
            if (resolveinfo != null)
            {
                // packagename = 参数packname
                String packageName0 = resolveinfo.activityInfo.packageName;
                // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
                String className = resolveinfo.activityInfo.name;

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName comp = new ComponentName(packageName0,
                        className);
                intent.setComponent(comp);

                startActivity(intent);
            }
        }

    }

    public void openLoginIfNeeded()
    {
        // Tapping the name does nothing for a logged-in user. Otherwise it stores "0001" under key
        // "0000" and opens login, the same as the user-info row.
        if (!isLogin())
        {
            AppPreferences.putString("0000", "0001");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    public void openAccountSettings()
    {
        // Account settings need a login; otherwise the shared dialogLogin prompt is shown.
        if (isLogin())
        {
            Intent intent = new Intent(this, AccountSettingsActivity.class);
            startActivity(intent);
        } else
            dialogLogin("您还未登录");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag = false;
        // Only the first back event is intercepted; held-key repeats with a count above 0 and all
        // other keys go to the base class. Returning true stops the default back handling from
        // finishing the screen, and exiting happens only through exitClickListener.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            String title = "提示 ";
            String message = "你确定要退出应用吗?";
            String leftText = "取消";
            String rightText = "确定";

            CommonDialogUtil.showConfirmDialog(MyServiceActivity.this, title,
                    message, leftText, rightText, emptyClickListener, exitClickListener);
            flag = true;
        } else
        {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 显示医院电话
     */
    private void showServicePhoneDialog()
    {
        // The dialog view is inflated before the phone check. When no number is cached, only a
        // message is shown and the inflated view is not used.
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_service_phone, null);

        Button btn_dialog_close = dialogView
                .findViewById(R.id.btn_dialog_close);
        TextView tv_hospital_phone = dialogView
                .findViewById(R.id.tv_hospital_phone);
        TextView tv_hospital_phone_tip = dialogView
                .findViewById(R.id.tv_hospital_phone_tip);

        if (StringUtils.isEmpty(hospitalPhone))
        {
            showMessage("暂无客服电话服务");
        } else
        {
            if (hospitalPhone != null && !hospitalPhone.equals(""))
            {
                tv_hospital_phone_tip.setVisibility(View.VISIBLE);
                tv_hospital_phone.setVisibility(View.VISIBLE);
                // The number is shown underlined. A tap places the call directly with ACTION_CALL
                // when CALL_PHONE is granted, then closes the dialog.
                tv_hospital_phone.setText(hospitalPhone);
                tv_hospital_phone.getPaint().setFlags(
                        Paint.UNDERLINE_TEXT_FLAG);
                tv_hospital_phone.setOnClickListener(new OnClickListener()
                {

                    public void onClick(View v)
                    {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + hospitalPhone));
                        int permission = ActivityCompat
                                .checkSelfPermission(MyServiceActivity.this,
                                        Manifest.permission.CALL_PHONE);
                        if (permission == PackageManager.PERMISSION_GRANTED)
                        {
                            startActivity(intent);
                            serviceDialog.dismiss();
                        } else
                        {
                            // Without the permission it requests CALL_PHONE with request code 1
                            // and leaves the dialog open. The call starts only on a tap made after
                            // the grant.
                            ActivityCompat.requestPermissions(MyServiceActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }
                });
            } else
            {
                tv_hospital_phone_tip.setVisibility(View.GONE);
                tv_hospital_phone.setVisibility(View.GONE);
            }

            this.serviceDialog = new Dialog(this,
                    R.style.dialog_rounded);
            this.serviceDialog.setContentView(dialogView);
            Window dialogWindow = this.serviceDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);

            // 获取屏幕大小
            Display display = getWindowManager().getDefaultDisplay();

            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width is 80% of the display width, truncated to an int; for example, a
            // 1080-pixel-wide display gives 864. The height wraps the content.
            params.width = (int) (display.getWidth() * 0.8);

            dialogWindow.setAttributes(params);

            // 监听
            btn_dialog_close.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    MyServiceActivity.this.serviceDialog.dismiss();
                }
            });

            // 按两边不消失
            this.serviceDialog.setCanceledOnTouchOutside(false);
            // 显示出来
            this.serviceDialog.show();
        }

    }

    /**
     * Shared by both requests. It is shown before each send and dismissed either when a reply
     * arrives or when the user cancels.
     */
    private final LoadingDialogHelper loadingHelper = new LoadingDialogHelper();
    /**
     * One HttpClient serves both requests, so cancel() from loadingCancelListener aborts whichever
     * request is running.
     */
    protected HttpClient netHelper = new HttpClient();

    /**
     * Parses the reply once and branches on the request type. In both branches, code "0" uses the
     * "data" object, "501" calls the inherited getCaptcha, and any other code shows messageOut
     * when it is non-empty and stays silent otherwise.
     */
    private final HttpCallbacks.Callback responseListener = new HttpCallbacks.Callback()
    {
        @Override
        public void onResponse(String response, int requestType)
        {
            JSONArray accountInfoJa = null;
            JSONObject obj = JsonUtils.parseObject(response);
            //App分享
            if (requestType == shareRequestType && obj != null)
            {
                String code = JsonUtils.getString(obj, "code");
                if ("0".equals(code))
                {// 操作成功！
                    JSONObject object = JsonUtils.getJSONObject(obj, "data");
                    if (object != null)
                    {
                        String appId_wx = "";
                        String appId_qq = "";
                        String shareSubject = JsonUtils.getString(object, "shareSubject");
                        String shareContent = JsonUtils.getString(object, "shareContent");
                        String downloadurl = JsonUtils.getString(object, "downloadUrl");
                        String shareUrl = JsonUtils.getString(object, "shareUrl");
                        accountInfoJa = JsonUtils.getJSONArray(object, "accountInfo");
                        // Each accountInfo entry with shareTargetCode "1" sets appId_qq and each
                        // with "0" sets appId_wx. Other codes are skipped, and a later entry
                        // overrides an earlier one with the same code. For example, [{"0", "A"},
                        // {"1", "B"}] gives wx=A and qq=B.
                        if (accountInfoJa != null && accountInfoJa.length() > 0)
                        {
                            try
                            {
                                for (int i = 0; i < accountInfoJa.length(); i++)
                                {
                                    JSONObject accountInfoJaObject = accountInfoJa.getJSONObject(i);
                                    String shareTargetCode = JsonUtils
                                            .getString(accountInfoJaObject, "shareTargetCode");
                                    String shareId = JsonUtils.getString(accountInfoJaObject, "shareId");
                                    String shareKey = JsonUtils.getString(accountInfoJaObject, "shareKey");

                                    if (StringUtils.isNotEmpty(shareTargetCode)
                                            && shareTargetCode.equals("1"))
                                    {
                                        appId_qq = shareId;
                                    } else if (StringUtils.isNotEmpty(shareTargetCode)
                                            && shareTargetCode.equals("0"))
                                    {
                                        appId_wx = shareId;
                                    }
                                }
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // The share screen opens even when accountInfo is missing, in which case
                        // both app ids are "".
                        Intent intent = new Intent(MyServiceActivity.this,
                                WXEntryActivity.class);
                        intent.putExtra("appId_wx", appId_wx);
                        intent.putExtra("appId_qq", appId_qq);
                        intent.putExtra("title", shareSubject);
                        intent.putExtra("content", shareContent);
                        intent.putExtra("shareUrl", shareUrl);
                        intent.putExtra("downloadurl",
                                downloadurl);
                        startActivity(intent);
                    } else
                    {
                        // A success code with no data object gets a no-data alert instead of
                        // opening the share screen.
                        alertMyDialog("暂无数据！");
                    }
                } else
                {
                    if (JsonUtils.getString(obj, "code")
                            .equals("501"))
                    {
                        getCaptcha();
                    } else
                    {
                        String messageOut = JsonUtils.getString(obj,
                                "messageOut");
                        if (StringUtils
                                .isNotEmpty(messageOut))
                        {
                            alertMyDialog(messageOut);

                        }
                    }

                }
            }
            //我的二维码
            if (requestType == qrCodeRequestType && obj != null)
            {
                String code = JsonUtils.getString(obj, "code");
                if ("0".equals(code))
                {// 操作成功！
                    JSONObject dataObj = JsonUtils.getJSONObject(obj, "data");
                    if (dataObj != null)
                    {
                        // The encoded id card value becomes the QR content ("qrValue"), and the
                        // remark is shown as "tips" on the QR screen.
                        String idCardEncode = JsonUtils.getString(dataObj, "idCardEncode");
                        String remark = JsonUtils.getString(dataObj, "remark");
                        Intent intent = new Intent(MyServiceActivity.this, MineCodeImageActivity.class);
                        intent.putExtra("qrValue", idCardEncode);
                        intent.putExtra("tips", remark);
                        startActivity(intent);
                    } else
                    {
                        alertMyDialog("暂无数据！");
                    }
                } else
                {
                    if (JsonUtils.getString(obj, "code").equals("501"))
                    {
                        getCaptcha();
                    } else
                    {
                        String messageOut = JsonUtils.getString(obj, "messageOut");
                        if (StringUtils
                                .isNotEmpty(messageOut))
                        {
                            alertMyDialog(messageOut);
                        }
                    }

                }
            }
            // Reached for every request type, including replies that fail to parse, so the loading
            // dialog always closes once a reply arrives.
            loadingHelper.dismiss();
        }

    };

    // 取消网络请求Dialog监听
    private final LoadingDialogHelper.DismissListener loadingCancelListener = new LoadingDialogHelper.DismissListener()
    {
        // When the user dismisses the loading dialog, the running request is cancelled, so no late
        // reply opens a screen, and the helper is dismissed.
        @Override
        public void onDismiss()
        {
            netHelper.cancel();
            loadingHelper.dismiss();
        }

    };

    /**
     * The cancel button of the exit confirmation performs no action of its own.
     */
    private final OnClickListener emptyClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // 注：弹出提示框 --> 点击取消按钮 的逻辑。
        }
    };

    /**
     * Exit sequence. Session and hospital data are cleared, isFirst is set to false, the exit time
     * is stored in milliseconds as text and the token is set to null. The activity then finishes
     * and AppManager exits the app. All preference writes come before System.exit(0) because
     * nothing after it runs.
     */
    private final OnClickListener exitClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // 注：弹出提示框 --> 点击确定按钮 的逻辑。
            SessionManager.clear();
            AppPreferences.clearHospitalInfo();
            AppPreferences.putBoolean("isFirst", false);
            AppPreferences.putString("exitTime", String.valueOf(System.currentTimeMillis()));
            AppPreferences.putString("token", null);
            MyServiceActivity.this.finish();
            AppManager.getInstance().exitApp();
            System.exit(0);
        }
    };

}
