/*
 * Turns server JSON replies into model objects, with one static method per reply kind. Scalar
 * fields are copied with JSONObject.getString. Nested arrays are turned back into JSON text and
 * handed to the shared Gson instance, together with one of the package's TypeToken subclasses.
 * Each method returns null, not a partly filled object, when any org.json lookup throws
 * JSONException.
 */
package com.zentalin.android.directbank.util;

import com.google.gson.Gson;
import com.zentalin.android.directbank.model.Announce;
import com.zentalin.android.directbank.model.AnnounceData;
import com.zentalin.android.directbank.model.CashCardData;
import com.zentalin.android.directbank.model.FeedBack;
import com.zentalin.android.directbank.model.FeedBackData;
import com.zentalin.android.directbank.model.GetChashQueryInfo;
import com.zentalin.android.directbank.model.HistoryIncome;
import com.zentalin.android.directbank.model.Icoll;
import com.zentalin.android.directbank.model.ManageBankCard;
import com.zentalin.android.directbank.model.ManageCardData;
import com.zentalin.android.directbank.model.QueryBankCard;
import com.zentalin.android.directbank.model.RateDetail;
import com.zentalin.android.directbank.model.TradeData;
import com.zentalin.android.directbank.model.TradeRecord;
import com.zentalin.android.directbank.model.ValidCardData;
import com.zentalin.android.directbank.model.WeeklyProductData;
import com.zentalin.android.directbank.model.YesterdayIncom;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据解析工具类
 * 
 */
public class DirectBankResponseParser {

	/**
	 * Shared by all parse methods, which only call fromJson on it and never change its
	 * configuration.
	 */
	static Gson gson = new Gson();

	/* 首页昨日收益 */
	public static YesterdayIncom parseYesterdayIncom(JSONObject json) {
		// getString throws JSONException for a missing key and turns numbers into text, so a reply
		// with "balance": 12.5 yields "12.5".
		YesterdayIncom yesterdayIncom = new YesterdayIncom();
		try {
			yesterdayIncom.setFundNo(json.getString("fundNo"));
			yesterdayIncom.setFundDate(json.getString("fundDate"));
			yesterdayIncom.setYesProfit(json.getString("yesProfit"));
			yesterdayIncom.setFundUnits(json.getString("fundUnits"));
			yesterdayIncom.setFundProfit(json.getString("fundProfit"));
			yesterdayIncom.setBalance(json.getString("balance"));
		} catch (JSONException e) {
			e.printStackTrace();
			// The fields already set are discarded: a reply missing only "balance" still returns
			// null, so callers must check for null.
			yesterdayIncom = null;
		}
		return yesterdayIncom;
	}

	/* 账户公告 */
	public static Announce parseAnnounce(JSONObject json) {
		Announce announce = new Announce();
		try {
			// get returns the parsed array, and toString turns it back into JSON text for Gson. A
			// missing "announceList" key throws JSONException and yields null. A type mismatch
			// inside the array raises Gson's unchecked JsonSyntaxException, which this catch does
			// not handle.
			announce.setAnnList((List<AnnounceData>) gson.fromJson(json.get("announceList").toString(), new AnnounceListType().getType()));
		} catch (JSONException e) {
			e.printStackTrace();
			announce = null;
		}
		return announce;
	}
	
	/* 意见反馈 */
	public static FeedBack parseFeedBack(JSONObject json) {
		FeedBack feedBack = new FeedBack();
		try {
			feedBack.setFeedBackId(json.getString("feedBackId"));
			feedBack.setContent(json.getString("content"));
			feedBack.setCreateDate(json.getString("createDate"));
			// The list is set last, so a missing "feedBackList" nulls the whole result even though
			// the three scalar fields were already read.
			feedBack.setFbList((List<FeedBackData>) gson.fromJson(json.get("feedBackList").toString(), new FeedBackListType().getType()));
		} catch (JSONException e) {
			e.printStackTrace();
			feedBack = null;
		}
		return feedBack;
	}

	/* 周获益率明细 */
	public static RateDetail parseRateDetail(JSONObject json) {
		RateDetail rateDetail = new RateDetail();
		try {
			rateDetail.setPageNo(json.getString("pageNo"));
			rateDetail.setAvgMonthProfit(json.getString("avgMonthProfit"));
			rateDetail.setAvgMonthYiedRate(json.getString("avgMonthYiedRate"));
			// The monthly rate list comes from the "products" key, not from a key that matches the
			// setter name.
			rateDetail.setMonthlyRateDataList((List<WeeklyProductData>) gson.fromJson(json.get("products").toString(),
					new WeeklyProductListType().getType()));
		} catch (JSONException e) {
			e.printStackTrace();
			rateDetail = null;
		}
		return rateDetail;
	}

	/* 交易记录 */
	public static TradeRecord parseTradeRecord(JSONObject json) {
		TradeRecord tradeRecord = new TradeRecord();
		try {
			tradeRecord.setPageNo(json.getString("pageNo"));
			// Trade rows come from "icollTradeDetails", while pageNo is kept as the text that
			// getString returned.
			tradeRecord.setTradeDataList((List<TradeData>) gson.fromJson(json.get("icollTradeDetails").toString(),
					new TradeDataListType().getType()));
		} catch (JSONException e) {
			e.printStackTrace();
			tradeRecord = null;
		}
		return tradeRecord;
	}

	/* 历史收益 */
	public static HistoryIncome parseHistoryIncome(JSONObject json) {
		HistoryIncome historyIncome = new HistoryIncome();
		try {
			historyIncome.setPageNo(json.getString("pageNo"));
			historyIncome.setWeekIncome(json.getString("weekIncome"));
			historyIncome.setMonthIncome(json.getString("monthIncome"));
			historyIncome.setTotalIncome(json.getString("totalIncome"));
			// The history list comes from "icollYieldDetails" and is typed through IcollListType.
			historyIncome.setHistoryIncomeList((List<Icoll>) gson.fromJson(json.get("icollYieldDetails").toString(), new IcollListType().getType()));
		} catch (JSONException e) {
			e.printStackTrace();
			historyIncome = null;
		}
		return historyIncome;
	}

	/* 充值卡详情 */
	public static QueryBankCard parseQueryBankCard(JSONObject json) {
		QueryBankCard queryBankCard = new QueryBankCard();
		try {
			queryBankCard.setFirstRecharge(json.getString("firstRecharge"));
			// Both this method and parseCashQueryInfo read the "icollCardNo" array, but into
			// different element types: ValidCardData here and CashCardData there.
			queryBankCard.setBankCardList((List<ValidCardData>) gson.fromJson(json.get("icollCardNo").toString(), new ValidCardListType().getType()));
			queryBankCard.setLimit(json.getString("limit"));
			queryBankCard.setLimitDown(json.getString("limitDown"));
			queryBankCard.setBindingCardFlag(json.getString("bindingCardFlag"));
		} catch (JSONException e) {
			e.printStackTrace();
			queryBankCard = null;
		}
		return queryBankCard;
	}

	/* 提现银行卡详情 */
	public static GetChashQueryInfo parseCashQueryInfo(JSONObject json) {
		GetChashQueryInfo cashInfo = new GetChashQueryInfo();
		try {
			// Only the card list and the limit are read, and any other keys in the reply are
			// ignored.
			cashInfo.setCashCardList((List<CashCardData>) gson.fromJson(json.get("icollCardNo").toString(), new CashCardListType().getType()));
			cashInfo.setLimit(json.getString("limit"));
		} catch (JSONException e) {
			e.printStackTrace();
			cashInfo = null;
		}
		return cashInfo;
	}

	/* 银行卡管理 */
	public static ManageBankCard parseManageBankCard(JSONObject json) {
		ManageBankCard manageBankCard = new ManageBankCard();
		try {
			// The list is parsed first, so a reply without "bankCardInfoList" fails before any
			// scalar field is read.
			manageBankCard.setBankCardInfoList((List<ManageCardData>) gson.fromJson(json.get("bankCardInfoList").toString(), new ManageCardListType().getType()));
			manageBankCard.seteCardnum(json.getString("eCardnum"));
			manageBankCard.setAccountNo(json.getString("accountNo"));
			manageBankCard.setName(json.getString("name"));
			manageBankCard.setCreateDate(json.getString("createDate"));
			manageBankCard.setBoundBankcardnum(json.getString("boundBankcardnum"));
			manageBankCard.setTotalNum(json.getString("totalNum"));
		} catch (JSONException e) {
			e.printStackTrace();
			manageBankCard = null;
		}
		return manageBankCard;
	}

}
