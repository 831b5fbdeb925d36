/*
 * Creates each directory along a slash-separated path one level at a time and ignores any failure;
 * "/a/b" builds "/", "/a/" and then "/a/b/".
 */
package com.utils;

import java.io.File;

public class DirUtils  {
	public static void mkdirs(String paramString) {

		String list[] = paramString.split("/");

		String str1 = "";
		try {

			int len = list.length;
			for (int i = 0; i < len; i++) {
				str1 = str1 + list[i] + "/";
				File localFile2 = new File(str1);
				if (!localFile2.exists())
					localFile2.mkdir();
			}
		} catch (Exception localException) {
		}

	}
}
