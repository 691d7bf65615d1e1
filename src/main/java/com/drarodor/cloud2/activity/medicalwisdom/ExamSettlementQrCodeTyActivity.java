/*
 * Shows a payment QR code for a clinic settlement: the content comes from the intent extra
 * QR_CODE_URL_KEY, is printed as text, and is encoded into an image sized from the stored display
 * width. A notice scoped to the settlementHosId stored by the settlement list is shown above the
 * code only when one is configured.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.base.BaseActivity;
import com.drarodor.cloud2.common.StringUtils;
import com.drarodor.cloud2.prefs.AppPreferences;
import com.drarodor.cloud2.zxing.encode.QrCodeEncoder;

import com.google.zxing.WriterException;

/**
 * @description <b>自助缴费界面(诊间缴费)</> <br/>
 */

public class ExamSettlementQrCodeTyActivity extends BaseActivity {

    /**
     * Intent extra key that callers use to pass the content to encode.
     */
    public static final String QR_CODE_URL_KEY = "qrCodeUrl";

    private TextView tipView;
    private ImageView qrImageView;
    private TextView qrCodeTextView;

    private String qrCodeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_settlement_qrcode_ty);
        setTitle("诊间结算");
        qrCodeUrl = getIntent().getStringExtra(QR_CODE_URL_KEY);
        // A missing or empty extra falls back to the fixed string "000", so the text and the image
        // are still produced.
        if (StringUtils.isEmpty(qrCodeUrl)){
            qrCodeUrl = "000";
        }
        tipView = findViewById(R.id.tv_qrCode_tip);
        qrImageView = findViewById(R.id.iv_qrCode);
        qrCodeTextView = findViewById(R.id.tv_qrCode);
        String clinicQrNotice = AppPreferences.getScopedString("CLINIC_QR_NOTICE", AppPreferences.getString("settlementHosId", ""), "");
        if (StringUtils.isNotEmpty(clinicQrNotice)) {
            tipView.setText(clinicQrNotice);
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
        qrCodeTextView.setText(qrCodeUrl);
        generateQrCode();
    }

    private void generateQrCode() {
        try {
            // The side length is half the stored display width; with no stored width it is 480 / 2
            // = 240.
            Bitmap qrCode = QrCodeEncoder.createQrCode(qrCodeUrl, AppPreferences.getInt("displayWidth", 240 * 2) / 2);
            // The encoded code is drawn onto a new bitmap of the same size and config, and that
            // copy is what the view shows.
            Bitmap bitmap = Bitmap.createBitmap(qrCode.getWidth(), qrCode.getHeight(), qrCode.getConfig());
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrCode, 0, 0, null);
            if (null != qrCode) {
                qrImageView.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
        }
    }

    
}
