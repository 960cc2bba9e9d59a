// Stand-in for the bank's server (the real one can't be had): its state, kept in memory.
// Customers start empty; the product 000677 (with its yield history), the supported banks, the
// announcements, the current campaign and the latest app version exist from the start.
package stubs.bankserver;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
	static final String FUND_NO = "000677";
	static final String FUND_NAME = "挖宝货币基金";
	static final int MAX_CARDS = 3;
	static final BigDecimal MIN_RECHARGE = new BigDecimal("1.00");
	static final BigDecimal DAILY_RECHARGE = new BigDecimal("200000.00");
	static final BigDecimal DAILY_WITHDRAW = new BigDecimal("50000.00");
	static final long RANDOM_TTL = 30 * 60_000L, SMS_TTL = 10 * 60_000L, SESSION_IDLE = 30 * 60_000L;
	static final int MAX_LOGIN_FAILURES = 5;
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

	static final class Bank {
		final String code, name, color;
		final String[] bins;
		final BigDecimal singleLimit;

		Bank(String code, String name, String color, String singleLimit, String... bins) {
			this.code = code;
			this.name = name;
			this.color = color;
			this.singleLimit = new BigDecimal(singleLimit);
			this.bins = bins;
		}

		String logo() {
			return BankServer.BASE + "img/bank/" + code + ".png";
		}
	}

	static final class Card {
		final String no;
		final Bank bank;
		boolean recharged;
		BigDecimal unwithdrawn = BigDecimal.ZERO.setScale(2); // money in through this card, not yet out

		Card(String no, Bank bank) {
			this.no = no;
			this.bank = bank;
		}
	}

	static final class Trade {
		String serial, type, cardNo, bankName;
		LocalDateTime time;
		LocalDate earnsFrom; // recharges: first day that earns income
		BigDecimal amount, balanceAfter;
	}

	static final class Income {
		LocalDate date;
		BigDecimal amount, units;
	}

	static final class Review {
		String kind, newPhone, status = "0", message = ""; // kind: phone (logged in), phoneOut, unfreeze
		List<String> pictures = new ArrayList<>();
	}

	static final class Message {
		final String userType, content, date;

		Message(String userType, String content, String date) {
			this.userType = userType;
			this.content = content;
			this.date = date;
		}
	}

	static final class Feedback {
		String id, content, created;
		final List<Message> replies = new ArrayList<>();
	}

	static final class Customer {
		final String id;
		String phone, loginPwd, tradePwd, name, idNo, eCardnum, createDate, appPic, lastLogin;
		String status = "6";
		int failures;
		LocalDate lockedOn;
		final List<Card> cards = new ArrayList<>();
		final List<Trade> trades = new ArrayList<>();
		final List<Income> incomes = new ArrayList<>();
		BigDecimal balance = BigDecimal.ZERO.setScale(2), profit = BigDecimal.ZERO.setScale(2);
		LocalDate settledTo;
		final Map<String, String> info = new HashMap<>();
		final Set<String> readNotices = new HashSet<>();
		Feedback feedback;
		final List<Review> reviews = new ArrayList<>();

		Customer(String id) {
			this.id = id;
		}

		Card card(String no) {
			for (Card c : cards)
				if (c.no.equals(no))
					return c;
			return null;
		}

		Review review(String kind) {
			for (int i = reviews.size() - 1; i >= 0; i--)
				if (reviews.get(i).kind.equals(kind))
					return reviews.get(i);
			return null;
		}
	}

	static final class Session {
		final String customerId;
		long lastUsed = System.currentTimeMillis();

		Session(String customerId) {
			this.customerId = customerId;
		}
	}

	static final class Sms {
		final String code;
		final long issued = System.currentTimeMillis();

		Sms(String code) {
			this.code = code;
		}
	}

	final SecureRandom rnd = new SecureRandom();
	int dayOffset;
	int seq;
	final Map<String, Long> randoms = new HashMap<>();
	final Map<String, Customer> customers = new LinkedHashMap<>();
	final Map<String, Session> sessions = new HashMap<>();
	final Map<String, Sms> sms = new HashMap<>(); // tradeKey|phone
	final Map<String, String> lastSms = new HashMap<>(); // phone or customerId -> last code
	final Map<String, Integer> calls = new HashMap<>(); // action -> requests received
	final Map<String, byte[]> files = new HashMap<>(); // uploaded pictures by relative path
	final List<Bank> banks = new ArrayList<>();
	final List<String[]> notices = new ArrayList<>(); // adId, title, content, date
	final Map<String, String> regions = new HashMap<>(); // region id -> name, when a table is given
	String campaignPicture = "pic/network.png", campaignStatus = "0";
	String campaignMessage = "邀请好友一起挖宝，收益天天看得见";
	String latestVersion = "1.0.0", updateFlag = "0";

	Store() {
		banks.add(new Bank("icbc", "工商银行", "#C7000B", "50000", "622202", "621226", "955880"));
		banks.add(new Bank("ccb", "建设银行", "#0066B3", "50000", "621700", "436742", "622700"));
		banks.add(new Bank("abc", "农业银行", "#009A61", "20000", "622848", "622845", "103"));
		banks.add(new Bank("boc", "中国银行", "#B81C22", "50000", "621661", "456351", "601382"));
		banks.add(new Bank("cmb", "招商银行", "#D6000F", "50000", "621483", "622588", "410062"));
		banks.add(new Bank("bocom", "交通银行", "#1A3D8F", "20000", "622262", "622260"));
		LocalDate d = today();
		notices.add(new String[] { "1", "系统升级公告", "为提升服务质量，本行将于近期在凌晨进行系统升级，期间部分服务可能暂停。", d.minusDays(20).format(DAY) });
		notices.add(new String[] { "2", "挖宝收益说明", "充值后T+1日开始计算收益，15:00后充值顺延一个工作日，收益每日自动转入余额。", d.minusDays(9).format(DAY) });
		notices.add(new String[] { "3", "谨防电信诈骗", "本行工作人员不会索要您的短信验证码及交易密码，请妥善保管。", d.minusDays(2).format(DAY) });
		try (InputStream in = Store.class.getResourceAsStream("/stubs/bankserver/regions.txt")) {
			if (in != null) // optional: "id<TAB>name" lines, the same ids as the app's region table
				for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n")) {
					String[] f = line.split("\t");
					if (f.length >= 2)
						regions.put(f[0].trim(), f[1].trim());
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	LocalDateTime now() {
		// The clock here runs ahead of real time by dayOffset, which only the /admin/ advance hook
		// raises, so income can be settled for days that have not yet passed; the bank's server
		// follows the real calendar.
		return LocalDateTime.now(ZONE).plusDays(dayOffset);
	}

	LocalDate today() {
		return now().toLocalDate();
	}

	String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++)
			sb.append(rnd.nextInt(10));
		return sb.toString();
	}

	String hex(int bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes; i++)
			sb.append(String.format("%02x", rnd.nextInt(256)));
		return sb.toString();
	}

	// ---- product: income per 10,000 units each day, and the 7-day annualised yield from it ----

	static BigDecimal unitProfit(LocalDate d) {
		// The daily income per 10,000 units is computed from the day number alone (a sine curve
		// around 4.1% a year plus a small term derived from the same number), not taken from
		// published figures for the fund as the bank's server would.
		long n = d.toEpochDay();
		double noise = ((n * 2654435761L >>> 7) & 0xff) / 255.0 - 0.5;
		double annual = 0.041 + 0.004 * Math.sin(n / 23.0) + 0.001 * noise;
		return BigDecimal.valueOf(annual * 10000 / 365).setScale(4, RoundingMode.HALF_UP);
	}

	static BigDecimal weekYield(LocalDate d) {
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = 0; i < 7; i++)
			sum = sum.add(unitProfit(d.minusDays(i)));
		return sum.multiply(BigDecimal.valueOf(365)).divide(BigDecimal.valueOf(70000), 6, RoundingMode.HALF_UP);
	}

	/** The latest published day: yesterday's figures are out today. */
	LocalDate fundDate() {
		return today().minusDays(1);
	}

	// ---- randoms, SMS codes, sessions ----

	String issueRandom() {
		String r = digits(16);
		randoms.put(r, System.currentTimeMillis());
		return r;
	}

	void checkRandom(String r) {
		Long at = r == null ? null : randoms.get(r);
		if (at == null || System.currentTimeMillis() - at > RANDOM_TTL)
			throw new Fail("ZXYHEC1000000012", "安全键盘随机数已失效，请重新进入页面");
	}

	String sendSms(String tradeKey, String phone, String customerId) {
		String code = String.format("%06d", rnd.nextInt(1_000_000));
		sms.put(tradeKey + "|" + phone, new Sms(code));
		lastSms.put(phone, code);
		if (customerId != null)
			lastSms.put(customerId, code);
		// The code is only printed to standard output and kept in lastSms for tests; no message is
		// sent to the phone, unlike the bank's server.
		System.out.println("[bank stand-in] SMS " + code + " to " + phone + " (" + tradeKey + ")");
		return code;
	}

	boolean smsMatches(String tradeKey, String phone, String code) {
		Sms s = sms.get(tradeKey + "|" + phone);
		return s != null && code != null && s.code.equals(code.trim())
				&& System.currentTimeMillis() - s.issued <= SMS_TTL;
	}

	String openSession(Customer c) {
		sessions.values().removeIf(s -> s.customerId.equals(c.id)); // one session per customer
		String appKey = hex(16);
		sessions.put(appKey, new Session(c.id));
		return appKey;
	}

	Customer session(String customerId, String appKey) {
		Session s = appKey == null ? null : sessions.get(appKey);
		if (s == null || !s.customerId.equals(customerId) || System.currentTimeMillis() - s.lastUsed > SESSION_IDLE) {
			if (s != null && System.currentTimeMillis() - s.lastUsed > SESSION_IDLE)
				sessions.remove(appKey);
			return null;
		}
		s.lastUsed = System.currentTimeMillis();
		return customer(customerId);
	}

	// ---- customers ----

	Customer newCustomer(String phone) {
		Customer c = new Customer(String.valueOf(100000000 + ++seq));
		c.phone = phone;
		customers.put(c.id, c);
		return c;
	}

	Customer customer(String id) {
		Customer c = id == null ? null : customers.get(id);
		if (c != null)
			settle(c);
		return c;
	}

	Customer byPhone(String phone) {
		for (Customer c : customers.values())
			if (c.phone.equals(phone))
				return customer(c.id);
		return null;
	}

	Customer byIdNo(String idNo) {
		for (Customer c : customers.values())
			if (idNo.equalsIgnoreCase(c.idNo == null ? "" : c.idNo))
				return customer(c.id);
		return null;
	}

	/** The phone or customer id a test names. */
	Customer find(String phoneOrId) {
		Customer c = customer(phoneOrId);
		return c != null ? c : byPhone(phoneOrId);
	}

	Customer cardOwner(String cardNo) {
		for (Customer c : customers.values())
			if (c.card(cardNo) != null)
				return c;
		return null;
	}

	Bank bankOf(String cardNo) {
		if (!cardNo.matches("\\d{16,19}"))
			return null;
		for (Bank b : banks)
			for (String bin : b.bins)
				if (cardNo.startsWith(bin))
					return b;
		return null;
	}

	void close(Customer c) {
		customers.remove(c.id);
		sessions.values().removeIf(s -> s.customerId.equals(c.id));
	}

	// ---- money ----

	Trade trade(Customer c, String type, Card card, BigDecimal amount) {
		Trade t = new Trade();
		t.time = now();
		t.serial = t.time.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + digits(6);
		t.type = type;
		t.cardNo = card.no;
		t.bankName = card.bank.name;
		t.amount = amount;
		t.earnsFrom = t.time.toLocalDate().plusDays(t.time.getHour() < 15 ? 1 : 2);
		c.balance = "1".equals(type) ? c.balance.add(amount) : c.balance.subtract(amount);
		t.balanceAfter = c.balance;
		c.trades.add(0, t);
		return t;
	}

	BigDecimal tradedToday(Customer c, String type) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Trade t : c.trades)
			if (t.type.equals(type) && t.time.toLocalDate().equals(today()))
				sum = sum.add(t.amount);
		return sum;
	}

	/**
	 * Credits the daily income up to yesterday: units held on a day (recharges from their first
	 * earning day, withdrawals from their own day, earlier income) times that day's income per
	 * 10,000 units. The income goes into the balance and to the card holding the most money.
	 */
	void settle(Customer c) {
		LocalDate last = today().minusDays(1);
		if (c.settledTo == null) {
			c.settledTo = last;
			return;
		}
		for (LocalDate d = c.settledTo.plusDays(1); !d.isAfter(last); d = d.plusDays(1)) {
			BigDecimal units = c.profit;
			for (Trade t : c.trades) {
				if ("1".equals(t.type) && !t.earnsFrom.isAfter(d))
					units = units.add(t.amount);
				if ("2".equals(t.type) && !t.time.toLocalDate().isAfter(d))
					units = units.subtract(t.amount);
			}
			BigDecimal income = units.multiply(unitProfit(d)).divide(BigDecimal.valueOf(10000), 2, RoundingMode.DOWN);
			if (income.signum() > 0) {
				Income in = new Income();
				in.date = d;
				in.amount = income;
				in.units = units;
				c.incomes.add(0, in);
				c.balance = c.balance.add(income);
				c.profit = c.profit.add(income);
				Card richest = null;
				for (Card k : c.cards)
					if (richest == null || k.unwithdrawn.compareTo(richest.unwithdrawn) > 0)
						richest = k;
				if (richest != null)
					richest.unwithdrawn = richest.unwithdrawn.add(income);
			}
			c.settledTo = d;
		}
	}

	String region(String id) {
		return regions.getOrDefault(id, id);
	}
}
