// Stand-in for the bank's server (the real one can't be had): the 54 JSON actions under
// /bank/<action>, with their rules. One instance answers one request; the caller holds the
// Store's lock.
package stubs.bankserver;

import static stubs.bankserver.Transport.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.bankserver.Store.Bank;
import stubs.bankserver.Store.Card;
import stubs.bankserver.Store.Customer;
import stubs.bankserver.Store.Feedback;
import stubs.bankserver.Store.Income;
import stubs.bankserver.Store.Message;
import stubs.bankserver.Store.Review;
import stubs.bankserver.Store.Trade;

final class Actions {
	/** Actions whose query is sent in clear (their URLs hold "signIn" or "random"). */
	static final Set<String> PLAIN = Set.of("bank_user_login", "random_sj");
	/** Actions that run logged out. */
	private static final Set<String> NO_SESSION = Set.of("random_sj", "bank_user_login", "log_out_action",
			"check_status_action", "bank_register_code", "bank_register_newuser", "check_identif_card",
			"check_bank_card", "load_bank_logo", "find_log_psw", "unlog_check_id_action", "query_announce_action_no",
			"query_product_action", "query_weekly_action", "rate_detail_action", "check_bank_version", "debug_action");
	/** Actions that take a customerId without a session (registration, campaign, logged-out phone change). */
	private static final Set<String> ID_ONLY = Set.of("check_bind_bankcard", "setting_trade_psw", "get_huodong_guize",
			"get_jiekou_biaoqian", "unlog_changetel_num");
	private static final int HISTORY_DAYS = 365;
	private static final String LOGIN_PWD = "[A-Za-z0-9]{6,20}", TRADE_PWD = "\\d{6}";

	private final Store s;
	private final String action;
	private final Map<String, String> p;
	private final String cookie;
	private final List<String> usedSms = new ArrayList<>();
	private Customer me;
	/** A Set-Cookie value for the reply, or null. */
	String setCookie;

	Actions(Store s, String action, Map<String, String> params, String cookie) {
		this.s = s;
		this.action = action;
		this.p = params;
		this.cookie = cookie;
	}

	static boolean exists(String action) {
		return NO_SESSION.contains(action) || ID_ONLY.contains(action) || SESSION.contains(action);
	}

	private static final Set<String> SESSION = Set.of("check_statue", "bank_register_cscode",
			"get_verify_code_action", "send_msg_action", "get_phone_number", "personal_information_query",
			"change_my_info", "query_check_result", "change_log_psw", "change_trade_psw", "reset_trade_psw",
			"manage_bank_card_action", "and_bank_card_action", "change_bank_card_action", "and_bank_get_action",
			"panduan_ka_iscan", "bank_delet_acount", "query_recharge_action", "save_money_action", "query_cash_action",
			"get_money_action", "yesterday_income_action", "history_income_action", "get_trade_record_action",
			"query_announce_action", "getback_query", "feed_back_query", "bank_feed", "change_phone_01",
			"change_phone_02", "apply_unfreeze_action", "uplaod_head_pic");

	/** The JSON reply text. */
	String answer() {
		try {
			if (action.equals("log_out_action"))
				return logout();
			if (action.equals("debug_action"))
				return Transport.json(obj("ec", "0", "em", "", "result", new JsonPrimitive(1)));
			if (SESSION.contains(action)) {
				me = s.session(p.get("customerId"), p.get("appKey"));
				if (me == null)
					return Transport.reply("ZXYHEC0001", "登录已失效，请重新登录", null);
			}
			JsonObject cd = run();
			for (String key : usedSms)
				s.sms.remove(key);
			return Transport.reply("0", "", cd);
		} catch (Fail f) {
			return Transport.reply(f.ec, f.getMessage(), null);
		}
	}

	private JsonObject run() {
		switch (action) {
		case "random_sj": return obj("random", s.issueRandom());
		case "bank_user_login": return login();
		case "check_statue": return obj("status", me.status);
		case "check_status_action": return checkStatus();
		case "bank_register_newuser": return register();
		case "check_identif_card": return checkIdCard();
		case "check_bank_card": return checkBankCard();
		case "load_bank_logo": return bankList();
		case "check_bind_bankcard": return bindFirstCard();
		case "setting_trade_psw": return setTradePassword();
		case "bank_register_code": return smsToPhone();
		case "bank_register_cscode":
		case "get_verify_code_action": s.sendSms(need("tradeKey", "业务类型"), me.phone, me.id); return obj();
		case "send_msg_action": return notice();
		case "get_phone_number": return obj("mobileNo", me.phone);
		case "personal_information_query": return personalInfo();
		case "change_my_info": return changeInfo();
		case "query_check_result": return auditResult();
		case "get_huodong_guize": return obj("imageName", BankServer.BASE + "img/" + s.campaignPicture, "activityStatus", s.campaignStatus);
		case "get_jiekou_biaoqian": return obj("activityStatus", s.campaignStatus, "activityMsg", s.campaignMessage);
		case "check_bank_version": return obj("versionNum", s.latestVersion, "flag", s.updateFlag);
		case "change_log_psw": return changeLoginPassword();
		case "find_log_psw": return findLoginPassword();
		case "change_trade_psw": return changeTradePassword();
		case "reset_trade_psw": return resetTradePassword();
		case "manage_bank_card_action": return manageCards();
		case "and_bank_card_action": return addCard();
		case "change_bank_card_action": return changeCard();
		case "and_bank_get_action": return unbindCard();
		case "panduan_ka_iscan": return obj("returnValue", myCard("cardNo").unwithdrawn.signum() > 0 ? "1" : "0");
		case "bank_delet_acount": return closeAccount();
		case "query_recharge_action": return rechargeCards();
		case "save_money_action": return recharge();
		case "query_cash_action": return cashCards();
		case "get_money_action": return withdraw();
		case "yesterday_income_action": return yesterdayIncome();
		case "query_product_action": return product();
		case "query_weekly_action": return weekly();
		case "rate_detail_action": return rateDetail();
		case "history_income_action": return incomeHistory();
		case "get_trade_record_action": return tradeRecords();
		case "query_announce_action": return announcements(me);
		case "query_announce_action_no": return announcements(null);
		case "getback_query": return markRead();
		case "feed_back_query": return feedbackThread();
		case "bank_feed": return postFeedback();
		case "change_phone_01": return changePhoneBySms();
		case "change_phone_02": return changePhoneByPhotos();
		case "unlog_check_id_action": return identifyLoggedOut();
		case "unlog_changetel_num": return changePhoneLoggedOut();
		case "apply_unfreeze_action": return applyUnfreeze();
		case "uplaod_head_pic": return headPicture();
		default: throw new Fail("ZXYHEC1000000099", "未知交易");
		}
	}

	// ---- request helpers ----

	private String p(String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	private String need(String k, String label) {
		String v = p(k);
		if (v.isEmpty() || v.equals("null"))
			throw new Fail("ZXYHEC1000000003", label + "不能为空");
		return v;
	}

	private String cardNo(String k) {
		return need(k, "银行卡号").replaceAll("\\s", "");
	}

	private String phone(String k) {
		String v = need(k, "手机号");
		if (!v.matches("1\\d{10}"))
			throw new Fail("ZXYHEC1000000015", "手机号格式不正确");
		return v;
	}

	/** A new phone number for a customer: well formed and nobody's yet. */
	private String newPhone(String k) {
		String v = phone(k);
		if (s.byPhone(v) != null)
			throw new Fail("ZXYHEC1000000016", "该手机号已被其他客户使用");
		return v;
	}

	private Customer byCustomerId() {
		Customer c = s.customer(p("customerId"));
		if (c == null)
			throw new Fail("ZXYHEC1000000004", "客户不存在");
		return c;
	}

	private void status(Customer c, String allowed) {
		if (!allowed.contains(c.status))
			throw new Fail("ZXYHEC1000000005", "当前状态不允许进行此操作");
	}

	private void sms(String tradeKey, String phone, String field) {
		if (!s.smsMatches(tradeKey, phone, p(field)))
			throw new Fail("ZXYHEC1000000083", "短信验证码错误或已失效");
		usedSms.add(tradeKey + "|" + phone);
	}

	/** A secure-keyboard field decoded with the random named by randomField. */
	private String pwd(String field, String randomField) {
		s.checkRandom(p(randomField));
		String v = Transport.password(p(field), p(randomField));
		if (v == null || v.isEmpty())
			throw new Fail("ZXYHEC1000000013", "密码输入有误，请重新输入");
		return v;
	}

	private void tradePwd(Customer c, String field, String randomField) {
		if (c.tradePwd == null)
			throw new Fail("ZXYHEC1000000031", "尚未设置交易密码");
		if (!pwd(field, randomField).equals(c.tradePwd))
			throw new Fail("ZXYHEC1000000032", "交易密码错误");
	}

	private String newPassword(String f1, String r1, String f2, String r2, boolean trade) {
		String a = pwd(f1, r1), b = pwd(f2, r2);
		if (!a.equals(b))
			throw new Fail("ZXYHEC1000000051", "两次输入的密码不一致");
		if (trade && !a.matches(TRADE_PWD))
			throw new Fail("ZXYHEC1000000052", "交易密码须为6位数字");
		if (!trade && !(a.matches(LOGIN_PWD) && a.matches(".*[A-Za-z].*") && a.matches(".*\\d.*")))
			throw new Fail("ZXYHEC1000000052", "登录密码须为6-20位字母加数字");
		return a;
	}

	private BigDecimal amount() {
		String v = need("amount", "金额").replace("¥", "").replace(",", "").trim();
		if (!v.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(v).signum() <= 0)
			throw new Fail("ZXYHEC1000000040", "金额格式不正确");
		return new BigDecimal(v).setScale(2);
	}

	private Card myCard(String k) {
		Card c = me.card(cardNo(k));
		if (c == null)
			throw new Fail("ZXYHEC1000000061", "该银行卡未绑定");
		return c;
	}

	/** A card number to bind: supported and bound by nobody. */
	private Bank freeCard(String no) {
		Bank b = s.bankOf(no);
		if (b == null)
			throw new Fail("ZXYHEC1000000258", "暂不支持该银行卡，请更换其他银行借记卡");
		if (s.cardOwner(no) != null)
			throw new Fail("ZXYHEC1000010007", "该银行卡已被绑定");
		return b;
	}

	private List<String> pictures(String... keys) {
		List<String> list = new ArrayList<>();
		for (String k : keys) {
			String v = p(k);
			if (!s.files.containsKey(v))
				throw new Fail("ZXYHEC1000000067", "请先上传照片");
			list.add(v);
		}
		return list;
	}

	private void noPendingReview(Customer c) {
		for (Review r : c.reviews)
			if (r.status.equals("0"))
				throw new Fail("ZXYHEC1000000068", "您已有申请正在审核中");
	}

	private static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String nv(String v) {
		return v == null || v.isEmpty() ? "null" : v;
	}

	private int page(String k, int dflt) {
		try {
			return Math.max(1, Integer.parseInt(p(k)));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static <T> List<T> slice(List<T> all, int pageNo, int size) {
		int from = Math.min(all.size(), (pageNo - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	// ---- session ----

	private String logout() {
		// The app sends a bare URL; the session cookie set at login is the only link to it.
		if (cookie != null)
			for (String c : cookie.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("BANKSESSION"))
					s.sessions.remove(kv[1]);
			}
		return Transport.reply("ZXYHEC0001", "已安全退出", null); // the app counts this code as success
	}

	private JsonObject login() {
		String user = need("userName", "用户名");
		Customer c = user.length() == 18 ? s.byIdNo(user) : s.byPhone(user);
		if (c == null)
			throw new Fail("ZXYHEC1000000018", "用户名或登录密码错误");
		if (s.today().equals(c.lockedOn))
			throw new Fail("ZXYHEC1000000020", "登录密码错误次数过多，账户已锁定，请明天再登录或找回密码");
		if (!pwd("password", "randomNum").equals(c.loginPwd)) {
			if (++c.failures >= Store.MAX_LOGIN_FAILURES) {
				c.failures = 0;
				c.lockedOn = s.today();
				throw new Fail("ZXYHEC1000000020", "登录密码错误次数过多，账户已锁定，请明天再登录或找回密码");
			}
			throw new Fail("ZXYHEC1000000019", "用户名或登录密码错误，还可尝试" + (Store.MAX_LOGIN_FAILURES - c.failures) + "次");
		}
		c.failures = 0;
		String last = c.lastLogin;
		c.lastLogin = s.now().format(Store.TIME);
		String appKey = s.openSession(c);
		setCookie = "BANKSESSION=" + appKey + "; Path=/";
		return obj("customerId", c.id, "appKey", appKey, "appPic", c.appPic, "lastLoginTime", last,
				"userName", c.phone, "name", c.name);
	}

	// ---- registration ----

	private JsonObject checkStatus() {
		Customer c = s.byPhone(need("userName", "手机号"));
		return obj("customerStt", c == null ? "0" : c.status);
	}

	private JsonObject register() {
		String phone = phone("userName");
		if (s.byPhone(phone) != null)
			throw new Fail("ZXYHEC1000000143", "该手机号已注册，请直接登录");
		sms("ZXYHBS1000000026", phone, "smsCheck");
		String pw = newPassword("loginPassword", "randomNum", "confirmPassword", "randomNum", false);
		Customer c = s.newCustomer(phone);
		c.loginPwd = pw;
		return obj("customerId", c.id);
	}

	private JsonObject checkIdCard() {
		if (s.byIdNo(need("identifyCard", "身份证号")) != null)
			throw new Fail("ZXYHEC1000000070", "该身份证号已开户，请直接登录");
		return obj();
	}

	private JsonObject checkBankCard() {
		Bank b = s.bankOf(cardNo("bankCardnum"));
		if (b == null)
			throw new Fail("ZXYHEC1000000258", "暂不支持该银行卡，请更换其他银行借记卡");
		return obj("cardIssuername", b.name, "cardIssuer", b.code, "cardSinglelimit", b.singleLimit.toPlainString(), "logo", b.logo());
	}

	private JsonObject bankList() {
		JsonArray list = new JsonArray();
		for (Bank b : s.banks)
			list.add(obj("logo", b.logo(), "cardIssuername", b.name, "cardIssuer", b.code));
		return obj("bankCardlist", list);
	}

	private JsonObject bindFirstCard() {
		Customer c = byCustomerId();
		status(c, "6");
		s.checkRandom(p("randomNum"));
		String name = need("name", "姓名");
		if (!name.matches("[\\p{IsHan}·]{2,20}|[A-Za-z][A-Za-z .]{1,39}"))
			throw new Fail("ENLN9003", "姓名不正确");
		String id = need("identifyCard", "身份证号").toUpperCase();
		if (!id.matches("\\d{17}[\\dX]"))
			throw new Fail("ZXYHEC1000000071", "身份证号格式不正确");
		if (s.byIdNo(id) != null)
			throw new Fail("ZXYHEC1000000070", "该身份证号已开户，请直接登录");
		String no = cardNo("bankCardnum");
		if (s.bankOf(no) == null)
			throw new Fail("ZXYHEC1000000254", "绑定银行卡失败，暂不支持该银行卡");
		Bank b = freeCard(no);
		c.name = name;
		c.idNo = id;
		c.cards.add(new Card(no, b));
		c.eCardnum = "623155" + s.digits(13);
		c.createDate = s.today().format(Store.DAY);
		c.status = "5";
		return obj();
	}

	private JsonObject setTradePassword() {
		Customer c = byCustomerId();
		status(c, "5");
		c.tradePwd = newPassword("transPwd", "randomNum", "confirmTransPwd", "randomNum", true);
		c.status = c.cards.isEmpty() ? "8" : "1";
		return obj("cardNoTemp", c.eCardnum);
	}

	// ---- SMS ----

	private JsonObject smsToPhone() {
		String phone = phone("userName");
		String key = need("tradeKey", "业务类型");
		Customer owner = s.byPhone(phone);
		switch (key) {
		case "ZXYHBS1000000026":
			if (owner != null)
				throw new Fail("ZXYHEC1000000143", "该手机号已注册，请直接登录");
			break;
		case "ZXYHBS1000000086":
			if (owner == null)
				throw new Fail("ZXYHEC1000000017", "该手机号尚未注册");
			break;
		case "ZXYHBS1000000087":
		case "ZXYHBS1000000124":
		case "ZXYHBS1000000146":
			newPhone("userName");
			break;
		default:
		}
		s.sendSms(key, phone, owner == null ? null : owner.id);
		return obj();
	}

	private JsonObject notice() {
		System.out.println("[bank stand-in] notice SMS to " + me.phone + " (" + p("smsKey") + "): 您的手机号已变更");
		return obj();
	}

	// ---- profile, campaign, audit ----

	private JsonObject personalInfo() {
		Map<String, String> i = me.info;
		return obj("name", nv(me.name), "indentityCard", nv(me.idNo), "email", nv(i.get("email")),
				"worksplace", nv(i.get("worksplace")), "postCode", nv(i.get("postCode")),
				"provinceName", nv(i.get("province")), "cityName", nv(i.get("city")), "districtName", nv(i.get("district")),
				"address", nv(i.get("address")), "profession", nv(i.get("profession")));
	}

	private JsonObject changeInfo() {
		String profession = p("profession");
		if (!profession.isEmpty() && !profession.matches("[1-9]"))
			throw new Fail("ENLN9003", "职业不正确");
		String[][] fields = { { "email", "email" }, { "worksplace", "worksplace" }, { "postCode", "postCode" },
				{ "address", "address" }, { "profession", "profession" }, { "SelectProvince", "province" },
				{ "SelectCity", "city" }, { "SelectDistrict", "district" } };
		for (String[] f : fields) {
			String v = p(f[0]);
			v = v.equals("null") ? "" : v;
			me.info.put(f[1], f[0].startsWith("Select") ? s.region(v) : v);
		}
		return obj();
	}

	private JsonObject auditResult() {
		Review r = me.review("phone");
		return r == null ? obj("auditStatus", "", "auditMessage", "", "versionNo", "")
				: obj("auditStatus", r.status, "auditMessage", r.message, "versionNo", "1");
	}

	// ---- passwords ----

	private JsonObject changeLoginPassword() {
		sms("ZXYHBS1000000136", me.phone, "smsCheck");
		if (!pwd("oldPassword", "oldPwdRandom").equals(me.loginPwd))
			throw new Fail("ZXYHEC1000000019", "原登录密码错误");
		me.loginPwd = newPassword("newPassword", "newPwdRandom", "newPasswordCfm", "newPwdCfmRandom", false);
		return obj();
	}

	private JsonObject findLoginPassword() {
		String phone = phone("mobileNo");
		Customer c = s.byPhone(phone);
		if (c == null)
			throw new Fail("ZXYHEC1000000017", "该手机号尚未注册");
		if (c.name != null && !c.status.equals("6") && !c.status.equals("2")) {
			String name = need("name", "姓名");
			if (!name.matches("[\\p{IsHan}·]{2,20}|[A-Za-z][A-Za-z .]{1,39}"))
				throw new Fail("ENLN9003", "姓名含有特殊字符");
			if (!name.equals(c.name) || !need("identifyCard", "身份证号").equalsIgnoreCase(c.idNo))
				throw new Fail("ZXYHEC1000000071", "姓名或身份证号与开户信息不符");
		}
		sms("ZXYHBS1000000086", phone, "smsCheck");
		c.loginPwd = newPassword("newPassword", "randomNum", "newPasswordCfm", "randomNum", false);
		c.failures = 0;
		c.lockedOn = null;
		return obj();
	}

	private JsonObject changeTradePassword() {
		sms("ZXYHBS1000000061", me.phone, "smsCheck");
		tradePwd(me, "oldPassword", "oldPwdRandom");
		me.tradePwd = newPassword("newPassword", "newPwdRandom", "newPasswordCfm", "newPwdCfmRandom", true);
		return obj();
	}

	private JsonObject resetTradePassword() {
		if (me.name == null || !need("name", "姓名").equals(me.name))
			throw new Fail("ENLN9003", "姓名与开户信息不符");
		if (!need("identifyCard", "身份证号").equalsIgnoreCase(me.idNo))
			throw new Fail("ZXYHEC1000000071", "身份证号与开户信息不符");
		sms("ZXYHBS1000000063", me.phone, "smsCheck");
		me.tradePwd = newPassword("newPassword", "transPwdRandom", "newPasswordCfm", "transPwdCfmRandom", true);
		return obj();
	}

	// ---- bank cards ----

	private JsonObject manageCards() {
		JsonArray list = new JsonArray();
		for (Card c : me.cards)
			list.add(obj("bankCardnum", c.no, "logo", c.bank.logo(), "cardIssuer", c.bank.code, "cardIssuername", c.bank.name));
		return obj("bankCardInfoList", list, "eCardnum", me.eCardnum, "accountNo", me.phone, "name", me.name,
				"createDate", me.createDate, "boundBankcardnum", me.cards.size(), "totalNum", Store.MAX_CARDS);
	}

	private JsonObject addCard() {
		status(me, "178A");
		String no = cardNo("bankCardnum");
		Bank b = freeCard(no);
		if (me.cards.size() >= Store.MAX_CARDS)
			throw new Fail("ZXYHEC1000000060", "绑定银行卡数量已达上限");
		sms("ZXYHBS1000000081", me.phone, "validateCode");
		tradePwd(me, "transferPassword", "transPwdRandom");
		me.cards.add(new Card(no, b));
		if (me.status.equals("8"))
			me.status = "1";
		return obj();
	}

	private JsonObject changeCard() {
		status(me, "17A");
		Card old = myCard("orbankCardnum");
		if (old.unwithdrawn.signum() > 0)
			throw new Fail("ZXYHEC1000000062", "该卡尚有未提现金额，不能变更");
		String no = cardNo("bankCardnum");
		Bank b = freeCard(no);
		sms("ZXYHBS1000000082", me.phone, "validateCode");
		tradePwd(me, "transferPassword", "transPwdRandom");
		me.cards.set(me.cards.indexOf(old), new Card(no, b));
		return obj();
	}

	private JsonObject unbindCard() {
		status(me, "17A");
		Card card = myCard("bankCardnum");
		if (card.unwithdrawn.signum() > 0)
			throw new Fail("ZXYHEC1000000062", "该卡尚有未提现金额，不能解绑");
		sms("ZXYHBS1000000083", me.phone, "validateCode");
		tradePwd(me, "transferPassword", "transPwdRandom");
		me.cards.remove(card);
		if (me.cards.isEmpty() && me.status.equals("1"))
			me.status = "8";
		return obj();
	}

	private JsonObject closeAccount() {
		sms("ZXYHBS1000000084", me.phone, "validateCode");
		tradePwd(me, "transferPassword", "transPwdRandom");
		if (me.balance.signum() > 0)
			throw new Fail("ZXYHEC1000000063", "电子账户尚有余额，请全部提现后再销户");
		s.close(me);
		return obj();
	}

	// ---- money ----

	private JsonObject rechargeCards() {
		JsonArray list = new JsonArray();
		boolean any = false;
		for (Card c : me.cards) {
			any |= c.recharged;
			list.add(obj("cardNo", c.no, "localBank", "0", "cardBank", c.bank.name, "logo", c.bank.logo(),
					"firstRecharge", c.recharged ? "1" : "0", "limitCardSingle", c.bank.singleLimit.toPlainString(), "status", "1"));
		}
		return obj("firstRecharge", any ? "1" : "0", "icollCardNo", list,
				"limit", money(Store.DAILY_RECHARGE.subtract(s.tradedToday(me, "1")).max(BigDecimal.ZERO)),
				"limitDown", money(Store.MIN_RECHARGE), "bindingCardFlag", me.cards.size() < Store.MAX_CARDS ? "1" : "0");
	}

	private JsonObject recharge() {
		status(me, "17A");
		Card card = myCard("cardNo");
		BigDecimal amount = amount();
		if (amount.compareTo(Store.MIN_RECHARGE) < 0)
			throw new Fail("ZXYHEC1000000041", "单笔充值金额不能低于" + money(Store.MIN_RECHARGE) + "元");
		if (amount.compareTo(card.bank.singleLimit) > 0)
			throw new Fail("ZXYHEC1000000042", "超过该卡单笔充值限额");
		if (s.tradedToday(me, "1").add(amount).compareTo(Store.DAILY_RECHARGE) > 0)
			throw new Fail("ZXYHEC1000000043", "超过当日充值限额");
		String mobile = p("mobileNo");
		if (!mobile.isEmpty() && !mobile.equals(me.phone)) // another reserved phone: its code is needed
			sms("ZXYHBS1000000001", mobile, "validateCode");
		tradePwd(me, "tradePassword", "randomNum");
		s.trade(me, "1", card, amount);
		card.recharged = true;
		card.unwithdrawn = card.unwithdrawn.add(amount);
		return obj("cardNo", card.no, "amount", money(amount));
	}

	private JsonObject cashCards() {
		JsonArray list = new JsonArray();
		for (Card c : me.cards)
			list.add(obj("cardNo", c.no, "cardBank", c.bank.name, "bankId", c.bank.code, "logo", c.bank.logo(),
					"firstRecharge", c.recharged ? "1" : "0", "limitCardSingle", c.bank.singleLimit.toPlainString(),
					"localBank", "0", "limitCardSingle1", money(c.unwithdrawn.min(me.balance))));
		return obj("icollCardNo", list, "limit", money(Store.DAILY_WITHDRAW.subtract(s.tradedToday(me, "2")).max(BigDecimal.ZERO)));
	}

	private JsonObject withdraw() {
		if (me.status.equals("7") || me.status.equals("A"))
			throw new Fail("ZXYHEC1000000021", "账户已冻结，暂不能提现");
		status(me, "1");
		Card card = myCard("cardNo");
		BigDecimal amount = amount();
		if (amount.compareTo(me.balance) > 0)
			throw new Fail("ZXYHEC1000000021", "提现金额超过账户余额");
		if (amount.compareTo(card.unwithdrawn) > 0)
			throw new Fail("ZXYHEC1000000021", "提现金额超过该卡可提现金额");
		if (amount.compareTo(card.bank.singleLimit) > 0)
			throw new Fail("ZXYHEC1000000021", "超过该卡单笔提现限额");
		if (s.tradedToday(me, "2").add(amount).compareTo(Store.DAILY_WITHDRAW) > 0)
			throw new Fail("ZXYHEC1000000021", "超过当日提现限额");
		sms("ZXYHBS1000000021", me.phone, "validateCode");
		tradePwd(me, "tradePassword", "randomNum");
		s.trade(me, "2", card, amount);
		card.unwithdrawn = card.unwithdrawn.subtract(amount);
		return obj("cardNo", card.no, "amount", money(amount));
	}

	private JsonObject yesterdayIncome() {
		LocalDate day = s.fundDate();
		BigDecimal yes = BigDecimal.ZERO;
		for (Income i : me.incomes)
			if (i.date.equals(day))
				yes = i.amount;
		return obj("fundNo", Store.FUND_NO, "fundDate", day.format(Store.DAY), "yesProfit", money(yes),
				"fundUnits", money(me.balance), "fundProfit", money(me.profit), "balance", money(me.balance),
				"productStatus", "1", "status", me.status);
	}

	// ---- product ----

	private JsonObject fundDay(LocalDate d) {
		return obj("fundNo", Store.FUND_NO, "fundName", Store.FUND_NAME, "fundDate", d.format(Store.DAY),
				"weekYield", Store.weekYield(d).toPlainString(), "unitProfit", Store.unitProfit(d).toPlainString(),
				"netWorth", "1.0000", "description", "货币市场基金，T+1日起计算收益，收益每日结转", "picture",
				BankServer.BASE + "img/pic/network.png");
	}

	private JsonObject product() {
		JsonObject o = fundDay(s.fundDate());
		o.addProperty("productStatus", "1");
		return o;
	}

	private JsonObject weekly() {
		JsonArray list = new JsonArray();
		for (int i = 0; i < 7; i++)
			list.add(fundDay(s.fundDate().minusDays(i)));
		return obj("products", list);
	}

	private JsonObject rateDetail() {
		int pageNo = page("pageNo", 1), size = Math.min(100, page("pageSize", 30));
		LocalDate top = s.fundDate();
		JsonArray list = new JsonArray();
		for (int i = (pageNo - 1) * size; i < Math.min(HISTORY_DAYS, pageNo * size); i++) {
			LocalDate d = top.minusDays(i);
			JsonObject o = fundDay(d);
			o.addProperty("orId", Store.weekYield(d).compareTo(Store.weekYield(d.minusDays(1))) < 0 ? "2" : "1");
			list.add(o);
		}
		BigDecimal profit = BigDecimal.ZERO, yield = BigDecimal.ZERO;
		for (int i = 0; i < 30; i++) {
			profit = profit.add(Store.unitProfit(top.minusDays(i)));
			yield = yield.add(Store.weekYield(top.minusDays(i)));
		}
		return obj("pageNo", pageNo, "avgMonthProfit", profit.divide(BigDecimal.valueOf(30), 4, RoundingMode.HALF_UP).toPlainString(),
				"avgMonthYiedRate", yield.divide(BigDecimal.valueOf(30), 6, RoundingMode.HALF_UP).toPlainString(), "products", list);
	}

	// ---- records ----

	private JsonObject incomeHistory() {
		int pageNo = page("pageNo", 1), size = page("pageSize", 30);
		LocalDate top = s.fundDate();
		BigDecimal week = BigDecimal.ZERO, month = BigDecimal.ZERO;
		for (Income i : me.incomes) {
			if (i.date.isAfter(top.minusDays(7)))
				week = week.add(i.amount);
			if (i.date.isAfter(top.minusDays(30)))
				month = month.add(i.amount);
		}
		JsonArray list = new JsonArray();
		for (Income i : slice(me.incomes, pageNo, size))
			list.add(obj("fundProfit", money(i.amount), "yesProfit", money(i.amount), "fundDate", i.date.format(Store.DAY),
					"orId", i.date.format(Store.DAY), "profitFrom", "1", "fundNo", Store.FUND_NO, "fundUnits", money(i.units)));
		return obj("pageNo", pageNo, "totalIncome", money(me.profit), "weekIncome", money(week), "monthIncome", money(month),
				"icollYieldDetails", list);
	}

	private JsonObject tradeRecords() {
		int pageNo = page("pageNo", 1), size = page("pageSize", 5);
		LocalDate from = day("queryStartDate"), to = day("queryEndDate");
		List<Trade> found = new ArrayList<>();
		for (Trade t : me.trades) {
			LocalDate d = t.time.toLocalDate();
			if ((from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to)))
				found.add(t);
		}
		JsonArray list = new JsonArray();
		for (Trade t : slice(found, pageNo, size))
			list.add(obj("tradeAmount", money(t.amount), "balance1", money(t.balanceAfter), "balance", money(t.balanceAfter),
					"tradeStatus", "1", "tradeDate", t.time.format(Store.TIME), "tradeType", t.type,
					"tradeAmountNum", t.cardNo, "tradeSeriaNo", t.serial, "tradeBank", t.bankName));
		return obj("pageNo", pageNo, "icollTradeDetails", list);
	}

	private LocalDate day(String k) {
		String v = p(k);
		if (v.isEmpty())
			return null;
		try {
			return LocalDate.parse(v, Store.DAY);
		} catch (RuntimeException e) {
			throw new Fail("ZXYHEC1000000044", "查询日期格式不正确");
		}
	}

	// ---- announcements, feedback ----

	private JsonObject announcements(Customer reader) {
		JsonArray list = new JsonArray();
		for (int i = s.notices.size() - 1; i >= 0; i--) {
			String[] n = s.notices.get(i);
			list.add(obj("adpName", n[1], "adId", n[0], "aContent", n[2], "aCreatedate", n[3],
					"status", reader != null && reader.readNotices.contains(n[0]) ? "1" : "0"));
		}
		return obj("announceList", list);
	}

	private JsonObject markRead() {
		String id = need("adId", "公告编号");
		for (String[] n : s.notices)
			if (n[0].equals(id)) {
				me.readNotices.add(id);
				return obj();
			}
		throw new Fail("ZXYHEC1000000036", "没有相关数据");
	}

	private JsonObject feedbackThread() {
		Feedback f = me.feedback;
		if (f == null)
			throw new Fail("ZXYHEC1000000036", "没有相关数据");
		JsonArray list = new JsonArray();
		for (Message m : f.replies)
			list.add(obj("userType", m.userType, "feedContent", m.content, "updateDate", m.date));
		return obj("feedBackId", f.id, "content", f.content, "createDate", f.created, "feedBackList", list);
	}

	private JsonObject postFeedback() {
		String text = p("feedContent");
		if (text.isEmpty() || text.length() > 500)
			throw new Fail("ENLN9003", "反馈内容不正确");
		String now = s.now().format(Store.TIME);
		Feedback f = me.feedback;
		if (f == null || !f.id.equals(p("feedBackId"))) {
			f = new Feedback();
			f.id = "FB" + s.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + s.digits(6);
			f.content = text;
			f.created = now;
			me.feedback = f;
		} else
			f.replies.add(new Message("1", text, now));
		return obj("feedBackId", f.id);
	}

	// ---- phone changes, unfreeze, head picture ----

	private JsonObject changePhoneBySms() {
		status(me, "17A");
		if (!p("oldPhoneNo").equals(me.phone))
			throw new Fail("ZXYHEC1000000065", "原手机号不正确");
		String phone = newPhone("newPhoneNo");
		boolean oldOk = s.smsMatches("ZXYHBS1000000087", me.phone, p("oldSmsCheck"));
		boolean newOk = s.smsMatches("ZXYHBS1000000087", phone, p("newSmsCheck"));
		if (!oldOk && !newOk)
			throw new Fail("ZXYHEC1000000096", "两个短信验证码均不正确");
		if (!oldOk)
			throw new Fail("ZXYHEC1000000095", "原手机号短信验证码不正确");
		if (!newOk)
			throw new Fail("ZXYHEC1000000083", "新手机号短信验证码不正确");
		tradePwd(me, "transferPassword", "transPwdRandom");
		usedSms.add("ZXYHBS1000000087|" + me.phone);
		usedSms.add("ZXYHBS1000000087|" + phone);
		me.phone = phone;
		return obj();
	}

	private JsonObject changePhoneByPhotos() {
		status(me, "17A");
		String phone = newPhone("newPhoneNo");
		List<String> pics = pictures("card_front", "card_back", "card_person");
		sms("ZXYHBS1000000124", phone, "smsCheck");
		tradePwd(me, "transPwd", "transPwdCfmRandom");
		noPendingReview(me);
		review(me, "phone", phone, pics);
		return obj();
	}

	private JsonObject identifyLoggedOut() {
		String name = need("name", "姓名"), id = need("identifyCard", "身份证号");
		Customer c = s.byPhone(need("userName", "原手机号"));
		if (c == null || !name.equals(c.name) || !id.equalsIgnoreCase(c.idNo))
			throw new Fail("ZXYHEC1000000071", "身份信息与开户信息不符");
		return obj("customerId", c.id);
	}

	private JsonObject changePhoneLoggedOut() {
		Customer c = byCustomerId();
		String phone = newPhone("newPhoneNo");
		List<String> pics = pictures("card_front", "card_back", "card_person", "card_bank");
		sms("ZXYHBS1000000146", phone, "smsCheck");
		noPendingReview(c);
		review(c, "phoneOut", phone, pics);
		return obj();
	}

	private JsonObject applyUnfreeze() {
		if (me.status.equals("A"))
			throw new Fail("ZXYHEC1000000068", "解冻申请正在处理中");
		if (!me.status.equals("7"))
			throw new Fail("ZXYHEC1000000005", "账户未冻结，无需申请解冻");
		List<String> pics = pictures("card_front", "card_back", "card_person");
		sms("ZXYHBS1000000142", me.phone, "smsCheck");
		tradePwd(me, "transPwd", "transPwdRandom");
		review(me, "unfreeze", null, pics);
		me.status = "A";
		return obj();
	}

	private static void review(Customer c, String kind, String phone, List<String> pics) {
		Review r = new Review();
		r.kind = kind;
		r.newPhone = phone;
		r.pictures.addAll(pics);
		c.reviews.add(r);
	}

	private JsonObject headPicture() {
		String url = need("headPicUrl", "头像");
		if (!s.files.containsKey(url))
			throw new Fail("ZXYHEC1000000067", "头像图片不存在，请重新上传");
		me.appPic = url;
		return obj();
	}
}
