/*
 * Copies five string fields of one JSON item into a new HomePageBean.
 */
package com.drarodor.cloud2.activity.parser;

import com.drarodor.cloud2.activity.bean.HomePageBean;
import com.drarodor.cloud2.common.JsonUtils;

import org.json.JSONObject;

/** One item of the home page configuration ("listHomePage") into a HomePageBean. */
public class HomePageParser {
	/**
	 * Each call builds a new bean. ifOpen and isEmpower are read as strings like the other fields.
	 */
	public HomePageBean parse(JSONObject json) {
		HomePageBean item = new HomePageBean();
		item.setFunctionCode(JsonUtils.getString(json, "functionCode"));
		item.setTitle(JsonUtils.getString(json, "title"));
		item.setIfOpen(JsonUtils.getString(json, "ifOpen"));
		item.setUrl(JsonUtils.getString(json, "url"));
		item.setIsEmpower(JsonUtils.getString(json, "isEmpower"));
		return item;
	}
}
