/*
 * Turns text replies from a device into JSON-like strings by plain string replacement, with no
 * JSON library. The replies are key=value pairs separated by semicolons, some written in a "var x
 * = new Array()" script style. parseData chooses a parser by command code, and most codes end in
 * baseToJson. The record parsers split on semicolons and read records at fixed strides.
 * changeTo16utf8 and getString turn runs of \x hex escapes into UTF-8 text.
 */
package com.mivenix.smarthome.security.p2pconnect.connect.modle;

import com.mivenix.smarthome.security.tools.NM;

import java.io.UnsupportedEncodingException;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CmdCoder {

	public static final int CGI_IEGET_STATUS = 0x6001;
	public static final int CGI_IEGET_PARAM = 0x6002;
	public static final int CGI_IEGET_CAM_PARAMS = 0x6003;
	/**
	 * Has the same value as CGI_IEGET_CAM_PARAMS, so both names select the same switch case.
	 */
	public static final int CGI_IEGET_CAMERAPARPAMS = 0x6003;
	public static final int CGI_IEGET_MISC = 0x6005;
	public static final int CGI_IEGET_RECORD = 0x6006;
	public static final int CGI_IEGET_ROMOTE_VIDEO = 0x6007;
	public static final int CGI_IESET_USER = 0x600e;
	public static final int CGI_IESET_ALARM = 0x600c;
	public static final int CGI_IESET_MAIL = 0x6010;
	public static final int CGI_IESET_WIFI = 0x6011;
	public static final int CGI_IESET_DATE = 0x6013;
	public static final int CGI_IESET_MISC = 0x6017;
	public static final int CGI_IESET_NETWORK = 0x6021;
	public static final int CGI_CHCEKFILE = 0x6083;

	public static final int CGI_IEGET_FORMAT = 0x6028;
	public static final int CGI_IESET_RECORDSCH = 0x6029;
	public static final int CGI_IESET_FTP = 0x602C;
	public static final int CGI_IESET_WIFISCAN = 0x602A;
	public static final int CGI_IEGET_BUZZER2 = 0x6077;//声音
	public static final int CGI_IEGET_SMOKE = 0x6076;//烟感
	public static final int CGI_IEGET_HUMIDITY = 0x6075;//湿度
	public static final int CGI_CHECKUSER = 0x60A0;//验证用户名密码
	/**
	 * Has the same value as CGI_CHECKUSER, so a CGI_CHECKUSER code also reaches the
	 * CGI_IEGET_BUZZER case in parseData.
	 */
	public static final int CGI_IEGET_BUZZER = 0x60A0;//蜂鸣开关

	/**
	 * Codes without their own case fall to baseToJson, and the WIFI and BUZZER cases give the same
	 * result as that default.
	 */
	public static String parseData(int type, String str) {
		String result = "";
		switch (type) {
			case CGI_IEGET_STATUS:
				result = parseStatus(str);
				break;
			case CGI_IEGET_PARAM:
				result = parseAllParams(str);
				break;
			case CGI_IEGET_CAM_PARAMS:
				result = parseCamParams(str);
				break;
			case CGI_IEGET_MISC:
				result = parsePTZ(str);
				break;
			case CGI_IEGET_RECORD:
				result = parseTFCard(str);
				break;
			case CGI_IEGET_ROMOTE_VIDEO:
				result = parseRemoteVideo2(str);
				break;
			case CGI_IESET_WIFI:
				result = baseToJson(str);
				break;
			case CGI_IEGET_BUZZER:
				result = baseToJson(str);
				break;
			case CGI_IESET_WIFISCAN:
				result = parseSearch(str);
				break;

			default:
				result = baseToJson(str);
				break;
		}
		return result;
	}

	//统计包含字符串在另外一个字符串中的个数
	public static int statisticsCount(String small, String big) {
		// small is compiled as a regular expression rather than a literal, and the method counts
		// non-overlapping matches.
		Pattern p = Pattern.compile(small);
		Matcher m = p.matcher(big);

		int i = 0;
		while (m.find()) {
			i++;
		}
		return i;
	}

	/**
	 * Returns an empty data list unless the reply contains "result=0". It splits the reply on ";"
	 * and reads groups of four items starting at index 4, taking the right side of "=" as the
	 * values n, s, t and tt. It stops at the first group whose first item lacks "record_name". For
	 * example, "result=0;p;q;r;record_name=5;record_size=10;record_time=20;tt=30" gives
	 * {"result":0,"data":[{"n":5,"s":10,"t":20,"tt":30}]}. Values are inserted without quotes.
	 */
	public static String parseRemoteVideo2(String str) {
		String result = "{\"result\":0,\"data\":[]}";
		try {
			int index = str.indexOf("result=0");
			if (index > -1) {
				String data = "{\"result\":0,\"data\":[";
				String[] array = str.split(";");
				for (int i = 0, l = array.length; i < l; i += 4) {
					if (i != 0) {
						if (array[i].indexOf("record_name") > -1) {
							String temp = "{";
							temp += "\"n\":" + array[i].split("=")[1] + ",";
							temp += "\"s\":" + array[i + 1].split("=")[1] + ",";
							temp += "\"t\":" + array[i + 2].split("=")[1] + ",";
							temp += "\"tt\":" + array[i + 3].split("=")[1] + "},";
							data += temp;
						} else {
							break;
						}
					}
				}
				// Drops the comma after the last record; with no records the text ends in "[", so
				// nothing is removed.
				if (data.lastIndexOf(",") == (data.length() - 1)) {
					data = data.substring(0, data.length() - 1);
				}
				data = data + "]}";
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String parseRemoteVideo(String str) {
		String result = "{\"result\":0,\"data\":[]}";
		try {
			NM.e("", "parseRemoteVideo:" + str);

			int index = str.indexOf("result=0");
			NM.e(1, "index:" + index);

			if (index > -1) {

				// Strips the script syntax (var, new Array(), the "record_x0=" prefixes and
				// spaces) so that only name=value items separated by semicolons remain.
				str = str.substring(index, str.length());
				NM.e("", "parseRemoteVideo:" + str);
				str = str.replace("\r\n", "");
				str = str.replace("var", "");
				str = str.trim().replace(" ", "");
				str = str.replace("record_name0=newArray()", "");
				str = str.replace("record_size0=newArray();", "");
				str = str.replace("record_time0=newArray();", "");
				str = str.replace("newArray()", "");
				str = str.replace("new", "");
				str = str.replace("Array()", "");
				str = str.replace("record_name0=", "");
				str = str.replace("record_time0=", "");
				str = str.replace("record_size0=", "");
				str = str.replace("record_size0=", "");

				// The number of records is how many times "record_name0" still appears after the
				// prefixes are stripped.
				int length = statisticsCount("record_name0", str);

				if (length > 0) {
					// Four items per record, so records occupy arr[1] through arr[len], and the
					// five title fields are read from arr[len+2] through arr[len+6].
					int len = 4 * length;
					for (int i = 0; i < length; i++) {
						str = str.replace("[" + i + "]", "");
					}
					String[] arr = str.split(";");
					String title = arr[0].replace("=", "\":");

					for (int i = 0; i < 5; i++) {
						title += ",\"" + arr[len + i + 2].replace("=", "\":");
					}
					String data = "{";
					data += "\"" + title + ",";
					data += "\"data\":[";
					for (int i = 1; i < len; i += 4) {
						data += "{";
						for (int j = 0; j < 4; j++) {
							String[] lest = arr[i + j].split("=");
							if (lest.length == 2) {
								data += "\"" + lest[0] + "\":" + lest[1] + ",";
							}
						}
						data += "},";
					}

					data += "]}";
					// The records are built with trailing commas, and these replacements remove
					// the commas that come before "}" and "]".
					data = data.replace(",}", "}");
					data = data.replace(",]", "]");
					data = data.replace(" ", "");
					result = data;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String parseSetWifi(String str) {    //设置wifi
		return str;
	}

	/**
	 * Runs only when "ap_number" appears exactly once; otherwise it returns zero access points.
	 * The value of ap_number sets how many "[i]" index suffixes are removed. Records are then read
	 * in groups of seven starting at index 8. Each value is quoted, its \x escapes are decoded,
	 * and its quote and backslash characters are removed.
	 */
	private static String parseSearch(String str) {
		String result = "{\"ap_number\":0,\"data\":[]}";
		int num = finder(str, "ap_number");
		if (num == 1) {
			str = str.replace("\r\n", "");
			str = str.trim().trim().replace("varap_number", "ap_number");

			str = str.replace("var ap_number", "ap_number");

			str = str.replace("var ", "");
			String[] array = str.split(";");
			int len = array.length;
			String title = array[0].replace("=", "\":");
			// title looks like ap_number":N, so the part after ":" is N; a value that is not an
			// integer throws NumberFormatException, which this method does not catch.
			int length = Integer.parseInt(title.split(":")[1]);
			for (int i = 0; i < length; i++) {
				str = str.replace("[" + i + "]", "");
			}
			String data = "{";
			data += "\"" + title + ",";
			data += "\"data\":[";
			array = str.split(";");
			for (int i = 8; i < len; i += 7) {
				data += "{";
				for (int j = 0; j < 7; j++) {

					String[] lest = array[i + j].split("=");
					if (lest.length == 2) {
						data += "\"" + lest[0] + "\":\"" + changeTo16utf8(lest[1]).replace("\"", "").replace("\\", "") + "\",";
					}
				}
				data += "},";
			}

			data += "]}";
			data = data.replace(",}", "}");
			data = data.replace(",]", "]");
			data = data.replace(" ", "");
			result = data;
		}

		return result;
	}

	/**
	 * 正则表达式寻找s中包含match的字符串数量
	 * find the count which match of String
	 * @param s  被搜寻的字符串
	 * @param match match the match
	 * @return int
	 */
	public static int finder(String s, String match) {
		// A null or empty match falls back to the pattern [a-zA-Z]+; the method returns the total
		// number of matches.
		Pattern p = Pattern.compile(match == null || match.equals("") ? "[a-zA-Z]+" : match);
		Matcher m = p.matcher(s);
		TreeMap tm = new TreeMap();
		int i = 0;
		while (m.find()) {
			String temp = m.group();
			i++;
			if (tm.containsKey(temp)) {
				Integer num = (Integer) tm.get(temp);
				tm.put(temp, new Integer(num.intValue() + 1));
			} else {
				tm.put(temp, new Integer(1));
			}

		}
		return i;
	}


	public static String changeTo16utf8(String source) {
		// Matches three consecutive \x escapes; the pattern accepts any letter or digit, so a pair
		// that is not hex makes getString throw.
		Pattern p = Pattern.compile("(\\\\x[a-zA-Z0-9]{2}\\\\x[a-zA-Z0-9]{2}\\\\x[a-zA-Z0-9]{2})");
		Matcher m = p.matcher(source);
		while (m.find()) {
			String temp = m.group();
			if (temp != null && temp.length() > 0) {
				temp = temp.replace("\\x", "");
				String s = getString(temp);
				// replaceFirst replaces the leftmost remaining triple, which is the one just
				// matched, because earlier triples have already been replaced.
				source = source.replaceFirst("(\\\\x[a-zA-Z0-9]{2}\\\\x[a-zA-Z0-9]{2}\\\\x[a-zA-Z0-9]{2})", s);
				System.out.println(s);
			}
		}
		return source;
	}


	/**
	 * Reads the text two hex digits at a time as bytes and decodes them as UTF-8: "414243" gives
	 * bytes 0x41, 0x42 and 0x43, which is "ABC". With an odd length the last digit is dropped.
	 */
	public static String getString(String code) {
		String result = "";
		byte[] bytes = new byte[code.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(code.substring(2 * i, 2 * i + 2), 16);
		}
		try {
			result = new String(bytes, "utf-8"); //得到解码后的字符串
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Turns "k=v;k=v;" into {"k":v,"k":v}. For example, "result=0;a=1;" becomes result":0,"a":1,"
	 * and is then wrapped and trimmed to {"result":0,"a":1}. Text before "result" is dropped only
	 * when "result" appears after position 0. Values stay unquoted, and every space is removed at
	 * the end, including spaces inside values.
	 */
	public static String baseToJson(String str) {
		String result;
		int index = str.indexOf("result");
		System.out.println(index);
		if (index > 0) {
			str = str.substring(index);
		}
		System.out.println(str);
		str = str.trim().replace("\r\n", "").replace(";", ",\"");
		str = str.replace("=", "\":");
		str = "{\"" + str + "}";
		str = str.replace(",}", "}");
		str = str.replace(",\"}", "}");
		// A value of 0x00 becomes 0 only when a comma follows it, so a trailing 0x00 just before
		// "}" is left as it is.
		str = str.replace(":0x00,", ":0,");
		str = str.replace(" ", "");
		result = str;
		return result;
	}

	public static String parseCamParams(String str) {
		String result = baseToJson(str);
		return result;
	}

	public static String parsePTZ(String str) {
		String result = baseToJson(str);
		return result;
	}

	public static String parseAllParams(String str) {
		// Removes every "var" substring, including any that appear inside keys or values.
		str = str.replace("var", "");
		String result = baseToJson(str);
		return result;
	}

	public static String parseTFCard(String str) {
		str = str.replace("var", "");
		String result = baseToJson(str);
		return result;
	}

	public static String parseStatus(String str) {
		String result = baseToJson(str);
		return result;
	}
}
