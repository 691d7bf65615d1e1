/*
 * Shows each medical order as a two-line row: the order text with its prescription type name after
 * it, then dosage, route, frequency and the start-to-stop period.
 */
package com.drarodor.cloud2.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.activity.bean.MedicalAdviceInfo;

/** Medical advice rows: the order and its prescription type (R.array.prescription_type, 1-based), then dosage, route, frequency and period. */
public class MedicalAdviceAdapter extends SimpleRowAdapter<MedicalAdviceInfo> {
	public MedicalAdviceAdapter(Context context) {
		super(context, null);
	}

	@Override
	protected void bind(MedicalAdviceInfo item, TextView title, TextView detail) {
		// The type names are read from resources again on every bind, so a row always shows the
		// current locale's names.
		String[] types = context.getResources().getStringArray(R.array.prescription_type);
		String type = "";
		// Matches the order class against 1-based positions: orderClass "2" selects types[1]. An
		// unknown or null class leaves type empty, and the title is then the order text alone.
		for (int i = 0; i < types.length; i++) {
			if (String.valueOf(i + 1).equals(item.getOrderClass())) type = "  " + types[i];
		}
		title.setText(item.getOrderText() + type);
		detail.setText(item.getDosage() + item.getDosageUnit() + "  " + item.getAdministration() + "  " + item.getFrequency()
				+ "  " + item.getStartDateTime() + " ~ " + item.getStopDateTime());
	}
}
