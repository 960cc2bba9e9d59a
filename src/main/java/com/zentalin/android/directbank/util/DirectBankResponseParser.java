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

/**
 * json数据解析工具类
 * 
 */
public class DirectBankResponseParser {

	/**
	 * One Gson instance is shared by every parse method, and Gson keeps no per-call state, so
	 * reusing it is fine for all responses.
	 */
	static Gson gson = new Gson();

	/* 首页昨日收益 */
	public static YesterdayIncom parseYesterdayIncom(org.json.b json) {
		// Any JSONException thrown while reading a field discards the whole object and returns
		// null, so callers must check for null; a partly filled object is never returned.
		YesterdayIncom yesterdayIncom = new YesterdayIncom();
		try {
			yesterdayIncom.setFundNo(json.h("fundNo"));
			yesterdayIncom.setFundDate(json.h("fundDate"));
			yesterdayIncom.setYesProfit(json.h("yesProfit"));
			yesterdayIncom.setFundUnits(json.h("fundUnits"));
			yesterdayIncom.setFundProfit(json.h("fundProfit"));
			yesterdayIncom.setBalance(json.h("balance"));
		} catch (JSONException e) {
			e.printStackTrace();
			yesterdayIncom = null;
		}
		return yesterdayIncom;
	}

	/* 账户公告 */
	public static Announce parseAnnounce(org.json.b json) {
		// The value for key announceList is turned back into text and parsed again by Gson as
		// List<AnnounceData>.
		Announce announce = new Announce();
		try {
			// Only JSONException is caught here. An unchecked error raised by Gson while mapping
			// the list reaches the caller instead of producing null.
			announce.setAnnList((List<AnnounceData>) gson.fromJson(json.a("announceList").toString(), new AnnounceListType().a()));
		} catch (JSONException e) {
			e.printStackTrace();
			announce = null;
		}
		return announce;
	}
	
	/* 意见反馈 */
	public static FeedBack parseFeedBack(org.json.b json) {
		// Same rule as the other parsers: one failing field makes the whole result null.
		FeedBack feedBack = new FeedBack();
		try {
			feedBack.setFeedBackId(json.h("feedBackId"));
			feedBack.setContent(json.h("content"));
			feedBack.setCreateDate(json.h("createDate"));
			feedBack.setFbList((List<FeedBackData>) gson.fromJson(json.a("feedBackList").toString(), new FeedBackListType().a()));
		} catch (JSONException e) {
			e.printStackTrace();
			feedBack = null;
		}
		return feedBack;
	}

	/* 周获益率明细 */
	public static RateDetail parseRateDetail(org.json.b json) {
		RateDetail rateDetail = new RateDetail();
		try {
			rateDetail.setPageNo(json.h("pageNo"));
			rateDetail.setAvgMonthProfit(json.h("avgMonthProfit"));
			rateDetail.setAvgMonthYiedRate(json.h("avgMonthYiedRate"));
			// The list is read from key products. It does not match the setter's name, so the
			// literal must stay in step with the server's field name.
			rateDetail.setMonthlyRateDataList((List<WeeklyProductData>) gson.fromJson(json.a("products").toString(),
					new WeeklyProductListType().a()));
		} catch (JSONException e) {
			e.printStackTrace();
			rateDetail = null;
		}
		return rateDetail;
	}

	/* 交易记录 */
	public static TradeRecord parseTradeRecord(org.json.b json) {
		TradeRecord TradeRecord = new TradeRecord();
		try {
			TradeRecord.setPageNo(json.h("pageNo"));
			// Trade rows come from key icollTradeDetails, not from a key named after the list.
			TradeRecord.setTradeDataList((List<TradeData>) gson.fromJson(json.a("icollTradeDetails").toString(),
					new TradeDataListType().a()));
		} catch (JSONException e) {
			e.printStackTrace();
			TradeRecord = null;
		}
		return TradeRecord;
	}

	/* 历史收益 */
	public static HistoryIncome parseHistoryIncome(org.json.b json) {
		HistoryIncome historyIncome = new HistoryIncome();
		try {
			historyIncome.setPageNo(json.h("pageNo"));
			historyIncome.setWeekIncome(json.h("weekIncome"));
			historyIncome.setMonthIncome(json.h("monthIncome"));
			historyIncome.setTotalIncome(json.h("totalIncome"));
			historyIncome.setHistoryIncomeList((List<Icoll>) gson.fromJson(json.a("icollYieldDetails").toString(), new IcollListType().a()));
		} catch (JSONException e) {
			e.printStackTrace();
			historyIncome = null;
		}
		return historyIncome;
	}

	/* 充值卡详情 */
	public static QueryBankCard parseQueryBankCard(org.json.b json) {
		QueryBankCard QueryBankCard = new QueryBankCard();
		try {
			QueryBankCard.setFirstRecharge(json.h("firstRecharge"));
			// The card list sits between scalar fields. Any failure still nulls the whole result,
			// so the order of these steps does not change what callers receive.
			QueryBankCard.setBankCardList((List<ValidCardData>) gson.fromJson(json.a("icollCardNo").toString(), new ValidCardListType().a()));
			QueryBankCard.setLimit(json.h("limit"));
			QueryBankCard.setLimitDown(json.h("limitDown"));
			QueryBankCard.setBindingCardFlag(json.h("bindingCardFlag"));
		} catch (JSONException e) {
			e.printStackTrace();
			QueryBankCard = null;
		}
		return QueryBankCard;
	}

	/* 提现银行卡详情 */
	public static GetChashQueryInfo parseCashQueryInfo(org.json.b json) {
		GetChashQueryInfo cashInfo = new GetChashQueryInfo();
		try {
			// This reads the same key icollCardNo as parseQueryBankCard, but into CashCardData
			// elements instead of ValidCardData.
			cashInfo.setCashCardList((List<CashCardData>) gson.fromJson(json.a("icollCardNo").toString(), new CashCardListType().a()));
			cashInfo.setLimit(json.h("limit"));
		} catch (JSONException e) {
			e.printStackTrace();
			cashInfo = null;
		}
		return cashInfo;
	}

	/* 银行卡管理 */
	public static ManageBankCard parseManageBankCard(org.json.b json) {
		ManageBankCard manageBankCard = new ManageBankCard();
		try {
			// Any JSONException here, even on the last field, returns null instead of the list
			// parsed so far.
			manageBankCard.setBankCardInfoList((List<ManageCardData>) gson.fromJson(json.a("bankCardInfoList").toString(), new ManageCardListType().a()));
			manageBankCard.seteCardnum(json.h("eCardnum"));
			manageBankCard.setAccountNo(json.h("accountNo"));
			manageBankCard.setName(json.h("name"));
			manageBankCard.setCreateDate(json.h("createDate"));
			manageBankCard.setBoundBankcardnum(json.h("boundBankcardnum"));
			manageBankCard.setTotalNum(json.h("totalNum"));
		} catch (JSONException e) {
			e.printStackTrace();
			manageBankCard = null;
		}
		return manageBankCard;
	}

}
