// Stand-in for xUtils 2's RequestParams, written for this project; not the original library.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Body parameters in the order added; a File makes the body multipart. */
public class RequestParams {
	private final List<Object[]> params = new ArrayList<>();

	public void addBodyParameter(String name, String value) {
		params.add(new Object[] { name, value == null ? "" : value });
	}

	public void addBodyParameter(String name, File file) {
		params.add(new Object[] { name, file });
	}

	/** Writes the parameters as the request body (form-encoded, or multipart when a file was added). */
	public void writeTo(HttpURLConnection c) throws IOException {
		boolean multi = false;
		for (Object[] p : params) multi |= p[1] instanceof File;
		c.setDoOutput(true);
		String b = "xub" + System.nanoTime();
		c.setRequestProperty("Content-Type", multi ? "multipart/form-data; boundary=" + b
				: "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream o = c.getOutputStream()) {
			StringBuilder s = new StringBuilder();
			for (Object[] p : params) {
				if (!multi) {
					if (s.length() > 0) s.append('&');
					s.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
							.append(URLEncoder.encode((String) p[1], "UTF-8"));
					continue;
				}
				String head = "--" + b + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
				if (p[1] instanceof File) {
					File f = (File) p[1];
					write(o, head + "; filename=\"" + f.getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
					Files.copy(f.toPath(), o);
					write(o, "\r\n");
				} else {
					write(o, head + "\r\n\r\n" + p[1] + "\r\n");
				}
			}
			write(o, multi ? "--" + b + "--\r\n" : s.toString());
		}
	}

	private static void write(OutputStream o, String s) throws IOException {
		o.write(s.getBytes(StandardCharsets.UTF_8));
	}
}
