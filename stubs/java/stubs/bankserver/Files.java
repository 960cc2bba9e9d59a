// Stand-in for the bank's server (the real one can't be had): the non-JSON content — the
// multipart picture upload, uploaded pictures, bank logos and the campaign picture (solid-colour
// PNGs drawn here), the agreement pages and the APK download.
package stubs.bankserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class Files {
	static final int MAX_UPLOAD = 2 * 1024 * 1024;

	static {
		if (System.getProperty("java.awt.headless") == null)
			System.setProperty("java.awt.headless", "true");
	}

	private Files() {
	}

	/**
	 * Stores the file of a multipart/form-data body (part "file1") and answers its relative path,
	 * {"ec":"0","em":"","cd":{"picUrl":"upload/..."}}, or ENLN9003 when the picture is too large.
	 */
	static String upload(Store s, String contentType, byte[] body) {
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b < 0)
			return Transport.reply("ZXYHEC1000000003", "上传数据格式不正确", null);
		String boundary = contentType.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
		String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, offsets match
		int start = text.indexOf("--" + boundary);
		int headEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
		int end = headEnd < 0 ? -1 : text.indexOf("\r\n--" + boundary, headEnd + 4);
		if (end < 0)
			return Transport.reply("ZXYHEC1000000003", "上传数据格式不正确", null);
		String head = text.substring(start, headEnd);
		int dataStart = headEnd + 4;
		if (end - dataStart > MAX_UPLOAD)
			return Transport.reply("ENLN9003", "上传失败，图片过大", null);
		if (end == dataStart)
			return Transport.reply("ZXYHEC1000000003", "上传的图片为空", null);
		byte[] data = new byte[end - dataStart];
		System.arraycopy(body, dataStart, data, 0, data.length);
		boolean png = data.length > 4 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
		String name = head.contains("filename=\"") ? head.substring(head.indexOf("filename=\"") + 10).split("\"")[0] : "";
		String path = "upload/" + s.today().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "/"
				+ s.hex(8) + (png ? ".png" : ".jpg");
		s.files.put(path, data);
		System.out.println("[bank stand-in] stored upload " + name + " (" + data.length + " bytes) as " + path);
		return Transport.reply("0", "", Transport.obj("picUrl", path));
	}

	/** An uploaded picture, a bank logo (bank/<code>.png) or the campaign picture; null if none. */
	static byte[] image(Store s, String path) {
		byte[] up = s.files.get(path);
		if (up != null)
			return up;
		if (path.equals("pic/network.png"))
			return png(640, 320, Color.decode("#F5A623"));
		for (Store.Bank b : s.banks)
			if (path.equals("bank/" + b.code + ".png"))
				return png(96, 96, Color.decode(b.color));
		return null;
	}

	private static byte[] png(int w, int h, Color c) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	private static final String[][] PAGES = {
			{ "客户服务协议", "本协议是您与本行就直销银行电子账户服务所订立的协议。您通过手机号注册、完成实名认证并绑定本人银行卡后，即可使用电子账户进行充值、提现等服务。请妥善保管登录密码、交易密码及短信验证码。" },
			{ "代收协议", "您授权本行根据您的充值指令，从您绑定的银行卡中代为划转相应资金至您的电子账户，用于申购货币基金。" },
			{ "挖宝产品说明", "挖宝对接货币市场基金（基金代码000677），T+1日起计算收益，15:00后充值顺延一日，收益每日结转至余额，可随时提现至原银行卡。" },
			{ "挖宝客户服务协议", "您申购挖宝即表示同意本协议。货币基金不保证收益，过往七日年化收益率不代表未来表现，投资需谨慎。" } };

	/** agreement_1.html .. agreement_4.html; null for anything else. */
	static String page(String name) {
		for (int i = 0; i < PAGES.length; i++)
			if (name.equals("agreement_" + (i + 1) + ".html"))
				return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + PAGES[i][0]
						+ "</title></head><body><h3>" + PAGES[i][0] + "</h3><p>" + PAGES[i][1] + "</p></body></html>";
		return null;
	}

	/** No newer build exists: the download is an empty archive (the app's install check refuses it). */
	static byte[] apk() {
		byte[] zip = new byte[22];
		zip[0] = 'P';
		zip[1] = 'K';
		zip[2] = 5;
		zip[3] = 6;
		return zip;
	}
}
